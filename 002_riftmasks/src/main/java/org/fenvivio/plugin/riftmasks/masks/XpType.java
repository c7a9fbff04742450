/*
 * Xp-Type config values; MaskManager.giveMaskXp acts only on ON_EFFECT.
 */
package org.fenvivio.plugin.riftmasks.masks;

public enum XpType {
    ON_EFFECT,
}
