/*
 * Message keys that are read from the config's Messages section by constant name and colored
 * through Common.colorMessage.
 */
package org.fenvivio.plugin.riftmasks.locale;

import org.fenvivio.plugin.riftmasks.MultiMasks;
import org.fenvivio.plugin.riftmasks.utils.Common;

public enum Locale {
    RELOAD_MESSAGE,
    PLAYER_DOESNT_EXIST_MESSAGE,
    THAT_MASK_DOESNT_EXIST_MESSAGE,
    TYPE_A_HIHGER_LEVEL_MESSAGE,
    TYPE_A_HIGHER_AMOUNT_MESSAGE,
    MASK_GIVE_COMMAND,
    TARGET_MASK_GIVE_COMMAND,
    ACTIVED_MASK_MESSAGE,
    MASK_LEVELUP_MESSAGE,
    DEACTIVED_MASK_MESSAGE;


    /**
     * Looks up Messages.<constant name> on every call; nothing is cached here.
     */
    public String getMessage() {
        return Common.colorMessage(MultiMasks.getInstance().getConfig().getString("Messages." + this.name()));
    }
}
