// Stand-in for the Bukkit API: a click on a slot of an open inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
	Player player;
	Inventory inventory;
	int slot;
	ClickType click;
	public InventoryClickEvent(Player p, Inventory in, int s, ClickType c) {player=p;inventory=in;slot=s;click=c;}
	public Player getWhoClicked() {return player;}
	public Inventory getInventory() {return inventory;}
	public int getSlot() {return slot;}
	public ClickType getClick() {return click;}
	public ItemStack getCurrentItem() {return inventory.getItem(slot);}
	public void setCancelled(boolean c) {}
}
