package com.GS.SCL;

import static org.junit.Assume.assumeNoException;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessNet;
import com.badlogic.gdx.graphics.GL20;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.net.Socket;
import java.nio.IntBuffer;
import java.nio.file.*;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Runs SCLBrowser as the desktop launcher joins it, frame by frame on the test thread: Gdx set up
 * by a HeadlessApplication, with a Mockito GL20, Graphics of 750x750 and an Input driven by the
 * test. The stand-in server of stubs/ runs once for all tests; the client's data folder
 * C:/SCLdata/ is made anew from SCLdata/ for each test, in the tests' working folder.
 */
public abstract class ClientHarness {
	static final Path BASE = Paths.get(System.getProperty("basedir", "../.."));
	static final Path DATA = Paths.get("C:/SCLdata");
	static final int LVL = 71680;
	static Path serverData;
	static int mouseX, mouseY;
	static boolean touched;
	static final Set<Integer> keys = new HashSet<>();
	SCLBrowser client;

	@BeforeClass
	public static void setUpGdx() throws Exception {
		if (serverData != null)
			return;
		HeadlessApplication app = null;
		try {
			app = new HeadlessApplication(new ApplicationAdapter() {});
		} catch (Throwable t) {
			assumeNoException("libGDX's natives can't load on this machine", t);
		}
		Gdx.gl = Gdx.gl20 = mock(GL20.class, inv -> {
			String name = inv.getMethod().getName();
			if (name.equals("glCreateShader") || name.equals("glCreateProgram"))
				return 1;
			if (name.startsWith("glGet") && name.endsWith("iv") && ((int) inv.getArgument(1) == GL20.GL_COMPILE_STATUS || (int) inv.getArgument(1) == GL20.GL_LINK_STATUS))
				((IntBuffer) inv.getArgument(2)).put(0, 1);
			return RETURNS_DEFAULTS.answer(inv);
		});
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getWidth()).thenReturn(750);
		when(Gdx.graphics.getHeight()).thenReturn(750);
		Input input = mock(Input.class);
		when(input.getX()).thenAnswer(i -> mouseX);
		when(input.getY()).thenAnswer(i -> mouseY);
		when(input.isTouched()).thenAnswer(i -> touched);
		when(input.isKeyPressed(anyInt())).thenAnswer(i -> keys.contains(i.<Integer>getArgument(0)));
		Gdx.input = input;
		Gdx.app = spy(app);
		Gdx.net = spy(new HeadlessNet());
		doReturn(true).when(Gdx.net).openURI(anyString());

