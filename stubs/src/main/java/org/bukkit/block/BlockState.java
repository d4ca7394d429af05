// Stand-in for the Bukkit server API, written for RCP.
package org.bukkit.block;

public class BlockState {
}
