/* Stand-in for the Bukkit API: see README.md. */
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends OfflinePlayer, CommandSender {

	String getDisplayName();

	String getPlayerListName();

	InetSocketAddress getAddress();

	Location getLocation();

	double getHealth();

	@Deprecated
	double getMaxHealth();

	int getFoodLevel();

	int getLevel();

	GameMode getGameMode();

	boolean isFlying();

	boolean isOp();

	PlayerInventory getInventory();
}
