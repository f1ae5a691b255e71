/*
 * Copies each online player's live state into that player's per-UUID configuration and saves it,
 * about once a second. onStart checks the default files, then schedules a repeating synchronous
 * task. After its first delay, that task checks the files again and runs updatePlayer for every
 * online player. updatePlayer writes names, last location, health and other stats, balance and
 * group, inventory and armor, and op status, then saves through FileSystem. The two static maps
 * persist across runs: on a player's first pass the address and online-since time are recorded,
 * and later passes skip both while the player remains a key.
 */
package com.ralterix.playerinfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Update {

	/**
	 * Marks players whose address was already recorded, so the address block in updatePlayer runs
	 * once per Player key; nothing here removes entries.
	 */
	public static HashMap<Player, UUID> IPUpdate = new HashMap<Player, UUID>();
	/**
	 * Maps each player to the formatted time of their first update; a present key means
	 * onlinesince was already written.
	 */
	public static HashMap<Player, String> OnlineTimeUpdate = new HashMap<Player, String>();
	
	public static void onStart(){
		FileSystem.checkDefaultFiles();
    	// Delay of 200 ticks and period of 20 ticks: at the normal 20 ticks per second, this is a
    	// ten-second start and then one run per second, on the main thread where Bukkit player
    	// calls are allowed.
    	Bukkit.getScheduler().scheduleSyncRepeatingTask(PlayerInfo.instance, new Runnable() {
    		
    		public void run(){	
    			FileSystem.checkDefaultFiles();
    			Collection<? extends Player> players = Bukkit.getServer().getOnlinePlayers();
    			if(players.size() != 0){
    				for(Player player : players){
    					updatePlayer(player);
    				}
    			}
    		}
    	}, 200, 20);
    	
	}
	
	public static void updatePlayer(Player player){
		
		Configuration playerconfig = FileSystem.getConfig(player.getUniqueId());
		// Without a config for this UUID, nothing is written or saved for the player this tick.
		if(playerconfig == null){
			return;
		}
		
		String playerRealName = player.getName(); 
		playerconfig.set("name.real", playerRealName);
		String playerDisplayName = player.getDisplayName();
		playerconfig.set("name.display", playerDisplayName);
		String playerPlayerListName = player.getPlayerListName();
		playerconfig.set("name.playerlist", playerPlayerListName);

		if(!IPUpdate.containsKey(player)){
			IPUpdate.put(player, player.getUniqueId());
			String playerIPfull = player.getAddress().getHostString();
			// A port is stripped only when exactly one colon is present: "host:port" splits into
			// two parts and keeps the host, while a string with several colons splits into more
			// parts and is kept whole.
			String[] playerIPsplit = playerIPfull.split(":");
			String playerIP = playerIPsplit.length == 2 ? playerIPsplit[0] : playerIPfull;
			List<String> playerIPalready = playerconfig.getStringList("ip.all");
			if(playerIPalready == null){
				playerconfig.set("ip.latest", playerIP);
				List<String> list = new ArrayList<String>();
				list.add(playerIP);
				playerconfig.set("ip.all", list);
			}else{
				// A known address only refreshes ip.latest; a new one is also appended, so ip.all
				// lists each address once.
				if(playerIPalready.contains(playerIP)){
					playerconfig.set("ip.latest", playerIP);
				}else{
					playerconfig.set("ip.latest", playerIP);
					playerIPalready.add(playerIP);
					playerconfig.set("ip.all", playerIPalready);
				}
			}	
		}
		
		String playerWorld = player.getLocation().getWorld().getName();
		playerconfig.set("lastlocation.world", playerWorld);
		double playerX = player.getLocation().getX();
		playerconfig.set("lastlocation.x", playerX);
		double playerY = player.getLocation().getY();
		playerconfig.set("lastlocation.y", playerY);
		double playerZ = player.getLocation().getZ();
		playerconfig.set("lastlocation.z", playerZ);
		float playerPitch = player.getLocation().getPitch();
		playerconfig.set("lastlocation.pitch", playerPitch);
		float playerYaw = player.getLocation().getYaw();
		playerconfig.set("lastlocation.yaw", playerYaw);
		
		playerconfig.set("online.online", true);
		// Only the first pass sets onlinesince, so it keeps the join time in month/day/year and
		// 24-hour form in the default time zone; setting offlinesince to null removes that key.
		if(!OnlineTimeUpdate.containsKey(player)){
			DateFormat playerOnlineFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
			String playerOnlineSince = playerOnlineFormat.format(new Date());
			OnlineTimeUpdate.put(player, playerOnlineSince);
			playerconfig.set("online.onlinesince", playerOnlineSince);
			playerconfig.set("online.offlinesince", null);
		}
		
		double playerHealth = player.getHealth();
		playerconfig.set("stats.health", playerHealth);
		double playerMaxHealth = player.getMaxHealth();
		playerconfig.set("stats.maxhealth", playerMaxHealth);
		int playerFood = player.getFoodLevel();
		playerconfig.set("stats.food", playerFood);
		int playerLevel = player.getLevel();
		playerconfig.set("stats.level", playerLevel);
		String playerGameMode = player.getGameMode().toString();
		playerconfig.set("stats.gamemode", playerGameMode);
		playerconfig.set("stats.fly", player.isFlying());
		// Balance and group come from the plugin's economy and permission hooks when they are set,
		// and otherwise the text None is stored, so readers must accept either form.
		if(PlayerInfo.economy != null){
			playerconfig.set("stats.balance", PlayerInfo.economy.getBalance(player));
		}else{
			playerconfig.set("stats.balance", "None");
		}
		if(PlayerInfo.permission != null){
			playerconfig.set("stats.rank", PlayerInfo.permission.getPrimaryGroup(player));
		}else{
			playerconfig.set("stats.rank", "None");
		}
		
		// Stores main inventory indexes 0 to 35, each under its own key; where the array holds
		// null, setting it clears that key.
		ItemStack[] playerInventorySlots = player.getInventory().getContents();
		playerconfig.set("inventory.slot0", playerInventorySlots[0]);
		playerconfig.set("inventory.slot1", playerInventorySlots[1]);
		playerconfig.set("inventory.slot2", playerInventorySlots[2]);
		playerconfig.set("inventory.slot3", playerInventorySlots[3]);
		playerconfig.set("inventory.slot4", playerInventorySlots[4]);
		playerconfig.set("inventory.slot5", playerInventorySlots[5]);
		playerconfig.set("inventory.slot6", playerInventorySlots[6]);
		playerconfig.set("inventory.slot7", playerInventorySlots[7]);
		playerconfig.set("inventory.slot8", playerInventorySlots[8]);
		playerconfig.set("inventory.slot9", playerInventorySlots[9]);
		playerconfig.set("inventory.slot10", playerInventorySlots[10]);
		playerconfig.set("inventory.slot11", playerInventorySlots[11]);
		playerconfig.set("inventory.slot12", playerInventorySlots[12]);
		playerconfig.set("inventory.slot13", playerInventorySlots[13]);
		playerconfig.set("inventory.slot14", playerInventorySlots[14]);
		playerconfig.set("inventory.slot15", playerInventorySlots[15]);
		playerconfig.set("inventory.slot16", playerInventorySlots[16]);
		playerconfig.set("inventory.slot17", playerInventorySlots[17]);
		playerconfig.set("inventory.slot18", playerInventorySlots[18]);
		playerconfig.set("inventory.slot19", playerInventorySlots[19]);
		playerconfig.set("inventory.slot20", playerInventorySlots[20]);
		playerconfig.set("inventory.slot21", playerInventorySlots[21]);
		playerconfig.set("inventory.slot22", playerInventorySlots[22]);
		playerconfig.set("inventory.slot23", playerInventorySlots[23]);
		playerconfig.set("inventory.slot24", playerInventorySlots[24]);
		playerconfig.set("inventory.slot25", playerInventorySlots[25]);
		playerconfig.set("inventory.slot26", playerInventorySlots[26]);
		playerconfig.set("inventory.slot27", playerInventorySlots[27]);
		playerconfig.set("inventory.slot28", playerInventorySlots[28]);
		playerconfig.set("inventory.slot29", playerInventorySlots[29]);
		playerconfig.set("inventory.slot30", playerInventorySlots[30]);
		playerconfig.set("inventory.slot31", playerInventorySlots[31]);
		playerconfig.set("inventory.slot32", playerInventorySlots[32]);
		playerconfig.set("inventory.slot33", playerInventorySlots[33]);
		playerconfig.set("inventory.slot34", playerInventorySlots[34]);
		playerconfig.set("inventory.slot35", playerInventorySlots[35]);
		
		// The armor array runs from boots at index 0 to helmet at index 3, hence the reversed
		// mapping.
		ItemStack[] playerInventoryArmor = player.getInventory().getArmorContents();
		playerconfig.set("inventory.helmet", playerInventoryArmor[3]);
		playerconfig.set("inventory.chestplate", playerInventoryArmor[2]);
		playerconfig.set("inventory.leggings", playerInventoryArmor[1]);
		playerconfig.set("inventory.boots", playerInventoryArmor[0]);
		
		if(player.isOp()){
			playerconfig.set("op", true);
		}else{
			playerconfig.set("op", false);
		}
	
		// Seeds comments with {} only when the key is absent, so existing comments survive every
		// update.
		if(playerconfig.getString("comments") == null){
			playerconfig.set("comments", "{}");
		}
		
		// All the sets above change only the in-memory configuration until this save, which is
		// keyed by the Player rather than the UUID used to load it.
		FileSystem.saveConfig(player);
		
	}
	
}
