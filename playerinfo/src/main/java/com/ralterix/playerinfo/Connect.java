/*
 * Keeps player files in step with joins and quits. A join creates the player's data file if it is
 * missing. A quit drops the player from both Update maps and records them offline with the quit
 * time as MM/dd/yyyy HH:mm:ss.
 */
package com.ralterix.playerinfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Connect implements Listener {
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		
		Player p = e.getPlayer();
		
		boolean checkfile = FileSystem.playerHasFile(p);
		
		if (!checkfile) {
			
			FileSystem.createPlayerFile(p);
		
		}
		
	}
	
	@EventHandler
	public void onLeave(PlayerQuitEvent e) {
		
		Player p = e.getPlayer();
		
		if (Update.IPUpdate.containsKey(p)) { 
			
			Update.IPUpdate.remove(p);
			
		}
		
		if (Update.OnlineTimeUpdate.containsKey(p)) {
			
			Update.OnlineTimeUpdate.remove(p);
			
		}
		
		// The load has to come before saveConfig, because saveConfig writes the configuration
		// loaded last.
		Configuration playerconfig = FileSystem.getConfig(p.getUniqueId());
		
		playerconfig.set("online.online", false);
		
		playerconfig.set("online.onlinesince", null);
		
		DateFormat playerOnlineFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		
		String playerOfflineSince = playerOnlineFormat.format(new Date());
			
		playerconfig.set("online.offlinesince", playerOfflineSince);
		
		FileSystem.saveConfig(p);
		
	}

}
