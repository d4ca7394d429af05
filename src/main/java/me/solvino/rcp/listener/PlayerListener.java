/*
 * Handles right-clicks on blocks Methods.isChest accepts: if Methods.getChest has a Chest record
 * for that location, the click is cancelled and the Chest opens itself for the player.
 */
package me.solvino.rcp.listener;

import me.solvino.rcp.chest.Chest;
import me.solvino.rcp.chest.Methods;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerListener implements Listener {

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK && Methods.isChest(event.getClickedBlock())) {
			Chest chest = Methods.getChest(event.getClickedBlock().getLocation());
			// No record: the event stays untouched.
			if (chest != null) {
				// protected chest: open it the way its members and lock state allow
				event.setCancelled(true);
				chest.openChest(event.getPlayer());
			}
		}
	}
}
