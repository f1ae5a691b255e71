/*
 * Makes a data file, through FileSystem, for each online player who has none yet.
 */
package com.ralterix.playerinfo;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Start {
	
	public static void onStart() {
		
		for (Player player : Bukkit.getOnlinePlayers()) {
			
			if (!FileSystem.playerHasFile(player)) {
				
				FileSystem.createPlayerFile(player);
				
			}
			
		}
		
	}

}
