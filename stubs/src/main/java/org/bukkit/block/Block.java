// Stand-in for the Bukkit server API, written for RCP.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;

public class Block {

	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private final Inventory inventory = new Inventory(27, "Chest");

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Block getRelative(BlockFace face) {
		return world.getBlockAt(x + face.x, y, z + face.z);
	}

	public BlockState getState() {
		// Each chest keeps its own 27 slots; in Bukkit, adjacent chests share one double
		// inventory.
		if (type == Material.CHEST || type == Material.TRAPPED_CHEST) {
			return new Chest(inventory);
		}
		return new BlockState();
	}
}
