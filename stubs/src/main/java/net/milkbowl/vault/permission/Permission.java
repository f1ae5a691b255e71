/* Stand-in for Vault's API: see README.md. */
package net.milkbowl.vault.permission;

import org.bukkit.entity.Player;

/**
 * Vault's Permission declares far more methods.
 */
public abstract class Permission {

	public abstract String getPrimaryGroup(Player player);
}
