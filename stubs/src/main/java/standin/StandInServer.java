/*
 * Stand-in for a Minecraft server running Bukkit, with Vault, an economy and a permissions plug-in:
 * see README.md. It loads plug-in jars, runs their tasks at 20 ticks a second and their event handlers,
 * and takes console lines from standard input. No world, network or game is simulated.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, ServicesManager, BukkitScheduler {

	public PrintStream out = System.out;

	private final File pluginsFolder;

	private final Map<String, Plugin> plugins = new LinkedHashMap<>();

	private final Map<String, PluginCommand> commands = new HashMap<>();

	private final List<SimpleEntry<Listener, Method>> handlers = new ArrayList<>();

	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();

	private final Map<String, StandInPlayer> online = new LinkedHashMap<>();

	private final Map<UUID, Double> balances = new HashMap<>();

	private final Map<UUID, String> groups = new HashMap<>();

	private final Map<Class<?>, Object> services = new HashMap<>();

	private final CommandSender console = new CommandSender() {

		@Override
		public void sendMessage(String message) {
			print(null, message);
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};

	private long currentTick;

	private boolean running = true;

	public StandInServer(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		Bukkit.setServer(this);
		services.put(Economy.class, (Economy) player -> balances.getOrDefault(player.getUniqueId(), 0.0));
		services.put(Permission.class, new Permission() {

			@Override
			public String getPrimaryGroup(Player player) {
				return groups.getOrDefault(player.getUniqueId(), "default");
			}
		});
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("plugins"));
		for (String jar : args) {
			server.loadPlugin(new File(jar));
		}
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String line = in.readLine(); line != null; line = in.readLine()) {
					lines.add(line);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		while (server.running) {
			Thread.sleep(50);
			server.tick(1);
			for (String line = lines.poll(); line != null && server.running; line = lines.poll()) {
				server.runLine(line);
			}
		}
	}

	public void loadPlugin(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
		Map<?, ?> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, name));
		Object declared = description.get("commands");
		if (declared instanceof Map) {
			for (Object command : ((Map<?, ?>) declared).keySet()) {
				// Only the names listed under commands in plugin.yml are registered and their
				// aliases are not, unlike Bukkit, where a command can also be found by its
				// aliases.
				commands.put(command.toString().toLowerCase(), new PluginCommand(command.toString()));
			}
		}
		plugins.put(name, plugin);
		plugin.onEnable();
	}

	public void tick(int count) {
		for (int i = 0; i < count; i++) {
			currentTick++;
			for (Map.Entry<Runnable, long[]> task : tasks.entrySet()) {
				if (task.getValue()[0] <= currentTick) {
					task.getValue()[0] = currentTick + task.getValue()[1];
					try {
						task.getKey().run();
					} catch (Exception e) {
						report("Task " + task.getKey().getClass().getName() + " threw an exception", e);
					}
				}
			}
		}
	}

	public void runLine(String line) {
		String[] words = line.trim().split(" +");
		String rest = line.replaceFirst("^\\s*\\S+ ?", "");
		try {
			if (words[0].isEmpty()) {
				return;
			} else if (words[0].equals("join")) {
				join(words);
			} else if (words[0].equals("quit")) {
				callEvent(new PlayerQuitEvent(online.get(words[1])));
				online.remove(words[1]);
			} else if (words[0].equals("as")) {
				dispatch(online.get(words[1]), rest.split(" ", 2)[1]);
			} else if (words[0].equals("tab")) {
				String[] tabWords = rest.split(" ", -1);
				print(null, String.valueOf(getPluginCommand(tabWords[0]).tabComplete(console, tabWords[0], Arrays.copyOfRange(tabWords, 1, tabWords.length))));
			} else if (words[0].equals("stop")) {
				for (Plugin plugin : plugins.values()) {
					plugin.onDisable();
				}
				running = false;
			} else {
				dispatch(console, line.trim().replaceFirst("^/", ""));
			}
		} catch (Exception e) {
			report("Could not run '" + line + "'", e);
		}
	}

	private void join(String[] words) {
		Map<String, String> values = new HashMap<>();
		for (int i = 3; i < words.length; i++) {
			String[] value = words[i].split("=", 2);
			values.put(value[0], value[1]);
		}
		StandInPlayer player = new StandInPlayer(this, words[1], words[2], values);
		balances.put(player.getUniqueId(), Double.valueOf(values.getOrDefault("balance", "0")));
		groups.put(player.getUniqueId(), values.getOrDefault("rank", "default"));
		online.put(player.getName(), player);
		callEvent(new PlayerJoinEvent(player));
	}

	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = getPluginCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	private void callEvent(Object event) {
		for (SimpleEntry<Listener, Method> handler : handlers) {
			if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.getValue().invoke(handler.getKey(), event);
				} catch (Exception e) {
					report("Could not pass " + event.getClass().getSimpleName() + " to " + handler.getKey().getClass().getName(), e);
				}
			}
		}
	}

	void print(String playerName, String message) {
		out.println((playerName == null ? "" : "[" + playerName + "] ") + message.replaceAll("\u00a7.", ""));
	}

	private void report(String what, Exception e) {
		out.println(what + ":");
		(e instanceof InvocationTargetException ? e.getCause() : e).printStackTrace(out);
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public ServicesManager getServicesManager() {
		return this;
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<>(online.values());
	}

	@Override
	public OfflinePlayer getOfflinePlayer(String name) {
		for (StandInPlayer player : online.values()) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		UUID uuid = StandInPlayer.offlineUUID(name);
		return () -> uuid;
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	@Override
	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods from getMethods are registered, and handlers run in the order they
		// were registered, with the plugin argument and any handler priority ignored; Bukkit also
		// registers the listener's own non-public handlers and calls handlers in priority order.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				handlers.add(new SimpleEntry<>(listener, method));
			}
		}
	}

	@Override
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		Object provider = services.get(service);
		return provider == null ? null : new RegisteredServiceProvider<>(service.cast(provider));
	}

	@Override
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		// Tasks are keyed by the Runnable, so scheduling the same instance again replaces its
		// earlier schedule, and the plugin argument is ignored; Bukkit keeps each scheduling as a
		// separate task. The id returned is the map size, e.g. 1 for the first task, so
		// re-scheduling a task returns a number already handed out.
		tasks.put(task, new long[] {currentTick + delay, period});
		return tasks.size();
	}
}
