/*
 * Runs a slot machine inside a shared one-row chest menu on a Bukkit server. A repeating task
 * steps the static inventory through seven fixed reel frames in slots 3 to 5, with a wool button
 * in slot 8. Players open the menu with the slotmachine command or by right-clicking a beacon,
 * which is handed out on join. Clicking a reel item copies it into the same slot of the player's
 * own inventory. Clicking the wool checks for three matching copies, runs a configured console
 * command on a win and clears the copies.
 */
package com.nornetra;

import java.util.ArrayList;

import net.gravitydevelopment.updater.Updater;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
	/**
	 * Built once in AnimatedItems. Every player who opens the menu views this same instance, so
	 * all players see the same frame at the same moment.
	 */
	public static Inventory inv;
	Updater updater;
	/**
	 * Frame counter read and advanced only by the repeating task. It runs from 1 to 7 and then
	 * wraps back to 1.
	 */
	int num = 1;
	public void onEnable(){
		checkUpdates();
		AnimatedItems();
    	getServer().getPluginManager().registerEvents(this, this);
    	// Copying defaults and then saving writes any missing default keys into the config file on
    	// disk, including the Win-CMD entries read later.
    	getConfig().options().copyDefaults(true);
    	saveConfig();
		
	}
	/**
	 * For each online operator, this creates an Updater for the plugin jar and messages them the
	 * latest version name.
	 */
	public void checkUpdates(){
		for(Player player : Bukkit.getOnlinePlayers()){
			if(player.isOp()){
		        Updater updater = new Updater(this, 85652, this.getFile(), Updater.UpdateType.DEFAULT, true);
		        player.sendMessage(ChatColor.GOLD + "Updating Slot Machines to " + updater.getLatestName());
			}
		}
	}
	public void onDisable(){
		saveConfig();
	}
	/**
	 * This must run before any menu can be opened, because the command and interact handlers pass
	 * inv straight to openInventory.
	 */
	public void AnimatedItems(){
		inv = Bukkit.createInventory(null, 9, ChatColor.BLACK + "Slot Machine");
		// The task starts with no delay and repeats every 5 ticks on the main thread. Each run
		// replaces slots 3, 4, 5 and 8 with the next frame.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){
			@Override
			public void run() {
				// Frames in slots 3-4-5: 1 diamond/coal/gold, 2 coal/coal/gold, 3 gold/coal/gold,
				// 4 coal/diamond/coal, 5 diamond/coal/gold, 6 diamond/coal/diamond, 7
				// coal/gold/gold.
				if(num == 1){
					inv.setItem(3, createItems(Material.DIAMOND, 1, 0, "§bDiamond", ""));
					inv.setItem(4, createItems(Material.COAL, 1, 0, "§0Coal", ""));
					inv.setItem(5, createItems(Material.GOLD_INGOT, 1, 0, "§6Gold", ""));
					inv.setItem(8, createItems(Material.WOOL, 1, 5, ChatColor.GREEN + "", ChatColor.GREEN + "Click me to see if you've won!"));
					num++;
					
				}else
				
				
				if(num == 2){
					inv.setItem(8, createItems(Material.WOOL, 1, 5, ChatColor.GREEN + "", ChatColor.GREEN + "Click me to see if you've won!"));
					inv.setItem(3, createItems(Material.COAL, 1, 0, "§0Coal", ""));
					inv.setItem(4, createItems(Material.COAL, 1, 0, "§0Coal", ""));
					inv.setItem(5, createItems(Material.GOLD_INGOT, 1, 0, "§6Gold", ""));
					num++;
				}else
				
				
				if(num == 3){
					inv.setItem(8, createItems(Material.WOOL, 1, 5, ChatColor.GREEN + "", ChatColor.GREEN + "Click me to see if you've won!"));
					inv.setItem(3, createItems(Material.GOLD_INGOT, 1, 0, "§6Gold", ""));
					inv.setItem(4, createItems(Material.COAL, 1, 0, "§0Coal", ""));
					inv.setItem(5, createItems(Material.GOLD_INGOT, 1, 0, "§6Gold", ""));
					num++;
				}else
				
				
				if(num == 4){
					inv.setItem(8, createItems(Material.WOOL, 1, 5, ChatColor.GREEN + "", ChatColor.GREEN + "Click me to see if you've won!"));
					inv.setItem(3, createItems(Material.COAL, 1, 0, "§0Coal", ""));
					inv.setItem(4, createItems(Material.DIAMOND, 1, 0, "§bDiamond", ""));
					inv.setItem(5, createItems(Material.COAL, 1, 0, "§0Coal", ""));
					num++;
				}else
					
					
				if(num == 5){
					inv.setItem(8, createItems(Material.WOOL, 1, 5, ChatColor.GREEN + "", ChatColor.GREEN + "Click me to see if you've won!"));
					inv.setItem(3, createItems(Material.DIAMOND, 1, 0, "§bDiamond", ""));
					inv.setItem(4, createItems(Material.COAL, 1, 0, "§0Coal", ""));
					inv.setItem(5, createItems(Material.GOLD_INGOT, 1, 0, "§6Gold", ""));
					num++;
				}else
					
				
				if(num == 6){
					inv.setItem(8, createItems(Material.WOOL, 1, 5, ChatColor.GREEN + "", ChatColor.GREEN + "Click me to see if you've won!"));
					inv.setItem(3, createItems(Material.DIAMOND, 1, 0, "§bDiamond", ""));
					inv.setItem(4, createItems(Material.COAL, 1, 0, "§0Coal", ""));
					inv.setItem(5, createItems(Material.DIAMOND, 1, 0, "§bDiamond", ""));
					num++;
				}else
					
					
				if(num == 7){
					inv.setItem(8, createItems(Material.WOOL, 1, 5, ChatColor.GREEN + "", ChatColor.GREEN + "Click me to see if you've won!"));
					inv.setItem(3, createItems(Material.COAL, 1, 0, "§0Coal", ""));
					inv.setItem(4, createItems(Material.GOLD_INGOT, 1, 0, "§6Gold", ""));
					inv.setItem(5, createItems(Material.GOLD_INGOT, 1, 0, "§6Gold", ""));
					// Resetting here makes the cycle last 7 runs × 5 ticks = 35 ticks.
					num = 1;
				}

			}}, 0L, 5L);
	}
	/**
	 * The data value is passed as the item's durability/damage short. Items are compared later
	 * with contains and remove, so a match needs the same material, data, name and lore as an item
	 * built here.
	 */
	public static ItemStack createItems(Material material, int amount, int data, String displayname, String lore){
		ItemStack item = new ItemStack(material, amount, (short)data);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(displayname);
		// The lore always holds exactly one line, even when that line is an empty string, so every
		// reel item carries lore [""].
		ArrayList<String> Lore = new ArrayList<String>();
		Lore.add(lore);
		meta.setLore(Lore);
		item.setItemMeta(meta);
		return item;
	}	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(label.equalsIgnoreCase("slotmachine")){
			// The sender is cast to Player without a check, and both branches below use that
			// player.
			Player player = (Player)sender;
			if(args.length == 0){	
				if(player.hasPermission("slotmachines.beacon")){
					player.openInventory(inv);
					player.getWorld().playSound(player.getLocation(), Sound.NOTE_BASS_GUITAR, 100.0F, 100.0F);
				}else{
					player.sendMessage(ChatColor.RED + "You can not use the slot machine!");
				}
			}else if(args[0].equalsIgnoreCase("update")){
				player.sendMessage(ChatColor.GREEN + "Updating SlotMachines!");
				// An argument other than "update" falls through and does nothing.
				updater = new Updater(this, 85652, this.getFile(), Updater.UpdateType.DEFAULT, true);
			}
		}
		// Returning true for every outcome stops Bukkit from printing the command's usage message.
		return true;
	}
	
	@EventHandler
	public void onClick(InventoryClickEvent e){
		Player player = (Player)e.getWhoClicked();
			// The menu is recognised only by its title. Any other inventory is left to normal
			// handling, and clicks in this one are cancelled so reel items can't be taken out.
			if(e.getInventory().getName().equals(inv.getName())){
				e.setCancelled(true);
			}else{
				return;
			}
			// Raw slots 0 to 8 are the menu row, so higher raw slots are clicks in the player's
			// own inventory and are ignored.
			if(e.getCurrentItem() == null || e.getRawSlot() > 8){
				return;
			}
			// Each reel check compares the item showing at the moment of the click with the
			// clicked slot, and then writes a fresh copy into the player's inventory at the same
			// index. For example, clicking coal in slot 4 puts a coal item in player slot 4.
			if(e.getCurrentItem().getType() == Material.COAL && e.getRawSlot() == 3){
				//coal
				player.closeInventory();
				player.openInventory(inv);
				player.getInventory().setItem(3, createItems(Material.COAL, 1, 0, "§0Coal", ""));
			}if(e.getCurrentItem().getType() == Material.DIAMOND && e.getRawSlot() == 3){
				//diamond
				player.closeInventory();
				player.openInventory(inv);
				player.getInventory().setItem(3, createItems(Material.DIAMOND, 1, 0, "§bDiamond", ""));
			}if(e.getCurrentItem().getType() == Material.GOLD_INGOT && e.getRawSlot() == 3){
				//gold
				player.closeInventory();
				player.openInventory(inv);
				player.getInventory().setItem(3, createItems(Material.GOLD_INGOT, 1, 0, "§6Gold", ""));
			}if(e.getCurrentItem().getType() == Material.COAL && e.getRawSlot() == 4){
				// coal
				player.closeInventory();
				player.openInventory(inv);
				player.getInventory().setItem(4, createItems(Material.COAL, 1, 0, "§0Coal", ""));
			} if(e.getCurrentItem().getType() == Material.DIAMOND && e.getRawSlot() == 4){
				//diamond
				player.closeInventory();
				player.openInventory(inv);
				player.getInventory().setItem(4, createItems(Material.DIAMOND, 1, 0, "§bDiamond", ""));
			} if(e.getCurrentItem().getType() == Material.GOLD_INGOT && e.getRawSlot() == 4){
				//gold
				player.closeInventory();
				player.openInventory(inv);
				player.getInventory().setItem(4, createItems(Material.GOLD_INGOT, 1, 0, "§6Gold", ""));
			} if(e.getCurrentItem().getType() == Material.COAL && e.getRawSlot() == 5){
				//coal
				player.closeInventory();
				player.openInventory(inv);
				player.getInventory().setItem(5, createItems(Material.COAL, 1, 0, "§0Coal", ""));
			} if(e.getCurrentItem().getType() == Material.DIAMOND && e.getRawSlot() == 5){
				//diamond
				player.closeInventory();
				player.openInventory(inv);
				player.getInventory().setItem(5, createItems(Material.DIAMOND, 1, 0, "§bDiamond", ""));
			} if(e.getCurrentItem().getType() == Material.GOLD_INGOT && e.getRawSlot() == 5){
				//gold
				player.closeInventory();
				player.openInventory(inv);
				player.getInventory().setItem(5, createItems(Material.GOLD_INGOT, 1, 0, "§6Gold", ""));
			}else
				
				if(e.getCurrentItem().getType() == Material.WOOL){
					ItemStack diamond = createItems(Material.DIAMOND, 1, 0, "§bDiamond", "");
					ItemStack gold = createItems(Material.GOLD_INGOT, 1, 0, "§6Gold", "");
					ItemStack coal = createItems(Material.COAL, 1, 0, "§0Coal", "");
					// contains(item, 3) is satisfied by at least three stacks equal to the item.
					// Three copies in slots 3, 4 and 5 therefore win. Diamond is checked before
					// gold, and gold before coal.
					if(player.getInventory().contains(diamond, 3)){
						//won diamond
						player.sendMessage(ChatColor.GREEN + "You have Won!");
						// Reloading reads the config file from disk on every win, so an edited
						// command is used without restarting.
						reloadConfig();
						// In the configured command, %p becomes the player's name and & becomes
						// the section sign used for colour codes. Neither pattern contains regex
						// metacharacters, so replaceAll treats them literally.
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), getConfig().getString("Win-CMDDiamond").replaceAll("%p", player.getName()).replaceAll("&", "§"));
						player.getInventory().remove(diamond);
						player.closeInventory();
						
					}else if(player.getInventory().contains(gold, 3)){
						//won gold 
						player.getInventory().remove(coal);
						player.getInventory().remove(gold);
						player.getInventory().remove(diamond);
						player.closeInventory();
						
						player.sendMessage(ChatColor.GREEN + "You have Won!");
						reloadConfig();
						// The config key for the gold win is read the same way as the diamond win.
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), getConfig().getString("Win-CMDGold").replaceAll("%p", player.getName()).replaceAll("&", "§"));
						player.getInventory().remove(gold);
						
						}
					
					else if(player.getInventory().contains(coal, 3)){
						//won coal
						player.getInventory().remove(coal);
						player.getInventory().remove(gold);
						player.getInventory().remove(diamond);
						player.getInventory().remove(coal);
						player.closeInventory();
						
						player.sendMessage(ChatColor.GREEN + "You have Won!");
						reloadConfig();
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), getConfig().getString("Win-CMDCoal").replaceAll("%p", player.getName()).replaceAll("&", "§"));
					}
					
					else{
						//lost
						player.sendMessage(ChatColor.RED + "You have Lost!");
						// On a loss, every copy of all three reel items is removed from the
						// player's inventory, so the next spin starts from an empty hand-picked
						// set.
						player.getInventory().remove(coal);
						player.getInventory().remove(gold);
						player.getInventory().remove(diamond);
						player.closeInventory();
					}
				
			}
		
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		// A player who already holds any beacon does not get another one.
		if(e.getPlayer().getInventory().contains(Material.BEACON)){
			return;
		}else{
			// The beacon is written into hotbar slot 8, replacing whatever item was there.
			e.getPlayer().getInventory().setItem(8, createItems(Material.BEACON, 1, 0, ChatColor.RED + "Slot Machine", ChatColor.GREEN + "Right click me to play!"));
		}
		
	}
	@EventHandler
	public void onInteractEvent(PlayerInteractEvent event){
		Player player = event.getPlayer();
		if(player.getInventory().getItemInHand().getType() == Material.BEACON){
			// Only right-clicking air opens the menu. Right-clicking a block does not.
			if(event.getAction() == Action.RIGHT_CLICK_AIR){
				if(player.hasPermission("slotmachines.beacon")){
					player.openInventory(inv);
					player.getWorld().playSound(player.getLocation(), Sound.NOTE_BASS_GUITAR, 100.0F, 100.0F);
				}else{
					player.sendMessage(ChatColor.RED + "You can not use the slot machine!");
				}
			}
		}
	}
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent e){
		// Beacons can still be placed by players who have the place permission. For everyone else
		// the placement is cancelled.
		if(e.getPlayer().getItemInHand().getType() == Material.BEACON){
			if(!e.getPlayer().hasPermission("slotmachines.beacon.place")){
				e.setCancelled(true);
			}
		}
	}
	
	
}
