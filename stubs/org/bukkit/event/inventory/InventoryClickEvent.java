// Stand-in for the Bukkit API: a click on a raw slot of an open inventory; from its size on, the player's own
// inventory, whose hotbar slot 0 holds the item in hand.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
	Player player;
	Inventory inventory;
	int raw;
	ClickType click;
	public InventoryClickEvent(Player p, Inventory in, int s, ClickType c) {player=p;inventory=in;raw=s;click=c;}
	public Player getWhoClicked() {return player;}
	public Inventory getInventory() {return inventory;}
	public int getRawSlot() {return raw;}
	public int getSlot() {return raw<inventory.getSize() ? raw : (raw-inventory.getSize()+9)%36;}
	public ClickType getClick() {return click;}
	public ItemStack getCurrentItem() {return raw<inventory.getSize() ? inventory.getItem(raw) : getSlot()==0 ? player.getInventory().getItemInMainHand() : null;}
	/**
	 * Ignored, unlike Bukkit, where it stops the click.
	 */
	public void setCancelled(boolean c) {}
}
