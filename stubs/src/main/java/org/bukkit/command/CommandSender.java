// Stand-in for the Bukkit server API, written for RCP.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);
}
