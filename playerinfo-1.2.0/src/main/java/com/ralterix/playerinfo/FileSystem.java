/*
 * Locates and reads the plugin's YAML data: one file per player under playerdata named by UUID,
 * plus player-uuid.yml mapping player names to UUIDs. The paths are fixed when the class loads,
 * from the data folder of the plugin registered as PlayerInfo. getConfig and saveConfig share the
 * static config field: getConfig replaces it with a freshly loaded copy, and saveConfig writes
 * that copy to the file of whichever player it is given. saveConfig must therefore follow a
 * getConfig for the same player.
 */
package com.ralterix.playerinfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class FileSystem {
	
	private static File homedirectory = new File(Bukkit.getPluginManager().getPlugin("PlayerInfo").getDataFolder().getAbsolutePath());
	private static File playersdirectory = new File(homedirectory, "playerdata");
	private static File playertouuid = new File(homedirectory, "player-uuid.yml");
	private static FileConfiguration config;
	private static FileConfiguration playeruuid;
	
	/**
	 * Creates the data folder, the playerdata folder and an empty name map when missing; an IO
	 * failure while creating the map is only printed.
	 */
	public static void checkDefaultFiles() {
		if(!homedirectory.exists()) {
			homedirectory.mkdirs();
		}
		if(!playersdirectory.exists()) {
			playersdirectory.mkdirs();
		}
		if(!playertouuid.exists()) {
			try {
				playertouuid.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static boolean playerHasFile(Player player) {
		File playerfile = new File(playersdirectory, player.getUniqueId().toString() + ".yml");
		if(playerfile.exists()) {
			return true;
		}
		return false;
	}
	
	@SuppressWarnings("deprecation")
	public static void createPlayerFile(Player player) {
		File playerfile = new File(playersdirectory, player.getUniqueId().toString() + ".yml");
		try {
			playerfile.createNewFile();
			
			// The map is reloaded from disk before each update, so the name key is set or
			// overwritten with the current UUID without dropping other entries.
			playeruuid = new YamlConfiguration();
			playeruuid.load(playertouuid);
			playeruuid.set(player.getName(), player.getUniqueId().toString());
			playeruuid.save(playertouuid);
		} catch(Exception e) {
			e.printStackTrace();			
		}
	}
	
	/**
	 * Returns null when the file is missing, unreadable or not valid YAML.
	 */
	public static Configuration getConfig(UUID uuid) {
		File playerfile = new File(playersdirectory, uuid.toString() + ".yml");
		try {
			config = new YamlConfiguration();
			config.load(playerfile);
		} catch(FileNotFoundException e) {
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (InvalidConfigurationException e) {
			e.printStackTrace();
			return null;
		}
		return config;
	}
	
	public static void saveConfig(OfflinePlayer offlineplayer) {
		File playerfile = new File(playersdirectory, offlineplayer.getUniqueId().toString() + ".yml");
		try {
			config.save(playerfile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
