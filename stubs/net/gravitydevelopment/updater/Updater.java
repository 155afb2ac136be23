// Stand-in for the Updater library.
package net.gravitydevelopment.updater;

import java.io.*;
import java.net.URL;
import java.nio.file.*;
import java.util.*;

import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Updater{
	public enum UpdateType{
		DEFAULT
	}
	private String latestName;
	/**
	 * Here the constructor downloads the last listed file at once, with no version check; the
	 * library's DEFAULT type compares versions first and runs on its own thread.
	 */
	public Updater(JavaPlugin plugin, int id, File file, UpdateType type, boolean announce){
		try(InputStream in = new URL(System.getProperty("updater.host") + "/servermods/files?projectIds=" + id).openStream()){
			List<Map<String, String>> files = new Yaml().load(in);
			Map<String, String> latest = files.get(files.size() - 1);
			latestName = latest.get("name");
			File update = new File(file.getParentFile(), "update/" + file.getName());
			update.getParentFile().mkdirs();
			try(InputStream download = new URL(latest.get("downloadUrl")).openStream()){
				Files.copy(download, update.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}catch(IOException e){
			System.out.println("Updater: " + e);
		}
	}
	public String getLatestName(){
		return latestName;
	}
}
