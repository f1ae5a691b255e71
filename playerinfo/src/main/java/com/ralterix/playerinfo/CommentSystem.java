/*
 * Stores per-player comments in the player's YAML file under comments.commentN, each with the
 * comment text, a since timestamp and a madeby author. Every method loads the file through
 * FileSystem.getConfig. Methods that write save through FileSystem.saveConfig right after, because
 * saveConfig writes whichever configuration was loaded last. A new comment takes the current count
 * as its index, and removal shifts later entries down, so indexes stay contiguous from 0 and each
 * index serves as the comment ID.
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
	 * Returns the comment texts in the order getKeys gives the keys under comments, or an empty
	 * list when the section is missing or has no keys. Each value comes from the .comment child of
	 * its key, so an entry without one adds null.
	 */
	public static List<String> getComments(OfflinePlayer p) {
		
		Configuration playerconfig = FileSystem.getConfig(p.getUniqueId());
		
		List<String> commentListID = new ArrayList<>();
		
		if (playerconfig.getConfigurationSection("comments") != null) {
			
			Set<String> checksection = playerconfig.getConfigurationSection("comments").getKeys(false);
			
			if (checksection != null) {
				
				commentListID.addAll(playerconfig.getConfigurationSection("comments").getKeys(false));
				
			}
			
			List<String> comments = new ArrayList<>();
			
			if (commentListID.size() != 0) {
								
				for (int i =0; i < commentListID.size(); i++) {
							
					comments.add(playerconfig.getString("comments." + commentListID.get(i) + ".comment"));
							
				}
				
			} else {
				
				return comments;
				
			}
						
			return comments;
			
		} else {
			
			List<String> comments = new ArrayList<>();
			
			return comments;
			
		}
		
	}
	
	/**
	 * True only when arg parses as an int: "3" and "-1" pass, while "abc", "1.5" and numbers
	 * beyond int range fail.
	 */
	public static boolean checkCommentID(String arg) {
		
		try {
			
			Integer.parseInt(arg);
			
			return true;
			
		} catch (NumberFormatException ex) {
			
			return false;
			
		} catch (NullPointerException ex) {
			
			return false;
			
		}
		
	}
	
	/**
	 * Returns a three-element list of text, since and madeby for comments.comment<id>, or null
	 * when that entry has no comment text. The since and madeby values may still be null inside
	 * the list.
	 */
	public static List<String> getComment(OfflinePlayer p, int id) {
		
		Configuration playerconfig = FileSystem.getConfig(p.getUniqueId());
		
		String comment = playerconfig.getString("comments.comment" + id + ".comment");
		
		if (comment != null) {
			
			List<String> list = new ArrayList<>();
			
			String commentsince = playerconfig.getString("comments.comment" + id + ".since");
			
			String commentmadeby = playerconfig.getString("comments.comment" + id + ".madeby");
			
			list.add(comment);
				
			list.add(commentsince);
				
			list.add(commentmadeby);
				
			return list;
			
		} else {
		
			return null;
		
		}
		
	}
	
	public static int addComment(OfflinePlayer p, String comment, String madeby) {
		
		Configuration playerconfig = FileSystem.getConfig(p.getUniqueId());
		
		List<String> comments = new ArrayList<>();
		
		if (playerconfig.getConfigurationSection("comments") != null) {
			
			comments.addAll(playerconfig.getConfigurationSection("comments").getKeys(false));
			
		}
		
		// The count of existing keys becomes the new ID: with comment0 and comment1 present,
		// createID is 2 and the entry goes to comments.comment2. This works only while the IDs run
		// contiguously from 0.
		int createID = comments.size();
		
		String commentString = "comments.comment" + createID;
		
		DateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		
		String commentsince = dateformat.format(new Date());
		
		playerconfig.set(commentString + ".comment", comment);
		
		playerconfig.set(commentString + ".since", commentsince);
		
		playerconfig.set(commentString + ".madeby", madeby);
		
		FileSystem.saveConfig(p);
		
		return createID;
		
	}
	
	/**
	 * Replaces the text and author of an existing comment and resets its since timestamp to now.
	 * Returns false without writing when the entry has no comment text.
	 */
	public static boolean setComment(OfflinePlayer p, int id, String comment, String madeby) {

		Configuration playerconfig = FileSystem.getConfig(p.getUniqueId());
		
		String commentString = "comments.comment" + id;
		
		String commentStringConfig = playerconfig.getString(commentString + ".comment");
		
		if (commentStringConfig != null) {
			
			DateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
			
			String commentsince = dateformat.format(new Date());
			
			playerconfig.set(commentString + ".comment", comment);
			
			playerconfig.set(commentString + ".since", commentsince);
			
			playerconfig.set(commentString + ".madeby", madeby);
			
			FileSystem.saveConfig(p);
			
			return true;
			
		} else {
			
			return false;
			
		}

	}
	
	public static boolean removeComment(OfflinePlayer p, int id) {
		
		Configuration playerconfig = FileSystem.getConfig(p.getUniqueId());
		
		String commentString = playerconfig.getString("comments.comment" + id);
		
		if (commentString != null) {
			
			List<String> comments = new ArrayList<>();
		
			comments.addAll(playerconfig.getConfigurationSection("comments").getKeys(false));
			
			// When the last entry is removed, only its children and then the entry itself are
			// cleared, since nothing follows it to shift.
			if (id == comments.size() - 1) {
				
				String currentCommentString = "comments.comment" + id;
				
				playerconfig.set(currentCommentString + ".comment", null);
				
				playerconfig.set(currentCommentString + ".since", null);
				
				playerconfig.set(currentCommentString + ".madeby", null);
				
				FileSystem.saveConfig(p);
				
				playerconfig.set(currentCommentString, null);
				
				FileSystem.saveConfig(p);
				
			} else {
		
				// Shift every following comment down by one, then drop the last one
				for (int i = id; i < comments.size(); i++) {
				
					// Example with comment0 to comment3 and id 1: i=1 copies comment2 into
					// comment1, i=2 copies comment3 into comment2, and i=3 clears comment3,
					// leaving comment0 to comment2.
					if (i == comments.size() - 1) {
					
						String currentCommentString = "comments.comment" + i;
					
						playerconfig.set(currentCommentString + ".comment", null);
					
						playerconfig.set(currentCommentString + ".since", null);
					
						playerconfig.set(currentCommentString + ".madeby", null);
					
						FileSystem.saveConfig(p);
					
						playerconfig.set(currentCommentString, null);
					
						FileSystem.saveConfig(p);
					
					} else {
					
						String currentCommentString = "comments.comment" + i;
					
						String getCommentString = "comments.comment" + (i + 1);
					
						String setComment = playerconfig.getString(getCommentString + ".comment");
					
						String setSince = playerconfig.getString(getCommentString + ".since");
					
						String setMadeBy = playerconfig.getString(getCommentString + ".madeby");
					
						playerconfig.set(currentCommentString + ".comment", setComment);
					
						playerconfig.set(currentCommentString + ".since", setSince);
				
						playerconfig.set(currentCommentString + ".madeby", setMadeBy);
				
						FileSystem.saveConfig(p);
				
					}
			
				}
		
			}
		
			return true;
			
		} else {
			
			return false;
			
		}
		
	}

}
