/* Stand-in for the Bukkit API: see README.md. */
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

	UUID getUniqueId();
}
