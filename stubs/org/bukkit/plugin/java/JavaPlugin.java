// Stand-in for the Bukkit API: a plug-in's data folder, resources and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	public Server server;
	public String name;
	FileConfiguration config;
	public void onEnable() {}
	public void onDisable() {}
	public abstract boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
	public Server getServer() {return server;}
	public Logger getLogger() {return Logger.getLogger(name);}
	public File getDataFolder() {return new File("plugins",name);}
	public InputStream getResource(String file) {return getClass().getClassLoader().getResourceAsStream(file);}
	public FileConfiguration getConfig() {
		if (config==null) reloadConfig();
		return config;
	}
	public void reloadConfig() {
		config=new FileConfiguration();
		// Merges the jar's config.yml, then the data folder's over it; Bukkit keeps the jar's as
		// defaults, which getString reads the same way.
		config.load(getResource("config.yml"));
		try (InputStream in=new FileInputStream(new File(getDataFolder(),"config.yml"))) {
			config.load(in);
		} catch (IOException e) {} // no config.yml in the data folder: the jar's alone
	}
	public void saveDefaultConfig() {
		File f=new File(getDataFolder(),"config.yml");
		try {
			if (!f.exists()) FileUtils.copyInputStreamToFile(getResource("config.yml"),f);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