		serverData = Files.createTempDirectory("scl-server");
		copy(BASE.resolve("stubs/data"), serverData);
		Process standIn = new ProcessBuilder("java", BASE.resolve("stubs/SCLServer.java").toString(), serverData.toString())
				.redirectErrorStream(true).redirectOutput(serverData.resolve("server.log").toFile()).start();
		Runtime.getRuntime().addShutdownHook(new Thread(standIn::destroy));
		waitUntil(() -> {
			try (Socket s = new Socket("127.0.0.1", 4400)) {
				return true;
			} catch (Exception e) {
				return false;
			}
		});
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", "8400");
		System.setProperty("javax.net.ssl.trustStore", serverData.resolve("forum.p12").toString());
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
	}

	@Before
	public void freshState() throws Exception {
		SCLBrowser.BallID = 0;
		SCLBrowser.ScreenX = 750;
		SCLBrowser.ShowFPS = SCLBrowser.ServerUnavailable = SCLBrowser.IsDisabled = SCLBrowser.isTouched = SCLBrowser.isBanned = false;
		SCLBrowser.RunCode = true;
		SCLBrowser.FontFadeout = 0;
		SCLBrowser.ScreenMode = 8;
		SCLBrowser.FontAlpha = 1;
		SCLBrowser.EntryOffset = SCLBrowser.Counter6 = 0;
		SCLBrowser.ServerSearchCMD = "getROM ";
		SCLBrowser.SearchCommand = SCLBrowser.SearchCommandBase + "SearchByID.bat ROM\\ result.bin LVL";
		SCLBrowser.SearchText = "";
		SCLBrowser.SeekData = new String[3];
		SCLBrowser.KeysPressed = new boolean[255];
		SCLBrowser.Username = SCLBrowser.Copyright = SCLBrowser.loginPass = SCLBrowser.loginUser = "";
		SCLBrowser.BallX = new float[SCLBrowser.BallListLen];
		SCLBrowser.BallY = new float[SCLBrowser.BallListLen];
		server.socket = null;
		server.host = "127.0.0.1";
		server.port = 4400;
		server.ClientVersionID = "0.3.1";
		touched = false;
		keys.clear();
		clip("");
		clearInvocations(Gdx.app, Gdx.net, Gdx.graphics);

		delete(DATA);
		copy(BASE.resolve("SCLdata"), DATA);
		for (String folder : new String[] {"entries", "scores"}) {
			delete(serverData.resolve(folder));
			Files.createDirectories(serverData.resolve(folder));
		}
		Files.deleteIfExists(serverData.resolve("reports.txt"));
	}

	/** Starts the client as the launcher does, logged in through misc/ when a user is given. */
	void start(String... user) throws Exception {
		int identified = count("< Identify ");
		if (user.length > 0) {
			Files.write(DATA.resolve("misc/username.txt"), user[0].getBytes());
			Files.write(DATA.resolve("misc/password.txt"), "secret".getBytes());
		}
		client = new SCLBrowser();
		client.create();
		client.resize(750, 750);
		if (user.length > 0)
			awaitIdentify(identified);
		settle();
	}

	/** Waits until the login's Identify request, after the given count of them, has been answered. */
	static void awaitIdentify(int before) throws Exception {
		waitUntil(() -> count("< Identify ") > before && server.socket == null);
	}

	/** How often the stand-in server's log holds a text. */
	static int count(String text) {
		try {
			return new String(Files.readAllBytes(serverData.resolve("server.log"))).split(text, -1).length - 1;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	void frames(int n) {
		for (int i = 0; i < n; i++)
			client.render();
	}

	/** Renders until the running fade or function is over. */
	void settle() {
		for (int i = 0, idle = 0; i < 400 && idle < 2; i++) {
			client.render();
			idle = SCLBrowser.FontFadeout == 0 ? idle + 1 : 0;
		}
	}

	/** The cursor to x, y and the button held for one frame, then the frames that follow. */
	void click(int x, int y) {
		mouseX = x;
		mouseY = y;
		touched = true;
		client.render();
		touched = false;
		settle();
	}

	void press(int... pressed) {
		for (int k : pressed)
			keys.add(k);
		frames(1);
		keys.clear();
		frames(1);
	}

	static void clip(String text) {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
	}

	/** Types a line in the SearchParameter window, once the cmd stand-in opens it. */
	static void typeInTerminal(String text) throws Exception {
		new ProcessBuilder("timeout", "20", "sh", "-c", "xdotool search --sync --onlyvisible --name '^SearchParameter$' windowfocus --sync; sleep 0.5; xdotool type \"$0\"; xdotool key Return", text)
				.inheritIO().start();
	}

	/** An entry kept by the stand-in server, listed after those put there before. */
	static byte[] serverEntry(String id, String name, String author) throws Exception {
		return entry(serverData.resolve("entries"), id, name, author);
	}

	/** An entry downloaded to C:/SCLdata/ROM/. */
	static byte[] localEntry(String id, String name, String author) throws Exception {
		return entry(DATA.resolve("ROM"), id, name, author);
	}

	static long order = System.currentTimeMillis() - 1000000;

	static byte[] entry(Path folder, String id, String name, String author) throws Exception {
		byte[] lvl = new byte[LVL];
		new Random().nextBytes(lvl);
		Files.write(folder.resolve(id + ".NAME"), Arrays.copyOf(name.getBytes(), 26));
		Files.write(folder.resolve(id + ".AUTHOR"), author.getBytes());
		Files.write(folder.resolve(id + ".LVL"), lvl);
		folder.resolve(id + ".LVL").toFile().setLastModified(order += 1000);
		return lvl;
	}

	/** The IDs of the entries the list shows. */
	List<String> shown() {
		List<String> ids = new ArrayList<>();
		for (ROMEntryElement e : client.ROMScreen)
			if (!e.disabled && !e.EntryName.equals(""))
				ids.add(e.EntryCall);
		return ids;
	}

	String message() {
		return client.textInfo.string;
	}

	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
	}

	static void copy(Path from, Path to) throws Exception {
		Files.createDirectories(to.toAbsolutePath().getParent());
		try (java.util.stream.Stream<Path> files = Files.walk(from)) {
			for (Path p : (Iterable<Path>) files::iterator)
				Files.copy(p, to.resolve(from.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	static void delete(Path p) throws Exception {
		if (Files.exists(p))
			try (java.util.stream.Stream<Path> files = Files.walk(p)) {
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
	}
}
