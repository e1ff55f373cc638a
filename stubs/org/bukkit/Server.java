// Stand-in for the Minecraft server: loads the plug-in from its plugin.yml, hands it events and
// commands, and lets lines typed on standard input play the players (see README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	Map<String,Object> yml;
	JavaPlugin plugin;
	PluginManager pluginManager=new PluginManager();
	HashMap<String,Player> players=new HashMap<String,Player>();

	public static void main(String[] args) throws Exception {
		Server s=new Server();
		BufferedReader r=new BufferedReader(new InputStreamReader(System.in,"UTF-8"));
		String l;
		do {
			l=r.readLine();
			try {
				s.line(l==null ? "stop" : l);
			} catch (RuntimeException e) {
				System.out.println(e);
			}
		} while (l!=null&&!l.equals("stop"));
	}

	public Server() throws Exception {
		yml=new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin=(JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
		plugin.server=this;
		plugin.name=(String) yml.get("name");
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {return pluginManager;}
	public Player getPlayer(String name) {return players.get(name);}

	Map<?,?> section(String s, String key) {return (Map<?,?>) ((Map<?,?>) yml.get(s)).get(key);}

	public String permissionDefault(String node) {
		Map<?,?> p=section("permissions",node);
		return p==null ? "op" : String.valueOf(p.get("default"));
	}

	/**
	 * Unlike Bukkit's PluginManager, this has no priorities or cancelling, and it rethrows a
	 * handler's exception, where Bukkit logs it and goes on to the next handler.
	 */
	public void callEvent(Object e) {
		for (Listener l:pluginManager.listeners) for (Method m:l.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class)&&m.getParameterTypes()[0].isInstance(e)) try {
				m.invoke(l,e);
			} catch (IllegalAccessException|InvocationTargetException x) {
				throw new RuntimeException(x.getCause());
			}
		}
	}

	public void line(String line) {
		String w[]=line.trim().split(" +");
		Player p=w.length>1 ? players.get(w[1]) : null;
		if (w[0].equals("join")&&p==null) players.put(w[1],p=new Player(w[1],this));
		if (w[0].equals("op")) p.op=true;
		if (w[0].equals("perm")) p.perms.put(w[2].replaceFirst("^-",""),!w[2].startsWith("-"));
		if (w[0].equals("hold")) p.getInventory().hand=new ItemStack(Material.valueOf(w[2]),1);
		if (w[0].equals("chat")) command(p,line.substring(line.indexOf('/')+1).trim().split(" +"));
		if (w[0].equals("click")&&p.open!=null) callEvent(new InventoryClickEvent(p,p.open,Integer.parseInt(w[2]),w.length>3 ? ClickType.RIGHT : ClickType.LEFT));
		if (w[0].equals("close")||w[0].equals("quit")) p.closeInventory();
		if (w[0].equals("quit")) {
			callEvent(new PlayerQuitEvent(p));
			p.online=false;
			players.remove(w[1]);
		}
		if (w[0].equals("stop")) plugin.onDisable();
		if (p!=null) show(p);
	}

	void command(Player p, String c[]) {
		// Makes no check of the command's plugin.yml permission before onCommand, unlike Bukkit's
		// command dispatch.
		Map<?,?> cmd=section("commands",c[0]);
		if (cmd==null) p.sendMessage("Unknown command.");
		else if (!plugin.onCommand(p,new Command(c[0]),c[0],Arrays.copyOfRange(c,1,c.length))) p.sendMessage((String) cmd.get("usage"));
	}

	void show(Player p) {
		System.out.println(p.getName()+" holds "+p.getInventory().hand);
		for (int i=0;p.open!=null&&i<p.open.getSize();i++) if (p.open.getItem(i)!=null) System.out.println("  "+i+" "+p.open.getItem(i));
	}
}
