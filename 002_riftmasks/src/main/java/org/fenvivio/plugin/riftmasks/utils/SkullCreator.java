/*
 * Builds a textured player head from a base64 skin value. It pulls the skin URL out of the decoded
 * JSON and sets it on a new profile. If no URL is found or the URL is malformed, a plain head
 * comes back.
 */
package org.fenvivio.plugin.riftmasks.utils;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerProfile;
import org.bukkit.profile.PlayerTextures;

public class SkullCreator {

    /**
     * Captures the text of the first url field in the decoded JSON.
     */
    private static final Pattern SKIN_URL = Pattern.compile("\"url\"\\s*:\\s*\"([^\"]+)\"");

    /**
     * A player head wearing the skin that a base64 texture value names. The profile id comes from
     * the value, so heads of the same texture stack.
     */
    public static ItemStack itemFromBase64(String base64) {
        ItemStack head = new ItemStack(Material.PLAYER_HEAD);
        // Base64.getDecoder throws IllegalArgumentException on input that isn't valid base64.
        Matcher matcher = SKIN_URL.matcher(new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8));
        if (!matcher.find()) {
            return head;
        }
        // nameUUIDFromBytes gives the same id for the same string, so equal values make equal
        // profiles.
        PlayerProfile profile = Bukkit.createPlayerProfile(UUID.nameUUIDFromBytes(base64.getBytes(StandardCharsets.UTF_8)), null);
        PlayerTextures textures = profile.getTextures();
        try {
            textures.setSkin(new URL(matcher.group(1)));
        } catch (MalformedURLException e) {
            return head;
        }
        profile.setTextures(textures);
        SkullMeta meta = (SkullMeta) head.getItemMeta();
        meta.setOwnerProfile(profile);
        head.setItemMeta(meta);
        return head;
    }
}
