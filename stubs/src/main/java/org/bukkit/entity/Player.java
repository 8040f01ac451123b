// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.entity;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** A player at the console: what it is sent is printed after its name. */
public class Player implements OfflinePlayer, CommandSender {

	private final String name;
	public boolean op;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	/** Operators have every permission, other players none. */
	public boolean hasPermission(String permission) {
		return op;
	}

	public PlayerInventory getInventory() {
		return items -> {
			for (ItemStack item : items) {
				sendMessage("(given " + item + ")");
			}
		};
	}

	public Spigot spigot() {
		return components -> {
			for (BaseComponent component : components) {
				String line = component.toLegacyText();
				if (component.getHoverEvent() != null) {
					Object hover = ((Text) component.getHoverEvent().getContents().get(0)).getValue();
					line += " (hover: " + (hover instanceof BaseComponent[] parts ? BaseComponent.toLegacyText(parts) : hover) + ")";
				}
				if (component.getClickEvent() != null) {
					line += " (click: " + component.getClickEvent().getValue() + ")";
				}
				sendMessage(line);
			}
		};
	}

	public interface Spigot {

		void sendMessage(BaseComponent... components);
	}
}
