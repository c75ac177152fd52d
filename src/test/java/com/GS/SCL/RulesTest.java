/*
 * Checks through the running client the rules the jobs rely on: how codes written to FontFadeout
 * run, that a held touch counts once, how bad uploads are refused, and how an empty local page is
 * handled.
 */
package com.GS.SCL;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import org.junit.Test;

/** The rules, branches and error paths that the jobs rest on, through the running client. */
public class RulesTest extends ClientHarness {

	@Test
	public void fadeCodesFadeOutRunTheirFunctionAndFadeInWhileImmediateCodesRunAtOnce() throws Exception {
		start();
		// 0x81 fades first: one frame drops FontAlpha to 0.94 with ScreenMode still 8, and only
		// after settle is the list shown at 128 with FontAlpha back at 1. 4071 takes effect in one
		// frame without changing FontAlpha.
		SCLBrowser.FontFadeout = 0x81;
		frames(1);
		assertEquals(0.94f, SCLBrowser.FontAlpha, 0.001f);
		assertEquals(8, SCLBrowser.ScreenMode);
		settle();
		assertEquals(128, SCLBrowser.ScreenMode);
		assertEquals(1, SCLBrowser.FontAlpha, 0);
		SCLBrowser.FontFadeout = 4071;
		frames(1);
		assertEquals(10, SCLBrowser.EntryOffset);
		assertEquals(1, SCLBrowser.FontAlpha, 0);
	}

	@Test
	public void aHeldTouchClicksOnce() throws Exception {
		start();
		click(375, 75);
		// The next-page button held for ten frames moves EntryOffset by one page of 10, not ten.
		mouseX = 285;
		mouseY = 25;
		touched = true;
		frames(10);
		touched = false;
		settle();
		assertEquals(10, SCLBrowser.EntryOffset);
	}

	@Test
	public void uploadsRefuseABadChecksumAMissingFileAndAWrongSize() throws Exception {
		start("tester");
		// Each row is the menu row's y, the clipboard path and the expected message. Refused are a
		// checksum off by one, a missing file and a 91-byte score save, and a LVL one byte short;
		// none may reach the server.
		String[][] uploads = {{"375", JobsTest.scoreFile("abc", false).toString(), "Invalid file!"},
				{"375", "/nonexistent/score.dat", "File not found!"},
				{"375", Files.write(Files.createTempFile("score", ".dat"), new byte[91]).toString(), "Invalid file!"},
				{"525", Files.write(Files.createTempFile("level", ".LVL"), new byte[LVL - 1]).toString(), "Upload failed! Invalid file."}};
		for (String[] u : uploads) {
			click(375, Integer.parseInt(u[0]));
			clip(u[1]);
			click(375, 675);
			assertEquals(u[2], message());
		}
		assertFalse(Files.exists(serverData.resolve("scores/abc.txt")));
		assertEquals(0, serverData.resolve("entries").toFile().list().length);
	}

	@Test
	public void anEmptyLocalPageStepsBackToTheFirst() throws Exception {
		localEntry("aaa", "Green Hill", "sam");
		localEntry("bbb", "Blue Sky", "alex");
		start();
		click(375, 225);
		// Two entries leave no second page, so next page keeps EntryOffset at 0 and the same list.
		click(285, 25);
		assertEquals(0, SCLBrowser.EntryOffset);
		assertEquals(Arrays.asList("aaa", "bbb"), shown());
	}
}
