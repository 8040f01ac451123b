// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.command;

/** A command that a plug-in names in its plugin.yml, run by the executor that it sets. */
public class Command {

	private final String name;
	private CommandExecutor executor;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor.onCommand(sender, this, label, args);
	}
}
