/*
 * Exercises the plugin end to end through TestServer. Each test types console lines such as join,
 * quit, stop, tab or playerinfo commands, then checks the printed lines or the YAML the plugin
 * keeps for each player. update() advances the server by ticks, and only after that are stats such
 * as name and health in the file, so checks on file contents follow it. One server serves the
 * whole run, so Early and players joined by other tests may still be online. For that reason,
 * tests that join use a name and address of their own and mostly check with contains.
 */
package com.ralterix.playerinfo;

import static com.ralterix.playerinfo.TestServer.FOLDER;
import static com.ralterix.playerinfo.TestServer.file;
import static com.ralterix.playerinfo.TestServer.run;
import static com.ralterix.playerinfo.TestServer.update;
import static com.ralterix.playerinfo.TestServer.uuid;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class PlayerInfoTest {

	@Test
	void enableSetsUpCommandCompleterListenerTaskAndVault() {
		// The Vault hooks must be set at enable. The join creates the file at once, while its name
		// is checked only after update() has run.
		assertNotNull(PlayerInfo.economy);
		assertNotNull(PlayerInfo.permission);
		assertEquals("[PlayerInfo] PlayerInfo", run("playerinfo").get(0));
		assertEquals(singletonList("[list]"), run("tab playerinfo l"));
		run("join Enabled 127.0.0.10");
		assertNotNull(file("Enabled"));
		update();
		assertEquals("Enabled", file("Enabled").getString("name.real"));
	}

	@Test
	void trackingWritesTheFileFromJoinToQuit() throws Exception {
		run("join Track 127.0.0.11 op=true gamemode=creative fly=true health=15 maxhealth=30 food=18 level=4 balance=99.5 rank=vip world=nether x=1.5 y=70 z=-3");
		// Right after the join, before any tick, the data file is named by the player's UUID and
		// player-uuid.yml maps the name to that UUID.
		assertTrue(new File(FOLDER, "plugins/PlayerInfo/playerdata/" + uuid("Track") + ".yml").isFile());
		YamlConfiguration players = new YamlConfiguration();
		players.load(new File(FOLDER, "plugins/PlayerInfo/player-uuid.yml"));
		assertEquals(uuid("Track").toString(), players.getString("Track"));
		update();
		Configuration config = file("Track");
		assertEquals(asList("Track", "Track", "Track"), asList(config.getString("name.real"), config.getString("name.display"), config.getString("name.playerlist")));
		assertEquals("127.0.0.11", config.getString("ip.latest"));
		assertEquals(singletonList("127.0.0.11"), config.getStringList("ip.all"));
		// Coordinates come back as double text, so y=70 reads as 70.0.
		assertEquals(asList("nether", "1.5", "70.0", "-3.0"), asList(config.getString("lastlocation.world"), config.getString("lastlocation.x"), config.getString("lastlocation.y"), config.getString("lastlocation.z")));
		assertTrue(config.getBoolean("online.online"));
		assertNotNull(config.getString("online.onlinesince"));
		// Doubles such as health 15 read as 15.0, while ints such as food 18 stay 18. The game
		// mode is stored by its enum name, CREATIVE.
		assertEquals(asList("15.0", "30.0", "18", "4", "CREATIVE", "true", "99.5", "vip", "true"), asList(config.getString("stats.health"), config.getString("stats.maxhealth"), config.getString("stats.food"), config.getString("stats.level"), config.getString("stats.gamemode"), config.getString("stats.fly"), config.getString("stats.balance"), config.getString("stats.rank"), config.getString("op")));
		// Quitting drops onlinesince and sets offlinesince without waiting for update().
		run("quit Track");
		config = file("Track");
		assertFalse(config.getBoolean("online.online"));
		assertNull(config.getString("online.onlinesince"));
		assertNotNull(config.getString("online.offlinesince"));
	}

	@Test
	void stopMarksOnlinePlayersOffline() {
		run("join Stopper 127.0.0.12");
		update();
		// The stop line alone must leave online players marked offline, with a time.
		run("stop");
		assertFalse(file("Stopper").getBoolean("online.online"));
		assertNotNull(file("Stopper").getString("online.offlinesince"));
	}

	@Test
	void withoutVaultBalanceAndRankAreNone() {
		run("join Plain 127.0.0.13");
		// PlayerInfo keeps the hooks in static fields shared by every test, so they are put back
		// in finally even when update() throws.
		Economy economy = PlayerInfo.economy;
		Permission permission = PlayerInfo.permission;
		PlayerInfo.economy = null;
		PlayerInfo.permission = null;
		try {
			update();
		} finally {
			PlayerInfo.economy = economy;
			PlayerInfo.permission = permission;
		}
		assertEquals(asList("None", "None"), asList(file("Plain").getString("stats.balance"), file("Plain").getString("stats.rank")));
	}

	@Test
	void infoAndUsage() {
		List<String> info = run("playerinfo");
		// Indexes 1 and 4 pick lines of the info block; the other lines are not pinned.
		assertEquals("[PlayerInfo] Version: 1.5.0", info.get(1));
		assertEquals("[PlayerInfo] Please type comment, list or a player: /playerinfo <player:comment:list>", info.get(4));
		assertEquals(singletonList("[PlayerInfo] Please type a player: /playerinfo comment <player> <get:add:set:remove>"), run("playerinfo comment"));
		assertEquals("[PlayerInfo] Please type a key: /playerinfo list <key> [value]", run("playerinfo list").get(0));
	}

	@Test
	void pagesShowThePlayersFile() {
		run("join Pages 127.0.0.14 level=9 rank=mod");
		update();
		List<String> page1 = run("playerinfo Pages");
		// Giving no page number shows page 1.
		assertEquals(page1, run("playerinfo Pages 1"));
		assertTrue(page1.containsAll(asList("Page 1/3 - /playerinfo Pages [page]", "Name: Pages", "OP: false", "Online: true", "Latest IP: 127.0.0.14", " 127.0.0.14")));
		// Pages joined without y, so Y shows 64.0, the height a joining player gets by default.
		// Fly is shown capitalised as False, while OP on page 1 shows false.
		assertTrue(run("playerinfo Pages 2").containsAll(asList("Page 2/3 - /playerinfo Pages [page]", " Y: 64.0", "Level: 9", "Fly: False", "Rank: mod")));
		run("playerinfo comment Pages add watch him");
		// Comments are listed on page 3 from id 0, and the two-word text comes back with a
		// trailing space.
		assertEquals(asList("Page 3/3 - /playerinfo Pages [page]", "Comments:", " 0: watch him "), run("playerinfo Pages 3").subList(1, 4));
	}

	@Test
	void commentsAreAddedSetAndRemovedWithLaterIdsMovingDown() {
		run("join Notes 127.0.0.15 op=true");
		update();
		// Ids count from 0 in the order comments are added.
		assertEquals(singletonList("[PlayerInfo] first saved as comment 0"), run("playerinfo comment Notes add first"));
		assertEquals(singletonList("[PlayerInfo] the second one added as comment 1"), run("playerinfo comment Notes add the second one"));
		run("playerinfo comment Notes add third");
		// This runs as Notes, who is op, so the reply goes to that player with a [Notes] prefix
		// and the comment records Notes as its maker.
		assertEquals(singletonList("[Notes] [PlayerInfo] changed text setted as comment 1"), run("as Notes playerinfo comment Notes set 1 changed text"));
		List<String> comment = run("playerinfo comment Notes get 1");
		assertEquals(asList(" Comment: changed text ", " Made By: Notes"), asList(comment.get(3), comment.get(5)));
		// After removing 0, changed text (was 1) becomes 0 and third (was 2) becomes 1. Removing 1
		// then leaves one comment.
		assertEquals(singletonList("[PlayerInfo] Removed comment 0. All other comments after that number are moved"), run("playerinfo comment Notes remove 0"));
		assertEquals(asList(" 0: changed text ", " 1: third"), run("playerinfo comment Notes get").subList(2, 4));
		run("playerinfo comment Notes remove 1");
		assertEquals(asList(" 0: changed text "), run("playerinfo comment Notes get").subList(2, 3));
		// The file itself keeps one key under comments, so removed ids are not left behind as
		// empty entries.
		assertEquals(1, file("Notes").getConfigurationSection("comments").getKeys(false).size());
	}

	@Test
	void listsOfOnlinePlayersForEveryKey() {
		// ListB sets nothing, so the checks on it show the defaults, such as not op and rank
		// default. When a value is given, the third printed line is checked to be the matching
		// player.
		run("join ListA 127.0.0.16 op=true gamemode=creative fly=true health=7 maxhealth=40 balance=300 rank=admin", "join ListB 127.0.0.17");
		update();
		assertTrue(run("playerinfo list op").containsAll(asList(" - ListA: True", " - ListB: False")));
		assertTrue(run("playerinfo list op true").contains(" - ListA"));
		assertFalse(run("playerinfo list op true").contains(" - ListB"));
		assertTrue(run("playerinfo list ip").contains(" - ListA: 127.0.0.16"));
		assertEquals(singletonList(" - ListB: 127.0.0.17"), run("playerinfo list ip 127.0.0.17").subList(2, 3));
		assertTrue(run("playerinfo list gamemode").contains(" - ListA: CREATIVE"));
		// A game mode can be given by number; 1 selects ListA, which joined in creative.
		assertEquals(singletonList(" - ListA"), run("playerinfo list gamemode 1").subList(2, 3));
		// Health is shown as health/maxhealth, 7/40, and the same line is listed when filtering by
		// health 7 or by maxhealth 40.
		assertTrue(run("playerinfo list health").contains(" - ListA: 7/40"));
		assertEquals(singletonList(" - ListA: 7/40"), run("playerinfo list health 7").subList(2, 3));
		assertTrue(run("playerinfo list maxhealth").contains(" - ListA: 7/40"));
		assertEquals(singletonList(" - ListA: 7/40"), run("playerinfo list maxhealth 40").subList(2, 3));
		assertTrue(run("playerinfo list fly").containsAll(asList(" - ListA: True", " - ListB: False")));
		assertTrue(run("playerinfo list balance").contains(" - ListA: 300"));
		assertEquals(singletonList(" - ListA: 300"), run("playerinfo list balance 300").subList(2, 3));
		assertTrue(run("playerinfo list rank").containsAll(asList(" - ListA: admin", " - ListB: default")));
	}

	@Test
	void listFlyWithAValueNamesTheFlyingPlayers() {
		run("join Flyer 127.0.0.18 fly=true");
		update();
		List<String> flying = run("playerinfo list fly true");
		assertTrue(flying.contains(" - Flyer"));
		// Early joined without fly, so a value of true leaves it out.
		assertFalse(flying.contains(" - Early"));
	}

	@Test
	void listRankWithAValueTakesARankName() {
		run("join Boss 127.0.0.19 rank=Owner");
		update();
		// Boss joined with rank Owner, yet the lower-case owner still finds it, and the heading
		// repeats the value as typed.
		assertEquals(asList("Rank owner - /playerinfo list rank [rank]", " - Boss"), run("playerinfo list rank owner").subList(1, 3));
	}

	@Test
	void tabCompletionOffersWhatTheCommandTakes() {
		run("join Tabby 127.0.0.20");
		// The last argument is matched ignoring case, so tab finds Tabby.
		assertEquals(singletonList("[Tabby]"), run("tab playerinfo tab"));
		assertEquals(singletonList("[Tabby]"), run("tab playerinfo comment Tab"));
		// The trailing space gives an empty last argument, so every key is offered.
		assertEquals(singletonList("[op, ip, gamemode, health, maxhealth, fly, balance, rank]"), run("tab playerinfo list "));
		assertEquals(singletonList("[1, 2, 3]"), run("tab playerinfo Tabby "));
		assertEquals(singletonList("[set]"), run("tab playerinfo comment Tabby s"));
		assertEquals(singletonList("[true, false]"), run("tab playerinfo list fly "));
		assertEquals(singletonList("[survival, spectator]"), run("tab playerinfo list gamemode s"));
		// Keys other than op, fly and gamemode get no value suggestions, and nothing is offered
		// after a page number.
		assertEquals(singletonList("[]"), run("tab playerinfo list health "));
		assertEquals(singletonList("[]"), run("tab playerinfo Tabby 1 "));
	}

	@Test
	void startGivesAPlayerOnlineBeforeEnableAFile() {
		// Early joined in TestServer before the plugin loaded, so its file comes from the pass
		// over online players at enable.
		assertNotNull(file("Early"));
	}

	@Test
	void withoutPermissionNothingIsShown() {
		run("join Guest 127.0.0.21");
		// Guest is not op, and a player's permission checks follow op here, so the command is
		// refused.
		assertEquals(singletonList("[Guest] [PlayerInfo] You don't have enough permissions to do this"), run("as Guest playerinfo Early"));
	}

	@Test
	void anUnknownPlayerHasNoFiles() {
		// Nobody never joined, and the page and comment forms give the same reply as the plain
		// lookup.
		assertEquals(singletonList("[PlayerInfo] Can't find files of that player"), run("playerinfo Nobody"));
		assertEquals(singletonList("[PlayerInfo] Can't find files of that player"), run("playerinfo Nobody 2"));
		assertEquals(singletonList("[PlayerInfo] Can't find files of that player"), run("playerinfo comment Nobody get"));
	}

	@Test
	void commentIdsMustBeNumbersOfExistingComments() {
		run("join Ids 127.0.0.22");
		update();
		// get and remove reject a non-number id alike. An id with no comment behind it gets, on
		// remove and set, a hint to add one.
		assertEquals(singletonList("[PlayerInfo] x isn't a number"), run("playerinfo comment Ids get x"));
		assertEquals(singletonList("[PlayerInfo] x isn't a number"), run("playerinfo comment Ids remove x"));
		assertEquals(singletonList("[PlayerInfo] 5 isn't a comment"), run("playerinfo comment Ids get 5"));
		assertEquals(singletonList("[PlayerInfo] 5 isn't a comment. Add comments with /playerinfo comment Ids add <comment>"), run("playerinfo comment Ids remove 5"));
		assertEquals(singletonList("[PlayerInfo] 5 isn't a comment. Add comments with /playerinfo comment Ids add <comment>"), run("playerinfo comment Ids set 5 new text"));
	}

	@Test
	void unknownKeysActionsValuesAndTooManyArguments() {
		// Each wrong input gets one line naming it; page 4 is past the three pages.
		assertEquals(singletonList("[PlayerInfo] speed isn't a key. See keys: /playerinfo list"), run("playerinfo list speed"));
		assertEquals(singletonList("[PlayerInfo] kick isn't a action. Only get, add, set and remove are actions"), run("playerinfo comment Early kick"));
		assertEquals(singletonList("[PlayerInfo] maybe isn't a good value: /playerinfo list OP [true:false]"), run("playerinfo list op maybe"));
		assertEquals(singletonList("[PlayerInfo] x isn't a number"), run("playerinfo list health x"));
		assertEquals(singletonList("[PlayerInfo] Can't find that page"), run("playerinfo Early 4"));
		// One argument more than each form takes is refused with that form's usage.
		assertEquals(singletonList("[PlayerInfo] Too many arguments: /playerinfo Early [page]"), run("playerinfo Early 1 x"));
		assertEquals(singletonList("[PlayerInfo] Too many arguments: /playerinfo list <key> [value]"), run("playerinfo list op true x"));
		assertEquals(singletonList("[PlayerInfo] Too many arguments. /playerinfo comment Early get [id]"), run("playerinfo comment Early get 0 x"));
	}

	@Test
	void anIpIsKeptOnceInAllIps() {
		run("join Roamer 127.0.0.23");
		update();
		// Rejoining from the same address must not add it twice to ip.all. A new address is
		// appended after it, and ip.latest follows the last join.
		run("quit Roamer", "join Roamer 127.0.0.23");
		update();
		assertEquals(singletonList("127.0.0.23"), file("Roamer").getStringList("ip.all"));
		run("quit Roamer", "join Roamer 127.0.0.24");
		update();
		assertEquals(asList("127.0.0.23", "127.0.0.24"), file("Roamer").getStringList("ip.all"));
		assertEquals("127.0.0.24", file("Roamer").getString("ip.latest"));
		run("quit Roamer", "join Roamer 2001:db8::24");
		update();
		assertEquals("2001:db8::24", file("Roamer").getString("ip.latest"));
	}

	@Test
	void aMalformedFileIsSkippedAndNeverOverwritten() throws Exception {
		run("join Broken 127.0.0.25");
		File data = new File(FOLDER, "plugins/PlayerInfo/playerdata/" + uuid("Broken") + ".yml");
		// The flow list is left open, so the YAML cannot be parsed.
		List<String> lines = asList("comments:", "  comment0:", "    comment: keep me", "ip:", "  all: [127.0.0.25");
		Files.write(data.toPath(), lines);
		run("join After 127.0.0.26");
		// A file that does not parse counts as missing for commands.
		assertEquals(singletonList("[PlayerInfo] Can't find files of that player"), run("playerinfo comment Broken add hi"));
		update();
		assertEquals("After", file("After").getString("name.real"));
		// After the ticks, stop and quit, the broken file must still hold its exact lines, while
		// After is updated and marked offline.
		run("stop", "quit Broken");
		assertFalse(file("After").getBoolean("online.online"));
		assertEquals(lines, Files.readAllLines(data.toPath()));
	}
}
