// Stand-in for the Bukkit API: the dye colours of 1.12.
package org.bukkit;

public enum DyeColor {BLACK,RED,GREEN,BROWN,BLUE,PURPLE,CYAN,SILVER,GRAY,PINK,LIME,YELLOW,LIGHT_BLUE,MAGENTA,ORANGE,WHITE}
