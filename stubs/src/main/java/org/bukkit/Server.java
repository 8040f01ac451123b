// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

/** Its folder holds plugins/; what the console is sent goes to standard output. */
public class Server {

	public final File folder;
	public final Map<String, Command> commands = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, Double> balances = new HashMap<>();

	public Server(File folder) {
		this.folder = folder;
		// The in-memory economy that an economy plug-in would register behind Vault.
		servicesManager.register(Economy.class, (player, amount) -> System.out.println("Economy: " + player.getName() + " was given " + amount + ", balance " + balances.merge(player.getName(), amount, Double::sum)));
	}

	public CommandSender getConsoleSender() {
		return message -> System.out.println(message);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public void broadcastMessage(String message) {
		System.out.println(message);
	}

	/** Runs a command line without its slash: the first word is the label, the rest the args. */
	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command.");
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}
}
