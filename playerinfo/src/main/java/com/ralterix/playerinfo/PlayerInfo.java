/*
 * Plugin entry point. On enable it looks up Vault's permission and economy services into static
 * fields, starts Update and Start, registers the Connect listener and binds the playerinfo command
 * to Command and TabComplete. On disable it empties both Update maps and marks every online player
 * offline in their file.
 */
package com.ralterix.playerinfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerInfo extends JavaPlugin {
	
	public static PlayerInfo instance;
	
	public static Permission permission = null;
	
	public static Economy economy = null;
	
	public void onEnable() {
		
		instance = this;
		
		setupPermissions();
		
		setupEconomy();
		
		Update.onStart();
		
		Start.onStart();
		
		Bukkit.getPluginManager().registerEvents(new Connect(), this);
		
		getCommand("playerinfo").setExecutor(new Command());
		
		getCommand("playerinfo").setTabCompleter(new TabComplete());
		
	}
	
	public void onDisable() {
		
		Update.IPUpdate.clear();
		
		Update.OnlineTimeUpdate.clear();
		
		for (Player player : Bukkit.getOnlinePlayers()) {
			
			Configuration playerconfig = FileSystem.getConfig(player.getUniqueId());
			
			// A player whose file cannot be loaded is skipped, since getConfig then returns null.
			if (playerconfig == null) {
				
				continue;
				
			}
			
			playerconfig.set("online.online", false);
			
			playerconfig.set("online.onlinesince", null);
			
			// This timestamp has minutes only, unlike the MM/dd/yyyy HH:mm:ss written on a normal
			// quit.
			DateFormat playerOnlineFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
			
			String playerOfflineSince = playerOnlineFormat.format(new Date());
				
			playerconfig.set("online.offlinesince", playerOfflineSince);
			
			FileSystem.saveConfig(player);
			
		}
		
		
	}
	
	/**
	 * Returns whether a Vault permission provider was found. onEnable ignores the result, so
	 * permission stays null when no provider is registered.
	 */
	private boolean setupPermissions() {
		
	    RegisteredServiceProvider<Permission> permissionProvider = getServer().getServicesManager().getRegistration(Permission.class);
	    
	    if (permissionProvider != null) {
	    
	    	permission = permissionProvider.getProvider();
	    
	    }
	    
	    return (permission != null);
	    
	}
	
	/**
	 * Same lookup for the economy service; economy stays null without a provider.
	 */
	private boolean setupEconomy() {
		
		RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
		
	    if (economyProvider != null) {
	    	
	      economy = economyProvider.getProvider();
	      
	    }
	    
	    return (economy != null);
	    
	}

}
