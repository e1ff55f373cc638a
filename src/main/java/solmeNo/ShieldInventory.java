/*
 * One player's 54-slot chest editor, switching between a list view and a shield maker through the
 * menu flag. The list view shows 27 public shields per page in the top rows and the player's
 * private shields in slots 46 to 52; clicking a shield copies its design onto the held shield,
 * while a right-click opens it in the maker. The maker builds a Banner step by step: choose a dye,
 * then a pattern shown in that dye, or for a new shield first a base color, and saving writes back
 * into the edited item or appends to a list. The flags menu, setColor, baseColor, color and
 * makingMode decide what each slot means, so onclick and makerUpdate must read them the same way.
 */
package solmeNo;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.block.Banner;
import org.bukkit.block.banner.Pattern;
import org.bukkit.block.banner.PatternType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ShieldInventory {
	Inventory in;
	Player player;
	Main main;
	/**
	 * Zero-based page of the public list, 27 shields per page.
	 */
	int page;
	/**
	 * setColor true means the next maker click picks a dye; baseColor true means picking the base
	 * color of a new shield.
	 */
	boolean menu=true;
	boolean setColor=true;
	boolean baseColor=false;
	/**
	 * Index into dye, taken from the clicked ink sack's durability.
	 */
	short color;
	//1 edit public, 2 create public, 3 edit private, 4 create private
	int makingMode;
	Banner banner;
	/**
	 * The very list element being edited in modes 1 and 3; save rewrites its meta in place and
	 * delete removes it from its list.
	 */
	ItemStack editedShield;
	ArrayList<ItemStack> shieldList;
	/**
	 * Index i is the ink sack durability shown for it, so durability, slot choice and name all
	 * line up.
	 */
	String dye[]={"BLACK","RED","GREEN","BROWN","BLUE","PURPLE","CYAN","SILVER","GRAY","PINK","LIME","YELLOW","LIGHT_BLUE","MAGENTA","ORANGE","WHITE"};
	/**
	 * Order fixes the slot each pattern preview takes in makerUpdate.
	 */
	String pattern[]={"BORDER","BRICKS","CIRCLE_MIDDLE","CREEPER","CROSS","CURLY_BORDER","DIAGONAL_LEFT","DIAGONAL_LEFT_MIRROR","DIAGONAL_RIGHT","DIAGONAL_RIGHT_MIRROR","FLOWER","GRADIENT","GRADIENT_UP","HALF_HORIZONTAL","HALF_HORIZONTAL_MIRROR","HALF_VERTICAL","HALF_VERTICAL_MIRROR","MOJANG","RHOMBUS_MIDDLE","SKULL","SQUARE_BOTTOM_LEFT","SQUARE_BOTTOM_RIGHT","SQUARE_TOP_LEFT","SQUARE_TOP_RIGHT","STRAIGHT_CROSS","STRIPE_BOTTOM","STRIPE_CENTER","STRIPE_DOWNLEFT","STRIPE_DOWNRIGHT","STRIPE_LEFT","STRIPE_MIDDLE","STRIPE_RIGHT","STRIPE_SMALL","STRIPE_TOP","TRIANGLE_BOTTOM","TRIANGLE_TOP","TRIANGLES_BOTTOM"};
	
	public ShieldInventory(Player p, Main m) {
		page=0;
		in=Bukkit.createInventory(null,54,"§3§lCustom Shield");
		player=p;
		main=m;
		// The private list is read from disk each time the editor opens.
		shieldList=main.readFile(p.getName());
		menuUpdate(0);
		p.openInventory(in);
	}
	
	/**
	 * Adds n to page before redrawing, so 0 just refreshes. On page 1, slot 0 shows public shield
	 * 27; with 30 shields, page 0 has 27 less than 30, so the next arrow appears.
	 */
	public void menuUpdate(int n) {
		page+=n;
		in.clear();
		for (int i=0;i<in.getSize()-27&&main.shields.size()>i+page*27;i++) { 
			in.setItem(i,main.shields.get(i+page*27));
		}
		for (int i=0;i<shieldList.size();i++) {
			in.setItem(i+46,shieldList.get(i));
		}
		in.setItem(30,getItem(Material.SIGN,main.config.getString("Info"),0));
		if (page>0) in.setItem(27,getItem(Material.ARROW,main.config.getString("Previous"),0));
		if ((page+1)*27<main.shields.size()) in.setItem(35,getItem(Material.ARROW,main.config.getString("Next"),0));
		if (player.hasPermission("shield.addtoPublic")) in.setItem(32,getItem(Material.WORKBENCH,main.config.getString("CreatePublic"),0));
		if (shieldList.size()<7 && player.hasPermission("shield.add")) in.setItem(53,getItem(Material.WORKBENCH,main.config.getString("CreatePrivate"),0));
	}
	
	/**
	 * Choice i goes to slot i+i/8+1, so 0 to 7 fill slots 1 to 8 and 8 goes to slot 10, skipping
	 * the first column; the 37 patterns end at slot 41. Each pattern preview adds a layer and
	 * removes it again, leaving the banner unchanged.
	 */
	public void makerUpdate() {
		in.clear();
		if (!baseColor) in.setItem(0,bannertoShield());
		//choices fill slots 1-8, 10-17, ... skipping the first column
		if (setColor) {
			for (int i=0;i<dye.length;i++) {
				in.setItem(i+i/8+1,new ItemStack(Material.INK_SACK,1,(short) i));
			}
		} else {
			if (baseColor) {
				for (int i=0;i<dye.length;i++) {
					banner.setBaseColor(DyeColor.valueOf(dye[i]));
					banner.update();
					in.setItem(i+i/8+1, bannertoShield());
				}
			} else {
				for (int i=0;i<pattern.length;i++) {
					banner.addPattern(new Pattern(DyeColor.valueOf(dye[color]),PatternType.valueOf(pattern[i])));
					banner.update();
					in.setItem(i+i/8+1, bannertoShield());
					banner.removePattern(banner.numberOfPatterns()-1);
					banner.update();
				}
			}			
		}
		if (!baseColor) in.setItem(45,getItem(Material.WOOL,main.config.getString("PreviousStep"),14));
		in.setItem(47,getItem(Material.BARRIER,main.config.getString("Cancel"),0));
		if (makingMode%2==1) in.setItem(49,getItem(Material.BARRIER,main.config.getString("Delete"),0));
		if (!baseColor) in.setItem(53,getItem(Material.WOOL,main.config.getString("Save"),5));
		// Shows the number of the layer about to be added.
		in.setItem(18,getItem(Material.SIGN,baseColor ? main.config.getString("InfoBase") : main.config.getString("InfoLayer")+(banner.numberOfPatterns()+1),0));
	}
	
	public void onclick(InventoryClickEvent e) {
		// Empty slots and clicks in the player's own inventory, raw slot 54 and up, are ignored,
		// so a control slot only acts while its item is shown.
		if (e.getCurrentItem()==null||e.getCurrentItem().getType()==Material.AIR||e.getRawSlot()>=in.getSize()) return;
		if (menu) {
			if (e.getCurrentItem().getType()==Material.SHIELD) {
				BlockStateMeta bmeta=(BlockStateMeta) e.getCurrentItem().getItemMeta();
				// Private shields in slots 46 and up can always be edited; public ones need
				// shield.editPublic.
				if (e.getClick()==ClickType.RIGHT&&(e.getSlot()>=27||player.hasPermission("shield.editPublic"))) {
					menu=false;
					banner=(Banner) bmeta.getBlockState();
					banner.update();
					if (e.getSlot()<27) {
						// Maps the slot back to a list index: page*27 is added for public slots,
						// 46 subtracted for private ones.
						editedShield=main.shields.get(e.getSlot()+page*27);
						makingMode=1;
					} else {
						editedShield=shieldList.get(e.getSlot()-46);
						makingMode=3;
					}					
					setColor=true;
					makerUpdate();
				} else {
					ItemMeta im=player.getInventory().getItemInMainHand().getItemMeta();
					((BlockStateMeta) im).setBlockState(bmeta.getBlockState());
					player.getInventory().getItemInMainHand().setItemMeta(im);
				}
				
			}
			if (e.getSlot()==27) menuUpdate(-1);
			if (e.getSlot()==35) menuUpdate(1);
			// Slot 53 is never a private shield, since at most seven fill 46 to 52.
			if (e.getSlot()==32||e.getSlot()==53) {
				menu=false;
				BlockStateMeta bmeta=(BlockStateMeta) new ItemStack(Material.SHIELD,1).getItemMeta();
				banner=(Banner) bmeta.getBlockState();
				banner.update();
				// A new shield starts by choosing its base color.
				setColor=false;
				baseColor=true;
				if (e.getSlot()==32) makingMode=2; else makingMode=4;
				makerUpdate();
			}		
		} else {
			if (setColor) {
				if (e.getCurrentItem().getType()==Material.INK_SACK) {
					color=e.getCurrentItem().getDurability();
					setColor=false;
					makerUpdate();
				}
			} else {
				if (e.getCurrentItem().getType()==Material.SHIELD&&e.getSlot()!=0){
					if (baseColor) {
						// Reverses the makerUpdate layout: slot 10 gives 10-1-10/9 = 8.
						banner.setBaseColor(DyeColor.valueOf(dye[e.getSlot()-1-e.getSlot()/9]));
						baseColor=false;
					} else banner.addPattern(new Pattern(DyeColor.valueOf(dye[color]),PatternType.valueOf(pattern[e.getSlot()-1-e.getSlot()/9])));
					banner.update();
					setColor=true;
					makerUpdate();
				}
			}	
			// From a pattern choice this returns to dye choice; from a dye choice it removes the
			// top layer and preselects its color, or with no layers reopens base color choice.
			if (e.getSlot()==45) {
				if (!setColor) {
					setColor=true;
				} else {
					setColor=false;
					if (banner.numberOfPatterns()!=0) {
						short a=0;
						for (;a<dye.length&&!dye[a].equals(banner.getPattern(banner.numberOfPatterns()-1).getColor().toString());a++);
						color=a;
						banner.removePattern(banner.numberOfPatterns()-1);
						banner.update();
					} else baseColor=true;

				}
				makerUpdate();
			}
			if (e.getSlot()==47) {
				menu=true;
				baseColor=false;
				menuUpdate(0);
			}
			if (e.getSlot()==49) {
				// Only edit modes show Delete, so mode 1 means the public list and otherwise mode
				// 3 the private one.
				if (makingMode==1) main.shields.remove(editedShield); else shieldList.remove(editedShield);
				menu=true;
				baseColor=false;
				menuUpdate(0);
			}
			if (e.getSlot()==53) {
				if (makingMode%2==1) editedShield.setItemMeta(bannertoShield().getItemMeta());
				else {		
					if (makingMode==2) {						
						main.shields.add(bannertoShield());
					} else {
						//makingmode==4
						shieldList.add(bannertoShield());
					}
				}
				// baseColor is already false here, since Save is only shown when it is false.
				menu=true;
				menuUpdate(0);
			}			
		}
	}
	
	/**
	 * Builds a fresh shield carrying the current banner, used for previews and for saving.
	 */
	public ItemStack bannertoShield() {
		ItemStack shield=new ItemStack(Material.SHIELD,1);
		BlockStateMeta bmeta=(BlockStateMeta) shield.getItemMeta();
		bmeta.setBlockState(banner);
		shield.setItemMeta(bmeta);
		return shield;
	}
	
	/**
	 * i is the item's data value, used for the wool buttons.
	 */
	public ItemStack getItem(Material m, String s, int i) {
		ItemStack item=new ItemStack(m,1,(short) i);
		ItemMeta im=item.getItemMeta();
		im.setDisplayName(s);
		item.setItemMeta(im);
		return item;
	}
	
}
