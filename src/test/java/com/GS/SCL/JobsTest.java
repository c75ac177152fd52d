/*
 * Drives each user job of the client end to end through ClientHarness. Each test seeds entries,
 * scores or a saved account in the stub server's data or in C:/SCLdata, starts the client, and
 * clicks at window coordinates. It then checks ScreenMode, the listed IDs, the message text or the
 * files the server kept. Clicks run through settle, so a fade started by a click has finished
 * before the next assertion. Server writes made after the client closes its connection are awaited
 * with waitUntil.
 */
package com.GS.SCL;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Random;
import org.junit.Test;

/** One test per job of the client, driven as a user does. */
public class JobsTest extends ClientHarness {

	@Test
	public void startShowsTheMainMenu() throws Exception {
		start();
		// The font is spied only after start, so the next frame's draw calls can be checked with
		// their exact text and position.
		client.font = spy(client.font);
		frames(1);
		verify(Gdx.graphics, atLeastOnce()).setTitle("Sonic Custom Layout Client");
		verify(Gdx.app, never()).exit();
		assertEquals(8, SCLBrowser.ScreenMode);
		for (OptionElement row : client.mainscreen)
			assertFalse(row.disabled);
		assertEquals("Report a bug", client.mainscreen[4].textfield);
		verify(client.font).draw(any(), eq("Not logged in"), eq(0f), eq(0f));
		verify(client.font).draw(any(), eq("(c) 2014 Example Author"), anyFloat(), eq(735f));
	}

	@Test
	public void anotherClientVersionOpensItsAddressAndExits() throws Exception {
		// The stub answers any version other than its settings' client.version with client.url
		// instead of Current; the test expects the client to open that address and exit.
		server.ClientVersionID = "0.2.9";
		start();
		verify(Gdx.net).openURI("http://dev.scl-server.example/SCL/client.html");
		verify(Gdx.app).exit();
	}

	@Test
	public void anOlderBaseROMIsUpdated() throws Exception {
		// A random base ROM on the server side; the client is created without start, so the spied
		// create call shows the update message.
		byte[] base = new byte[server.BaseROMSize];
		new Random().nextBytes(base);
		Files.write(serverData.resolve("base.md"), base);
		client = spy(new SCLBrowser());
		client.create();
		verify(client).SpawnInform(30, "Updated base ROM.\nOpened link for updating projects.");
		assertArrayEquals(base, Files.readAllBytes(DATA.resolve("misc/base.md")));
		assertEquals("1", new String(Files.readAllBytes(DATA.resolve("misc/ROMversionID.bin"))));
		verify(Gdx.net).openURI(server.UpdateROMs);

		// With both local files removed, a second create is expected to fetch the same base ROM
		// again.
		Files.delete(DATA.resolve("misc/ROMversionID.bin"));
		Files.delete(DATA.resolve("misc/base.md"));
		client.create();
		assertArrayEquals(base, Files.readAllBytes(DATA.resolve("misc/base.md")));
	}

	@Test
	public void automaticLoginWithTheSavedAccount() throws Exception {
		start("tester");
		assertEquals("tester", SCLBrowser.Username);
		assertEquals("Login successful!", message());
		assertFalse(SCLBrowser.isBanned);
		client.font = spy(client.font);
		frames(1);
		verify(client.font).draw(any(), eq("Logged in as tester"), eq(0f), eq(0f));

		// A wrong saved password: the stub compares the posted password with accounts.txt, and the
		// test expects Username back to empty and the failure message.
		Files.write(DATA.resolve("misc/password.txt"), "wrong".getBytes());
		int identified = count("< Identify ");
		client.create();
		awaitIdentify(identified);
		assertEquals("", SCLBrowser.Username);
		assertEquals("Login failed!", message());
	}

	@Test
	public void withTheServerDownOnlyPlayIsLeft() throws Exception {
		// Nothing listens on port 1, so the connection fails; the Play row is stretched over the
		// whole 750-pixel window and rows 0, 2, 3 and 4 are disabled.
		server.port = 1;
		start();
		assertEquals("All servers unavailable", message());
		assertEquals(750, client.mainscreen[1].Height);
		for (int i : new int[] {0, 2, 3, 4})
			assertTrue(client.mainscreen[i].disabled);
		click(375, 375);
		assertEquals(80, SCLBrowser.ScreenMode);
	}

