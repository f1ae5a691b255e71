/* Stand-in for Vault's API: see README.md. */
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

/**
 * Vault's Economy declares far more methods.
 */
public interface Economy {

	double getBalance(OfflinePlayer player);
}
