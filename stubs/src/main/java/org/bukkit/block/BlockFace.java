// Stand-in for the Bukkit server API, written for RCP.
package org.bukkit.block;

public enum BlockFace {
	/**
	 * Bukkit has more.
	 */
	NORTH(0, -1), SOUTH(0, 1), EAST(1, 0), WEST(-1, 0);

	final int x, z;

	BlockFace(int x, int z) {
		this.x = x;
		this.z = z;
	}
}
