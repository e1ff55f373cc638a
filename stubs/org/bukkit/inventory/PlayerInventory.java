// Stand-in for the Bukkit API: what a player holds.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
	public ItemStack hand=new ItemStack(Material.AIR,1);
	public ItemStack getItemInMainHand() {return hand;}
}
