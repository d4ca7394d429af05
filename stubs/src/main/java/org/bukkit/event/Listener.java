// Stand-in for the Bukkit server API, written for RCP.
package org.bukkit.event;

public interface Listener {
}
