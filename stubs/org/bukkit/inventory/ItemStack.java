// Stand-in for the Bukkit API: an item; its meta is handed out and stored as copies.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	Material type;
	short durability;
	ItemMeta meta;
	public ItemStack(Material m, int amount) {this(m,amount,(short) 0);}
	/**
	 * The amount is dropped, so each stack is one item, unlike Bukkit, which keeps it.
	 */
	public ItemStack(Material m, int amount, short data) {type=m;durability=data;}
	public Material getType() {return type;}
	public short getDurability() {return durability;}
	public ItemMeta getItemMeta() {return meta!=null ? meta.clone() : type==Material.SHIELD ? new BlockStateMeta() : new ItemMeta();}
	public boolean setItemMeta(ItemMeta m) {meta=m.clone();return true;}
	public ItemStack clone() {
		ItemStack i=new ItemStack(type,1,durability);
		i.meta=meta;
		return i;
	}
	public String toString() {return type+":"+durability+(meta==null ? "" : meta);}
}
