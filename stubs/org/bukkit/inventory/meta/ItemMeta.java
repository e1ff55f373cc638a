// Stand-in for the Bukkit API: an item's display name.
package org.bukkit.inventory.meta;

public class ItemMeta implements Cloneable {
	String name;
	public void setDisplayName(String s) {name=s;}
	public ItemMeta clone() {
		try {
			return (ItemMeta) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}
	public String toString() {return name==null ? "" : " "+name;}
}
