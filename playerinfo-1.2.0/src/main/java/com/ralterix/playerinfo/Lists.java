/*
 * Builds text lists of online players from the values stored in their player files, filtered by a
 * key code and a value. Each branch reads the stored fields through FileSystem.getConfig, which
 * reloads the file on every call. The lists therefore reflect the last saved data rather than live
 * player state.
 */
package com.ralterix.playerinfo;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;

public class Lists {
	
	@SuppressWarnings("deprecation")
	public static List<String> getList(String key, String value) {
		if(key.equals("OP")) {
			List<String> list = new ArrayList<String>();
			for(Player player : Bukkit.getOnlinePlayers()) {
				if(value.equals("all")) {
					boolean playerOP = FileSystem.getConfig(player.getUniqueId()).getBoolean("op");
					// Booleans are capitalised by letter replacement, so true becomes True and
					// false becomes False; an op player gives name;True.
					list.add(player.getName() + ";" + String.valueOf(playerOP).replace("t", "T").replace("f", "F"));
				} else {
					boolean playerOP = FileSystem.getConfig(player.getUniqueId()).getBoolean("op");
					// Filter values true and false return bare names; any other value matches
					// nobody and yields an empty list.
					if(playerOP == true && value.equals("true")) {
						list.add(player.getName());
					} else if(playerOP != true && value.equals("false")) {
						list.add(player.getName());
					}
				}
			}
			return list;
		} else if(key.equals("IP")) {
			List<String> list = new ArrayList<String>();
			for(Player player : Bukkit.getOnlinePlayers()) {
				if(value.equals("all")) {
					String playerIP = FileSystem.getConfig(player.getUniqueId()).getString("ip.latest");
					list.add(player.getName() + ";" + playerIP);
				} else {
					String playerIP = FileSystem.getConfig(player.getUniqueId()).getString("ip.latest");
					// Filtering is a prefix match on the latest stored IP, and matches keep the
					// name;ip form.
					if (playerIP.startsWith(value)) {
						list.add(player.getName() + ";" + playerIP);
					}
				}
			}
			return list;
		} else if(key.equals("GM")) {
			List<String> list = new ArrayList<String>();
			for(Player player : Bukkit.getOnlinePlayers()) {
				if(value.equals("all")) {
					String playerGM = FileSystem.getConfig(player.getUniqueId()).getString("stats.gamemode");
					list.add(player.getName() + ";" + playerGM);
				} else {
					String playerGM = FileSystem.getConfig(player.getUniqueId()).getString("stats.gamemode");
					// The stored mode name is parsed as a GameMode constant and matched against a
					// lowercase filter such as survival; matches return names only.
					GameMode gm = GameMode.valueOf(playerGM);
					if(gm == GameMode.SURVIVAL && value.equals("survival")) {
						list.add(player.getName());
					} else if(gm == GameMode.CREATIVE && value.equals("creative")) {
						list.add(player.getName());
					} else if(gm == GameMode.ADVENTURE && value.equals("adventure")) {
						list.add(player.getName());
					} else if(gm == GameMode.SPECTATOR && value.equals("spectator")) {
						list.add(player.getName());
					}
				}
			}
			return list;
		} else if(key.equals("HE")) {
			List<String> list = new ArrayList<String>();
			for(Player player : Bukkit.getOnlinePlayers()) {
				if(value.equals("all")) {
					String playerHE = FileSystem.getConfig(player.getUniqueId()).getString("stats.health");
					String playerMaxHE = FileSystem.getConfig(player.getUniqueId()).getString("stats.maxhealth");
					// Stripping .0 turns stored doubles such as 20.0 and 20.0 into name;20/20.
					list.add(player.getName() + ";" + playerHE.replace(".0", "") + "/" + playerMaxHE.replace(".0", ""));
				} else {
					String playerHE = FileSystem.getConfig(player.getUniqueId()).getString("stats.health");
					String playerMaxHE = FileSystem.getConfig(player.getUniqueId()).getString("stats.maxhealth");
					// HE filters on current health after stripping .0, so value 20 matches a
					// stored 20.0.
					if(playerHE.replace(".0", "").equals(value)) {
						list.add(player.getName() + ";" + playerHE.replace(".0", "") + "/" + playerMaxHE.replace(".0", ""));
					}
				}
			}
			return list;
		} else if(key.equals("MHE")) {
			List<String> list = new ArrayList<String>();
			for(Player player : Bukkit.getOnlinePlayers()) {
				if(value.equals("all")) {
					String playerHE = FileSystem.getConfig(player.getUniqueId()).getString("stats.health");
					String playerMaxHE = FileSystem.getConfig(player.getUniqueId()).getString("stats.maxhealth");
					list.add(player.getName() + ";" + playerHE.replace(".0", "") + "/" + playerMaxHE.replace(".0", ""));
				} else {
					String playerHE = FileSystem.getConfig(player.getUniqueId()).getString("stats.health");
					String playerMaxHE = FileSystem.getConfig(player.getUniqueId()).getString("stats.maxhealth");
					// MHE works like HE except that the filter compares max health; with all, both
					// keys give the same output.
					if(playerMaxHE.replace(".0", "").equals(value)) {
						list.add(player.getName() + ";" + playerHE.replace(".0", "") + "/" + playerMaxHE.replace(".0", ""));
					}
				}
			}
			return list;
		}
		return null;
	}
}
