// Stand-in for Bukkit's InventoryClickEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.*;

public class InventoryClickEvent extends Event{
	private final int rawSlot;
	public InventoryClickEvent(Player player, int rawSlot){
		super(player);
		this.rawSlot = rawSlot;
	}
	public Player getWhoClicked(){
		return getPlayer();
	}
	public Inventory getInventory(){
		return getPlayer().getOpenInventory();
	}
	public int getRawSlot(){
		return rawSlot;
	}
	/**
	 * Raw slots index only the open inventory here; in Bukkit they run on into the player's own
	 * inventory below it.
	 */
	public ItemStack getCurrentItem(){
		return getInventory().getItem(rawSlot);
	}
}
