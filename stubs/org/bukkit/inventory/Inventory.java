// Stand-in for Bukkit's Inventory.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory{
	private final ItemStack[] items;
	private final String name;
	private int held;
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
	public void setHeldItemSlot(int slot){
		held = slot;
	}
	public ItemStack getItemInHand(){
		return items[held] == null ? new ItemStack(Material.AIR, 0, (short)0) : items[held];
	}
	public boolean contains(Material type){
		return contains(type, 1);
	}
	public boolean contains(Material type, int amount){
		for(ItemStack item : items){
			if(item != null && item.getType() == type){
				amount -= item.getAmount();
			}
		}
		return amount <= 0;
	}
	public void remove(Material type){
		for(int slot = 0; slot < items.length; slot++){
			if(items[slot] != null && items[slot].getType() == type){
				items[slot] = null;
			}
		}
	}
}
