// Stand-in for the Bukkit API: the materials the plug-in names.
package org.bukkit;

public enum Material {AIR,ARROW,BARRIER,INK_SACK,SHIELD,SIGN,WOOL,WORKBENCH}
