/* Stand-in for the Bukkit API: see README.md. */
package org.bukkit.inventory;

public class ItemStack {
}
