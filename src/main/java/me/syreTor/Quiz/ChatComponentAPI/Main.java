/*
 * Plugin entry point that only prints a green "Loaded!" line to the server console when enabled
 * and does nothing when disabled.
 */
package me.syreTor.Quiz.ChatComponentAPI;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	
	@Override
	public void onEnable(){
		Bukkit.getServer().getConsoleSender().sendMessage("\u00a72Loaded!");
	}
	
	@Override
	public void onDisable(){
		
	}

}
