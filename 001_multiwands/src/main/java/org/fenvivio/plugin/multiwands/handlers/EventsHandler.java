package org.fenvivio.plugin.multiwands.handlers;

/**
 * Made once in onEnable and handed out by MultiWands.getEventsHandler().
 */
public class EventsHandler {
}
