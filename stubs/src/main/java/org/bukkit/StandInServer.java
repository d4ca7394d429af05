// Stand-in for the Bukkit server API, written for RCP: the server that loads RCP and runs typed player lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

	private final File folder;
	final World world = new World("world");
	final PluginManager pluginManager = new PluginManager();
	final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private JavaPlugin plugin;

	public StandInServer(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}

	public Player join(String name, String... permissions) {
		Player player = new Player(name, permissions);
		players.put(name, player);
		return player;
	}

	public void start() throws Exception {
		Map<String, Object> description;
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put(name.toString(), new PluginCommand(name.toString()));
		}
		plugin.init(new File(folder, "plugins/" + description.get("name")), commands);
		plugin.onEnable();
		// Delayed tasks run at once, before start returns, instead of on later ticks.
		scheduler.tickUntilIdle();
	}

	public void command(Player player, String line) {
		String[] words = line.trim().split("\\s+");
		PluginCommand command = commands.get(words[0]);
		if (command == null) {
			player.sendMessage("Unknown command.");
		} else {
			// The boolean onCommand returns is ignored; Bukkit sends the usage text on false.
			command.getExecutor().onCommand(player, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public void click(Player player) {
		Block block = player.getTargetBlock(null, 7);
		PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block);
		pluginManager.callEvent(event);
		BlockState state = block.getState();
		if (!event.isCancelled() && state instanceof Chest) {
			player.openInventory(((Chest) state).getInventory());
		}
	}

	public void stop() {
		if (plugin != null) {
			plugin.onDisable();
		}
	}

	private Block block(String[] words, int first) {
		return world.getBlockAt(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]),
				Integer.parseInt(words[first + 2]));
	}

	private void run(String line) throws Exception {
		String[] words = line.split("\\s+");
		Player player = players.get(words[0]);
		if (words[0].equals("block") && words.length == 5) {
			block(words, 1).setType(Material.valueOf(words[4]));
		} else if (words[0].equals("item") && words.length == 6 && block(words, 1).getState() instanceof Chest) {
			((Chest) block(words, 1).getState()).getInventory()
					.addItem(new ItemStack(Material.valueOf(words[4]), Integer.parseInt(words[5])));
		} else if (words[0].equals("join") && words.length > 1) {
			join(words[1], Arrays.copyOfRange(words, 2, words.length));
		} else if (line.equals("start")) {
			start();
		} else if (player != null && words.length == 5 && words[1].equals("look")) {
			player.look(block(words, 2));
		} else if (player != null && words.length == 2 && words[1].equals("click")) {
			click(player);
		} else if (player != null && words.length > 1 && words[1].startsWith("/")) {
			command(player, line.substring(line.indexOf('/') + 1));
		} else {
			System.out.println("Unknown line: " + line);
		}
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				if (!line.trim().isEmpty()) {
					server.run(line.trim());
				}
			} catch (IllegalArgumentException e) {
				System.out.println("Unknown line: " + line);
			}
		}
		server.stop();
	}
}
