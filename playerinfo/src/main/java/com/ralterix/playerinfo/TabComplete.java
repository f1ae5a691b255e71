/*
 * Suggests arguments for the command it is attached to. It picks candidates from how many
 * arguments are typed and what the first two say. It then returns only those that start with the
 * last argument, ignoring case.
 */
package com.ralterix.playerinfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class TabComplete implements TabCompleter {
	
	@Override
	public List<String> onTabComplete(CommandSender sender, org.bukkit.command.Command cmd, String alias, String[] args) {
		
		List<String> options = new ArrayList<>();
		
		// After comment, the second word gets the same player names as the first word would, but
		// without the words comment and list.
		if (args.length == 1 || (args.length == 2 && args[0].equalsIgnoreCase("comment"))) {
			
			if (args.length == 1) {
				
				options.addAll(Arrays.asList("comment", "list"));
				
			}
			
			for (Player player : Bukkit.getOnlinePlayers()) {
				
				options.add(player.getName());
				
			}
			
		} else if (args.length == 2 && args[0].equalsIgnoreCase("list")) {
			
			options.addAll(Arrays.asList("op", "ip", "gamemode", "health", "maxhealth", "fly", "balance", "rank"));
			
		} else if (args.length == 2) {
			
			options.addAll(Arrays.asList("1", "2", "3"));
			
		} else if (args.length == 3 && args[0].equalsIgnoreCase("comment")) {
			
			options.addAll(Arrays.asList("get", "add", "set", "remove"));
			
		} else if (args.length == 3 && args[0].equalsIgnoreCase("list") && (args[1].equalsIgnoreCase("op") || args[1].equalsIgnoreCase("fly"))) {
			
			options.addAll(Arrays.asList("true", "false"));
			
		} else if (args.length == 3 && args[0].equalsIgnoreCase("list") && args[1].equalsIgnoreCase("gamemode")) {
			
			options.addAll(Arrays.asList("survival", "creative", "adventure", "spectator"));
			
		}
		
		List<String> completions = new ArrayList<>();
		
		for (String option : options) {
			
			// A trailing space makes the last argument empty, and every option starts with an
			// empty string. For list gamemode s, only survival and spectator are kept.
			if (option.toLowerCase().startsWith(args[args.length - 1].toLowerCase())) {
				
				completions.add(option);
				
			}
			
		}
		
		return completions;
		
	}

}
