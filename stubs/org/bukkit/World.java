// Stand-in for Bukkit's World.
package org.bukkit;

public class World{
	/**
	 * Only prints, unlike Bukkit, which plays the sound.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch){
		System.out.println("sound: " + sound);
	}
}
