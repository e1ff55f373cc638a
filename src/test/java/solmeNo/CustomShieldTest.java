/*
 * Drives the plug-in end to end by feeding console lines to a fresh Server, whose constructor
 * enables it. Each test then checks a player's last message, the slots of their open menu, the
 * item in their hand or the files under plugins/SolmeNo. Every test starts from a deleted plugins
 * folder, and a test that writes shields.dat itself builds a new Server so that onEnable reads it.
 * The helpers build on each other: open joins a player, hands them a shield and runs /shield, and
 * holdA uses open to take the second premade public design into the hand.
 */
package solmeNo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;
import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

//Plays the players through the console server's lines; runs in target/, so files go to target/plugins/SolmeNo.
public class CustomShieldTest {
	static final String NO_PERMISSION="§cYou don't have permission to do that.", ADDED="§aShield added.", FULL="§cThat list already holds 7 shields.";
	/**
	 * Design text as Banner prints it: the base colour, then one pattern and its colour per layer,
	 * so blue with a yellow CROSS and a black BORDER; it is 30 characters, or 31 with its line
	 * break.
	 */
	static final String A="BLUE CROSS YELLOW BORDER BLACK";
	Server server;

	@Before
	public void start() throws Exception {
		// Paths are relative to the working directory, so this wipes all saved designs and the
		// config, and the next Server's onEnable starts from nothing.
		FileUtils.deleteDirectory(new File("plugins"));
		server=new Server();
	}

	void run(String... lines) {
		for (String l:lines) server.line(l);
	}

	String said(String name) {
		// Gives the latest message only, and throws if the player has none yet.
		return server.getPlayer(name).messages.get(server.getPlayer(name).messages.size()-1);
	}

	String slot(String name, int i) {
		// String.valueOf turns an empty slot into "null"; an item prints as TYPE:durability
		// followed by its display name or its banner in brackets.
		return String.valueOf(server.getPlayer(name).open.getItem(i));
	}

	String hand(String name) {
		return server.getPlayer(name).getInventory().getItemInMainHand().toString();
	}

	String read(String file) throws IOException {
		return FileUtils.readFileToString(new File("plugins/SolmeNo/"+file),StandardCharsets.UTF_8);
	}

	void write(String file, String text) throws IOException {
		FileUtils.writeStringToFile(new File("plugins/SolmeNo/"+file),text,StandardCharsets.UTF_8);
	}

	//joins, holds a shield and opens the menu, then plays the given lines
	void open(String name, String... then) {
		// join leaves an existing player untouched, so calling this again for an op keeps the op
		// flag.
		run("join "+name,"hold "+name+" SHIELD","chat "+name+" /shield");
		run(then);
	}

	//takes public design A into the hand
	void holdA(String name) {
		// Slot 1 holds A in the premade public list; closing hands the menu's close event to the
		// plug-in.
		open(name,"click "+name+" 1","close "+name);
	}

	@Test
	public void startMakesShieldsDatAndSkipsMalformedLines() throws Exception {
		// The premade list starts with two designs, and their 24 plus 31 characters make the 55.
		assertEquals("RED STRIPE_CENTER WHITE\n"+A+"\n",read("shields.dat").substring(0,55));
		assertTrue(new File("plugins/SolmeNo/config.yml").exists());
		// NOT_A_COLOUR must be dropped and a lone base colour kept, so only two designs load.
		write("shields.dat","RED BORDER BLUE\nNOT_A_COLOUR\nGREEN\n");
		server=new Server();
		open("a");
		assertEquals("SHIELD:0 [RED BORDER BLUE]",slot("a",0));
		assertEquals("SHIELD:0 [GREEN]",slot("a",1));
		assertEquals("null",slot("a",2));
	}

	@Test
	public void shieldOpensMenuByPermission() throws Exception {
		write("players/a.dat","GREEN\n");
		open("a");
		run("join o","op o");
		open("o");
		assertEquals("SHIELD:0 ["+A+"]",slot("a",1));
		// Private designs start at slot 46 and public ones at 0; slot 32 holds the public maker
		// only for an op.
		assertEquals("SHIELD:0 [GREEN]",slot("a",46));
		assertEquals("SIGN:0 §eLeft click: use a design. Right click: edit it.",slot("a",30));
		assertEquals("null",slot("a",32));
		assertEquals("WORKBENCH:0 §aCreate a private design",slot("a",53));
		assertEquals("WORKBENCH:0 §aCreate a public design",slot("o",32));
	}

