/*
 * Wand kinds; stored wandtype strings are resolved with valueOf, so constant names must match
 * existing items.
 */
package org.fenvivio.plugin.multiwands.wand;

public enum WandType
    {
    SELL_WAND,
    CONDENSE_WAND,
    BUILD_WAND,
    DESTRORY_WAND,
    CRAFT_WAND
}
