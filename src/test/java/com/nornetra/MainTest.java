/*
 * Drives the slot-machine plugin through org.bukkit.Server: before each test a fresh Server loads
 * the plugin into a temporary folder and one player joins. Time advances only through Server.tick,
 * which runs the plugin's repeating tasks. Results are read from messages, the console list,
 * inventories and the static Main.inv, which all tests share.
 */
package com.nornetra;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.event.block.*;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MainTest{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * JUnit makes a new instance for each test, so each test gets its own Server, and its
	 * constructor also makes it the one Bukkit.getServer returns.
	 */
	private Server server = new Server();
	private Player player = new Player("Alex", false);
	private File config;
	@Before
	public void load() throws Exception{
		// Enabling first registers the plugin's listeners, so the join below already runs the join
		// handler.
		server.load(folder.getRoot());
		server.join(player);
		config = new File(folder.getRoot(), "SlotMachines/config.yml");
	}
	private InventoryClickEvent click(int slot) throws Exception{
		player.openInventory(Main.inv);
		return server.callEvent(new InventoryClickEvent(player, slot));
	}
	/**
	 * A tick count of 0 clicks at the current tick, so several spin calls can pick reels at
	 * different moments.
	 */
	private void spin(int ticks, int... slots) throws Exception{
		server.tick(ticks);
		for(int slot : slots){
			click(slot);
		}
	}
	private static String last(List<String> lines){
		return lines.get(lines.size() - 1);
	}
	@Test
	public void enableWritesConfigAndReelsShowNewFrameEveryFiveTicks() throws Exception{
		// (?s) lets .* cross line breaks, so the three prize keys only need to appear in this
		// order somewhere in the file.
		assertTrue(new String(Files.readAllBytes(config.toPath())).matches("(?s).*Win-CMDDiamond.*Win-CMDGold.*Win-CMDCoal.*"));
		Map<Material, ItemStack> looks = new HashMap<>();
		String shown = "";
		for(int tick = 1; tick <= 36; tick++){
			server.tick(1);
			String frame = "";
			for(int slot = 3; slot <= 5; slot++){
				ItemStack item = Main.inv.getItem(slot);
				// The first item seen of each material is kept, so every later item of that
				// material must equal it, meta included.
				assertEquals(looks.computeIfAbsent(item.getType(), type -> item), item);
				frame += item.getType();
			}
			assertEquals(Material.WOOL, Main.inv.getItem(8).getType());
			// Because shown starts empty, tick 1 counts as a change. After that the reels must
			// change on ticks 6, 11, and so on up to 36, and stay the same on the four ticks
			// between.
			assertEquals(tick % 5 == 1, !frame.equals(shown));
			shown = frame;
		}
	}
	@Test
	public void commandOpensMachineOnlyWithPermission() throws Exception{
		server.dispatchCommand(player, "slotmachine");
		assertEquals(ChatColor.RED + "You can not use the slot machine!", last(player.messages));
		assertNull(player.getOpenInventory());
		player.permissions.add("slotmachines.beacon");
		server.dispatchCommand(player, "slotmachine");
		assertSame(Main.inv, player.getOpenInventory());
	}
	@Test
	public void joinGivesBeaconUnlessOneIsHeld() throws Exception{
		assertEquals(Material.BEACON, player.getInventory().getItem(8).getType());
		Player holder = new Player("Sam", false);
		holder.getInventory().setItem(0, new ItemStack(Material.BEACON, 1, (short)0));
		server.join(holder);
		assertNull(holder.getInventory().getItem(8));
	}
	@Test
	public void rightClickingAirWithBeaconOpensMachine() throws Exception{
		player.permissions.add("slotmachines.beacon");
		player.getInventory().setItem(0, player.getInventory().getItem(8));
		server.callEvent(new PlayerInteractEvent(player, Action.LEFT_CLICK_AIR));
		assertNull(player.getOpenInventory());
		server.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
		assertSame(Main.inv, player.getOpenInventory());
	}
	@Test
	public void placingBeaconNeedsPermission() throws Exception{
		player.getInventory().setItem(0, player.getInventory().getItem(8));
		assertTrue(server.callEvent(new BlockPlaceEvent(player)).isCancelled());
		player.permissions.add("slotmachines.beacon.place");
		assertFalse(server.callEvent(new BlockPlaceEvent(player)).isCancelled());
	}
	@Test
	public void clickingReelIsCancelledAndCopiesItsItem() throws Exception{
		server.tick(1);
		Inventory chest = Bukkit.createInventory(null, 9, "Chest");
		chest.setItem(4, Main.inv.getItem(4));
		player.openInventory(chest);
		// Only clicks in Main.inv count: the same item clicked in another inventory must leave
		// that inventory open.
		server.callEvent(new InventoryClickEvent(player, 4));
		assertSame(chest, player.getOpenInventory());
		assertTrue(click(4).isCancelled());
		assertEquals(Material.COAL, player.getInventory().getItem(4).getType());
	}
	@Test
	public void clickingWoolRunsPrizeOfThreeOfAKindOrTakesItemsAway() throws Exception{
		player.getInventory().setItem(0, new ItemStack(Material.DIAMOND, 3, (short)0));
		// Only the coal command is saved, so the gold and diamond prizes below still come from the
		// default config. %p in a command becomes the player's name.
		Files.write(config.toPath(), "Win-CMDCoal: say %p won COAL".getBytes());
		// Each spin advances the ticks, then clicks reels, copying their items into the same
		// player slots. Slots 3 and 5 come from tick 11 and slot 4 from tick 31, and then the wool
		// in slot 8 settles the round.
		spin(11, 3, 5);
		spin(20, 4, 8);
		assertEquals("give Alex gold_ingot 3", last(server.console));
		// A zero-tick spin re-picks a reel at the current tick. Here slot 3 is taken at tick 31,
		// slot 4 at 41 and slot 5 at 51, which gives the coal prize.
		spin(0, 3);
		spin(10, 4);
		spin(10, 5, 8);
		assertEquals("say Alex won COAL", last(server.console));
		spin(0, 4);
		spin(10, 3, 5, 8);
		assertEquals(ChatColor.GREEN + "You have Won!", last(player.messages));
		assertEquals("give Alex diamond 3", last(server.console));
		spin(0, 4, 8);
		assertEquals(ChatColor.RED + "You have Lost!", last(player.messages));
		// The loss clears the copied reel slot while diamonds stay in the inventory.
		assertNull(player.getInventory().getItem(4));
		assertTrue(player.getInventory().contains(Material.DIAMOND));
	}
	@Test
	public void updaterTellsOperatorsAndFetchesNewestFile() throws Exception{
		Files.write(new File(folder.newFolder("servermods"), "files").toPath(), ("[{\"name\":\"v2\",\"downloadUrl\":\"" + folder.newFile("v2.jar").toURI() + "\"}]").getBytes());
		System.setProperty("updater.host", folder.getRoot().toURI().toString());
		Server started = new Server();
		Player operator = new Player("Op", true);
		// The operator joins before the plugin loads, so no join handler runs and the first
		// message is the update notice.
		started.join(operator);
		started.load(folder.getRoot());
		assertEquals(ChatColor.GOLD + "Updating Slot Machines to v2", operator.messages.get(0));
		File update = new File(folder.getRoot(), "update/SlotMachines.jar");
		// Deleting the download made during load lets the check below prove that the update
		// command fetches it again.
		assertTrue(update.delete());
		started.dispatchCommand(operator, "slotmachine update");
		assertEquals(ChatColor.GREEN + "Updating SlotMachines!", last(operator.messages));
		assertTrue(update.exists());
	}
}
