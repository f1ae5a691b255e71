/* Stand-in for a player on the stand-in Minecraft server: see README.md. */
package standin;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer implements Player, PlayerInventory {

	private final StandInServer server;

	private final String name;

	private final InetSocketAddress address;

	private final Location location;

	private final double health, maxHealth;

	private final int food, level;

	private final GameMode gameMode;

	private final boolean flying, op;

	StandInPlayer(StandInServer server, String name, String ip, Map<String, String> values) {
		this.server = server;
		this.name = name;
		address = InetSocketAddress.createUnresolved(ip, 25565);
		String world = values.getOrDefault("world", "world");
		location = new Location(() -> world, Double.parseDouble(values.getOrDefault("x", "0")), Double.parseDouble(values.getOrDefault("y", "64")), Double.parseDouble(values.getOrDefault("z", "0")), 0, 0);
		health = Double.parseDouble(values.getOrDefault("health", "20"));
		maxHealth = Double.parseDouble(values.getOrDefault("maxhealth", "20"));
		food = Integer.parseInt(values.getOrDefault("food", "20"));
		level = Integer.parseInt(values.getOrDefault("level", "0"));
		gameMode = GameMode.valueOf(values.getOrDefault("gamemode", "survival").toUpperCase());
		flying = Boolean.parseBoolean(values.get("fly"));
		op = Boolean.parseBoolean(values.get("op"));
	}

	static UUID offlineUUID(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public UUID getUniqueId() {
		return offlineUUID(name);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDisplayName() {
		return name;
	}

	@Override
	public String getPlayerListName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		server.print(name, message);
	}

	@Override
	public boolean hasPermission(String permission) {
		// Ignores the permission name and answers with op, where Bukkit checks the named
		// permission.
		return op;
	}

	@Override
	public InetSocketAddress getAddress() {
		return address;
	}

	@Override
	public Location getLocation() {
		return location;
	}

	@Override
	public double getHealth() {
		return health;
	}

	@Override
	public double getMaxHealth() {
		return maxHealth;
	}

	@Override
	public int getFoodLevel() {
		return food;
	}

	@Override
	public int getLevel() {
		return level;
	}

	@Override
	public GameMode getGameMode() {
		return gameMode;
	}

	@Override
	public boolean isFlying() {
		return flying;
	}

	@Override
	public boolean isOp() {
		return op;
	}

	@Override
	public PlayerInventory getInventory() {
		return this;
	}

	@Override
	public ItemStack[] getContents() {
		// Always 36 empty slots, unlike a real inventory, which holds the player's items.
		return new ItemStack[36];
	}

	@Override
	public ItemStack[] getArmorContents() {
		return new ItemStack[4];
	}
}
