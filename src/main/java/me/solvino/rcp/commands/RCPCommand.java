/*
 * Handles the /rcp command for players: with no arguments it prints help, with one it locks,
 * unlocks or shows info on the chest in view, and with two or more it adds or removes a named
 * player. Each action takes the targeted block, checks it with Methods.isChest, then fetches the
 * stored Chest by location. Ownership is checked by comparing the chest owner, case-insensitively,
 * against the player's UUID string. Replies come from message keys in main.config and are sent
 * through MessageUtils.
 */
package me.solvino.rcp.commands;

import me.solvino.rcp.Main;
import me.solvino.rcp.chest.Chest;
import me.solvino.rcp.chest.Methods;
import me.solvino.rcp.util.MessageUtils;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RCPCommand implements CommandExecutor {

	/**
	 * Fetched once when the executor is built, so Main.getMain() must already return the plugin
	 * instance by then; it is used only to read message texts from config.
	 */
	Main main = Main.getMain();

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String args[]) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			// The argument count picks the branch: 0 gives help, 1 gives a single action or a
			// usage reminder, and more than 1 gives add/remove with args[1] as the target name,
			// ignoring any further arguments.
			int argLength = args.length;
			if (argLength == 0) {
				// Help
				MessageUtils.message(player, "&7##### &8Command Usage &7#####");
				MessageUtils.message(player, "&e/rcp lock &7- Lock the chest you are currently looking at.");
				MessageUtils.message(player, "&e/rcp unlock &7- Unlock the chest you are currently looking at.");
				MessageUtils.message(player, "&e/rcp add [player1] &7- Add player to the chest you are looking at.");
				MessageUtils.message(player, "&e/rcp remove [player] &7- Removes the player from the chest whitelist.");
				MessageUtils.message(player, "&e/rcp lock &7- Lock the chest you are currently looking at.");
			} else if (argLength == 1) {
				if (args[0].equalsIgnoreCase("lock")) {
					if (player.hasPermission("rcp.lock")) {
						// A null transparency set makes Bukkit treat only air as see-through, and
						// 7 is the reach in blocks, so a chest eight blocks away is not found.
						Block block = player.getTargetBlock(null, 7);
						if (Methods.isChest(block)) {
							Chest chest = Methods.getChest(block.getLocation());
							// A null result means the chest has no record, so anyone with the
							// permission may lock it; a chest with a record may only be locked
							// again by its owner.
							if (chest != null) {
								// get chest, check if owned by player
								if (chest.getOwner().equalsIgnoreCase(player.getUniqueId().toString())) {
									Methods.lock(player, block);
								} else {
									MessageUtils.message(player, main.config.getString("message.lock.isLocked"));
								}
							} else {
								Methods.lock(player, block);
							}
						} else {
							MessageUtils.message(player, main.config.getString("message.lock.notChest"));
						}
					} else {
						MessageUtils.message(player, main.config.getString("message.noperm.lock"));
						return true;
					}
				} else if (args[0].equalsIgnoreCase("unlock")) {
					if (player.hasPermission("rcp.unlock")) {
						Block block = player.getTargetBlock(null, 7);
						if (Methods.isChest(block)) {
							Chest chest = Methods.getChest(block.getLocation());
							if (chest != null) {
								// get chest, check if owned by player
								if (chest.getOwner().equalsIgnoreCase(player.getUniqueId().toString())) {
									// Only the owner reaches this call; the unlocking itself is
									// left to the Chest.
									chest.unlock(player);
								} else {
									MessageUtils.message(player, main.config.getString("message.unlock.notOwner"));
								}
							} else {
								MessageUtils.message(player, main.config.getString("message.unlock.notLocked"));
							}
						} else {
							MessageUtils.message(player, main.config.getString("message.unlock.notChest"));
						}
					} else {
						MessageUtils.message(player, main.config.getString("message.noperm.unlock"));
						return true;
					}
				} else if (args[0].equalsIgnoreCase("info")) {
					if (player.hasPermission("rcp.info")) {
						Block block = player.getTargetBlock(null, 7);
						// Only the info branch checks for a null block; the other actions pass the
						// target straight to Methods.isChest.
						if (block != null) {
							if (Methods.isChest(block)) {
								Chest chest = Methods.getChest(block.getLocation());
								if (chest != null) {
									chest.sendInfo(player);
								} else {
									MessageUtils.message(player, main.config.getString("message.info.notLocked"));
								}
							} else {
								MessageUtils.message(player, main.config.getString("message.info.notChest"));
							}
						} else {
							// not block
							MessageUtils.message(player, main.config.getString("message.info.notChest"));
						}
					} else {
						MessageUtils.message(player, main.config.getString("message.noperm.info"));
						return true;
					}
				} else if (args[0].equalsIgnoreCase("add")) {
					// A lone 'add' or 'remove' has no target name, so only the usage line is sent;
					// any other unknown single word sends nothing.
					MessageUtils.message(player, "&4ERROR: &7Usage: &e/rcp add [player]");
				} else if (args[0].equalsIgnoreCase("remove")) {
					MessageUtils.message(player, "&4ERROR: &7Usage: &e/rcp remove [player]");
				}
			} else if (argLength > 1) {
				if (args[0].equalsIgnoreCase("remove")) {
					if (player.hasPermission("rcp.remove")) {
						String targetName = args[1];
						Block block = player.getTargetBlock(null, 7);
						if (Methods.isChest(block)) {
							Chest chest = Methods.getChest(block.getLocation());
							if (chest != null) {
								if (chest.getOwner().equalsIgnoreCase(player.getUniqueId().toString())) {
									// removeMember reports whether a change happened, and false is
									// shown as the target having no access; {target} is replaced
									// with the name exactly as typed.
									if (chest.removeMember(targetName, false)) {
										MessageUtils.message(player, main.config.getString("message.remove.removed")
												.replace("{target}", targetName));
									} else {
										MessageUtils.message(player, main.config.getString("message.remove.noAccess")
												.replace("{target}", targetName));
									}
								} else {
									MessageUtils.message(player, main.config.getString("message.remove.notOwned"));
								}
							} else {
								MessageUtils.message(player, main.config.getString("message.remove.notLocked"));
							}
						} else {
							MessageUtils.message(player, main.config.getString("message.remove.notChest"));
						}
					} else {
						MessageUtils.message(player, main.config.getString("message.noperm.remove"));
					}
				} else if (args[0].equalsIgnoreCase("add")) {
					if (player.hasPermission("rcp.add")) {
						String targetName = args[1];
						Block block = player.getTargetBlock(null, 7);
						if (Methods.isChest(block)) {
							Chest chest = Methods.getChest(block.getLocation());
							if (chest != null) {
								if (chest.getOwner().equalsIgnoreCase(player.getUniqueId().toString())) {
									// addMember returning false is reported as the target already
									// having access.
									if (chest.addMember(targetName, false)) {
										MessageUtils.message(player,
												main.config.getString("message.add.added").replace("{target}", targetName));
									} else {
										MessageUtils.message(player,
												main.config.getString("message.add.hasAccess").replace("{target}", targetName));
									}
								} else {
									MessageUtils.message(player, main.config.getString("message.add.notOwned"));
								}
							} else {
								MessageUtils.message(player, main.config.getString("message.add.notLocked"));
							}
						} else {
							MessageUtils.message(player, main.config.getString("message.add.notChest"));
						}
					} else {
						MessageUtils.message(player, main.config.getString("message.noperm.add"));
					}
				}
			}
			// Returning true for every player call stops Bukkit from printing the command's usage
			// text; non-player senders fall through to false and get it instead.
			return true;
		}
		return false;
	}
}
