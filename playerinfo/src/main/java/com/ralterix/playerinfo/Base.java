/*
 * Bukkit plugin entry point: enabling stores the instance statically, runs the Update and Start
 * startup hooks, then registers the Connect listener and the playerinfo command handlers;
 * disabling clears Update's IP and online-time collections and marks each still-online player
 * offline in their per-player config.
 */
package com.ralterix.playerinfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Base extends JavaPlugin{
    /**
     * Set in onEnable, so it is null until the plugin is enabled.
     */
    public static Base instance;

    public void onEnable(){
        instance = this;
        Update.onStart();
        Start.onStart();
        Bukkit.getPluginManager().registerEvents(new Connect(), this);
        // The playerinfo command must be declared in the plugin descriptor, or getCommand returns
        // null.
        this.getCommand("playerinfo").setExecutor(new Command());
        this.getCommand("playerinfo").setTabCompleter(new TabComplete());
    }

    public void onDisable(){
        Update.IPUpdate.clear();
        Update.OnlineTimeUpdate.clear();
        for (Player player : Bukkit.getOnlinePlayers()) {
            Configuration playerconfig = FileSystem.getConfig(player.getUniqueId());
            playerconfig.set("online.online", false);
            // Clears the online timestamp so only offlinesince holds a time.
            playerconfig.set("online.onlinesince", null);
            // Minute precision, month first, 24-hour clock.
            DateFormat playerOnlineFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
            String playerOfflineSince = playerOnlineFormat.format(new Date());
            playerconfig.set("online.offlinesince", playerOfflineSince);
            FileSystem.saveConfig(player);
        }
    }
}
