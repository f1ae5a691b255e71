/* Stand-in for the Bukkit API: see README.md. */
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	ServicesManager getServicesManager();

	Collection<? extends Player> getOnlinePlayers();

	@Deprecated
	OfflinePlayer getOfflinePlayer(String name);

	PluginCommand getPluginCommand(String name);
}
