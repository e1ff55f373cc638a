// Stand-in for the Bukkit API: a banner's design.
package org.bukkit.block;

import java.util.ArrayList;

import org.bukkit.DyeColor;
import org.bukkit.block.banner.Pattern;

public class Banner {
	DyeColor base=DyeColor.WHITE;
	ArrayList<Pattern> patterns=new ArrayList<Pattern>();
	public Banner() {}
	public Banner(Banner b) {base=b.base;patterns.addAll(b.patterns);}
	public DyeColor getBaseColor() {return base;}
	public void setBaseColor(DyeColor c) {base=c;}
	public void addPattern(Pattern p) {patterns.add(p);}
	public Pattern getPattern(int i) {return patterns.get(i);}
	public Pattern removePattern(int i) {return patterns.remove(i);}
	public int numberOfPatterns() {return patterns.size();}
	/**
	 * Always returns true and changes nothing, while Bukkit's update writes the state to its
	 * block.
	 */
	public boolean update() {return true;}
	public String toString() {
		String s=base.toString();
		for (Pattern p:patterns) s+=" "+p.getPattern()+" "+p.getColor();
		return s;
	}
}
