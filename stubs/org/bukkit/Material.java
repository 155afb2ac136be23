// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material{
	AIR, BEACON, COAL, DIAMOND, GOLD_INGOT, WOOL
}
