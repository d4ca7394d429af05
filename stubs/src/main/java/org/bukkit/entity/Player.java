// Stand-in for the Bukkit server API, written for RCP.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {

	private final String name;
	private final List<String> permissions;
	public final List<String> lines = new ArrayList<String>();
	private Block target = new Block(null, 0, 0, 0);

	public Player(String name, String... permissions) {
		this.name = name;
		this.permissions = Arrays.asList(permissions);
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public boolean hasPermission(String node) {
		// Only listed nodes count; Bukkit also applies operator status and defaults.
		return permissions.contains(node);
	}

	@Override
	public void sendMessage(String message) {
		lines.add(message);
		System.out.println("[" + name + "] " + message);
	}

	public void openInventory(Inventory inventory) {
		sendMessage("opens " + inventory);
	}

	public void look(Block block) {
		this.target = block;
	}

	/**
	 * Ignores both arguments; Bukkit traces the line of sight.
	 */
	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		return target;
	}
}
