/*
 * Answers the /playerinfo chat command on a Bukkit server by checking permissions, branching on
 * the number of arguments and on the first argument, and replying to the sender with coloured chat
 * lines. The "comment" branch reads and changes per-player comments through CommentSystem. The
 * "list" branch asks Lists for online-player entries, either unfiltered or filtered by one value.
 * Any other first word is taken as a player name whose stored data, loaded by FileSystem from that
 * player's UUID, is shown as one of three pages. Every reply uses the shared prefix field, and
 * onCommand returns true on every path, so Bukkit never prints the command's usage text on its
 * own.
 */
package com.ralterix.playerinfo;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.Configuration;

/**
 * Holds no state besides the prefix, so one instance can serve every call; all lookups happen in
 * locals inside onCommand.
 */
public class Command implements CommandExecutor {
	/**
	 * Built once per instance; ChatColor.RESET after the closing bracket clears the tag colours,
	 * so each message starts from the default style before adding its own colour.
	 */
	String prefix = ChatColor.YELLOW + "[" + ChatColor.GREEN + "PlayerInfo" + ChatColor.YELLOW + "]" + ChatColor.RESET + " ";
	/**
	 * Bukkit splits the typed text on spaces into args, so a comment with spaces arrives as
	 * several elements; this is why the add and set paths join args back together.
	 */
	public boolean onCommand(CommandSender sender, org.bukkit.command.Command cmd, String commandLabel, String[] args){
		// getName() is the registered command name, not the typed alias in commandLabel, so every
		// alias reaches this code; any other command falls straight through to the final return
		// with no reply.
		if(cmd.getName().equalsIgnoreCase("playerinfo")){
			// The root node "playerinfo" is checked before any branch, so every finer node below
			// only narrows access further.
			if(sender.hasPermission("playerinfo")){
				// The zero-argument case must be tested first, because every later branch reads
				// args[0] and would throw on an empty array.
				if(args.length == 0){
					sender.sendMessage(prefix + ChatColor.AQUA + "PlayerInfo");
					sender.sendMessage(prefix + ChatColor.AQUA + "Version: 1.2.0");
					sender.sendMessage(prefix + ChatColor.AQUA + "Made by: ExampleAuthor");
					sender.sendMessage(prefix + ChatColor.AQUA + "Thanks for using this plugin");
					sender.sendMessage(prefix + ChatColor.RED + "Please type comment, list or a player: " + ChatColor.AQUA + "/playerinfo <player:comment:list>");
				} else if (args[0].equalsIgnoreCase("comment")){
					if (sender.hasPermission("playerinfo.comment")){
						if (args.length == 1) {
							sender.sendMessage(prefix + ChatColor.RED + "Please type a player: " + ChatColor.AQUA + "/playerinfo comment <player> <get:add:set:remove>");
						} else {
							// The player is looked up by name only to get a UUID;
							// FileSystem.getConfig returning null for that UUID is the only signal
							// used here that the player is unknown.
							OfflinePlayer offlineplayer = Bukkit.getOfflinePlayer(args[1]);
							Configuration playerconfig = FileSystem.getConfig(offlineplayer.getUniqueId());
							if (playerconfig == null){
								sender.sendMessage(prefix + ChatColor.RED + "Can't find files of that player");
							} else {
								// The player exists but no action word was given, so only a usage
								// hint naming that player is printed.
								if (args.length == 2) {
									sender.sendMessage(prefix + ChatColor.RED+"Please type a action: " + ChatColor.AQUA + "/playerinfo comment " + args[1] + " <get:add:set:remove>");
								} else if (args.length == 3){
										if (args[2].equalsIgnoreCase("get")) {
											if (sender.hasPermission("playerinfo.comment.get")){
												// The position of each comment in this list is the
												// id that get, remove and set take. For example, two
												// stored comments print as "0:" and "1:".
												List<String> comments = CommentSystem.getComments(offlineplayer);
												sender.sendMessage(ChatColor.AQUA + "======Comments " + args[1] + "======");
												sender.sendMessage(ChatColor.AQUA + "All Comments - /playerinfo comment " + args[1] + " get [id]");
												// An empty list prints a hint to use add instead of
												// a blank section; the size() call needs getComments
												// to return a list, not null.
												if (comments.size() != 0) {
													for (int i = 0; i < comments.size(); i++) {
														// Stored text keeps its '&' colour codes, and
														// translateAlternateColorCodes turns them into real
														// colours only when the text is displayed.
														sender.sendMessage(ChatColor.AQUA + " " + i + ": " + ChatColor.GREEN + ChatColor.translateAlternateColorCodes('&', comments.get(i)));
													} 
												} else {
													sender.sendMessage(ChatColor.AQUA + " No comments added");
													sender.sendMessage(ChatColor.AQUA + " Please use /playerinfo comment " + args[1] + " add <comment>");
													sender.sendMessage(ChatColor.AQUA + " to add a comment");
												}
											} else {
												sender.sendMessage(prefix + ChatColor.RED+"You don't have enough permissions to do this");
											}
										} else if (args[2].equalsIgnoreCase("add")) {
											sender.sendMessage(prefix + ChatColor.RED+"Please type a comment: " + ChatColor.AQUA + "/playerinfo comment " + args[1] + " add <comment>");
										} else if (args[2].equalsIgnoreCase("remove")) {
											sender.sendMessage(prefix + ChatColor.RED+"Please type a id: " + ChatColor.AQUA + "/playerinfo comment " + args[1] + " remove <id>");
										} else if (args[2].equalsIgnoreCase("set")) {
											sender.sendMessage(prefix + ChatColor.RED+"Please type a id: " + ChatColor.AQUA + "/playerinfo comment " + args[1] + " set <id> <comment>");
										} else {
											sender.sendMessage(prefix + ChatColor.RED+args[2] + " isn't a action. Only get, add, set and remove are actions");
										}
								} else if (args.length > 3) {
									// Exactly four arguments means an action plus a single value,
									// which is an id for get, remove and set and a one-word text
									// for add.
									if (args.length == 4){
										if (args[2].equalsIgnoreCase("get")) {
											if (sender.hasPermission("playerinfo.comment.get")){
												// checkCommentID screens args[3] before
												// Integer.parseInt runs, so the parse only sees text
												// that method accepts; a rejected value such as
												// "abc" gets the "isn't a number" reply.
												boolean checkint = CommentSystem.checkCommentID(args[3]);
												if (checkint) {
													int id = Integer.parseInt(args[3]);
													// getComment returns null for an id with no comment;
													// otherwise the reads below use index 0 as the text,
													// index 1 as the "Since" value and index 2 as the
													// author.
													List<String> comment = CommentSystem.getComment(offlineplayer,id);
													if (comment == null) {
														sender.sendMessage(prefix + ChatColor.RED+args[3] + " isn't a comment");
													} else {
														sender.sendMessage(ChatColor.AQUA + "======Comments " + args[1] + "======");
														sender.sendMessage(ChatColor.AQUA + "Single Comment - /playerinfo comment " + args[1] + " get [id]");
														sender.sendMessage(ChatColor.AQUA + "Comment " + args[3] + ": ");
														sender.sendMessage(ChatColor.AQUA + " Comment: " + ChatColor.GREEN + ChatColor.translateAlternateColorCodes('&', comment.get(0)));
														sender.sendMessage(ChatColor.AQUA + " Since: " + ChatColor.GREEN + comment.get(1));
														sender.sendMessage(ChatColor.AQUA + " Made By: " + ChatColor.GREEN + comment.get(2));
													}
												} else {
													sender.sendMessage(prefix + ChatColor.RED+args[3] + " isn't a number");
												}
											} else {
												sender.sendMessage(prefix + ChatColor.RED+"You don't have enough permissions to do this");
											}
										} else if (args[2].equalsIgnoreCase("add")) {
											if (sender.hasPermission("playerinfo.comment.add")){
												// In the four-argument form the comment is the
												// single word args[3], stored as typed. The
												// multi-word path further down appends a trailing
												// space after each word.
												String argsstring = args[3];
												// The sender's name is passed as the author, and the
												// returned number is the new comment's id, which is
												// echoed so the user can get, set or remove it
												// later.
												int createID = CommentSystem.addComment(offlineplayer,argsstring,sender.getName());
												sender.sendMessage(prefix + ChatColor.GREEN + ChatColor.translateAlternateColorCodes('&', argsstring) + ChatColor.AQUA + " saved as comment " + ChatColor.GREEN + createID);
											} else {
												sender.sendMessage(prefix + ChatColor.RED+"You don't have enough permissions to do this");
											}
										} else if (args[2].equalsIgnoreCase("remove")) {
											if (sender.hasPermission("playerinfo.comment.remove")){
												boolean checkint = CommentSystem.checkCommentID(args[3]);
												if (checkint) {
													// removeComment returns false when the id matches no
													// comment; the success reply tells the user that
													// later comments are renumbered.
													boolean commentcheck = CommentSystem.removeComment(offlineplayer,Integer.parseInt(args[3]));
													if (commentcheck) {
														sender.sendMessage(prefix + ChatColor.AQUA + "Removed comment " + ChatColor.GREEN + args[3] + ChatColor.AQUA + ". All other comments after that number are moved");
													} else {
														sender.sendMessage(prefix + ChatColor.RED+args[3] + " isn't a comment. Add comments with /playerinfo comment " + args[1] + " add <comment>");
													}
												} else {
													sender.sendMessage(prefix + ChatColor.RED+args[3] + " isn't a number");
												}
											} else {
												sender.sendMessage(prefix + ChatColor.RED+"You don't have enough permissions to do this");
											}
										} else if (args[2].equalsIgnoreCase("set")) {
											// With only an id after "set", the id is validated and
											// the user is prompted for the text, and the prompt
											// echoes the command typed so far.
											boolean checkint = CommentSystem.checkCommentID(args[3]);
											if (checkint) {
												sender.sendMessage(prefix + ChatColor.RED+"Please type a comment: " + ChatColor.AQUA + "/playerinfo comment " + args[1] + " " + args[2] + " " + args[3] + " <comment>");
											} else {
												sender.sendMessage(prefix + ChatColor.RED+args[3] + " isn't a number");
											}
										} else {
											sender.sendMessage(prefix + ChatColor.RED+args[2] + " isn't a action. Only get, add, set and remove are actions");
										}
									} else if (args.length > 4) {
										if (args[2].equalsIgnoreCase("get")) {
											sender.sendMessage(prefix + ChatColor.RED+"Too many arguments. /playerinfo comment " + args[1] + " get [id]");
										} else if (args[2].equalsIgnoreCase("add")) {
											if (sender.hasPermission("playerinfo.comment.add")){
												// The text is rebuilt by adding each word followed
												// by a space. For example, "comment Steve add good
												// builder" gives args[3..4] = good, builder and
												// stores "good builder " with a trailing space.
												String argsstring=new String();
												for(int i = 3; i <args.length; i++){
													argsstring = argsstring + args[i] + " ";
												}
												// The author is again the sender's name, and the
												// returned id is echoed in the confirmation.
												int createID = CommentSystem.addComment(offlineplayer,argsstring,sender.getName());
												sender.sendMessage(prefix + ChatColor.GREEN + ChatColor.translateAlternateColorCodes('&', argsstring) + ChatColor.AQUA +"added as comment " + ChatColor.GREEN + createID);
												// Returns at once after a successful add; the value
												// is the same true that the end of the method would
												// return.
												return true;
											} else {
												sender.sendMessage(prefix + ChatColor.RED+"You don't have enough permissions to do this");
											}
										} else if (args[2].equalsIgnoreCase("set")) {
											if (sender.hasPermission("playerinfo.comment.set")){
												// The id in args[3] is checked before any text is
												// joined, so a bad id fails without building the
												// string.
												boolean checkint = CommentSystem.checkCommentID(args[3]);
												if (checkint) {
													String argsstring=new String();
													// Joining starts at index 4 because args[3] is the
													// id. For example, "set 2 very helpful" stores "very
													// helpful " as comment 2.
													for(int i = 4; i <args.length; i++){
														argsstring = argsstring + args[i] + " ";
													}
													// setComment returns false when the id has no
													// existing comment, so set can only replace a
													// comment and never creates one.
													boolean commentcheck = CommentSystem.setComment(offlineplayer,Integer.parseInt(args[3]),argsstring,sender.getName());
													if (commentcheck){
														sender.sendMessage(prefix + ChatColor.GREEN + ChatColor.translateAlternateColorCodes('&', argsstring) + ChatColor.AQUA +"setted as comment " + ChatColor.GREEN + args[3]);
														return true;
													}
													// Only reached when setComment returned false,
													// because the success branch returns first.
													sender.sendMessage(prefix + ChatColor.RED+args[3] + " isn't a comment. Add comments with /playerinfo comment " + args[1] + " add <comment>");
													return true;
												} else {
													sender.sendMessage(prefix + ChatColor.RED+args[3] + " isn't a number");
												}
											} else {
												sender.sendMessage(prefix + ChatColor.RED+"You don't have enough permissions to do this");
											}
										} else if (args[2].equalsIgnoreCase("remove")) {
											sender.sendMessage(prefix + ChatColor.RED+"Too many arguments. /playerinfo comment " + args[1] + " remove <id>");
										}
									}
								}
							}
						}
					} else {
						sender.sendMessage(prefix + ChatColor.RED+"You don't have enough permissions to do this");
					}
				} else if (args[0].equalsIgnoreCase("list")) {
					if (sender.hasPermission("playerinfo.list")) {
						if (args.length == 1) {
							sender.sendMessage(prefix + ChatColor.RED + "Please type a key: " + ChatColor.AQUA +"/playerinfo list <key> [value]");
							// Each comma is drawn in aqua and the colour is switched back to
							// green, so key names stay green while the commas between them are
							// aqua.
							String separator = ChatColor.AQUA + ", " + ChatColor.GREEN;
							sender.sendMessage(prefix + ChatColor.AQUA + "Keys: " + ChatColor.GREEN + "OP" + separator + "IP" + separator + "gamemode" + separator + "health" + separator + "maxhealth");
						} else if (args.length == 2) {
							if (args[1].equalsIgnoreCase("op")) {
								if (sender.hasPermission("playerinfo.list.op")) {
									// With the filter "all", each entry is a "name;value" string
									// that is split on ';' below. For example, "Steve;true" prints
									// as "Steve: true".
									List<String> players = Lists.getList("OP","all");
									sender.sendMessage(ChatColor.AQUA + "======List OP======");
									sender.sendMessage(ChatColor.AQUA + "OP All - /playerinfo list OP [true:false]");
									if (players.size() != 0) {
										for (int i = 0; i < players.size(); i++) {
											// Index 1 is read without a length check, so every
											// entry from Lists must contain a ';' or this line
											// throws.
											String[] playerOP = players.get(i).split(";");
											sender.sendMessage(ChatColor.AQUA + " - " + ChatColor.GREEN + playerOP[0] + ": "+ playerOP[1]);
										}
									} else {
										// An empty unfiltered list is reported as no players
										// online.
										sender.sendMessage(ChatColor.AQUA + " - No players online");
									}
								} else {
									sender.sendMessage(prefix + ChatColor.RED+"You don't have enough permissions to do this");
								}
							} else if (args[1].equalsIgnoreCase("ip")) {
								if (sender.hasPermission("playerinfo.list.ip")) {
									List<String> players = Lists.getList("IP","all");
									sender.sendMessage(ChatColor.AQUA + "======List IP======");
									sender.sendMessage(ChatColor.AQUA + "IP All - /playerinfo list IP [ip]");
									if (players.size() != 0) {
										for (int i = 0; i < players.size(); i++) {
											String[] playerIP = players.get(i).split(";");
											sender.sendMessage(ChatColor.AQUA + " - " + ChatColor.GREEN + playerIP[0] + ": "+ playerIP[1]);
										}
									} else {
										sender.sendMessage(ChatColor.AQUA + " - No players online");
									}
								} else {
									sender.sendMessage(prefix + ChatColor.RED+"You don't have enough permissions to do this");
								}
							} else if (args[1].equalsIgnoreCase("gamemode")) {
								if (sender.hasPermission("playerinfo.list.gamemode")) {
									List<String> players = Lists.getList("GM","all");
									sender.sendMessage(ChatColor.AQUA + "======List GameMode======");
									sender.sendMessage(ChatColor.AQUA + "GameMode All - /playerinfo list gamemode [0:1:2:3]");
									if (players.size() != 0) {
										for (int i = 0; i < players.size(); i++) {
											String[] playerGM = players.get(i).split(";");
											sender.sendMessage(ChatColor.AQUA + " - " + ChatColor.GREEN + playerGM[0] + ": "+ playerGM[1]);
										}
									} else {
										sender.sendMessage(ChatColor.AQUA + " - No players online");
									}
								} else {
									sender.sendMessage(prefix + ChatColor.RED+"You don't have enough permissions to do this");
								}
							} else if (args[1].equalsIgnoreCase("health")) {
								if (sender.hasPermission("playerinfo.list.health")) {
									List<String> players = Lists.getList("HE","all");
									sender.sendMessage(ChatColor.AQUA + "======List Health======");
									sender.sendMessage(ChatColor.AQUA + "Health All - /playerinfo list health [health]");
									if (players.size() != 0) {
										for (int i = 0; i < players.size(); i++) {
											String[] playerHE = players.get(i).split(";");
											sender.sendMessage(ChatColor.AQUA + " - " + ChatColor.GREEN + playerHE[0] + ": "+ playerHE[1]);
										}
									} else {
										sender.sendMessage(ChatColor.AQUA + " - No players online");
									}
								} else {
									sender.sendMessage(prefix + ChatColor.RED+"You don't have enough permissions to do this");
								}
							} else if (args[1].equalsIgnoreCase("maxhealth")) {
								if (sender.hasPermission("playerinfo.list.maxhealth")) {
									List<String> players = Lists.getList("MHE","all");
									sender.sendMessage(ChatColor.AQUA + "======List MaxHealth======");
									sender.sendMessage(ChatColor.AQUA + "MaxHealth All - /playerinfo list maxhealth [maxhealth]");
									if (players.size() != 0) {
										for (int i = 0; i < players.size(); i++) {
											String[] playerHE = players.get(i).split(";");
											sender.sendMessage(ChatColor.AQUA + " - " + ChatColor.GREEN + playerHE[0] + ": "+ playerHE[1]);
										}
									} else {
										sender.sendMessage(ChatColor.AQUA + " - No players online");
									}
								} else {
									sender.sendMessage(prefix + ChatColor.RED+"You don't have enough permissions to do this");
								}
							} else {
								sender.sendMessage(prefix + ChatColor.RED+args[1] + " isn't a key. See keys: " + ChatColor.AQUA + "/playerinfo list");
							}
						} else if (args.length == 3) {
							if (args[1].equalsIgnoreCase("op")) {
								if (sender.hasPermission("playerinfo.list.op")) {
									// Only true or false, in any case, is accepted for OP;
									// filtered OP entries are printed whole below, without the ';'
									// split used for the unfiltered list.
									if (args[2].equalsIgnoreCase("true") || args[2].equalsIgnoreCase("false")) {
										List<String> players = null;
										if (args[2].equalsIgnoreCase("true")){
											players = Lists.getList("OP","true");
										} else {
											players = Lists.getList("OP","false");
										}
										sender.sendMessage(ChatColor.AQUA + "======List OP======");
										// Lowercases the word and then capitalises its first
										// letter for display. For example, "TRUE" becomes "true"
										// and then "True". Only "true" or "false" reach this line,
										// so each replace changes at most one letter.
										String listboolean = args[2].toLowerCase().replace("t","T").replace("f","F");
										sender.sendMessage(ChatColor.AQUA + "OP " + listboolean + " - /playerinfo list OP [true:false]");
										if (players.size() != 0) {
											for (int i = 0; i < players.size(); i++) {
												sender.sendMessage(ChatColor.AQUA + " - " + ChatColor.GREEN + players.get(i));
											}
										} else {
											sender.sendMessage(ChatColor.AQUA + " - No one of all online");
											sender.sendMessage(ChatColor.AQUA + " - players has OP as: " + listboolean);
										}
									} else {
										sender.sendMessage(prefix + ChatColor.RED+args[2] + " isn't a good value: " + ChatColor.AQUA + "/playerinfo list OP [true:false]");
									}
								} else {
									sender.sendMessage(prefix + ChatColor.RED+"You don't have enough permissions to do this");
								}
							} else if (args[1].equalsIgnoreCase("ip")) {
								if (sender.hasPermission("playerinfo.list.ip")) {
									// The IP filter is passed through as typed, and its results
									// are split on ';' like the unfiltered list, so these entries
									// must also contain a ';'.
									List<String> players = Lists.getList("IP",args[2]);
									sender.sendMessage(ChatColor.AQUA + "======List IP======");
									sender.sendMessage(ChatColor.AQUA + "IP " + args[2] + " - /playerinfo list IP [ip]");
									if (players.size() != 0) {
										for (int i = 0; i < players.size(); i++) {
											String[] playerIP = players.get(i).split(";");
											sender.sendMessage(ChatColor.AQUA + " - " + ChatColor.GREEN + playerIP[0] + ": "+ playerIP[1]);
										}
									} else {
										sender.sendMessage(ChatColor.AQUA + " - No one of all online players");
										sender.sendMessage(ChatColor.AQUA + " - has " + args[2] + " as ip");
									}
								}
							} else if (args[1].equalsIgnoreCase("gamemode")) {
								if (sender.hasPermission("playerinfo.list.gamemode")) {
									List<String> players = null;
									String showgm = null;
									// Each gamemode can be given by name or by number 0 to 3, in
									// any case. Any other value falls through to the survival
									// filter, while the empty-result message still echoes the raw
									// args[2].
									if (args[2].equalsIgnoreCase("survival") || args[2].equalsIgnoreCase("0")) {
										players = Lists.getList("GM","survival");
										showgm = "Survival";
									} else if (args[2].equalsIgnoreCase("creative") || args[2].equalsIgnoreCase("1")) {
										players = Lists.getList("GM","creative");
										showgm = "Creative";
									}  else if (args[2].equalsIgnoreCase("adventure") || args[2].equalsIgnoreCase("2")) {
										players = Lists.getList("GM","adventure");
										showgm = "Adventure";
									} else if (args[2].equalsIgnoreCase("spectator") || args[2].equalsIgnoreCase("3")) {
										players = Lists.getList("GM","spectator");
										showgm = "Spectator";
									} else {
										players = Lists.getList("GM","survival");
										showgm = "Survival";
									}
									sender.sendMessage(ChatColor.AQUA + "======List GameMode======");
									sender.sendMessage(ChatColor.AQUA + "GameMode " + showgm + " - /playerinfo list gamemode [0:1:2:3]");
									if (players.size() != 0) {
										for (int i = 0; i < players.size(); i++) {
											// Filtered gamemode entries are printed whole, with no
											// ';' split.
											sender.sendMessage(ChatColor.AQUA + " - " + ChatColor.GREEN + players.get(i));
										}
									} else {
										sender.sendMessage(ChatColor.AQUA + " - No one of all online players");
										sender.sendMessage(ChatColor.AQUA + " - has " + args[2] + " as gamemode");
									}
								}
							} else if (args[1].equalsIgnoreCase("health")) {
								if (sender.hasPermission("playerinfo.list.health")) {
									// checkCommentID is used here only as a number check; the
									// original text of args[2], not a parsed int, is what goes to
									// Lists.getList.
									boolean checkint = CommentSystem.checkCommentID(args[2]);
									if (checkint) {
										List<String> players = Lists.getList("HE",args[2]);
										sender.sendMessage(ChatColor.AQUA + "======List Health======");
										sender.sendMessage(ChatColor.AQUA + "Health " + args[2] + " - /playerinfo list health [health]");
										if (players.size() != 0) {
											for (int i = 0; i < players.size(); i++) {
												String[] playerHE = players.get(i).split(";");
												sender.sendMessage(ChatColor.AQUA + " - " + ChatColor.GREEN + playerHE[0] + ": "+ playerHE[1]);
											}
										} else {
											sender.sendMessage(ChatColor.AQUA + " - No one of all online players");
											sender.sendMessage(ChatColor.AQUA + " - has " + args[2] + " as health");
										}
									} else {
										sender.sendMessage(prefix + ChatColor.RED+args[2] + " isn't a number");
									}
								}
							} else if (args[1].equalsIgnoreCase("maxhealth")) {
								if (sender.hasPermission("playerinfo.list.maxhealth")) {
									boolean checkint = CommentSystem.checkCommentID(args[2]);
									if (checkint) {
										// Same flow as the health filter, using the MHE code;
										// matching entries are "name;value" strings split on ';'.
										List<String> players = Lists.getList("MHE",args[2]);
										sender.sendMessage(ChatColor.AQUA + "======List MaxHealth======");
										sender.sendMessage(ChatColor.AQUA + "MaxHealth " + args[2] + " - /playerinfo list maxhealth [maxhealth]");
										if (players.size() != 0) {
											for (int i = 0; i < players.size(); i++) {
												String[] playerHE = players.get(i).split(";");
												sender.sendMessage(ChatColor.AQUA + " - " + ChatColor.GREEN + playerHE[0] + ": "+ playerHE[1]);
											}
										} else {
											sender.sendMessage(ChatColor.AQUA + " - No one of all online players");
											sender.sendMessage(ChatColor.AQUA + " - has " + args[2] + " as maxhealth");
										}
									} else {
										sender.sendMessage(prefix + ChatColor.RED+args[2] + " isn't a number");
									}
								}
							} else {
								sender.sendMessage(prefix + ChatColor.RED+args[1] + " isn't a key. See keys: " + ChatColor.AQUA + "/playerinfo list");
							}
						} else if (args.length > 3) {
							sender.sendMessage(prefix + ChatColor.RED+"Too many arguments: " + ChatColor.AQUA + "/playerinfo list <key> [value]");
						}
					} else {
						sender.sendMessage(prefix + ChatColor.RED+"You don't have enough permissions to do this");
					}
				} else if (args.length == 1) {
					// Page 1 needs both the general view node and the page-1 node; each line
					// inside is then gated by its own finer node, so a sender can see the header
					// with no fields.
					if (sender.hasPermission("playerinfo.view") && sender.hasPermission("playerinfo.view.page1")){
						OfflinePlayer offlineplayer = Bukkit.getOfflinePlayer(args[0]);
						Configuration playerconfig = FileSystem.getConfig(offlineplayer.getUniqueId());
						if (playerconfig != null){
							sender.sendMessage(ChatColor.AQUA + "======PlayerInfo " + args[0] + "======");
							sender.sendMessage(ChatColor.AQUA + "Page 1/3 - /playerinfo " + args[0] + " [page]");
							if (sender.hasPermission("playerinfo.view.realname")){
								String playerRealName = playerconfig.getString("name.real");
								sender.sendMessage(ChatColor.AQUA + "Name: " + ChatColor.GREEN + playerRealName);
							}
							if (sender.hasPermission("playerinfo.view.displayname")){
								String playerDisplayName = playerconfig.getString("name.display");
								sender.sendMessage(ChatColor.AQUA + "Display Name: " + ChatColor.GREEN + playerDisplayName);
							}
							if (sender.hasPermission("playerinfo.view.playerlistname")){
								String playerPlayerListName = playerconfig.getString("name.playerlist");
								sender.sendMessage(ChatColor.AQUA + "Playerlist Name: " + ChatColor.GREEN + playerPlayerListName);
							}
							if (sender.hasPermission("playerinfo.view.op")) {
								boolean playerOP = playerconfig.getBoolean("op");
								sender.sendMessage(ChatColor.AQUA + "OP: " + ChatColor.GREEN + playerOP);
							}
							// The online flag is read even without playerinfo.view.online, because
							// it decides whether the online-since or the offline-since value is
							// shown.
							boolean playerOnlineStatus = playerconfig.getBoolean("online.online");
							if (sender.hasPermission("playerinfo.view.online")) {
								sender.sendMessage(ChatColor.AQUA + "Online: " + ChatColor.GREEN + playerOnlineStatus);
							}
							String playerOnlineSince = null;
							if (playerOnlineStatus){
								if (sender.hasPermission("playerinfo.view.onlinesince")) {
									playerOnlineSince = playerconfig.getString("online.onlinesince");
									sender.sendMessage(ChatColor.AQUA + "Online Since: " + ChatColor.GREEN + playerOnlineSince);
								}
							} else {
								if (sender.hasPermission("playerinfo.view.offlinesince")) {
									playerOnlineSince = playerconfig.getString("online.offlinesince");
									sender.sendMessage(ChatColor.AQUA + "Offline Since: " + ChatColor.GREEN + playerOnlineSince);
								}
							}
							if (sender.hasPermission("playerinfo.view.latestip")) {
								// Any ',' in the stored latest IP is shown as '.', while the
								// entries under ip.all below are printed unchanged.
								String playerIP = playerconfig.getString("ip.latest").replace(",", ".");
								sender.sendMessage(ChatColor.AQUA + "Latest IP: " + ChatColor.GREEN + playerIP);
							}
							if (sender.hasPermission("playerinfo.view.allips")) {
								sender.sendMessage(ChatColor.AQUA + "All IP'S:");
								List<String> playerIPall = playerconfig.getStringList("ip.all");
								for (String playerIP: playerIPall){
									sender.sendMessage(ChatColor.AQUA + " " + ChatColor.GREEN + playerIP);
								}
							}
						} else {
							sender.sendMessage(prefix + ChatColor.RED+"Can't find files of that player");
						}
					} else if (!sender.hasPermission("playerinfo.view") && !sender.hasPermission("playerinfo.view.page1")){
						sender.sendMessage(prefix + ChatColor.RED+"You don't have enough permissions to do this");
					} else if (!sender.hasPermission("playerinfo.view") && sender.hasPermission("playerinfo.view.page1")){
						sender.sendMessage(prefix + ChatColor.RED+"You don't have enough permissions to do this");
					} else if (sender.hasPermission("playerinfo.view") && !sender.hasPermission("playerinfo.view.page1")){
						sender.sendMessage(prefix + ChatColor.RED+"You don't have enough permissions to view this page");
					} else {
						sender.sendMessage(prefix + ChatColor.RED+"You don't have enough permissions to do this");
					}
				} else if (args.length == 2) {
					if (sender.hasPermission("playerinfo.view")) {
						// The page number is matched exactly as "1", and the word "player" in any
						// case; this page repeats the same fields and permission checks as the
						// one-argument form.
						if (args[1].equals("1") || args[1].equalsIgnoreCase("player")) {
							if (sender.hasPermission("playerinfo.view.page1")){
								OfflinePlayer offlineplayer = Bukkit.getOfflinePlayer(args[0]);
								Configuration playerconfig = FileSystem.getConfig(offlineplayer.getUniqueId());
								if (playerconfig != null){
									sender.sendMessage(ChatColor.AQUA + "======PlayerInfo " + args[0] + "======");
									sender.sendMessage(ChatColor.AQUA + "Page 1/3 - /playerinfo " + args[0] + " [page]");
									if (sender.hasPermission("playerinfo.view.realname")){
										String playerRealName = playerconfig.getString("name.real");
										sender.sendMessage(ChatColor.AQUA + "Name: " + ChatColor.GREEN + playerRealName);
									}
									if (sender.hasPermission("playerinfo.view.displayname")){
										String playerDisplayName = playerconfig.getString("name.display");
										sender.sendMessage(ChatColor.AQUA + "Display Name: " + ChatColor.GREEN + playerDisplayName);
									}
									if (sender.hasPermission("playerinfo.view.playerlistname")){
										String playerPlayerListName = playerconfig.getString("name.playerlist");
										sender.sendMessage(ChatColor.AQUA + "Playerlist Name: " + ChatColor.GREEN + playerPlayerListName);
									}
									if (sender.hasPermission("playerinfo.view.op")) {
										boolean playerOP = playerconfig.getBoolean("op");
										sender.sendMessage(ChatColor.AQUA + "OP: " + ChatColor.GREEN + playerOP);
									}
									boolean playerOnlineStatus = playerconfig.getBoolean("online.online");
									if (sender.hasPermission("playerinfo.view.online")) {
										sender.sendMessage(ChatColor.AQUA + "Online: " + ChatColor.GREEN + playerOnlineStatus);
									}
									String playerOnlineSince = null;
									if (playerOnlineStatus){
										if (sender.hasPermission("playerinfo.view.onlinesince")) {
											playerOnlineSince = playerconfig.getString("online.onlinesince");
											sender.sendMessage(ChatColor.AQUA + "Online Since: " + ChatColor.GREEN + playerOnlineSince);
										}
									} else {
										if (sender.hasPermission("playerinfo.view.offlinesince")) {
											playerOnlineSince = playerconfig.getString("online.offlinesince");
											sender.sendMessage(ChatColor.AQUA + "Offline Since: " + ChatColor.GREEN + playerOnlineSince);
										}
									}
									if (sender.hasPermission("playerinfo.view.latestip")) {
										String playerIP = playerconfig.getString("ip.latest").replace(",", ".");
										sender.sendMessage(ChatColor.AQUA + "Latest IP: " + ChatColor.GREEN + playerIP);
									}
									if (sender.hasPermission("playerinfo.view.allips")) {
										sender.sendMessage(ChatColor.AQUA + "All IP'S:");
										List<String> playerIPall = playerconfig.getStringList("ip.all");
										for (String playerIP: playerIPall){
											sender.sendMessage(ChatColor.AQUA + " " + ChatColor.GREEN + playerIP);
										}
									}
								} else {
									sender.sendMessage(prefix + ChatColor.RED+"Can't find files of that player");
								}
							} else {
								sender.sendMessage(prefix + ChatColor.RED+"You don't have enough permissions to view this page");
							}
						} else if (args[1].equals("2") || args[1].equalsIgnoreCase("ingame")) {
							// Page 2 shows last location and stats; every value is read with
							// getString, so numbers appear exactly as they were stored.
							if (sender.hasPermission("playerinfo.view.page2")){
								OfflinePlayer offlineplayer = Bukkit.getOfflinePlayer(args[0]);
								Configuration playerconfig = FileSystem.getConfig(offlineplayer.getUniqueId());
								if (playerconfig != null){
									sender.sendMessage(ChatColor.AQUA + "======PlayerInfo " + args[0] + "======");
									sender.sendMessage(ChatColor.AQUA + "Page 2/3 - /playerinfo " + args[0] + " [page]");
									// The "Last Location:" heading needs playerinfo.view.location,
									// and each coordinate line below also needs its own node under
									// it.
									if (sender.hasPermission("playerinfo.view.location")){
										sender.sendMessage(ChatColor.AQUA + "Last Location:");
										if (sender.hasPermission("playerinfo.view.location.world")){
											String playerWorldName = playerconfig.getString("lastlocation.world");
											sender.sendMessage(ChatColor.AQUA + " World: " + ChatColor.GREEN + playerWorldName);
										}
										if (sender.hasPermission("playerinfo.view.location.x")){
											String playerX = playerconfig.getString("lastlocation.x");
											sender.sendMessage(ChatColor.AQUA + " X: " + ChatColor.GREEN + playerX);
										}
										if (sender.hasPermission("playerinfo.view.location.y")){
											String playerY = playerconfig.getString("lastlocation.y");
											sender.sendMessage(ChatColor.AQUA + " Y: " + ChatColor.GREEN + playerY);
										}
										if (sender.hasPermission("playerinfo.view.location.z")){
											String playerZ = playerconfig.getString("lastlocation.z");
											sender.sendMessage(ChatColor.AQUA + " Z: " + ChatColor.GREEN + playerZ);
										}
										if (sender.hasPermission("playerinfo.view.location.pitch")){
											String playerPitch = playerconfig.getString("lastlocation.pitch");
											sender.sendMessage(ChatColor.AQUA + " Pitch: " + ChatColor.GREEN + playerPitch);
										}
										if (sender.hasPermission("playerinfo.view.location.yaw")){
											String playerYaw = playerconfig.getString("lastlocation.yaw");
											sender.sendMessage(ChatColor.AQUA + " Yaw: " + ChatColor.GREEN + playerYaw);
										}	
									}
									if (sender.hasPermission("playerinfo.view.health")){
										String playerHealth = playerconfig.getString("stats.health");
										sender.sendMessage(ChatColor.AQUA + "Health: " + ChatColor.GREEN + playerHealth);
									}
									if (sender.hasPermission("playerinfo.view.maxhealth")){
										String playerMaxHealth = playerconfig.getString("stats.maxhealth");
										sender.sendMessage(ChatColor.AQUA + "Max Health: " + ChatColor.GREEN + playerMaxHealth);
									}
									if (sender.hasPermission("playerinfo.view.food")){
										String playerFood = playerconfig.getString("stats.food");
										sender.sendMessage(ChatColor.AQUA + "Food: " + ChatColor.GREEN + playerFood);
									}
									if (sender.hasPermission("playerinfo.view.level")){
										String playerLevel = playerconfig.getString("stats.level");
										sender.sendMessage(ChatColor.AQUA + "Level: " + ChatColor.GREEN + playerLevel);
									}
									if (sender.hasPermission("playerinfo.view.gamemode")){
										String playerGameMode = playerconfig.getString("stats.gamemode");
										sender.sendMessage(ChatColor.AQUA + "Gamemode: " + ChatColor.GREEN + playerGameMode);
									}
								} else {
									sender.sendMessage(prefix + ChatColor.RED+"Can't find files of that player");
								}
							} else {
								sender.sendMessage(prefix + ChatColor.RED+"You don't have enough permissions to view this page");
							}
						} else if (args[1].equals("3") || args[1].equalsIgnoreCase("comments")) {
							if (sender.hasPermission("playerinfo.view.page3")){
								OfflinePlayer offlineplayer = Bukkit.getOfflinePlayer(args[0]);
								sender.sendMessage(ChatColor.AQUA + "======PlayerInfo " + args[0] + "======");
								sender.sendMessage(ChatColor.AQUA + "Page 3/3 - /playerinfo " + args[0] + " [page]");
								if (sender.hasPermission("playerinfo.view.comments")){
									sender.sendMessage(ChatColor.AQUA + "Comments:");
									List<String> playerComments = CommentSystem.getComments(offlineplayer);
									if (playerComments.size() != 0) {
										for (int i = 0; i < playerComments.size(); i++) {
											// Uses the same numbering and '&' colour translation
											// as "comment <player> get", so the ids shown here
											// match the ones that command accepts.
											sender.sendMessage(ChatColor.AQUA + " " + i + ": " + ChatColor.GREEN + ChatColor.translateAlternateColorCodes('&', playerComments.get(i)));
										} 
									} else {
										sender.sendMessage(ChatColor.AQUA + " No comments added");
										sender.sendMessage(ChatColor.AQUA + " Please use /playerinfo comment " + args[0] + " add <comment>");
										sender.sendMessage(ChatColor.AQUA + " to add a comment");
									}
								}
							} else {
								sender.sendMessage(prefix + ChatColor.RED+"You don't have enough permissions to view this page");
							}	
						} else {
							// Any page value other than 1/player, 2/ingame or 3/comments lands
							// here.
							sender.sendMessage(prefix + ChatColor.RED+"Can't find that page");
						}
					} else {
						sender.sendMessage(prefix + ChatColor.RED+"You don't have enough permissions to do this");
					}
				} else {
					// Three or more arguments after a player name is rejected, since a page is the
					// only extra value that form takes.
					sender.sendMessage(prefix + ChatColor.RED+"Too many arguments: " + ChatColor.AQUA + "/playerinfo " + args[0] + " [page]");
				}
			} else {
				sender.sendMessage(prefix + ChatColor.RED+"You don't have enough permissions to do this");
			}
		}
		// Every path ends with true, including the case where the command name did not match.
		return true;
	}
}
