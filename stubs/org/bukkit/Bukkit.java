// Stand-in for the Bukkit API: the members the plug-in calls.
package org.bukkit;

import org.bukkit.inventory.Inventory;

public class Bukkit {
	/**
	 * Owner is dropped; Bukkit keeps it as holder.
	 */
	public static Inventory createInventory(Object owner, int size, String title) {return new Inventory(size,title);}
}
