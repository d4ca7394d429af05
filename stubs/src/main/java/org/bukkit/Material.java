// Stand-in for the Bukkit server API, written for RCP.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, DIAMOND, CHEST, TRAPPED_CHEST
}
