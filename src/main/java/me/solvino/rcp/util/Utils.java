package me.solvino.rcp.util;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class Utils {

	/*
	 * Write a block's location as "world,x,y,z".
	 */
	public static String LocToString(Location loc) {
		// Block coordinates are floored, so x 10.7 gives 10 and x -0.5 gives -1.
		return loc.getWorld().getName() + "," + loc.getBlockX() + "," + loc.getBlockY() + "," + loc.getBlockZ();
	}

	/*
	 * Read a location written by LocToString.
	 */
	public static Location StringToLoc(String s) {
		String[] parts = s.split(",");
		return new Location(Bukkit.getWorld(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]),
				Integer.parseInt(parts[3]));
	}
}
