/*
 * Handles /quiz for players only. The first argument picks a subcommand, and each subcommand
 * checks its own quiz.<name> permission. It then checks the argument count and, where an ID is
 * needed, that the ID parses as an int, before calling the static method in Main that does the
 * work. With no arguments the help page is shown without any permission check. Unknown subcommands
 * get no reply, and true is returned on every path, so Bukkit never prints the command's usage
 * text.
 */
package me.syreTor.Quiz.spigot;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class QuizCommand implements CommandExecutor {
	
	 List<Player> players = new ArrayList<>();
	 
	 Main main;
	 
	 public QuizCommand(Main main) {
		 
		 this.main = main;
			
		}
	 
	 /**
	  * Returns false for any text Integer.parseInt rejects, including numbers outside the int
	  * range such as 3000000000, so those IDs get the "type in a number" reply instead of an
	  * exception.
	  */
	 public static boolean isInteger(String s) {
		    try { 
		        Integer.parseInt(s); 
		    } catch(NumberFormatException e) { 
		        return false; 
		    } catch(NullPointerException e) {
		        return false;
		    }
		    // only got here if we didn't return false
		    return true;
		}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Console and other non-player senders get a plain refusal, because every handler replies
		// to a Player.
		if (sender instanceof Player) {
            Player p = (Player) sender;
            if (cmd.getName().equalsIgnoreCase("quiz")) {
            	if (args.length == 0){
            		Main.SendHelp(p);
            	}else if(args[0].equalsIgnoreCase("add")){
            		if(p.hasPermission("quiz.add")){
            			if(args.length >= 2 ){
            				// Joins every word after the subcommand with single spaces and trims
            				// the trailing one, so /quiz add What is 2+2? stores "What is 2+2?".
            				StringBuilder sb = new StringBuilder();
            				   for(int i = 1 ; i < args.length ; i++){
            				       sb.append(args[i]).append(" ");
            				   }
            				   String quiz = sb.toString().trim();
            				Main.AddQuiz(p, quiz);
            				return true;
            			}else{
            				p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.prefix + " &cInvalid arguments! Please use /quiz add <QUIZ>"));
            			}
            		}else{
            			Main.NoPerm(p);
            		}
            	}else if(args[0].equalsIgnoreCase("remove")){
            		if(p.hasPermission("quiz.remove")){
                		// Needs exactly one argument after remove; extra words are rejected, not
                		// ignored.
                		if(args.length == 2){
                			if(isInteger(args[1])){
                				// Zero and negative numbers pass isInteger; Main.RemoveQuiz
                				// refuses them through NoQuiz.
                				int ID = Integer.parseInt(args[1]);
                				Main.RemoveQuiz(p, ID);
                			}else{
                				p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.prefix + " &cPlease type in a number!"));
                			}
                		}else{
                			p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.prefix + " &cInvalid arguments! Please use /quiz remove <ID>"));
                		}

        			}else{
        				Main.NoPerm(p);
        			}
            	}else if(args[0].equalsIgnoreCase("addanswer")){
            		if(p.hasPermission("quiz.addanswer")){
            			// Needs an ID and at least one answer word; the answer may span several
            			// words.
            			if(args.length >=3){
            				if(isInteger(args[1])){
            					int id = Integer.parseInt(args[1]);
            					
            					// Joins the words after the ID the same way as add, so /quiz
            					// addanswer 1 four stores "four" under answers.1, and chat matches
            					// it ignoring case.
            					StringBuilder sb = new StringBuilder();
                				   for(int i = 2 ; i < args.length ; i++){
                				       sb.append(args[i]).append(" ");
                				   }
                				String answer = sb.toString().trim();
                				Main.AddQuizAnswer(p, id,answer);
                				return true;
                			}else{
                				p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.prefix + " &cPlease type in a number!"));
                			}    				
            			}else{
            				p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.prefix + " &cInvalid arguments! Please use /quiz addanswer <ID> <ANSWER>"));
            			}
            		}else{
            			Main.NoPerm(p);
            		}
            	}else if(args[0].equalsIgnoreCase("removeanswer")){
            		if(p.hasPermission("quiz.removeanswer")){
                		// Needs exactly one argument, the ID, just as remove does.
                		if(args.length == 2){
                			if(isInteger(args[1])){
                				int ID = Integer.parseInt(args[1]);
                				Main.RemoveQuizAnswer(p, ID);
                			}else{
                				p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.prefix + " &cPlease type in a number!"));
                			}
                		}else{
                			p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.prefix + " &cInvalid arguments! Please use /quiz removeanswer <ID>"));
                		}
        			}else{
        				Main.NoPerm(p);
        			}
            	}else if(args[0].equalsIgnoreCase("list")){
            		if(p.hasPermission("quiz.list")){
            			Main.ListQuizes(p);
            		}else{
            			Main.NoPerm(p);
            		}
            	}else if(args[0].equalsIgnoreCase("help")){
            		
            		if(p.hasPermission("quiz.help")){
                		Main.SendHelp(p);
            		}else{
            			Main.NoPerm(p);
            		}
            	}else if(args[0].equalsIgnoreCase("start")){
            		if(p.hasPermission("quiz.start")){
                		// Sends no reply to the player; if a quiz is already open, its question is
                		// replaced and its old answer no longer counts.
                		Main.StartQuiz();
            		}else{
            			Main.NoPerm(p);
            		}
            	}
            }
		}else{
			// Sender is not a Player, so only this plain message is sent.
			sender.sendMessage("Can only be run in game!");
		}
		// Reached on every path that did not return earlier, including unknown subcommands.
		return true;
	}
}
