// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.util.*;

public class FileConfiguration extends LinkedHashMap<String, Object>{
	public final Map<String, Object> defaults = new LinkedHashMap<>();
	public FileConfiguration options(){
		return this;
	}
	public void copyDefaults(boolean copy){
		if(copy){
			defaults.forEach(this::putIfAbsent);
		}
	}
	/**
	 * Paths are plain map keys here, whereas Bukkit splits a path on dots into nested sections.
	 */
	public String getString(String path){
		return Objects.toString(containsKey(path) ? get(path) : defaults.get(path), null);
	}
}
