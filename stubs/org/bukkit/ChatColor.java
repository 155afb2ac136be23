// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public enum ChatColor{
	BLACK, GOLD, GREEN, RED;
	public String toString(){
		return "\u00a7" + "06ac".charAt(ordinal());
	}
}
