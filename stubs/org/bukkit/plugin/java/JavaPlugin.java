// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin{
	public Server server;
	public File file;
	public File dataFolder;
	private FileConfiguration config;
	public void onEnable(){
	}
	public void onDisable(){
	}
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		return false;
	}
	public Server getServer(){
		return server;
	}
	public File getFile(){
		return file;
	}
	public FileConfiguration getConfig(){
		if(config == null){
			reloadConfig();
		}
		return config;
	}
	public void reloadConfig(){
		config = new FileConfiguration();
		config.defaults.putAll(new Yaml().load(getClass().getResourceAsStream("/config.yml")));
		try(InputStream in = new FileInputStream(new File(dataFolder, "config.yml"))){
			config.putAll(new Yaml().load(in));
		}catch(IOException e){
			// none saved yet
		}
	}
	/**
	 * A failed save is printed to standard output here; Bukkit logs it as severe through the
	 * plugin's logger.
	 */
	public void saveConfig(){
		try{
			dataFolder.mkdirs();
			Files.write(new File(dataFolder, "config.yml").toPath(), new Yaml().dumpAsMap(getConfig()).getBytes());
		}catch(IOException e){
			System.out.println("config.yml not saved: " + e);
		}
	}
}