	@Test
	public void shieldRefusesWithoutShieldOrPermissionAndGivesUsage() {
		run("join a","chat a /shield");
		assertEquals("§cHold a shield in your main hand.",said("a"));
		// A leading minus stores false for that node, which overrides its plugin.yml default.
		run("perm a -shield","hold a SHIELD","chat a /shield");
		assertEquals(NO_PERMISSION,said("a"));
		run("perm a shield","chat a /shield foo");
		// This reply is the plugin.yml usage line, which the server sends only when onCommand
		// returns false.
		assertEquals("/shield [add [player]|addtopublic|reload|save|reloadConfig]",said("a"));
	}

	@Test
	public void addKeepsHeldDesignInOwnFileUntilFull() throws Exception {
		run("join a","hold a ARROW","chat a /shield add");
		assertEquals("§cHold a shield in your main hand.",said("a"));
		run("hold a SHIELD","chat a /shield add");
		assertEquals("§cThis shield has no patterns.",said("a"));
		holdA("a");
		for (int i=0;i<7;i++) run("chat a /shield add");
		assertEquals(ADDED,said("a"));
		// Seven lines of 31 characters make 217.
		assertEquals(7*(A.length()+1),read("players/a.dat").length());
		run("chat a /shield add");
		assertEquals(FULL,said("a"));
		run("perm a -shield.add","chat a /shield add");
		assertEquals(NO_PERMISSION,said("a"));
	}

	@Test
	public void addtopublicKeepsItsDesignWhenTheHandChanges() throws Exception {
		holdA("a");
		run("chat a /shield addtopublic");
		assertEquals(NO_PERMISSION,said("a"));
		run("op a","chat a /shield addtopublic","chat a /shield","click a 0","close a","chat a /shield save");
		assertEquals("SHIELD:0 [RED STRIPE_CENTER WHITE]",hand("a"));
		// Save must write the design that was added earlier, even though the hand now holds the
		// first public design.
		assertEquals(A+"\n",read("shields.dat").substring(read("shields.dat").length()-A.length()-1));
	}

	@Test
	public void addToPlayerFillsTheOpenMenuOrTheFile() throws Exception {
		holdA("o");
		run("chat o /shield add b");
		assertEquals(NO_PERMISSION,said("o"));
		run("op o");
		open("b","chat o /shield add b");
		assertEquals("SHIELD:0 ["+A+"]",slot("b",46));
		assertEquals("§aYou got a new shield design.",said("b"));
		// After this loop b holds 1+6=7 designs and c holds six; c never joined, so its designs
		// can only be checked in its file.
		for (int i=0;i<6;i++) run("chat o /shield add b","chat o /shield add c");
		run("chat o /shield add b");
		assertEquals(FULL,said("o"));
		run("chat o /shield add c","chat o /shield add c");
		assertEquals(FULL,said("o"));
		assertEquals(7*(A.length()+1),read("players/c.dat").length());
		// A name that climbs out of players/ must not create plugins/SolmeNo/x.dat.
		run("chat o /shield add ../x");
		assertFalse(new File("plugins/SolmeNo/x.dat").exists());
	}

	@Test
	public void reloadSaveAndReloadConfigAreForOperators() throws Exception {
		run("join a","chat a /shield reload","chat a /shield save","chat a /shield reloadConfig");
		assertEquals(Arrays.asList(NO_PERMISSION,NO_PERMISSION,NO_PERMISSION),server.getPlayer("a").messages);
		String premade=read("shields.dat");
		write("shields.dat","GREEN\n");
		run("op a","chat a /shield reload","hold a SHIELD","chat a /shield");
		assertEquals("SHIELD:0 [GREEN]",slot("a",0));
		assertEquals("null",slot("a",1));
		// The file restored on disk must not survive a save, which writes the list the plug-in
		// loaded.
		write("shields.dat",premade);
		run("close a","chat a /shield save");
		assertEquals("GREEN\n",read("shields.dat"));
		// config.yml in the data folder loads over the jar's, so after reloadConfig the refusal
		// text becomes Nope.
		write("config.yml","NoPermission: Nope");
		run("chat a /shield reloadConfig","join b","chat b /shield save");
		assertEquals("Nope",said("b"));
	}

