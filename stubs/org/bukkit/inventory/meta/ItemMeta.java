// Stand-in for Bukkit's ItemMeta.
package org.bukkit.inventory.meta;

import java.util.*;

public class ItemMeta{
	private String displayName;
	private List<String> lore;
	public void setDisplayName(String displayName){
		this.displayName = displayName;
	}
	public void setLore(List<String> lore){
		this.lore = lore;
	}
	/**
	 * Only display name and lore count here; Bukkit's meta equality also weighs enchantments and
	 * other data.
	 */
	public boolean equals(Object other){
		return other instanceof ItemMeta meta && Objects.equals(displayName, meta.displayName) && Objects.equals(lore, meta.lore);
	}
}
