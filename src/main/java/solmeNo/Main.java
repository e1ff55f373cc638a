/*
 * A Bukkit plugin that lets players copy banner designs onto the shield in their main hand, chosen
 * from a shared public list or a private list of up to seven per player. On enable it registers
 * itself as listener, prepares config and folders, seeds shields.dat from the bundled "premade"
 * resource when absent and loads the public list into shields. Each shield is stored as one text
 * line, a base color followed by pattern and color pairs, converted by stringtoShield and
 * shieldtoString and moved to and from disk by readFile and saveFile. The /shield command opens a
 * ShieldInventory tracked in inventoryOpen; clicks in it are cancelled and forwarded to it, and
 * closing it writes that player's private list back to disk.
 */
package solmeNo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.io.IOUtils;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.block.Banner;
import org.bukkit.block.banner.Pattern;
import org.bukkit.block.banner.PatternType;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	/**
	 * Public list shared by all editors; ShieldInventory pages through it and edits it directly,
	 * and it reaches disk on disable or /shield save.
	 */
	ArrayList<ItemStack> shields=new ArrayList<ItemStack>();
	/**
	 * One editor per player, added by /shield with no arguments and removed when that inventory
	 * closes or the player quits.
	 */
	HashMap<Player,ShieldInventory> inventoryOpen=new HashMap<Player,ShieldInventory>();
	FileConfiguration config;
	public void onEnable() {
		getLogger().info("Opening Custom Shield...");
		this.getServer().getPluginManager().registerEvents(this, this);
		config=getConfig();
		// Copying defaults lets keys missing from the user's config fall back to the bundled
		// values.
		config.options().copyDefaults(true);
		saveDefaultConfig();
		File f=new File("plugins/SolmeNo/players");
		// FileWriter does not create folders, so per-player files can only be written once this
		// directory exists.
		if (!f.exists()) f.mkdirs();
		f=new File("plugins/SolmeNo/shields.dat");
		if (!f.exists()) copyFile();
		// A null name makes readFile use the public file.
		shields.clear(); shields.addAll(readFile(null));	
	}
	
	public void onDisable() {
		getLogger().info("closeing Custom Shield...");
		// Iterates over a copy because closing an inventory fires the close handler, which may
		// remove entries from the map.
		for (Player p:new ArrayList<Player>(inventoryOpen.keySet())) {
			p.closeInventory();
		}
		saveFile(null,shields);
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		Player p=(Player) e.getWhoClicked();
		if (inventoryOpen.containsKey(p)) {
		// Cancelling stops items being taken or moved; the editor only reacts to the click.
		if (e.getInventory().getName()==inventoryOpen.get(p).in.getName()) {			 
					e.setCancelled(true);
					inventoryOpen.get(p).onclick(e);				
		}}
	}
	
	@EventHandler
	public void onInventoryCloseEvent(InventoryCloseEvent e) {
		Player p=(Player) e.getPlayer();
		if (inventoryOpen.containsKey(p)) {
		if (e.getInventory().getName()==inventoryOpen.get(p).in.getName()) {
			// Saving here also keeps shields that others added to the open list with add <player>.
			saveFile(p.getName(),inventoryOpen.get(p).shieldList);
			inventoryOpen.remove(p);
		}}
	}
	
	@EventHandler
	public void onPlayerQuitEvent(PlayerQuitEvent e) {
		Player p=e.getPlayer();
		if (inventoryOpen.containsKey(p)) inventoryOpen.remove(p);
	}
	
	/**
	 * Parses a line like "WHITE CROSS RED": s[0] is the base color, then each pattern name is
	 * followed by its color, so i=1 reads CROSS with RED and stops at 3. An unpaired trailing
	 * token is ignored, and unknown names throw IllegalArgumentException from valueOf, which
	 * readFile catches per line.
	 */
	public ItemStack stringtoShield(String line) {
		String s[]=line.split(" ");
		ItemStack shield=new ItemStack(Material.SHIELD,1);
		BlockStateMeta bmeta=(BlockStateMeta) shield.getItemMeta();
		Banner banner=(Banner) bmeta.getBlockState();
		banner.setBaseColor(DyeColor.valueOf(s[0]));
		banner.update();
		for (int i=1;i<s.length-1;i+=2) {
			banner.addPattern(new Pattern(DyeColor.valueOf(s[i+1]),PatternType.valueOf(s[i])));
			banner.update();
		}
		bmeta.setBlockState(banner);
		shield.setItemMeta(bmeta);
		return shield;
	}
	
	/**
	 * Writes the same format that stringtoShield reads; the item must carry BlockStateMeta holding
	 * a Banner.
	 */
	public String shieldtoString(ItemStack item) {
		BlockStateMeta bmeta=(BlockStateMeta) item.getItemMeta();
		Banner banner=(Banner) bmeta.getBlockState();
		String s=banner.getBaseColor().toString();
		for (int i=0;i<banner.numberOfPatterns();i++) {
			s+=" "+banner.getPattern(i).getPattern().toString();
			s+=" "+banner.getPattern(i).getColor().toString();
		}
		return s;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		
		// Only players are handled; anyone else gets false.
		if (cmd.getName().equalsIgnoreCase("shield") && sender instanceof Player) {
			Player p=(Player)sender;
			//need permission
			if(!p.hasPermission("shield")) {
				p.sendMessage(config.getString("NoPermission"));
				return true;
			}
			
			//no args
			if (args.length==0) {
				//have shield
				if (p.getInventory().getItemInMainHand().getType()!=Material.SHIELD) {
					p.sendMessage(config.getString("NeedShield"));
					return true;
				}
				//open inventory
				inventoryOpen.put(p,new ShieldInventory(p,this));
				return true;
			} else {
				if (args[0].equalsIgnoreCase("addtopublic")||args[0].equalsIgnoreCase("add")) {
					//has permission
					if ((args[0].equalsIgnoreCase("addtopublic")&&!p.hasPermission("shield.addtoPublic")) || (args[0].equalsIgnoreCase("add")&&!p.hasPermission("shield.add"))) {
						p.sendMessage(config.getString("NoPermission"));
						return true;
					}
					ItemStack item=p.getInventory().getItemInMainHand();
					//Material.SHIELD
					if (item.getType()!=Material.SHIELD) {
						p.sendMessage(config.getString("NeedShield"));
						return true;
					}
					BlockStateMeta im=(BlockStateMeta) p.getInventory().getItemInMainHand().getItemMeta();
					//has block state
					if (!im.hasBlockState()) {
						p.sendMessage(config.getString("NeedPatterns"));
						return true;
					}
					if (args[0].equalsIgnoreCase("addtopublic")) {
						// Cloned so later changes to the held item do not alter the public entry.
						shields.add(item.clone());
						p.sendMessage(config.getString("ShieldAdded"));
						return true;
					}
					if (args.length==1) { 
						ArrayList<ItemStack> a=readFile(p.getName());
						//has private shield space
						if (a.size()>=7) {
							p.sendMessage(config.getString("ListFull"));
							return true;
						}
						a.add(item);
						saveFile(p.getName(),a);
						p.sendMessage(config.getString("ShieldAdded"));
						return true;
					} else {
						if (!p.hasPermission("shield.addtoPlayer")) {
							p.sendMessage(config.getString("NoPermission"));
							return true;
						}
						Player target=getServer().getPlayer(args[1]);
						// With the target's editor open, the in-memory list is changed instead of
						// the file, because closing the editor would overwrite the file with that
						// list.
						if (inventoryOpen.containsKey(target)) {
							ShieldInventory si=inventoryOpen.get(target);
							//have space
							if (si.shieldList.size()>=7) {
								p.sendMessage(config.getString("ListFull"));
								return true;
							}
							si.shieldList.add(item.clone());
							// Redraws only when the target is looking at the list rather than the
							// maker.
							if (si.menu) si.menuUpdate(0);
							p.sendMessage(config.getString("ShieldAdded"));
							target.sendMessage(config.getString("GetShield"));
							return true;
						} else {
							// The file is chosen by the typed name, so this also works for offline
							// players; readFile and saveFile reject names leading outside the
							// players folder.
							ArrayList<ItemStack> a=readFile(args[1]);
							if (a.size()>=7) {
								p.sendMessage(config.getString("ListFull"));
								return true;
							}
							a.add(item);
							saveFile(args[1],a);
							p.sendMessage(config.getString("ShieldAdded"));
							// getPlayer returns null for a name that is not online.
							if (target!=null&&target.isOnline()) target.sendMessage(config.getString("GetShield"));
							return true;
						}
					}					
				} else {
					if (args[0].equalsIgnoreCase("reload")) {
						if (!p.isOp()) {
							p.sendMessage(config.getString("NoPermission"));
							return true;
						}
						// Unsaved changes to the in-memory public list are discarded.
						shields.clear(); shields.addAll(readFile(null));
						p.sendMessage("§aPublic shield list reloaded");
						return true;
					} else {
						if (args[0].equalsIgnoreCase("save")) {
							if (!p.isOp()) {
								p.sendMessage(config.getString("NoPermission"));
								return true;
							}
							saveFile(null,shields);
							p.sendMessage("§aPublic shield list saved");
							return true;
						} else {
							if (args[0].equalsIgnoreCase("reloadConfig")) {
								if (!p.isOp()) {
									p.sendMessage(config.getString("NoPermission"));
									return true;
								}
								reloadConfig();
								config=getConfig();
								p.sendMessage("§aConfig reloaded");
								return true;
							} else return false;
						}
					}
				}
			}
		}
		return false;		
	}
	
	/**
	 * A null name selects the public file, any other name players/<name>.dat. A missing file gives
	 * an empty list, and lines that fail to parse are logged and skipped.
	 */
	public ArrayList<ItemStack> readFile(String name) {
		ArrayList<ItemStack> a=new ArrayList<ItemStack>();
		String file="plugins/SolmeNo/shields.dat";
		if (name!=null) file="plugins/SolmeNo/players/"+name+".dat";
		if (name!=null&&!isPlayerFile(file)) {
			getLogger().info("No "+file+" found.");
			return a;
		}
		try {
		    BufferedReader load=new BufferedReader(new FileReader(file));
		    String line;
	    	while ((line=load.readLine())!=null) {
	    		try {
	    			a.add(stringtoShield(line));
	    		} catch (IllegalArgumentException err) {
	    			getLogger().info("IllegalArgument");
	    		}
	    	}
	    	load.close();	
	    } catch (FileNotFoundException e) {
	    	getLogger().info("No "+file+" found.");
	   	} catch (IOException e) {
	   		getLogger().info("Error while reading "+file);
	    } 	   
		return a;
	}
	
	/**
	 * Rewrites the whole file, one line per shield, choosing the path the same way as readFile.
	 */
	public void saveFile(String name,ArrayList<ItemStack> a) {
		String file="plugins/SolmeNo/shields.dat";
		if (name!=null) file="plugins/SolmeNo/players/"+name+".dat";
		if (name!=null&&!isPlayerFile(file)) {
			getLogger().info("Unable to create "+file+". Data will not be saved.");
			return;
		}
		try {
	    	BufferedWriter save=new BufferedWriter(new FileWriter(file));
	    	for (ItemStack item:a) {
	    		save.write(shieldtoString(item));
	    		save.write('\n');
	    	}
	    	save.close();
	    } catch (FileNotFoundException e) {
	    	getLogger().info("Unable to create "+file+". Data will not be saved.");
	    } catch (Exception e) {
	    	getLogger().info("Unable to write "+file+". Data will not be saved.");
	    }
	}
	
	/**
	 * Canonical paths resolve ".." and links, so "plugins/SolmeNo/players/../x.dat" has parent
	 * plugins/SolmeNo and is refused; only files directly inside the players folder pass.
	 */
	private boolean isPlayerFile(String file) {
		try {
			File base=new File("plugins/SolmeNo/players").getCanonicalFile();
			File f=new File(file).getCanonicalFile();
			return base.equals(f.getParentFile());
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Copies the bundled "premade" resource as the first public list.
	 */
	public void copyFile() {
		try {
			InputStream in=this.getResource("premade");
			OutputStream out=new FileOutputStream("plugins/SolmeNo/shields.dat");
			IOUtils.copy(in, out);
			in.close();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
