/*
 * Runs a chat quiz. Questions are kept in data/quizes.yml, and their answers sit in the main
 * config under "answers.<id>", where the id is the question's 1-based position in the list.
 * onEnable loads both files, reads the reward settings, hooks a Vault economy if one is
 * registered, registers the chat listener and the /quiz executor, then starts a repeating timer.
 * The timer periodically broadcasts a random question and later closes it; while a question is
 * open, onChat checks each chat line against the stored answer and rewards the first correct one.
 * Command handlers reach this state through static methods, which use the static main instance for
 * config access.
 */
package me.syreTor.Quiz.spigot;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.logging.Logger;

import me.syreTor.Quiz.ChatComponentAPI.ChatComponentAPI;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{

	/**
	 * Backing YAML for the question list, created by CreateQuizesYML during onEnable and written
	 * back whole by SaveQuizesYML after each change.
	 */
	static FileConfiguration quizConfig;

	/**
	 * Running instance, assigned first in onEnable so static methods can call getConfig and
	 * saveConfig and so StartCounting has a plugin to schedule on.
	 */
	static Main main;
	
	public boolean HasChoosenRemoveQuiz = false;
	public boolean HasChoosenAddQuiz = false;
	
	public static String prefix;
	
	/**
	 * Counts runs of the repeating task: at 100 it resets to 0 and a quiz starts, and at 20 any
	 * open quiz is closed.
	 */
	int Counter = 0;
	
	boolean MoneyReward = true;
	boolean ItemReward = true;
	
	int MoneyAmount = 0;
	
	boolean QuizTime = false;
	/**
	 * True from StartQuiz until a correct answer arrives or the timer closes the quiz; onChat
	 * ignores chat while it is false.
	 */
	static boolean QuizStarted = false;
	
	/**
	 * Vault economy provider, left null when none is registered, in which case money rewards are
	 * skipped.
	 */
	public static Economy econ = null;
	
	int quantity;
	int taskId;
	
	String itemdisplayname;
	
	List<String> lore = new ArrayList<>();
	
	
	/**
	 * Zero-based index into quizes of the open question, so its answer key is this value plus one.
	 */
	public static int runningquizid;
	static Set<String> answers = new HashSet<>();
	
	Material RewardItem = Material.DIAMOND_SWORD;
	
	/**
	 * Question texts in order; the 1-based ID that every command takes is the list index plus one.
	 */
	static List<String> quizes = new ArrayList<>();
	
    private static final Logger log = Logger.getLogger("Minecraft");
	
	@Override 
	public void onEnable(){
		main = this;
		
		// Must run before quizes is read below, because it creates quizConfig.
		CreateQuizesYML();
		
		// A missing provider is only logged; the plugin keeps running without money rewards.
		if (!setupEconomy() ) {
            log.severe(String.format("[%s] - No Vault dependency found!", getDescription().getName()));
        }
		
		PluginManager manager = getServer().getPluginManager();
		manager.registerEvents(this, this);
		
		prefix = getConfig().getString("Prefix");
		
		quizes = quizConfig.getStringList("Quizes");
		
		MoneyReward = getConfig().getBoolean("Money.Enabled");
		MoneyAmount = getConfig().getInt("Money.Amount");

		
		// Looked up by the name stored in config, so the value has to be a Material enum name such
		// as DIAMOND_SWORD.
		RewardItem = Material.getMaterial(getConfig().getString("Item.Item"));
		ItemReward = getConfig().getBoolean("Item.Enabled");
		
		quantity = getConfig().getInt("Item.Quantity");
		itemdisplayname = getConfig().getString("Item.Display Name");
		lore = getConfig().getStringList("Item.Lore");
		
		this.getCommand("quiz").setExecutor(new QuizCommand(this));
		
		// Writes any default keys missing from the saved config back to disk.
		getConfig().options().copyDefaults(true);
		saveConfig();
		
		// Relies on main, assigned at the top of this method, as the plugin that owns the task.
		StartCounting();
		
	}
	
	/**
	 * Asks the Bukkit services manager for a registered Economy and reports whether one was found.
	 */
	private boolean setupEconomy()
    {
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
        if (economyProvider != null) {
            econ = economyProvider.getProvider();
        }
        
        return (econ != null);
    }

		
	
	/**
	 * Loads data/quizes.yml from the data folder of the plugin named Quiz. When the file does not
	 * exist yet, it writes the current list, which is still empty at startup, to create the file;
	 * otherwise it replaces quizes with the stored list.
	 */
	public void CreateQuizesYML(){
		File userdata = new File(Bukkit.getServer().getPluginManager().getPlugin("Quiz").getDataFolder(), File.separator + "data");
		File f = new File(userdata, File.separator + "quizes.yml");
		quizConfig = YamlConfiguration.loadConfiguration(f);
		
		if(!f.exists()){
			try{
				quizConfig.set("Quizes", quizes);
				
				quizConfig.save(f);
			}catch (IOException exception){
				exception.printStackTrace();
			}
		}else{
			quizes = quizConfig.getStringList("Quizes");
		}
	}
	
	/**
	 * Saves quizConfig exactly as it is, so callers must set "Quizes" first; I/O errors are only
	 * printed.
	 */
	public static void SaveQuizesYML(){
		File userdata = new File(Bukkit.getServer().getPluginManager().getPlugin("Quiz").getDataFolder(), File.separator + "data");
		File f = new File(userdata, File.separator + "quizes.yml");
		
		try{
			quizConfig.save(f);
		}catch (IOException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * ID is 1-based. An ID of 0 or above the list size is refused before anything is removed.
	 * The message is sent first so the quiz text is still available. Later quizzes shift down one
	 * ID, and their answers move down with them.
	 */
	public static void RemoveQuiz(Player p, int ID){
		if(NoQuiz(p, ID)){
			return;
		}
		p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&a Quiz " + quizes.get(ID - 1) + " &aremoved successfully!"));
		quizes.remove(ID - 1);
		quizConfig.set("Quizes", quizes);
		SaveQuizesYML();
		// Example: with three quizzes and ID 2 removed, the size is now 2, so the loop copies
		// answers.3 into answers.2.
		for(int i = ID; i <= quizes.size(); i++){
			main.getConfig().set("answers." + i, main.getConfig().getString("answers." + (i + 1)));
		}
		// Clears the old last key, whose value the loop has already copied one slot down.
		main.getConfig().set("answers." + (quizes.size() + 1), null);
		main.saveConfig();
	}
	
	/**
	 * Appends the question, so its ID is the new list size; it has no answer yet, so no chat line
	 * can win it until one is set with addanswer.
	 */
	public static void AddQuiz(Player p, String quiz){
		quizes.add(quiz);
		quizConfig.set("Quizes", quizes);
		SaveQuizesYML();
		p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&a Quiz " + quiz  + " &aadded successfully!"));
	}

	/**
	 * The answer goes to "answers.<id>" in the main config. The answers set is then refreshed from
	 * that section's keys. An out-of-range ID is refused before the config is changed.
	 */
	public static void AddQuizAnswer(Player p, int quizid, String answer){
		if(NoQuiz(p, quizid)){
			return;
		}
		main.getConfig().set("answers." + quizid, answer);
		main.saveConfig();
		// The section exists at this point because a key in it was just set.
		answers = main.getConfig().getConfigurationSection("answers").getKeys(false);
		p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + " &aAnswer to the quiz " + quizes.get(quizid - 1) + " &ahas been set to " + answer));
	}
	
	/**
	 * Clears only the answer key; the question stays listed, and no chat line matches it until an
	 * answer is set again.
	 */
	public static void RemoveQuizAnswer(Player p, int quizid){
		if(NoQuiz(p, quizid)){
			return;
		}
		main.getConfig().set("answers." + quizid, null);
		main.saveConfig();
		// With no answer ever stored there is no section, and the set stays as it is.
		if(main.getConfig().getConfigurationSection("answers") != null){
			answers = main.getConfig().getConfigurationSection("answers").getKeys(false);
		}
		p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + " &aAnswer to the quiz " + quizes.get(quizid - 1) + " &ahas been removed!"));
	}
	
	/**
	 * Sends two plain header lines and then one line per subcommand through
	 * ChatComponentAPI.sendClickChat, passing the display text, a short description and the
	 * command string.
	 */
	public static void SendHelp(Player player){
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7(&c!&7) &7Quiz&c!&6 by Quizwright &7(&c!&7)"));
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7(&c!&7) &7Commands: (Hover for info) &7(&c!&7)"));
		ChatComponentAPI.sendClickChat(player, ChatColor.translateAlternateColorCodes('&', "&7(&c!&7) &7/quiz add <QUIZ> &7(&c!&7)"), net.md_5.bungee.api.ChatColor.translateAlternateColorCodes('&', "&cAdd a quiz!"), "/quiz add");
		ChatComponentAPI.sendClickChat(player, ChatColor.translateAlternateColorCodes('&', "&7(&c!&7) &7/quiz remove <ID> &7(&c!&7)"), net.md_5.bungee.api.ChatColor.translateAlternateColorCodes('&', "&cRemove a quiz!"), "/quiz remove");
		ChatComponentAPI.sendClickChat(player, ChatColor.translateAlternateColorCodes('&', "&7(&c!&7) &7/quiz list &7(&c!&7)"), net.md_5.bungee.api.ChatColor.translateAlternateColorCodes('&', "&cList all quizes!"), "/quiz list");
		ChatComponentAPI.sendClickChat(player, ChatColor.translateAlternateColorCodes('&', "&7(&c!&7) &7/quiz addanswer <ID> <ANSWER> &7(&c!&7)"), net.md_5.bungee.api.ChatColor.translateAlternateColorCodes('&', "&cAdd an answer to a quiz!"), "/quiz addanswer");
		ChatComponentAPI.sendClickChat(player, ChatColor.translateAlternateColorCodes('&', "&7(&c!&7) &7/quiz removeanswer <ID> &7(&c!&7)"), net.md_5.bungee.api.ChatColor.translateAlternateColorCodes('&', "&cRemove the answer of a quiz!"), "/quiz removeanswer");
		ChatComponentAPI.sendClickChat(player, ChatColor.translateAlternateColorCodes('&', "&7(&c!&7) &7/quiz help &7(&c!&7)"), net.md_5.bungee.api.ChatColor.translateAlternateColorCodes('&', "&cShow the help page!"), "/quiz help");
		ChatComponentAPI.sendClickChat(player, ChatColor.translateAlternateColorCodes('&', "&7(&c!&7) &7/quiz start &7(&c!&7)"), net.md_5.bungee.api.ChatColor.translateAlternateColorCodes('&', "&cStart a quiz immediatly!"), "/quiz start");
	}


	@EventHandler
	public void onChat(PlayerChatEvent e){
		// Every chat line counts as an attempt while a quiz is open, and each wrong one is
		// broadcast to all players.
		if(QuizStarted == true){
			// answers are stored under the 1-based quiz ID
			int quizid = runningquizid + 1;
			String answer = e.getMessage();
			// Null when the question has no answer set; equalsIgnoreCase then returns false, so
			// every attempt is reported as incorrect.
			String correctanswer = main.getConfig().getString("answers." + quizid);
			
			if(answer.equalsIgnoreCase(correctanswer)){
				Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', prefix + " &aCongratulations, " + e.getPlayer().getName() + "! Your answer is correct!"));
				e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + " &aCongratulations! You have been given your rewards!"));
				// Closed before rewards are handed out, so a later message cannot win the same
				// quiz again.
				QuizStarted = false;
				if(ItemReward){
					// Item and money settings are the values read once in onEnable, not the
					// current config.
					ItemStack item = new ItemStack(RewardItem, quantity);
					ItemMeta meta = item.getItemMeta();
					meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', itemdisplayname));
					meta.setLore(lore);
					item.setItemMeta(meta);
					e.getPlayer().getInventory().addItem(item);
				}
				if(MoneyReward && econ != null){
					econ.depositPlayer(e.getPlayer(), MoneyAmount);
				}
			}else{
				Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', prefix + " &cIncorrect answer, " + e.getPlayer().getName() + "!"));
			}
		}
	}
	
	public void StartCounting(){
		// Runs on the main thread every 200 ticks after a 10-tick delay. Starting from 0, the
		// first quiz opens on run 100; an unanswered quiz closes when the count reaches 20 in the
		// next cycle, and the next one opens at 100. That is 100 × 200 = 20000 ticks between
		// starts.
		taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(main, new Runnable(){
			public void run(){

				Counter++;
				
				if(Counter == 100){
					Counter = 0;
					StartQuiz();
				}
				
				// Reached 20 runs after the reset at 100, so an unanswered timed quiz stays open
				// for 20 × 200 = 4000 ticks.
				if(Counter == 20){
					if(QuizStarted){
						QuizStarted = false;
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', prefix + " &cThe quiz has ended!"));
					}
				}
			}
		},10,200L);
	}
	
	
	/**
	 * With no quizzes nothing starts. A start from /quiz does not reset Counter, so it ends
	 * whenever the counter next reaches 20.
	 */
	public static void StartQuiz(){
		if(quizes.isEmpty()){
			return;
		}
		QuizStarted = true;
		
		// Any index from 0 to size minus 1 can be picked, so the same question can come up twice
		// in a row.
		Random random = new Random();
	    int index = random.nextInt(quizes.size());
	    Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', prefix + " " + quizes.get(index)));
	    
	    // Stored so onChat can find the matching answer key; a new start replaces the previous
	    // open question.
	    runningquizid = index;
		
	}
	
	public static void NoPerm(Player p){
		p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + " &c&lYou do not have permission to use this command!"));
	}
	
	/**
	 * Tells the player and returns true when no quiz has this 1-based ID.
	 */
	static boolean NoQuiz(Player p, int ID){
		// Valid IDs run from 1 to the list size, so with an empty list every ID is refused.
		if(ID >= 1 && ID <= quizes.size()){
			return false;
		}
		p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + " &cThere is no quiz with the ID " + ID + "!"));
		return true;
	}
	
	/**
	 * Numbers each question from 1, the same IDs that remove, addanswer and removeanswer take;
	 * sends nothing when the list is empty.
	 */
	public static void ListQuizes(Player p){
		int count = 1;
		for(String s : quizes){
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c"+count+" &c- &7" + s));
			count++;
		}
	}
}