	@Test
	public void clicksApplyDesigns() throws Exception {
		write("players/a.dat","GREEN\n");
		open("a","click a 1");
		assertEquals("SHIELD:0 ["+A+"]",hand("a"));
		run("click a 46");
		assertEquals("SHIELD:0 [GREEN]",hand("a"));
		run("click a 2 right");
		assertEquals("SHIELD:0 [WHITE CREEPER GREEN]",hand("a"));
		// Raw slot 81 lies past the menu; with 54 menu slots it maps to (81-54+9)%36=0, the hotbar
		// slot that holds the hand, and the menu's first slot must stay unchanged.
		run("op a","click a 81 right");
		assertEquals("SHIELD:0 [RED STRIPE_CENTER WHITE]",slot("a",0));
	}

	@Test
	public void pagesHoldTwentySevenDesigns() throws Exception {
		// 27 RED lines and then BLUE: one design more than a page holds.
		write("shields.dat",new String(new char[27]).replace("\0","RED\n")+"BLUE\n");
		server=new Server();
		open("a");
		assertEquals("null",slot("a",27));
		run("click a 35");
		assertEquals("SHIELD:0 [BLUE]",slot("a",0));
		assertEquals("null",slot("a",35));
		run("click a 27");
		assertEquals("SHIELD:0 [RED]",slot("a",26));
	}

	@Test
	public void makerBuildsDesignsStepByStep() throws Exception {
		open("a","click a 53","click a 1","click a 45");
		assertEquals("SIGN:0 §eChoose the base colour",slot("a",18));
		run("click a 1","click a 2","click a 45","click a 2","click a 0","click a 1");
		assertEquals("SHIELD:0 [BLACK BORDER RED]",slot("a",0));
		run("click a 53");
		assertEquals("SHIELD:0 [BLACK BORDER RED]",slot("a",46));
		run("click a 53","click a 47");
		assertEquals("null",slot("a",47));
		// Closing writes the player's file, and the second, unfinished design must not be in it.
		run("close a");
		assertEquals("BLACK BORDER RED\n",read("players/a.dat"));
		run("join o","op o");
		open("o","click o 32","click o 10","click o 53");
		assertEquals("SHIELD:0 [GRAY]",slot("o",4));
		// quit closes the menu and then fires the quit event; after that, o's own file must hold
		// the finished private design.
		run("click o 53","click o 1","click o 53","quit o");
		assertEquals("BLACK\n",read("players/o.dat"));
	}

	@Test
	public void editChangesOrDeletesTheEntry() throws Exception {
		write("players/a.dat","GREEN\nRED\n");
		open("a","click a 46 right","click a 2","click a 1","click a 53");
		assertEquals("SHIELD:0 [GREEN BORDER RED]",slot("a",46));
		// In the editor, slot 49 deletes the entry being edited.
		run("click a 47 right","click a 49","close a");
		assertEquals("GREEN BORDER RED\n",read("players/a.dat"));
		run("join o","op o");
		open("o","click o 1 right","click o 45");
		assertEquals("SHIELD:0 ["+A+"]",slot("o",1));
		run("click o 47","click o 0 right","click o 49","chat o /shield save");
		assertEquals("SHIELD:0 ["+A+"]",slot("o",0));
		assertEquals(A+"\n",read("shields.dat").substring(0,A.length()+1));
	}

	@Test
	public void stopClosesEveryMenuAndWritesThePublicList() throws Exception {
		run("join o","op o");
		open("o","click o 32","click o 1","click o 53");
		run("join q","op q");
		// stop runs onDisable while both menus are still open.
		open("q","click q 53","click q 3","click q 53","stop");
		assertEquals("BLACK\n",read("shields.dat").substring(read("shields.dat").length()-6));
		assertEquals("GREEN\n",read("players/q.dat"));
	}
}
