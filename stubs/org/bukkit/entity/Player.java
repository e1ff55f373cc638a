// Stand-in for the Bukkit API: a player, played by console lines.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	String name;
	Server server;
	PlayerInventory inventory=new PlayerInventory();
	public boolean op;
	public boolean online=true;
	public HashMap<String,Boolean> perms=new HashMap<String,Boolean>();
	public ArrayList<String> messages=new ArrayList<String>();
	public Inventory open;
	public Player(String n, Server s) {name=n;server=s;}
	public String getName() {return name;}
	public boolean isOp() {return op;}
	public boolean isOnline() {return online;}
	public PlayerInventory getInventory() {return inventory;}
	/**
	 * Only records the menu: no event fires and no view is returned, unlike Bukkit's
	 * openInventory.
	 */
	public void openInventory(Inventory in) {open=in;}
	public boolean hasPermission(String node) {
		if (perms.containsKey(node)) return perms.get(node);
		String d=server.permissionDefault(node);
		return d.equals("true")||d.equals("op")&&op;
	}
	public void sendMessage(String s) {
		messages.add(s);
		System.out.println("["+name+"] "+s);
	}
	public void closeInventory() {
		if (open==null) return;
		Inventory in=open;
		open=null;
		server.callEvent(new InventoryCloseEvent(this,in));
	}
}
