/*
 * Holds one protected chest block in memory: owner UUID string, owner name, member names,
 * location, block, captured block state, lock flag and an optional counterpart id that links the
 * other half of a double chest. One constructor builds a fresh record for a player locking a
 * chest, and the other rebuilds one from stored values. Member and lock changes are mirrored to
 * the counterpart looked up in Methods.chestID, and the cp flag stops the mirrored call from
 * echoing back. openChest decides which inventory a player sees.
 */
package me.solvino.rcp.chest;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.solvino.rcp.Main;
import me.solvino.rcp.util.MessageUtils;
import me.solvino.rcp.util.Utils;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Chest {

	private UUID id;
	private UUID counterpart;
	private String owner;
	private String ownerName;
	/**
	 * Members are player names, while owner is a UUID string, so the two are never compared with
	 * each other.
	 */
	private ArrayList<String> members;
	private Location location;
	private Block block;
	private org.bukkit.block.Chest chest;
	private boolean locked;

	/*
	 * Generate new chest object. for generated & locked chest.
	 */
	public Chest(UUID id, Player player, Block block) {
		this.id = id;
		this.owner = player.getUniqueId().toString();
		this.ownerName = player.getName();
		this.members = new ArrayList<String>();
		// The owner is added by name, which is what lets openChest give them the real inventory.
		this.members.add(player.getName());
		this.location = block.getLocation();
		this.block = block;
		// The block state is captured once here, and openChest reads its inventory later.
		this.chest = (org.bukkit.block.Chest) block.getState();
		this.locked = true;
	}

	/*
	 * Generate new chest object. for stored chests.
	 */
	public Chest(UUID id, String owner, String ownerName, List<String> members, Location loc, boolean locked, UUID counterpart) {
		this.id = id;
		this.counterpart = counterpart;
		this.owner = owner;
		this.ownerName = ownerName;
		this.members = new ArrayList<String>();
		// Copying keeps later member changes from altering the caller's list.
		for (String s : members) {
			this.members.add(s);
		}
		this.location = loc;
		this.block = loc.getBlock();
		// The cast requires the block's state to be a chest; loadChests checks isChest before
		// calling this constructor.
		this.chest = (org.bukkit.block.Chest) loc.getBlock().getState();
		this.locked = locked;
	}

	public UUID getID() {
		return id;
	}

	public UUID getCounterpart() {
		return counterpart;
	}

	public void setCounterpart(UUID id) {
		this.counterpart = id;
	}

	public String getOwner() {
		return this.owner;
	}

	public String getOwnerName() {
		return this.ownerName;
	}

	public ArrayList<String> getMembers() {
		return this.members;
	}

	/**
	 * Returns false for a name already present. With cp false, the counterpart, which must be
	 * registered in chestID, receives the same name with cp true, so propagation stops after one
	 * hop.
	 */
	public boolean addMember(String name, boolean cp) {
		if (!members.contains(name)) {
			this.members.add(name);
			if (!cp) {
				if (this.counterpart != null) {
					Chest c = Methods.chestID.get(counterpart);
					c.addMember(name, true);
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Same one-hop mirroring as addMember; returns false when the name is not a member.
	 */
	public boolean removeMember(String name, boolean cp) {
		if (members.contains(name)) {
			this.members.remove(name);
			if (!cp) {
				if (this.counterpart != null) {
					Chest c = Methods.chestID.get(counterpart);
					c.removeMember(name, true);
				}
			}
			return true;
		}
		return false;
	}

	public Location getLocation() {
		return this.location;
	}

	public String getLocationString() {
		return Utils.LocToString(this.getLocation());
	}

	public Block getBlock() {
		return this.block;
	}

	public org.bukkit.block.Chest getChest() {
		return this.chest;
	}

	public boolean getLocked() {
		return this.locked;
	}

	/**
	 * Unlike addMember, this always assigns the flag, even when it is unchanged, and it still
	 * mirrors to the counterpart.
	 */
	public void setLocked(boolean b, boolean cp) {
		this.locked = b;
		if (!cp) {
			if (this.counterpart != null) {
				Chest c = Methods.chestID.get(counterpart);
				c.setLocked(b, true);
			}
		}
	}

	public void unlock(Player player) {
		setLocked(false, false);
		MessageUtils.message(player, Main.getMain().config.getString("message.unlock.unlocked"));
	}

	/**
	 * Members get the real inventory. Non-members holding rcp.bypass also get it. Other
	 * non-members get a detached copy titled [LOCKED] while the chest is locked, or the real
	 * inventory once it is unlocked.
	 */
	@SuppressWarnings("deprecation")
	public void openChest(Player player) {
		// The copy uses the real inventory's size, so a 27-slot chest yields a 27-slot view.
		int size = this.chest.getInventory().getSize();
		if (this.members.contains(player.getName())) {
			player.openInventory(this.chest.getInventory());
		} else if (!player.hasPermission("rcp.bypass")) {
			if (this.getLocked()) {
				Inventory inv = Bukkit.createInventory(player, size, ChatColor.translateAlternateColorCodes('&', "&4[LOCKED]"));
				// addItem packs the stacks into the first free or matching slots, so positions in
				// the copy can differ from the chest, and edits to the copy never reach it.
				for (ItemStack is : chest.getInventory().getContents()) {
					if (is != null) {
						inv.addItem(is);
					}
				}
				player.openInventory(inv);
			} else {
				player.openInventory(chest.getInventory());
			}
		} else {
			player.openInventory(chest.getInventory());
		}
	}

	public void sendInfo(Player player) {
		// Fills the {ownerName} placeholder with the name recorded when the chest was locked or
		// loaded.
		MessageUtils.message(player,
				Main.getMain().config.getString("message.info.info").replace("{ownerName}", this.getOwnerName()));
	}
}
