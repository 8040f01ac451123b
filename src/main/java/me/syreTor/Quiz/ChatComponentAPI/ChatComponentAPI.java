package me.syreTor.Quiz.ChatComponentAPI;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.entity.Player;

/**
 * Sends chat lines that show a text on hover and put a command into the chat box on click.
 */
public class ChatComponentAPI {
	
	/**
	 * text and hoverText may hold § colour codes. The command is only suggested, so the player can
	 * add its arguments before sending it.
	 */
	public static void sendClickChat(Player player, String text, String hoverText, String command){
		TextComponent message = new TextComponent(TextComponent.fromLegacyText(text));
		message.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text(TextComponent.fromLegacyText(hoverText))));
		message.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, command));
		player.spigot().sendMessage(message);
	}

}
