// Stand-in for the Bukkit API: a listener failed.
package org.bukkit.event;

public class EventException extends Exception {

    public EventException(Throwable cause) {
        super(cause);
    }
}
