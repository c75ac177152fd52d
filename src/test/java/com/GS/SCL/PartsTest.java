/*
 * Tests the client's parts directly, without the headless application. The server's static
 * connection talks to a plain ServerSocket on a free port, while menu rows, buttons, score rows
 * and messages are updated by hand. Server tests reset host, port and socket first, since they are
 * static and shared with other tests.
 */
package com.GS.SCL;

import static org.junit.Assert.*;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import org.junit.Test;

/** The rules the jobs rest on, in the parts that need no libGDX natives. */
public class PartsTest {

	@Test
	public void readArrayJoinsASplitReplyAndReadsABareZeroOrAMissingFieldAsEmpty() throws Exception {
		try (ServerSocket fixture = new ServerSocket(0)) {
			server.host = "127.0.0.1";
			server.port = fixture.getLocalPort();
			server.socket = null;
			assertTrue(server.SendRequest("getROM 0"));
			try (Socket peer = fixture.accept()) {
				OutputStream out = peer.getOutputStream();
				out.write("ab\0\0".getBytes());
				out.flush();
				// The pause splits the reply across two reads: split fields are joined, two zero
				// bytes in a row give an empty field, and the fourth field, cut off by the
				// newline, reads as empty.
				Thread.sleep(200);
				out.write("c\0\n".getBytes());
				assertArrayEquals(new String[] {"ab", "", "c", ""}, server.ReadArray(4));
			}
			server.Disconnect();
		}
	}

	@Test
	public void aClosedConnectionReadsAsNoAnswerAndAFailedWriteAsNotSent() throws Exception {
		try (ServerSocket fixture = new ServerSocket(0)) {
			server.host = "127.0.0.1";
			server.port = fixture.getLocalPort();
			server.socket = null;
			assertTrue(server.SendRequest("Clientver 0.3.1"));
			fixture.accept().close();
			assertEquals("", server.ReadNext());
			assertArrayEquals(new String[] {"", ""}, server.ReadArray(2));
			// A write to a closed peer can still succeed until the reset arrives, so SendRequest
			// is retried up to 20 times, 50 ms apart; once it fails it must return false and drop
			// the socket.
			boolean sent = true;
			for (int i = 0; i < 20 && sent; i++) {
				Thread.sleep(50);
				sent = server.SendRequest("ReportBug");
			}
			assertFalse(sent);
			assertNull(server.socket);
		}
	}

	@Test
	public void connectTriesAgainAfterAFailedConnection() throws Exception {
		// Binding and closing a ServerSocket leaves a port with no listener, so Connect fails and
		// sets ServerUnavailable; a listener on that port then lets the next Connect succeed.
		ServerSocket closed = new ServerSocket(0);
		server.host = "127.0.0.1";
		server.port = closed.getLocalPort();
		closed.close();
		server.socket = null;
		SCLBrowser.ServerUnavailable = false;
		assertFalse(server.Connect());
		assertTrue(SCLBrowser.ServerUnavailable);
		try (ServerSocket up = new ServerSocket(server.port)) {
			assertTrue(server.Connect());
			assertTrue(server.socket.isConnected());
			server.Disconnect();
		}
	}

	/** Rows 2 to 4 of the main menu, then Send outside it: the code each writes to FontFadeout. */
	@Test
	public void menuRowsAskForALoginAndIgnoreBannedUsers() {
		// A 150-high row hit at y 149 while touched. With no user every row asks for a login
		// (0x301), a banned user gets 0, and otherwise the row's own code.
		OptionElement row = new OptionElement();
		row.Height = 150;
		SCLBrowser.ScreenMode = 8;
		int[][] codes = {{2, 0x61}, {3, 0x41}, {4, 0x91}};
		for (int[] c : codes) {
			row.type = c[0];
			assertEquals(0x301, tap(row, "", true));
			assertEquals(0, tap(row, "tester", true));
			assertEquals(c[1], tap(row, "tester", false));
		}
		// On screens 0x90, 0xA0, 0x60 and 0x40 the row writes the screen's value plus 9.
		int[][] sends = {{0x90, 0x99}, {0xA0, 0xA9}, {0x60, 0x69}, {0x40, 0x49}};
		for (int[] s : sends) {
			SCLBrowser.ScreenMode = s[0];
			assertEquals(s[1], tap(row, "tester", false));
		}
		SCLBrowser.ScreenMode = 8;
	}

	static int tap(OptionElement row, String user, boolean banned) {
		SCLBrowser.Username = user;
		SCLBrowser.isBanned = banned;
		// -1 tells an untouched value apart from a written 0.
		SCLBrowser.FontFadeout = -1;
		row.Update(375, 149, true);
		return SCLBrowser.FontFadeout;
	}

	@Test
	public void buttonsHoverInsideTheirEdgesAndClickOnlyWhileTouched() {
		Clickable b = new Clickable();
		b.disabled = false;
		b.X = 100;
		b.Width = 50;
		b.Height = 50;
		// A 50 by 50 button at X 100 and Y 0 covers x 100 to 149 and y 0 to 49, so x 150 or y 50
		// misses.
		b.Update(149, 49, false);
		assertTrue(b.isHover);
		assertFalse(b.isClicked);
		b.Update(150, 10, true);
		assertFalse(b.isHover || b.isClicked);
		b.Update(100, 50, true);
		assertFalse(b.isHover || b.isClicked);
		b.Update(100, 0, true);
		assertTrue(b.isClicked);
		b.Update(100, 0, false);
		assertFalse(b.isClicked);
	}

	@Test
	public void scoreRowsFormatEachTypeAndHideEmptyRows() {
		ScoreElement row = new ScoreElement(0, 190, 750, 56, 0);
		String[][] shown = {{"0", "1234", "0012340", "Score:"}, {"1", "7", "007", "Rings:"}, {"2", "66825", "1:05:09", "Time:"}};
		for (String[] s : shown) {
			row.SetScore(Integer.parseInt(s[0]), Integer.parseInt(s[1]), "ann", false);
			assertEquals(s[2], row.Score);
			assertEquals(s[3], row.txt);
			assertFalse(row.disabled);
		}
		row.SetScore(0, 0, "ann", false);
		assertTrue(row.disabled);
		row.SetScore(0, 5, " ", false);
		assertTrue(row.disabled);
		row.SetScore(0, 5, "ann", true);
		assertTrue(row.disabled);
	}

	@Test
	public void messagesFadeInHoldFadeOutAndEndUnlessLooped() {
		TextDisplayManager text = new TextDisplayManager();
		// With a first argument of 0 the message fades out to Alpha 0 and ends after at least 120
		// opaque updates and under 170 in all; with 8 it is still shown after 1000 updates.
		text.SetData(0, 20, 720, 0, new float[] {1, 0}, new int[] {0, 120, 0}, 0.5f, -0.5f, "Hello");
		int updates = 0, opaque = 0;
		while (text.display && updates < 1000) {
			text.Update();
			updates++;
			opaque += text.Alpha == 1 ? 1 : 0;
		}
		assertEquals(0, text.Alpha, 0);
		assertTrue(opaque >= 120 && updates < 170);

		text.SetData(8, 20, 720, 0, new float[] {1, 0}, new int[] {0, 120, 0}, 0.5f, -0.5f, "Hello");
		for (int i = 0; i < 1000; i++)
			text.Update();
		assertTrue(text.display);
	}
}
