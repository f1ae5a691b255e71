/* Stand-in for the Bukkit API: see README.md. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection implements Configuration {

	public abstract void load(File file) throws FileNotFoundException, IOException, InvalidConfigurationException;

	public abstract void save(File file) throws IOException;
}
