package com.nornetra;

import static org.junit.Assert.*;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.event.block.*;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

public class MainTest{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Server server = new Server();
	private Player player = new Player("Alex", false);
	private File config;
	@Before
	public void load() throws Exception{
		server.load(folder.getRoot());
		server.join(player);
		config = new File(folder.getRoot(), "SlotMachines/config.yml");
	}
	private InventoryClickEvent click(int slot) throws Exception{
		player.openInventory(Main.inv);
		return server.callEvent(new InventoryClickEvent(player, slot));
	}
	private static String last(List<String> lines){
		return lines.get(lines.size() - 1);
	}
	@Test
	public void enableWritesConfigAndReelsShowNewFrameEveryFiveTicks() throws Exception{
		assertTrue(new String(Files.readAllBytes(config.toPath())).matches("(?s).*Win-CMDDiamond.*Win-CMDGold.*Win-CMDCoal.*"));
		String shown = "";
		for(int tick = 1; tick <= 36; tick++){
			server.tick(1);
			String frame = "";
			for(int slot = 3; slot <= 5; slot++){
				ItemStack item = Main.inv.getItem(slot);
				assertTrue(item.getType().name().startsWith(item.getItemMeta().getDisplayName().substring(2).toUpperCase()));
				frame += item.getType();
			}
			assertEquals(Material.WOOL, Main.inv.getItem(8).getType());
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
		player.getInventory().setHeldItemSlot(8);
		server.callEvent(new PlayerInteractEvent(player, Action.LEFT_CLICK_AIR));
		assertNull(player.getOpenInventory());
		server.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
		assertSame(Main.inv, player.getOpenInventory());
	}
	@Test
	public void placingBeaconNeedsPermission() throws Exception{
		player.getInventory().setHeldItemSlot(8);
		assertTrue(server.callEvent(new BlockPlaceEvent(player)).isCancelled());
		player.permissions.add("slotmachines.beacon.place");
		assertFalse(server.callEvent(new BlockPlaceEvent(player)).isCancelled());
	}
	@Test
	public void clickingReelIsCancelledAndCopiesItsItem() throws Exception{
		server.tick(1);
		assertTrue(click(4).isCancelled());
		assertEquals(Material.COAL, player.getInventory().getItem(4).getType());
	}
	@Test
	public void clickingWoolRunsPrizeOfThreeOfAKindOrTakesItemsAway() throws Exception{
		server.tick(16);
		click(4);
		server.tick(10);
		click(3);
		click(5);
		click(8);
		assertEquals(ChatColor.GREEN + "You have Won!", last(player.messages));
		assertEquals("give Alex diamond 3", last(server.console));
		Files.write(config.toPath(), "Win-CMDGold: say %p won GOLD_INGOT\nWin-CMDCoal: say %p won COAL".getBytes());
		for(Material prize : new Material[]{Material.GOLD_INGOT, Material.COAL}){
			player.getInventory().setItem(0, new ItemStack(prize, 3, (short)0));
			click(8);
			assertEquals("say Alex won " + prize, last(server.console));
		}
		player.getInventory().setItem(0, new ItemStack(Material.GOLD_INGOT, 2, (short)0));
		click(8);
		assertEquals(ChatColor.RED + "You have Lost!", last(player.messages));
		assertFalse(player.getInventory().contains(Material.GOLD_INGOT));
	}
	@Test
	public void updaterTellsOperatorsAndFetchesNewestFile() throws Exception{
		HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String host = "http://127.0.0.1:" + files.getAddress().getPort();
		files.createContext("/", exchange -> {
			String body = exchange.getRequestURI().getPath().equals("/new") ? "new jar" : "[{\"name\":\"v2\",\"downloadUrl\":\"" + host + "/new\"}]";
			exchange.sendResponseHeaders(200, body.length());
			exchange.getResponseBody().write(body.getBytes());
			exchange.close();
		});
		files.start();
		System.setProperty("updater.host", host);
		Server started = new Server();
		Player operator = new Player("Op", true);
		started.join(operator);
		File plugins = folder.newFolder();
		started.load(plugins);
		assertEquals(ChatColor.GOLD + "Updating Slot Machines to v2", operator.messages.get(0));
		File update = new File(plugins, "update/SlotMachines.jar");
		assertEquals("new jar", new String(Files.readAllBytes(update.toPath())));
		update.delete();
		started.dispatchCommand(operator, "slotmachine update");
		assertEquals(ChatColor.GREEN + "Updating SlotMachines!", last(operator.messages));
		assertTrue(update.exists());
		files.stop(0);
	}
}