	@Test
	public void viewSubmittedROMsPagesThroughEveryEntry() throws Exception {
		// Twelve entries, ea_ to el_. The harness gives each a later modification time, which is
		// the stub's listing order, so page one holds ea_ to ej_ and page two ek_ and el_.
		for (int i = 0; i < 12; i++)
			serverEntry("e" + (char) ('a' + i) + "_", "Level " + i, "maker" + i);
		start();
		// (375, 75) is the top menu row, giving the list at ScreenMode 128; along y 25, x 285
		// pages forward, 535 pages back and 705 returns to the menu.
		click(375, 75);
		assertEquals(128, SCLBrowser.ScreenMode);
		assertEquals(Arrays.asList("ea_", "eb_", "ec_", "ed_", "ee_", "ef_", "eg_", "eh_", "ei_", "ej_"), shown());
		assertEquals("Level 1", client.ROMScreen[1].EntryName);
		assertEquals("maker1", client.ROMScreen[1].EntryAuthor);
		click(285, 25);
		assertEquals(Arrays.asList("ek_", "el_"), shown());
		click(535, 25);
		assertEquals("ea_", shown().get(0));
		assertEquals(10, shown().size());
		click(705, 25);
		assertEquals(8, SCLBrowser.ScreenMode);
	}

	@Test
	public void serverSearchByIDNameAndAuthor() throws Exception {
		// Only aaa, ccb and h00 to h99 have Hill in their names, twelve in all, so a name search
		// fills one page of 10 and leaves two for the next.
		serverEntry("aaa", "Green Hill", "sam");
		serverEntry("bbb", "Blue Sky", "alex");
		serverEntry("ccb", "Red Hill", "alexis");
		for (int i = 0; i < 10; i++)
			serverEntry("h" + i + i, "Hill " + i, "sam");
		start();
		click(375, 75);
		click(285, 25);
		click(80, 25);
		assertEquals(256, SCLBrowser.ScreenMode);
		// xdotool types into the SearchParameter window that the click at (330, 25) opens; the
		// button then reads Search: HILL, and the row at y 400 searches names.
		typeInTerminal("HILL");
		click(330, 25);
		assertEquals("Search: HILL", client.Buttons[4].textfield);
		click(375, 400);
		assertEquals(Arrays.asList("aaa", "ccb", "h00", "h11", "h22", "h33", "h44", "h55", "h66", "h77"), shown());
		click(285, 25);
		assertEquals(Arrays.asList("h88", "h99"), shown());
		// Each search is the clipboard text, the y of the row that sends it, then the expected
		// IDs: h11 matches only as an ID, and alex matches the authors alex and alexis.
		String[][] searches = {{"h11", "167", "h11"}, {"alex", "635", "bbb", "ccb"}};
		for (String[] s : searches) {
			click(80, 25);
			clip(s[0]);
			click(375, Integer.parseInt(s[1]));
			assertEquals(Arrays.asList(s).subList(2, s.length), shown());
		}
		// Back from the search screen returns to the list at 128, not to the main menu.
		click(80, 25);
		click(705, 25);
		assertEquals(128, SCLBrowser.ScreenMode);
	}

	@Test
	public void entryPageShowsTheScoreTables() throws Exception {
		serverEntry("abc", "Green Hill", "sam");
		// Lines hold score, rings, time and account. Scores sort highest first, so bob's 300 leads
		// as 0003000, and with only two lines the third row is disabled. Rings put ann's 5 first.
		// Time sorts lowest first, so bob's 66825, which is 0x010509, leads as 1:05:09.
		Files.write(serverData.resolve("scores/abc.txt"), "100 5 131072 ann\n300 2 66825 bob\n".getBytes());
		start();
		click(375, 75);
		// (180, 120) opens the first listed entry at ScreenMode 48, whose info shows ID, name and
		// author.
		click(180, 120);
		assertEquals(48, SCLBrowser.ScreenMode);
		assertEquals(Arrays.asList("abc", "Green Hill", "sam"), Arrays.asList(client.RPE.InfoElements));
		assertEquals("0003000", client.RPE.scores[0].Score);
		assertEquals("bob", client.RPE.scores[0].Author);
		assertTrue(client.RPE.scores[2].disabled);
		click(375, 165);
		assertEquals("Rings:", client.RPE.scores[0].txt);
		assertEquals("ann", client.RPE.scores[0].Author);
		click(625, 165);
		assertEquals("bob", client.RPE.scores[0].Author);
		assertEquals("1:05:09", client.RPE.scores[0].Score);
	}

