// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.*;

public class Player extends CommandSender{
	public final Set<String> permissions = new HashSet<>();
	private final Inventory inventory = new Inventory(36, "container.inventory");
	private final boolean op;
	private Inventory open;
	public Player(String name, boolean op){
		super(name);
		this.op = op;
	}
	public boolean isOp(){
		return op;
	}
	/**
	 * Operators pass every check here, unlike Bukkit, where permissions that default to false stay
	 * denied.
	 */
	public boolean hasPermission(String permission){
		return op || permissions.contains(permission);
	}
	public Inventory getInventory(){
		return inventory;
	}
	public ItemStack getItemInHand(){
		return inventory.getItemInHand();
	}
	public Inventory getOpenInventory(){
		return open;
	}
	public void openInventory(Inventory inventory){
		open = inventory;
	}
	public void closeInventory(){
		open = null;
	}
	public World getWorld(){
		return new World();
	}
	public Location getLocation(){
		return new Location();
	}
}
