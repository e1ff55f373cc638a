// Stand-in for the Bukkit API: a shield's meta, holding a copy of its banner.
package org.bukkit.inventory.meta;

import org.bukkit.block.Banner;

public class BlockStateMeta extends ItemMeta {
	Banner banner;
	public boolean hasBlockState() {return banner!=null;}
	public Banner getBlockState() {return banner==null ? new Banner() : new Banner(banner);}
	public void setBlockState(Banner b) {banner=new Banner(b);}
	public String toString() {return super.toString()+(banner==null ? "" : " ["+banner+"]");}
}
