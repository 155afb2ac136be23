// Stand-in for Bukkit's ItemStack.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack{
	private final Material type;
	private final int amount;
	private ItemMeta meta = new ItemMeta();
	/**
	 * The damage argument is dropped here, so equals ignores it, while Bukkit's ItemStack compares
	 * durability too.
	 */
	public ItemStack(Material type, int amount, short damage){
		this.type = type;
		this.amount = amount;
	}
	public Material getType(){
		return type;
	}
	public ItemMeta getItemMeta(){
		return meta;
	}
	public void setItemMeta(ItemMeta meta){
		this.meta = meta;
	}
	public boolean equals(Object other){
		return other instanceof ItemStack item && type == item.type && amount == item.amount && meta.equals(item.meta);
	}
}
