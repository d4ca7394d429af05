/*
 * Static registry and operations for protected chests. Three shared collections hold the same
 * Chest objects: a list scanned by location, a map from owner UUID string to that owner's chests,
 * and a map from chest id to chest used for counterpart lookups. Both lock and loadChests add each
 * new record to all three. lock creates or relocks records. loadChests and storeChests move
 * records between these collections and the "chests" section of the plugin configuration, loading
 * once shortly after enable and storing on disable.
 */
package me.solvino.rcp.chest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.solvino.rcp.Main;
import me.solvino.rcp.util.MessageUtils;
import me.solvino.rcp.util.Utils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;

public class Methods {

	public static ArrayList<Chest> chests = new ArrayList<Chest>();

	public static HashMap<String, ArrayList<Chest>> playerChest = new HashMap<String, ArrayList<Chest>>();
	public static HashMap<UUID, Chest> chestID = new HashMap<UUID, Chest>();

	/**
	 * Linear scan comparing full Location equality, meaning world and exact coordinates; it
	 * returns the last matching record, or null when none matches.
	 */
	public static Chest getChest(Location loc) {
		Chest chest = null;
		for (Chest c : chests) {
			if (c.getLocation().equals(loc)) {
				chest = c;
			}
		}

		return chest;
	}

	//////////////////////////////////////////
	//////////////////////////////////////////
	//////////////////////////////////////////
	//// COMMAND STUFF
	//////////////////////////////////////////
	//////////////////////////////////////////
	//////////////////////////////////////////
	public static void lock(Player player, Block block) {
		// A non-chest block only gets the notChest message. An existing record can be relocked
		// only by its owner, and relocking also relocks its counterpart. With no record, a new
		// locked record owned by the player is registered, and at most one adjacent chest is
		// paired with it.
		Main main = Main.getMain();
		if (isChest(block)) {

			Chest chest = getChest(block.getLocation());
			if (chest != null) {
				// owner holds the UUID string, so comparing it with the player's UUID string
				// identifies the owner even after a name change.
				if (chest.getOwner().equalsIgnoreCase(player.getUniqueId().toString())) {
					chest.setLocked(true, false);
					MessageUtils.message(player, main.config.getString("message.lock.locked"));
				} else {
					MessageUtils.message(player, main.config.getString("message.lock.notOwned"));
				}

			} else {
				chest = new Chest(UUID.randomUUID(), player, block);
				chests.add(chest);
				ArrayList<Chest> pChests;
				// Fetches the owner's list or starts a new one; the put afterwards is what stores
				// a newly created list.
				if (playerChest.containsKey(player.getUniqueId().toString())) {
					pChests = playerChest.get(player.getUniqueId().toString());
				} else {
					pChests = new ArrayList<Chest>();
				}
				pChests.add(chest);
				playerChest.put(player.getUniqueId().toString(), pChests);
				chestID.put(chest.getID(), chest);

				// Neighbours are tried in the order north, south, west, east, and the first chest
				// or trapped chest without a record wins. For example, if north is an
				// already-recorded chest and south is an unrecorded one, south is paired.
				if ((block.getRelative(BlockFace.NORTH).getType() == Material.CHEST
						|| block.getRelative(BlockFace.NORTH).getType() == Material.TRAPPED_CHEST)
						&& getChest(block.getRelative(BlockFace.NORTH).getLocation()) == null) {
					Chest otherChest = new Chest(UUID.randomUUID(), player, block.getRelative(BlockFace.NORTH));
					chests.add(otherChest);
					ArrayList<Chest> otherPChests;
					if (playerChest.containsKey(player.getUniqueId().toString())) {
						otherPChests = playerChest.get(player.getUniqueId().toString());
					} else {
						otherPChests = new ArrayList<Chest>();
					}
					otherPChests.add(otherChest);
					playerChest.put(player.getUniqueId().toString(), otherPChests);
					chestID.put(otherChest.getID(), otherChest);
					// Linking both ways lets setLocked, addMember and removeMember started on
					// either half reach the other.
					otherChest.setCounterpart(chest.getID());
					chest.setCounterpart(otherChest.getID());
				} else if ((block.getRelative(BlockFace.SOUTH).getType() == Material.CHEST
						|| block.getRelative(BlockFace.SOUTH).getType() == Material.TRAPPED_CHEST)
						&& getChest(block.getRelative(BlockFace.SOUTH).getLocation()) == null) {
					Chest otherChest = new Chest(UUID.randomUUID(), player, block.getRelative(BlockFace.SOUTH));
					chests.add(otherChest);
					ArrayList<Chest> otherPChests;
					if (playerChest.containsKey(player.getUniqueId().toString())) {
						otherPChests = playerChest.get(player.getUniqueId().toString());
					} else {
						otherPChests = new ArrayList<Chest>();
					}
					otherPChests.add(otherChest);
					playerChest.put(player.getUniqueId().toString(), otherPChests);
					chestID.put(otherChest.getID(), otherChest);
					otherChest.setCounterpart(chest.getID());
					chest.setCounterpart(otherChest.getID());
				} else if ((block.getRelative(BlockFace.WEST).getType() == Material.CHEST
						|| block.getRelative(BlockFace.WEST).getType() == Material.TRAPPED_CHEST)
						&& getChest(block.getRelative(BlockFace.WEST).getLocation()) == null) {
					Chest otherChest = new Chest(UUID.randomUUID(), player, block.getRelative(BlockFace.WEST));
					chests.add(otherChest);
					ArrayList<Chest> otherPChests;
					if (playerChest.containsKey(player.getUniqueId().toString())) {
						otherPChests = playerChest.get(player.getUniqueId().toString());
					} else {
						otherPChests = new ArrayList<Chest>();
					}
					otherPChests.add(otherChest);
					playerChest.put(player.getUniqueId().toString(), otherPChests);
					chestID.put(otherChest.getID(), otherChest);
					otherChest.setCounterpart(chest.getID());
					chest.setCounterpart(otherChest.getID());
				} else if ((block.getRelative(BlockFace.EAST).getType() == Material.CHEST
						|| block.getRelative(BlockFace.EAST).getType() == Material.TRAPPED_CHEST)
						&& getChest(block.getRelative(BlockFace.EAST).getLocation()) == null) {
					Chest otherChest = new Chest(UUID.randomUUID(), player, block.getRelative(BlockFace.EAST));
					chests.add(otherChest);
					ArrayList<Chest> otherPChests;
					if (playerChest.containsKey(player.getUniqueId().toString())) {
						otherPChests = playerChest.get(player.getUniqueId().toString());
					} else {
						otherPChests = new ArrayList<Chest>();
					}
					otherPChests.add(otherChest);
					playerChest.put(player.getUniqueId().toString(), otherPChests);
					chestID.put(otherChest.getID(), otherChest);
					otherChest.setCounterpart(chest.getID());
					chest.setCounterpart(otherChest.getID());
				}

				// The success message is sent whether or not a neighbour was paired.
				MessageUtils.message(player, main.config.getString("message.lock.locked"));
			}

		} else {
			MessageUtils.message(player, main.config.getString("message.lock.notChest"));
		}
	}

