// Stand-in for the Bukkit server; its main plays one round.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server{
	public final List<Player> players = new ArrayList<>();
	public final List<String> console = new ArrayList<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	private long ticks;
	private JavaPlugin plugin;
	private Map<String, Object> commands;
	public Server(){
		Bukkit.server = this;
	}
	public void load(File plugins) throws Exception{
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		String name = (String)description.get("name");
		commands = (Map<String, Object>)description.get("commands");
		plugin = (JavaPlugin)Class.forName((String)description.get("main")).getDeclaredConstructor().newInstance();
		plugin.server = this;
		plugin.file = new File(plugins, name + ".jar");
		plugin.dataFolder = new File(plugins, name);
		plugin.onEnable();
	}
	public void stop(){
		plugin.onDisable();
	}
	public Server getPluginManager(){
		return this;
	}
	public Server getScheduler(){
		return this;
	}
	public void registerEvents(Listener listener, JavaPlugin plugin){
		listeners.add(listener);
	}
	public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period){
		tasks.put(task, new long[]{ticks + Math.max(delay, 1), period});
	}
	public void tick(int count){
		for(int i = 0; i < count; i++){
			ticks++;
			for(Map.Entry<Runnable, long[]> task : tasks.entrySet()){
				if(task.getValue()[0] == ticks){
					task.getValue()[0] += task.getValue()[1];
					task.getKey().run();
				}
			}
		}
	}
	/**
	 * Handlers run in registration order with no priorities, and the event is returned; Bukkit's
	 * callEvent orders handlers by priority and returns nothing.
	 */
	public <T extends Event> T callEvent(T event) throws Exception{
		for(Listener listener : listeners){
			for(Method method : listener.getClass().getMethods()){
				if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)){
					method.invoke(listener, event);
				}
			}
		}
		return event;
	}
	public void join(Player player) throws Exception{
		players.add(player);
		callEvent(new PlayerJoinEvent(player));
	}
	/**
	 * A line whose first word is not a plugin command is only recorded in console and gives true;
	 * Bukkit runs it as a command and gives false when none matches.
	 */
	public boolean dispatchCommand(CommandSender sender, String line){
		String[] words = line.split(" ");
		if(commands.containsKey(words[0])){
			return plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
		}
		System.out.println("console runs: " + line);
		return console.add(line);
	}
	public static void main(String[] args) throws Exception{
		Server server = new Server();
		server.load(new File("plugins"));
		Player player = new Player("Steve", true);
		server.join(player);
		server.dispatchCommand(player, "slotmachine");
		server.tick(11);
		server.callEvent(new InventoryClickEvent(player, 3));
		server.callEvent(new InventoryClickEvent(player, 5));
		server.tick(20);
		server.callEvent(new InventoryClickEvent(player, 4));
		server.callEvent(new InventoryClickEvent(player, 8));
		server.stop();
	}
}
