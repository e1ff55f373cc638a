// Stand-in for the Bukkit API: a player closes an inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class InventoryCloseEvent {
	Player player;
	Inventory inventory;
	public InventoryCloseEvent(Player p, Inventory in) {player=p;inventory=in;}
	public Player getPlayer() {return player;}
	public Inventory getInventory() {return inventory;}
}
