/*
 * Stores per-player notes in the player's YAML file under comments.commentN, each holding comment
 * text, a since timestamp and a madeby author. Every method loads the file through
 * FileSystem.getConfig, and the write methods persist through FileSystem.saveConfig, which saves
 * whichever configuration was loaded most recently. Each write must therefore follow its own
 * getConfig call with no other load in between. IDs are kept contiguous from 0: addComment takes
 * the current entry count as the next ID, and removeComment shifts later entries down to close the
 * gap.
 */
package com.ralterix.playerinfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.Configuration;

public class CommentSystem {
	
	/**
	 * Returns the text of every comment in the key order of the comments section, or an empty list
	 * when that section is absent. The since, madeby and ID values are dropped.
	 */
	public static List<String> getComments(OfflinePlayer offlineplayer) {
		Configuration playerconfig = FileSystem.getConfig(offlineplayer.getUniqueId());
		List<String> commentListID = new ArrayList<String>();
		if(playerconfig.getConfigurationSection("comments") == null) {
			List<String> comments = new ArrayList<String>();
			return comments;
		}
		Set<String> checksection = playerconfig.getConfigurationSection("comments").getKeys(false);
		if(checksection != null) {
			commentListID.addAll(playerconfig.getConfigurationSection("comments").getKeys(false));
		}
		List<String> comments = new ArrayList<String>();
		if(commentListID.size() == 0) {
			return comments;
		}
		for(int i = 0; i < commentListID.size(); i++) {
			comments.add(playerconfig.getString("comments." + commentListID.get(i) + ".comment"));
		}
		return comments;
	}
	
	/**
	 * True only when arg parses as an int, negatives included; text, blanks or numbers outside int
	 * range give false. This checks format only, not whether such a comment exists.
	 */
	public static boolean checkCommentID(String arg) {
		try {
			Integer.parseInt(arg);
			return true;
		} catch (NumberFormatException e) {
			return false;
		} catch (NullPointerException e) {
			return false;
		}
	}
	
	/**
	 * Returns [comment, since, madeby] for comment<id>, or null when that entry has no comment
	 * text; since and madeby may themselves be null.
	 */
	public static List<String> getComment(OfflinePlayer offlineplayer, int id) {
		Configuration playerconfig = FileSystem.getConfig(offlineplayer.getUniqueId());
		String comment = playerconfig.getString("comments.comment" + id + ".comment");
		if (comment == null) {
			return null;
		}
		List<String> list = new ArrayList<String>();
		String commentsince = playerconfig.getString("comments.comment" + id + ".since");
		String commentmadeby = playerconfig.getString("comments.comment" + id + ".madeby");
		list.add(comment);
		list.add(commentsince);
		list.add(commentmadeby);
		return list;
	}
	
	@SuppressWarnings("deprecation")
	public static int addComment(OfflinePlayer offlineplayer, String comment, String madeby) {
		Configuration playerconfig = FileSystem.getConfig(offlineplayer.getUniqueId());
		List<String> comments = new ArrayList<String>();
		if(playerconfig.getConfigurationSection("comments") != null) {
			comments.addAll(playerconfig.getConfigurationSection("comments").getKeys(false));
		}
		// The next ID is the number of existing entries: with comment0 and comment1 present it is
		// 2, giving path comments.comment2. This avoids overwriting only while IDs stay
		// contiguous, which removeComment maintains.
		int createID = comments.size();
		String commentString = "comments.comment" + createID;
		// Setting Date
		DateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		// The timestamp uses the JVM default time zone and the same pattern as setComment.
		String commentsince = dateformat.format(new Date());
		playerconfig.set(commentString + ".comment", comment);
		playerconfig.set(commentString + ".since", commentsince);
		playerconfig.set(commentString + ".madeby", madeby);
		FileSystem.saveConfig(offlineplayer);
		return createID;
	}
	
	// Returns false if no comment with this id exists, true once it has been updated.
	@SuppressWarnings("deprecation")
	public static boolean setComment(OfflinePlayer offlineplayer, int id, String comment, String madeby) {
		Configuration playerconfig = FileSystem.getConfig(offlineplayer.getUniqueId());
		String commentString = "comments.comment" + id;
		String commentStringConfig = playerconfig.getString(commentString + ".comment");
		if(commentStringConfig == null) {
			return false;
		}
		// Setting Date
		DateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		String commentsince = dateformat.format(new Date());
		// Overwrites the text and author and resets since to now, so since records the last edit
		// rather than the creation.
		playerconfig.set(commentString + ".comment", comment);
		playerconfig.set(commentString + ".since", commentsince);
		playerconfig.set(commentString + ".madeby", madeby);
		FileSystem.saveConfig(offlineplayer);
		return true;
	}
	
	@SuppressWarnings("deprecation")
	public static boolean removeComment(OfflinePlayer offlineplayer, int id) {
		Configuration playerconfig = FileSystem.getConfig(offlineplayer.getUniqueId());
		String commentString = playerconfig.getString("comments.comment" + id);
		if(commentString == null) {
			return false;
		}
		List<String> comments = new ArrayList<String>();
		String currentCommentString;
		comments.addAll(playerconfig.getConfigurationSection("comments").getKeys(false));
		// When id is the highest index nothing needs shifting, so only that entry is cleared. The
		// entry keys are counted rather than read, so this relies on IDs running from 0 without
		// gaps.
		if(id == comments.size() - 1) {
			// Its the final one
			currentCommentString = "comments.comment" + id;
			playerconfig.set(commentString + ".comment", null);
			playerconfig.set(currentCommentString + ".since", null);
			playerconfig.set(currentCommentString + ".madeby", null);
			FileSystem.saveConfig(offlineplayer);
			// Setting the whole entry to null removes the comment<id> key itself, so later counts
			// in addComment and removeComment see one fewer entry.
			playerconfig.set(currentCommentString, null);
			FileSystem.saveConfig(offlineplayer);
			return true;
		} else {
			// Shift every following comment down by one, then drop the last one
			for(int i = id; i < comments.size(); i++) {
				String getCommentString;
				String setComment;
				String setSince;
				String setMadeBy;
				if(i == comments.size() - 1) {
					currentCommentString = "comments.comment" + i;
					playerconfig.set(commentString + ".comment", null);
					playerconfig.set(currentCommentString + ".since", null);
					playerconfig.set(currentCommentString + ".madeby", null);
					FileSystem.saveConfig(offlineplayer);
					playerconfig.set(currentCommentString, null);
					FileSystem.saveConfig(offlineplayer);
				} else {
					currentCommentString = "comments.comment" + i;
					// Copies entry i+1 into slot i. With comment0..comment3 and id 1, comment2
					// moves to slot 1, comment3 moves to slot 2, and the last pass (i == 3) clears
					// comment3, leaving three entries.
					getCommentString = "comments.comment" + (i + 1);
					// Get Comment Information
					setComment = playerconfig.getString(getCommentString + ".comment");
					setSince = playerconfig.getString(getCommentString + ".since");
					setMadeBy = playerconfig.getString(getCommentString + ".madeby");
					// Set Comment Information
					playerconfig.set(currentCommentString + ".comment", setComment);
					playerconfig.set(currentCommentString + ".since", setSince);
					playerconfig.set(currentCommentString + ".madeby", setMadeBy);
					FileSystem.saveConfig(offlineplayer);
				}
			}
		}
		return true;
	}
}
