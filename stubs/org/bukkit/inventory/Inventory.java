// Stand-in for the Bukkit API: a chest inventory with a title.
package org.bukkit.inventory;

public class Inventory {
	String name;
	ItemStack items[];
	public Inventory(int size, String title) {items=new ItemStack[size];name=title;}
	public String getName() {return name;}
	public int getSize() {return items.length;}
	public void clear() {items=new ItemStack[items.length];}
	public void setItem(int i, ItemStack item) {items[i]=item;}
	public ItemStack getItem(int i) {return items[i];}
}
