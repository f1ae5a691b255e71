/*
 * Drives the shared server for the tests. run feeds console lines and returns what they printed,
 * update advances ticks, and uuid and file find a player's data by name.
 */
package com.ralterix.playerinfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.Configuration;

import standin.StandInServer;

/* One stand-in server for the whole test run, loading PlayerInfo from its plugin.yml as the README's start does. */
class TestServer {

	static final File FOLDER;

	private static final StandInServer SERVER;

	/**
	 * Cleared at the start of each run, so a run returns only the lines printed during it.
	 */
	private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();

	static {
		try {
			FOLDER = Files.createTempDirectory("playerinfo").toFile();
			SERVER = new StandInServer(new File(FOLDER, "plugins"));
			SERVER.out = new PrintStream(OUTPUT, true, "UTF-8");
			// Early joins before the plugin loads, so it is already online when the plugin
			// enables.
			SERVER.runLine("join Early 127.0.0.9");
			SERVER.loadPlugin(new File("target/classes"));
		} catch (Exception e) {
			// Static initialisers can't throw checked exceptions, so they are wrapped.
			throw new ExceptionInInitializerError(e);
		}
	}

	static List<String> run(String... lines) {
		OUTPUT.reset();
		for (String line : lines) {
			SERVER.runLine(line);
		}
		// Splits on any line break. A run that prints nothing still gives a list of one empty
		// string.
		return Arrays.asList(new String(OUTPUT.toByteArray(), StandardCharsets.UTF_8).split("\\R"));
	}

	static void update() {
		SERVER.tick(200);
	}

	static UUID uuid(String name) {
		return Bukkit.getOfflinePlayer(name).getUniqueId();
	}

	static Configuration file(String name) {
		return FileSystem.getConfig(uuid(name));
	}
}
