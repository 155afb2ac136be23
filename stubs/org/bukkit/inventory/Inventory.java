// Stand-in for Bukkit's Inventory; slot 0 is held.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory{
	private final ItemStack[] items;
	private final String name;
	public Inventory(int size, String name){
		items = new ItemStack[size];
		this.name = name;
	}
	public String getName(){
		return name;
	}
	public ItemStack getItem(int slot){
		return items[slot];
	}
	public void setItem(int slot, ItemStack item){
		items[slot] = item;
	}
	/**
	 * The held item is always slot 0 here, where Bukkit's PlayerInventory follows the selected
	 * hotbar slot.
	 */
	public ItemStack getItemInHand(){
		return items[0] == null ? new ItemStack(Material.AIR, 0, (short)0) : items[0];
	}
	public boolean contains(Material type){
		for(ItemStack item : items){
			if(item != null && item.getType() == type){
				return true;
			}
		}
		return false;
	}
	public boolean contains(ItemStack item, int amount){
		for(ItemStack each : items){
			if(item.equals(each)){
				amount--;
			}
		}
		return amount <= 0;
	}
	public void remove(ItemStack item){
		for(int slot = 0; slot < items.length; slot++){
			if(item.equals(items[slot])){
				items[slot] = null;
			}
		}
	}
}
