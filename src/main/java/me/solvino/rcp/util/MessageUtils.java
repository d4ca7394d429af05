/*
 * Sends chat messages to a player wrapped in a configured prefix and suffix, translating & colour
 * codes.
 */
package me.solvino.rcp.util;

import me.solvino.rcp.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;

public class MessageUtils {

	/**
	 * Read from config on the first message and kept afterwards; read again only while null or
	 * empty.
	 */
	static String prefix, suffix;

	/**
	 * Send a message to player.
	 * 
	 * @param player
	 * @param message
	 */
	public static void message(Player player, String message) {
		if (prefix == null || prefix.equalsIgnoreCase("")) {
			// The trailing &r resets formatting so prefix colours do not carry into the message.
			prefix = Main.getMain().config.getString("message.prefix") + " &r";
		}
		if (suffix == null || suffix.equalsIgnoreCase("")) {
			suffix = "&r " + Main.getMain().config.getString("message.suffix");
		}
		message = ChatColor.translateAlternateColorCodes('&', prefix + message + suffix);
		player.sendMessage(message);
	}

}
