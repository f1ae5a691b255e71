/* Stand-in for the Bukkit API: see README.md. */
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

public interface ConfigurationSection {

	Set<String> getKeys(boolean deep);

	void set(String path, Object value);

	String getString(String path);

	boolean getBoolean(String path);

	List<String> getStringList(String path);

	ConfigurationSection getConfigurationSection(String path);
}
