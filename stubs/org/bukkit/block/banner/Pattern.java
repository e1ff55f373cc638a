// Stand-in for the Bukkit API: one layer of a banner.
package org.bukkit.block.banner;

import org.bukkit.DyeColor;

public class Pattern {
	DyeColor color;
	PatternType pattern;
	public Pattern(DyeColor c, PatternType p) {color=c;pattern=p;}
	public DyeColor getColor() {return color;}
	public PatternType getPattern() {return pattern;}
}
