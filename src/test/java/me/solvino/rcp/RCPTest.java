/*
 * Drives the RCP plugin through StandInServer. Before each test, a fresh server gets chest and
 * stone blocks and four players, and then the plugin is enabled. Each test aims players at blocks,
 * types rcp commands or right-clicks, and checks the last chat line and the Chest records in
 * Methods. Most expected texts are read from the plugin's own config, so a test checks which
 * message was chosen rather than its wording.
 */
package me.solvino.rcp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;

import me.solvino.rcp.chest.Chest;
import me.solvino.rcp.chest.Methods;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.StandInServer;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RCPTest {

	/**
	 * JUnit gives each test a new empty directory. The plugin's files land under plugins/RCP in
	 * it, and a second start within one test reads them back.
	 */
	@TempDir
	File folder;
	StandInServer server;
	/**
	 * alice and bob hold every rcp command node, carol holds none, and admin holds only
	 * rcp.bypass.
	 */
	Player alice, bob, carol, admin;

	// a chest at 0,0 with another EAST of it, a lone chest at 10,10 and stone at 5,5
	@BeforeEach
	void start() throws Exception {
		// Methods keeps its records in static collections that would outlive a test, so they are
		// emptied first. After a restart, only what the plugin loads back is present.
		Methods.chests.clear();
		Methods.playerChest.clear();
		Methods.chestID.clear();
		// The constructor makes this server Bukkit's static one and replaces the old world, so
		// blocks can only be set after this line.
		server = new StandInServer(folder);
		block(0, 0).setType(Material.CHEST);
		block(1, 0).setType(Material.CHEST);
		block(10, 10).setType(Material.CHEST);
		block(5, 5).setType(Material.STONE);
		String[] all = { "rcp.lock", "rcp.unlock", "rcp.info", "rcp.add", "rcp.remove" };
		alice = server.join("alice", all);
		bob = server.join("bob", all);
		carol = server.join("carol");
		admin = server.join("admin", "rcp.bypass");
		// The plugin is enabled last, once the blocks exist. On restart, a saved chest whose block
		// is now air is gone (see restartBringsChestsBack).
		server.start();
	}

	static Block block(int x, int z) {
		return Bukkit.getWorld("world").getBlockAt(x, 64, z);
	}

	static Chest chest(int x, int z) {
		return Methods.getChest(block(x, z).getLocation());
	}

	/**
	 * Example: "&7[&cRCP&7] &aDone" has its & codes translated, then stripped and trimmed, giving
	 * "[RCP] Done".
	 */
	static String plain(String text) {
		return ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', text)).trim();
	}

	/**
	 * The config prefix "&7[&cRCP&7]" strips to "[RCP]", so a config message arrives as "[RCP] "
	 * followed by its plain text.
	 */
	static String message(String key) {
		return "[RCP] " + plain(Main.getMain().config.getString(key));
	}

	// the player looks at x,z, types the line or clicks, and the last line that it saw is returned
	String run(Player player, int x, int z, String line) {
		player.look(block(x, z));
		if (line.equals("click")) {
			server.click(player);
		} else {
			server.command(player, line);
		}
		// Only the newest line is returned. An action that sends nothing would give back an older
		// line, or throw if the list is empty.
		return plain(player.lines.get(player.lines.size() - 1));
	}

	@Test
	void startWritesDefaultConfigAndRegistersCommand() {
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File(folder, "plugins/RCP/config.yml"));
		assertEquals("&7[&cRCP&7]", config.getString("message.prefix"));
		assertEquals("&aYou've successfully locked the chest.", config.getString("message.lock.locked"));
		assertEquals(message("message.noperm.info"), run(carol, 0, 0, "rcp info"));
	}

	@Test
	void rcpAloneShowsUsage() {
		run(alice, 0, 0, "rcp");
		assertEquals(6, alice.lines.size());
		assertEquals("[RCP] ##### Command Usage #####", plain(alice.lines.get(0)));
		assertEquals("[RCP] /rcp unlock - Unlock the chest you are currently looking at.", plain(alice.lines.get(2)));
	}

	@Test
	void lockProtectsChestAndCounterpartOnEachSide() {
		// Pairs start at x 20 and step by 10 (20, 30, 40, 50). Neighbours are at most one block
		// away, so no pair touches another pair or the setup chests.
		int x = 20;
		for (BlockFace face : BlockFace.values()) {
			block(x, 0).setType(Material.CHEST);
			block(x, 0).getRelative(face).setType(Material.CHEST);
			assertEquals(message("message.lock.locked"), run(alice, x, 0, "rcp lock"));
			Chest chest = chest(x, 0);
			Chest other = Methods.getChest(block(x, 0).getRelative(face).getLocation());
			assertEquals(alice.getUniqueId().toString(), chest.getOwner());
			assertTrue(chest.getLocked() && other.getLocked());
			assertEquals(other.getID(), chest.getCounterpart());
			assertEquals(chest.getID(), other.getCounterpart());
			x += 10;
		}
		// a chest placed beside another's protected chest does not take it over
		run(bob, 10, 10, "rcp lock");
		block(11, 10).setType(Material.CHEST);
		assertEquals(message("message.lock.locked"), run(alice, 11, 10, "rcp lock"));
		assertEquals(bob.getUniqueId().toString(), chest(10, 10).getOwner());
	}

	@Test
	void unlockUnlocksChestAndCounterpart() {
		run(alice, 0, 0, "rcp lock");
		// Aimed at the counterpart of the chest that was locked, yet both halves unlock.
		assertEquals(message("message.unlock.unlocked"), run(alice, 1, 0, "rcp unlock"));
		assertFalse(chest(0, 0).getLocked() || chest(1, 0).getLocked());
	}

	@Test
	void infoNamesOwner() {
		run(alice, 0, 0, "rcp lock");
		assertEquals("[RCP] This chest is owned by: alice", run(bob, 1, 0, "rcp info"));
	}

	@Test
	void addAndRemoveChangeMembersOfChestAndCounterpart() {
		run(alice, 0, 0, "rcp lock");
		assertEquals("[RCP] Given bob access to your chest.", run(alice, 0, 0, "rcp add bob"));
		// Added through 0,0 and read through 1,0. The members list starts with the owner's name.
		assertEquals(Arrays.asList("alice", "bob"), chest(1, 0).getMembers());
		assertEquals("[RCP] Removed bob from accessing your chest.", run(alice, 1, 0, "rcp remove bob"));
		assertEquals(Arrays.asList("alice"), chest(0, 0).getMembers());
	}

	@Test
	void rightClickOpensByMembershipLockAndBypass() {
		((org.bukkit.block.Chest) block(0, 0).getState()).getInventory().addItem(new ItemStack(Material.DIAMOND, 3));
		run(alice, 0, 0, "rcp lock");
		// The stub prints an opened inventory as its title and contents. The owner gets the chest
		// itself, while carol gets a view titled [LOCKED] with the same items.
		assertEquals("opens Chest: DIAMOND x3", run(alice, 0, 0, "click"));
		assertEquals("opens [LOCKED]: DIAMOND x3", run(carol, 0, 0, "click"));
		assertEquals("opens Chest: DIAMOND x3", run(admin, 0, 0, "click"));
		run(alice, 0, 0, "rcp unlock");
		assertEquals("opens Chest: DIAMOND x3", run(carol, 0, 0, "click"));
	}

	@Test
	void restartBringsChestsBack() throws Exception {
		block(30, 0).setType(Material.CHEST);
		run(bob, 30, 0, "rcp lock");
		run(alice, 0, 0, "rcp lock");
		run(alice, 0, 0, "rcp add bob");
		run(bob, 10, 10, "rcp lock");
		run(bob, 10, 10, "rcp unlock");
		server.stop();
		// Runs setup again: Methods is cleared and a new server uses the same folder, so
		// everything checked below comes from what the plugin saved there.
		start();
		Chest chest = chest(0, 0);
		assertEquals(alice.getUniqueId().toString(), chest.getOwner());
		assertEquals("alice", chest.getOwnerName());
		assertEquals(Arrays.asList("alice", "bob"), chest.getMembers());
		assertTrue(chest.getLocked());
		assertEquals(chest(1, 0).getID(), chest.getCounterpart());
		assertFalse(chest(10, 10).getLocked());
		// 10,10 has no chest beside it, so it has no counterpart.
		assertNull(chest(10, 10).getCounterpart());
		// the chest at 30,0 is gone at the start, and is dropped while the rest load
		assertNull(chest(30, 0));
		// killed without a stop, the next start still finds them
		start();
		// Methods was cleared once more, so this owner can only come from disk.
		assertEquals(alice.getUniqueId().toString(), chest(0, 0).getOwner());
	}

	@Test
	void lockRefusals() {
		assertEquals(message("message.noperm.lock"), run(carol, 0, 0, "rcp lock"));
		assertEquals(message("message.lock.notChest"), run(alice, 5, 5, "rcp lock"));
		run(alice, 0, 0, "rcp lock");
		// bob locking the other half of alice's chest is refused as already locked.
		assertEquals(message("message.lock.isLocked"), run(bob, 1, 0, "rcp lock"));
	}

	@Test
	void unlockRefusals() {
		assertEquals(message("message.noperm.unlock"), run(carol, 0, 0, "rcp unlock"));
		assertEquals(message("message.unlock.notChest"), run(alice, 5, 5, "rcp unlock"));
		assertEquals(message("message.unlock.notLocked"), run(alice, 0, 0, "rcp unlock"));
		run(alice, 0, 0, "rcp lock");
		assertEquals(message("message.unlock.notOwner"), run(bob, 0, 0, "rcp unlock"));
		// The refused unlock leaves the lock in place.
		assertTrue(chest(0, 0).getLocked());
	}

	@Test
	void infoRefusals() {
		assertEquals(message("message.info.notChest"), run(alice, 5, 5, "rcp info"));
		assertEquals(message("message.info.notLocked"), run(alice, 0, 0, "rcp info"));
	}

	@Test
	void addAndRemoveRefusals() {
		assertEquals(message("message.noperm.add"), run(carol, 0, 0, "rcp add bob"));
		assertEquals(message("message.noperm.remove"), run(carol, 0, 0, "rcp remove bob"));
		assertEquals("[RCP] ERROR: Usage: /rcp add [player]", run(alice, 0, 0, "rcp add"));
		assertEquals("[RCP] ERROR: Usage: /rcp remove [player]", run(alice, 0, 0, "rcp remove"));
		assertEquals(message("message.add.notChest"), run(alice, 5, 5, "rcp add bob"));
		assertEquals(message("message.remove.notChest"), run(alice, 5, 5, "rcp remove bob"));
		assertEquals(message("message.add.notLocked"), run(alice, 0, 0, "rcp add bob"));
		assertEquals(message("message.remove.notLocked"), run(alice, 0, 0, "rcp remove bob"));
		run(alice, 0, 0, "rcp lock");
		assertEquals(message("message.add.notOwned"), run(bob, 0, 0, "rcp add bob"));
		assertEquals(message("message.remove.notOwned"), run(bob, 0, 0, "rcp remove alice"));
		assertEquals("[RCP] ERROR: alice is already has access to your chest.", run(alice, 0, 0, "rcp add alice"));
		assertEquals("[RCP] ERROR: carol doesn't have access to your chest already.", run(alice, 0, 0, "rcp remove carol"));
		// None of the refused calls changed the members, as read through the counterpart.
		assertEquals(Arrays.asList("alice"), chest(1, 0).getMembers());
	}
}
