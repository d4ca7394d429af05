/*
 * Plugin entry point that holds the shared configuration used for both chat messages and stored
 * chest data. On enable it publishes itself through a static field, reads config.yml from the data
 * folder and writes default messages only when that file did not exist. It then registers the
 * player listener and the rcp command executor, and schedules chest loading on the main thread 5
 * ticks later. On disable, chests are written into the same configuration and saved, so one save
 * persists both messages and chests.
 */
package me.solvino.rcp;

import java.io.File;
import java.util.logging.Logger;

import me.solvino.rcp.chest.Methods;
import me.solvino.rcp.commands.RCPCommand;
import me.solvino.rcp.listener.PlayerListener;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Set in onEnable, so getMain returns null before the plugin is enabled.
	 */
	static Main main;

	public static Main getMain() {
		return main;
	}

	File configFile;
	public FileConfiguration config;
	public static final Logger log = Logger.getLogger("RCP");

	@Override
	public void onEnable() {
		main = this;
		this.configFile = new File(this.getDataFolder(), "config.yml");
		// Bukkit returns an empty configuration when the file is missing, so this never fails on a
		// first start.
		this.config = YamlConfiguration.loadConfiguration(configFile);
		// Defaults are registered only on a first start; when the file already exists, any message
		// key it lacks reads as null through getString.
		if (!this.configFile.exists())
			loadConfig();

		// register Listeners
		Bukkit.getPluginManager().registerEvents(new PlayerListener(), this);

		// register Commands
		this.getCommand("rcp").setExecutor(new RCPCommand());

		// Until this task runs, Methods holds no chests, so lookups in the first 5 ticks find
		// nothing.
		Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

			@Override
			public void run() {
				Methods.loadChests();
			}
		}, 5);
	}

	@Override
	public void onDisable() {
		// Writes every chest back into config and saves the file, which is the only point where
		// chest data is persisted.
		Methods.storeChests();
	}

	/**
	 * Called only when config.yml is absent; it seeds every message key that Chest and Methods
	 * read by path, then saves the file.
	 */
	void loadConfig() {

		this.config.addDefault("message.prefix", "&7[&cRCP&7]");
		this.config.addDefault("message.suffix", "");

		this.config.addDefault("message.noperm.info", "&4ERROR: &7You don't have permission to view chest information.");
		this.config.addDefault("message.noperm.unlock", "&4ERROR: &7You don't have permission to unlock chests.");
		this.config.addDefault("message.noperm.lock", "&4ERROR: &7You don't have permission to lock chests.");
		this.config.addDefault("message.noperm.remove", "&4ERROR: &7You do not have permission to remove players from member list.");
		this.config.addDefault("message.noperm.add", "&4ERROR: &7You do not have permission to add players to member list.");

		this.config.addDefault("message.lock.locked", "&aYou've successfully locked the chest.");
		this.config.addDefault("message.lock.notOwned", "&4ERROR: &7You can't lock a chest you do not own.");
		this.config.addDefault("message.lock.isLocked", "&4ERROR: &7Target chest has already been locked by another player.");
		this.config.addDefault("message.lock.notChest", "&4ERROR: &7Target is not a chest.");

		this.config.addDefault("message.unlock.unlocked", "&aYou've successfully unlocked the chest.");
		this.config.addDefault("message.unlock.notOwner", "&4ERROR: &7You are not the owner of that chest.");
		this.config.addDefault("message.unlock.notLocked", "&4ERROR: &7Target chest is not locked.");
		this.config.addDefault("message.unlock.notChest", "&4ERROR: &7Target is not a chest.");

		this.config.addDefault("message.info.info", "&aThis chest is owned by: &6{ownerName}");
		this.config.addDefault("message.info.notLocked", "&4ERROR: &7Target chest is not locked.");
		this.config.addDefault("message.info.notChest", "&4ERROR: &7Target is not a chest.");

		this.config.addDefault("message.remove.removed", "&aRemoved {target} from accessing your chest.");
		this.config.addDefault("message.remove.noAccess", "&4ERROR: &7{target} doesn't have access to your chest already.");
		this.config.addDefault("message.remove.notOwned", "&4ERROR: &7Can't remove members from a chest you do not own.");
		this.config.addDefault("message.remove.notLocked", "&4ERROR: &7Target chest is not locked.");
		this.config.addDefault("message.remove.notChest", "&4ERROR: &7Target is not a chest.");

		this.config.addDefault("message.add.added", "&aGiven {target} access to your chest.");
		this.config.addDefault("message.add.hasAccess", "&4ERROR: &7{target} is already has access to your chest.");
		this.config.addDefault("message.add.notOwned", "&4ERROR: &7Can't add members to a chest you do not own.");
		this.config.addDefault("message.add.notLocked", "&4ERROR: &7Target chest is not locked.");
		this.config.addDefault("message.add.notChest", "&4ERROR: &7Target is not a chest.");

		// Without copyDefaults, save would write only explicitly set values and the new file would
		// contain none of these messages.
		this.config.options().copyDefaults(true);

		this.savec();
	}

	/**
	 * Writes the whole in-memory configuration, including any chest section, to config.yml; a
	 * failure is printed and not rethrown, so callers continue as if it succeeded.
	 */
	public void savec() {
		try {
			this.config.save(configFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