	@Test
	public void downloadAnEntry() throws Exception {
		byte[] lvl = serverEntry("abc", "Green Hill", "sam");
		start();
		click(375, 75);
		click(180, 120);
		// (675, 115) downloads: the LVL and the 26-byte name arrive as the server stored them, and
		// the author is kept ending in a zero byte.
		click(675, 115);
		assertEquals("Download successful!", message());
		assertArrayEquals(lvl, Files.readAllBytes(DATA.resolve("ROM/abc.LVL")));
		assertArrayEquals(Arrays.copyOf("Green Hill".getBytes(), 26), Files.readAllBytes(DATA.resolve("ROM/abc.NAME")));
		assertEquals("sam\0", new String(Files.readAllBytes(DATA.resolve("ROM/abc.AUTHOR"))));

		// Without the LVL the stub closes the connection without answering, which the client must
		// show as a failed download.
		Files.delete(serverData.resolve("entries/abc.LVL"));
		click(675, 115);
		assertEquals("Download failed", message());
	}

	@Test
	public void theAuthorBarListsTheAuthorsEntries() throws Exception {
		// Ten of alex's entries fill page one, so abc, def and ghi are on page two; (300, 115) on
		// abc's page lists only sam's entries, abc and ghi.
		for (int i = 0; i < 10; i++)
			serverEntry("a" + i + i, "Level " + i, "alex");
		serverEntry("abc", "Green Hill", "sam");
		serverEntry("def", "Blue Sky", "alex");
		serverEntry("ghi", "Red Hill", "sam");
		start();
		click(375, 75);
		click(285, 25);
		click(180, 120);
		click(300, 115);
		assertEquals(128, SCLBrowser.ScreenMode);
		assertEquals(Arrays.asList("abc", "ghi"), shown());
	}

	@Test
	public void reportAnEntry() throws Exception {
		serverEntry("abc", "Green Hill", "sam");
		start("tester");
		click(375, 75);
		click(180, 120);
		// (130, 25) on the entry page opens the report screen at 160, and (375, 675) sends the
		// clipboard text. The stub writes reports.txt only once the client closes the connection,
		// hence the wait.
		clip("The goal can't be reached");
		click(130, 25);
		assertEquals(160, SCLBrowser.ScreenMode);
		click(375, 675);
		assertEquals("Report sent successfully!", message());
		waitUntil(() -> Files.exists(serverData.resolve("reports.txt")));
		assertEquals("ReportROM abc: The goal can't be reached\n", new String(Files.readAllBytes(serverData.resolve("reports.txt"))));
	}

	@Test
	public void playListsTheLocalEntriesAndSearchesThem() throws Exception {
		localEntry("aaa", "Green Hill", "sam");
		localEntry("bbb", "Blue Sky", "alex");
		// The local search must match red  hill against Red  Hill, ignoring case but keeping the
		// double space; SAM finds sam's entry by author.
		localEntry("ccc", "Red  Hill", "alexis");
		start();
		click(375, 225);
		assertEquals(80, SCLBrowser.ScreenMode);
		assertEquals(Arrays.asList("aaa", "bbb", "ccc"), shown());
		assertEquals("alex", client.ROMScreen[1].EntryAuthor);
		String[][] searches = {{"bbb", "167", "bbb"}, {"red  hill", "400", "ccc"}, {"SAM", "635", "aaa"}};
		for (String[] s : searches) {
			click(80, 25);
			assertEquals(264, SCLBrowser.ScreenMode);
			clip(s[0]);
			click(375, Integer.parseInt(s[1]));
			assertEquals(80, SCLBrowser.ScreenMode);
			assertEquals(Arrays.asList(s[2]), shown());
		}
	}

