// Stand-in for Bukkit's Bukkit class.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public final class Bukkit{
	static Server server;
	public static Server getServer(){
		return server;
	}
	public static Player[] getOnlinePlayers(){
		return server.players.toArray(new Player[0]);
	}
	/**
	 * The owner is ignored here, while Bukkit keeps it as the inventory's holder.
	 */
	public static Inventory createInventory(Object owner, int size, String title){
		return new Inventory(size, title);
	}
	public static CommandSender getConsoleSender(){
		return new CommandSender("CONSOLE");
	}
}