	/**
	 * Both ordinary and trapped chests count as lockable.
	 */
	public static boolean isChest(Block block) {
		if (block.getType() == Material.CHEST || block.getType() == Material.TRAPPED_CHEST) {
			return true;
		}
		return false;
	}

	/**
	 * Each record is written under chests.<id> with its owner, name, members, location string,
	 * lock flag and counterpart. A single chest writes null, which removes that key, and
	 * loadChests reads that missing key as no counterpart. savec then saves the whole file,
	 * messages included.
	 */
	public static void storeChests() {
		Main main = Main.getMain();

		for (Chest chest : Methods.chests) {
			String id = chest.getID().toString();
			main.config.set("chests." + id + ".owner", chest.getOwner());
			main.config.set("chests." + id + ".ownerName", chest.getOwnerName());
			main.config.set("chests." + id + ".members", chest.getMembers());
			main.config.set("chests." + id + ".location", chest.getLocationString());
			main.config.set("chests." + id + ".locked", chest.getLocked());
			main.config.set("chests." + id + ".counterpart", chest.getCounterpart() != null ? chest.getCounterpart().toString() : null);
		}

		main.savec();
	}

	/**
	 * Each key under chests must parse as a UUID, because UUID.fromString throws on a malformed
	 * key and stops the loop. Records whose location no longer holds a chest are skipped, so they
	 * are not written again on the next store. Kept records are registered in all three
	 * collections under their stored id and owner.
	 */
	public static void loadChests() {
		Main main = Main.getMain();
		// load all chests from file
		if (main.config.getConfigurationSection("chests") != null) {
			for (String s : main.config.getConfigurationSection("chests").getKeys(false)) {
				Main.log.info("Loading chest: " + s);
				UUID id = UUID.fromString(s);
				// single chests have no counterpart stored
				String counterpartString = main.config.getString("chests." + s + ".counterpart");
				UUID counterpart = counterpartString != null ? UUID.fromString(counterpartString) : null;
				String owner = main.config.getString("chests." + s + ".owner");
				String ownerName = main.config.getString("chests." + s + ".ownerName");
				// A missing members list comes back empty, giving a chest that only non-members
				// open.
				List<String> members = main.config.getStringList("chests." + s + ".members");
				Location loc = Utils.StringToLoc(main.config.getString("chests." + s + ".location"));
				// A missing locked value reads as false, so such a chest loads unlocked.
				boolean locked = main.config.getBoolean("chests." + s + ".locked");
				// a stored chest that is no longer a chest is dropped
				if (!isChest(loc.getBlock())) {
					continue;
				}

				Chest chest = new Chest(id, owner, ownerName, members, loc, locked, counterpart);
				chests.add(chest);
				ArrayList<Chest> pChests;
				if (playerChest.containsKey(owner)) {
					pChests = playerChest.get(owner);
				} else {
					pChests = new ArrayList<Chest>();
				}
				pChests.add(chest);
				playerChest.put(owner, pChests);

				chestID.put(id, chest);
			}

			// Clearing the section leaves the collections as the only copy of chest data until
			// storeChests writes it back, and it keeps skipped records out of later saves.
			main.config.set("chests", null);
		}
	}
}