	@Test
	public void playAnEntryBuildsItAndStartsTheEmulator() throws Exception {
		byte[] lvl = localEntry("abc", "Green Hill", "sam");
		// gon's LVL is deleted after the list is read, so playing it from (560, 120) fails to
		// launch and the client keeps running.
		localEntry("gon", "Gone", "sam");
		start("tester");
		click(375, 225);
		Files.delete(DATA.resolve("ROM/gon.LVL"));
		click(560, 120);
		assertEquals("Failed to Launch!", message());
		verify(Gdx.app, never()).exit();

		click(705, 25);
		click(375, 225);
		click(180, 120);
		verify(Gdx.app).exit();
		byte[] build = Files.readAllBytes(DATA.resolve("builds/SCL_abc.md"));
		// The build is expected to be the base ROM, the LVL right after it, then the account name
		// ending in a zero byte, with 552 bytes between, the size of the stub's ScoreROM answer.
		assertEquals(server.BaseROMSize + LVL + 552 + "tester".length() + 1, build.length);
		assertArrayEquals(lvl, Arrays.copyOfRange(build, server.BaseROMSize, server.BaseROMSize + LVL));
		assertEquals("tester\0", new String(build, build.length - 7, 7));
		waitUntil(() -> Files.exists(DATA.resolve("emulator.log")));
		assertTrue(new String(Files.readAllBytes(DATA.resolve("emulator.log"))).contains("builds/SCL_abc.md (" + build.length + " bytes)"));
	}

	@Test
	public void submitAHighscore() throws Exception {
		serverEntry("abc", "Green Hill", "sam");
		start("tester");
		click(375, 375);
		assertEquals(96, SCLBrowser.ScreenMode);
		// A valid save for abc with score 1234. Sending it from screen 96 returns to the menu, the
		// stub files it in scores/abc.txt, and the entry page then shows 0012340 for tester.
		clip(scoreFile("abc", true).toString());
		click(375, 675);
		assertEquals(8, SCLBrowser.ScreenMode);
		waitUntil(() -> Files.exists(serverData.resolve("scores/abc.txt")));
		click(375, 75);
		click(180, 120);
		assertEquals("0012340", client.RPE.scores[0].Score);
		assertEquals("tester", client.RPE.scores[0].Author);
	}

	/** A score file as the emulator saves it: values in the odd bytes, checksum of bytes 1 to 81. */
	static Path scoreFile(String id, boolean valid) throws Exception {
		// Each int goes to four odd offsets in intToByteArray's byte order: score from 9, rings
		// from 17, time from 25, then the ID's three characters at 35, 37 and 39.
		byte[] f = new byte[96];
		int[][] values = {{9, 1234}, {17, 57 << 16}, {25, 0x010509}};
		for (int[] v : values)
			for (int k = 0; k < 4; k++)
				f[v[0] + 2 * k] = SCLBrowser.intToByteArray(v[1])[k];
		for (int i = 0; i < 3; i++)
			f[35 + 2 * i] = (byte) id.charAt(i);
		// The checksum sums the unsigned bytes at odd offsets 1 to 81 into offsets 85 to 91;
		// starting the sum at 1 makes it off by one for an invalid file.
		int sum = valid ? 0 : 1;
		for (int i = 1; i < 83; i += 2)
			sum += f[i] & 0xFF;
		for (int k = 0; k < 4; k++)
			f[85 + 2 * k] = SCLBrowser.intToByteArray(sum)[k];
		Path p = Files.createTempFile("score", ".dat");
		Files.write(p, f);
		return p;
	}

	@Test
	public void submitAROM() throws Exception {
		start("tester");
		click(375, 525);
		assertEquals(64, SCLBrowser.ScreenMode);
		Path lvl = Files.createTempFile("level", ".LVL");
		// A zero-filled LVL of exactly 71680 bytes. The stub gives it a random three-character ID
		// and takes the account name sent after it as the author, so the test finds the ID through
		// the list.
		Files.write(lvl, new byte[LVL]);
		clip(lvl.toString());
		click(375, 675);
		assertEquals("Upload successful!", message());
		click(375, 75);
		assertEquals(1, shown().size());
		assertEquals("tester", client.ROMScreen[0].EntryAuthor);
		assertArrayEquals(new byte[LVL], Files.readAllBytes(serverData.resolve("entries/" + shown().get(0) + ".LVL")));
	}

	@Test
	public void reportABug() throws Exception {
		start("tester");
		// The Report a bug row opens screen 144, whose Send button is also at (375, 675).
		click(375, 675);
		assertEquals(144, SCLBrowser.ScreenMode);
		clip("The menu flickers");
		click(375, 675);
		assertEquals("Report sent successfully!", message());
		waitUntil(() -> Files.exists(serverData.resolve("reports.txt")));
		assertEquals("ReportBug: The menu flickers\n", new String(Files.readAllBytes(serverData.resolve("reports.txt"))));
	}

