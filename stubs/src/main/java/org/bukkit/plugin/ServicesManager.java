/* Stand-in for the Bukkit API: see README.md. */
package org.bukkit.plugin;

public interface ServicesManager {

	<T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
