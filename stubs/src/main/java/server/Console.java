// Stand-in for the Minecraft server's console: it loads plugins/*.jar and reads typed lines.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Builds a Server, installs it as the one Bukkit returns, and keeps one Player per typed name.
 * load builds each plug-in from its plugin.yml and registers its commands, and enable and stop
 * call onEnable and onDisable on every loaded plug-in. line routes each typed line to operator
 * status, the scheduler, command dispatch or a chat event.
 */
public class Console {

	private final Server server;
	private final Map<String, Player> players = new HashMap<>();

	public Console(File folder) {
		server = new Server(folder);
		Bukkit.setServer(server);
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		Console console = new Console(new File("."));
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		Arrays.sort(jars);
		for (File jar : jars) {
			console.load(jar.toURI().toURL());
		}
		console.enable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
			console.line(line);
		}
		console.stop();
	}

	/** Loads a plug-in from its jar (or folders) by its plugin.yml, in a class loader of its own. */
	public void load(URL... path) throws Exception {
		URLClassLoader loader = new URLClassLoader(path, Console.class.getClassLoader());
		ConfigurationSection yml = YamlConfiguration.loadConfiguration(new InputStreamReader(loader.findResource("plugin.yml").openStream(), StandardCharsets.UTF_8));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(yml.getString("main")).getConstructor().newInstance();
		PluginDescriptionFile description = new PluginDescriptionFile(yml);
		plugin.init(description, new File(server.folder, "plugins/" + description.getName()));
		server.getPluginManager().plugins.put(description.getName(), plugin);
		ConfigurationSection commands = yml.getConfigurationSection("commands");
		for (String name : commands == null ? Set.<String>of() : commands.getKeys(false)) {
			server.commands.put(name, new Command(name));
		}
	}

	public void enable() {
		server.getPluginManager().plugins.values().forEach(JavaPlugin::onEnable);
	}

	public void stop() {
		server.getPluginManager().plugins.values().forEach(JavaPlugin::onDisable);
	}

	/** "NAME: TEXT" (a player's command or chat), "op NAME", "tick N", or a console command. */
	public void line(String line) {
		try {
			int colon = line.indexOf(": ");
			if (line.startsWith("op ")) {
				player(line.substring(3)).op = true;
			} else if (line.startsWith("tick ")) {
				server.getScheduler().tick(Integer.parseInt(line.substring(5)));
			} else if (colon > 0 && !line.substring(0, colon).contains(" ")) {
				Player player = player(line.substring(0, colon));
				String text = line.substring(colon + 2);
				if (text.startsWith("/")) {
					server.dispatchCommand(player, text.substring(1));
				} else {
					server.getPluginManager().callEvent(new PlayerChatEvent(player, text));
				}
			} else {
				server.dispatchCommand(server.getConsoleSender(), line);
			}
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}
	}

	private Player player(String name) {
		return players.computeIfAbsent(name, Player::new);
	}
}
