// Stand-in for the Bukkit API: keeps the registered listeners.
package org.bukkit.plugin;

import java.util.ArrayList;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	public ArrayList<Listener> listeners=new ArrayList<Listener>();
	public void registerEvents(Listener l, JavaPlugin p) {listeners.add(l);}
}