	@Test
	public void theLoginScreen() throws Exception {
		start();
		// Submit a ROM without a login opens the login screen at 768. The rows at y 234 and 382
		// take the name and the password, which shows one star per character.
		click(375, 525);
		assertEquals(768, SCLBrowser.ScreenMode);
		typeInTerminal("tester");
		click(375, 234);
		assertEquals("Username: tester", client.Buttons[0].textfield);
		typeInTerminal("secret");
		click(375, 382);
		assertEquals("Password: ******", client.Buttons[1].textfield);
		// (375, 530) opens the forum's registration page, (245, 80) the forum itself, and (620,
		// 80) leaves without logging in.
		click(375, 530);
		verify(Gdx.net).openURI("http://dev.scl-community.example/forums/index.php?action=register");
		click(245, 80);
		verify(Gdx.net).openURI("http://dev.scl-community.example");
		click(620, 80);
		assertEquals(8, SCLBrowser.ScreenMode);

		// Report a bug asks for a login again, and (375, 678) then logs in with the typed account
		// and returns to the menu.
		click(375, 675);
		int identified = count("< Identify ");
		click(375, 678);
		assertEquals(8, SCLBrowser.ScreenMode);
		awaitIdentify(identified);
		assertEquals("tester", SCLBrowser.Username);
	}

	@Test
	public void aBannedUserCanNotSubmitOrReport() throws Exception {
		serverEntry("abc", "Green Hill", "sam");
		// The stub answers Identify with ban for accounts marked banned in accounts.txt. Every
		// account row and the entry page's report button must leave the client on the main menu.
		start("spammer");
		assertTrue(SCLBrowser.isBanned);
		client.font = spy(client.font);
		frames(1);
		verify(client.font).draw(any(), eq("Logged in as spammer (Banned)"), eq(0f), eq(0f));
		for (int y : new int[] {375, 525, 675}) {
			click(375, y);
			assertEquals(8, SCLBrowser.ScreenMode);
		}
		click(375, 75);
		click(180, 120);
		click(130, 25);
		assertEquals(8, SCLBrowser.ScreenMode);
	}

	@Test
	public void ballToy() throws Exception {
		start();
		// Holding FORWARD_DEL while clicking Play opens screen 4096 with a ball instead of the
		// list, and a click adds another.
		keys.add(Keys.FORWARD_DEL);
		click(375, 225);
		keys.clear();
		assertEquals(4096, SCLBrowser.ScreenMode);
		assertNotNull(client.BallList[0]);
		click(100, 100);
		assertNotNull(client.BallList[1]);
		// A ball at rest at (600, 600) must move up and left within one frame.
		client.BallList[0].X = client.BallList[0].Y = 600;
		client.BallList[0].XSpeed = client.BallList[0].YSpeed = 0;
		frames(1);
		assertTrue(client.BallList[0].X < 600 && client.BallList[0].Y < 600);
	}

	@Test
	public void easterEggs() throws Exception {
		start();
		press(Keys.F1);
		verify(Gdx.graphics).setTitle("Sonic Custom Layout Client 0");
		for (int i = 0; i < 3; i++)
			press(Keys.NUM_6);
		client.font = spy(client.font);
		frames(1);
		verify(client.font).draw(any(), eq("(c) 2014 Satan"), anyFloat(), eq(735f));
		clip("Someone Else");
		press(Keys.CONTROL_LEFT, Keys.V);
		frames(1);
		verify(client.font, atLeastOnce()).draw(any(), eq("(c) 2014 Someone Else"), anyFloat(), eq(735f));
		clip("Row three");
		press(Keys.CONTROL_RIGHT, Keys.NUM_3);
		assertEquals("Row three", client.mainscreen[2].textfield);
	}

	@Test
	public void theLayoutFollowsTheWindow() throws Exception {
		start();
		// 1000 by 500 gives ScreenX and a row width of 1250 without resetting the window. 400 by
		// 200 is reset to 400 by 300, and 300 by 500 to 500 by 500.
		client.resize(1000, 500);
		frames(1);
		assertEquals(1250, SCLBrowser.ScreenX);
		assertEquals(1250, client.mainscreen[0].Width);
		verify(Gdx.graphics, never()).setDisplayMode(anyInt(), anyInt(), anyBoolean());
		client.resize(400, 200);
		verify(Gdx.graphics).setDisplayMode(400, 300, false);
		client.resize(300, 500);
		verify(Gdx.graphics).setDisplayMode(500, 500, false);
	}
}
