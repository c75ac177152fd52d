/*
 * Stand-in for the game server and the forum login, which can't be had here. Not the real server:
 * a small single-file program that answers the client's requests from the data it keeps in
 * DATA_FOLDER (see stubs/data), run as
 *     java stubs/SCLServer.java DATA_FOLDER
 * Game protocol on TCP port 4400 (server.port); forum login as an HTTPS proxy on port 8400, for
 * a client started with -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=8400 that trusts the
 * forum's certificate, which it makes at its first start in DATA_FOLDER/forum.p12
 * (-Djavax.net.ssl.trustStore=DATA_FOLDER/forum.p12 -Djavax.net.ssl.trustStorePassword=changeit).
 */
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import java.io.*;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;

public class SCLServer {
	static final int GAME_PORT = 4400, HTTP_PORT = 8400;
	static final int LVL_SIZE = 71680, BASE_ROM_SIZE = 204800, NAME_SIZE = 26, SCORE_ROM_SIZE = 552;
	static final String FORUM_HOST = "dev.scl-community.example", KEY_PASSWORD = "changeit";
	static final String ID_ALPHABET = "_0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
	static Path data, entries, scores;
	static Properties settings = new Properties();

	public static void main(String[] args) throws Exception {
		data = Paths.get(args[0]);
		entries = Files.createDirectories(data.resolve("entries"));
		scores = Files.createDirectories(data.resolve("scores"));
		try (Reader r = Files.newBufferedReader(data.resolve("settings.properties"))) {
			settings.load(r);
		}
		Path base = data.resolve("base.md");
		if (!Files.exists(base))
			Files.write(base, new byte[BASE_ROM_SIZE]);		//a blank base ROM
		SSLContext tls = forumCertificate(data.resolve("forum.p12"));
		ServerSocket proxy = new ServerSocket(HTTP_PORT, 50, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			while (true) {
				try {
					Socket s = proxy.accept();
					new Thread(() -> login(s, tls)).start();
				} catch (IOException e) {
					System.out.println("Forum proxy: " + e);
				}
			}
		}).start();
		try (ServerSocket listener = new ServerSocket(GAME_PORT, 50, InetAddress.getLoopbackAddress())) {
			System.out.println("Game server on port " + GAME_PORT + ", forum login on port " + HTTP_PORT + ", data in " + data);
			while (true) {
				Socket s = listener.accept();
				new Thread(() -> serve(s)).start();
			}
		}
	}

	/** Answers requests, one line each, until the client closes the connection. */
	static void serve(Socket socket) {
		try (Socket s = socket) {
			InputStream in = new BufferedInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			String line;
			while ((line = readLine(in)) != null) {
				System.out.println("< " + line);
				String[] w = line.split(" ", 2);
				String arg = w.length > 1 ? w[1] : "";
				if (!answer(w[0], arg, in, out))
					return;
				out.flush();
			}
		} catch (IOException | InterruptedException e) {
			System.out.println("Connection ended: " + e);
		}
	}

	/** Answers one request; false when the connection is to be closed. */
	static boolean answer(String command, String arg, InputStream in, OutputStream out) throws IOException, InterruptedException {
		switch (command) {
		case "Clientver":
			writeLine(out, arg.equals(settings.getProperty("client.version")) ? "Current" : settings.getProperty("client.url"));
			break;
		case "ROMver":
			String version = settings.getProperty("rom.version");
			if (arg.equals(version)) {
				writeLine(out, "Current");
			} else {
				writeLine(out, version);
				pause(out);		//the client reads the version line alone, then the ROM
				out.write(Arrays.copyOf(Files.readAllBytes(data.resolve("base.md")), BASE_ROM_SIZE));
			}
			break;
		case "Identify":
			String[] id = arg.split(" ", 2);
			writeLine(out, id.length > 1 && isBanned(id[1]) ? "ban" : "ok");
			break;
		case "getROM":
			writeList(out, page(listEntries(), Integer.parseInt(arg.trim())));
			break;
		case "search":
			writeList(out, search(arg));
			break;
		case "ROMdat":
			writeLine(out, entryName(arg));
			pause(out);
			writeLine(out, entryAuthor(arg));
			break;
		case "getScore":
			String[] q = arg.split(" ");
			writeScores(out, q[0], Integer.parseInt(q[1]));
			break;
		case "Download":
			if (!Files.exists(entries.resolve(arg + ".LVL")))
				return false;		//unknown entry: the client reads the closed connection as a failed download
			out.write(Arrays.copyOf(Files.readAllBytes(entries.resolve(arg + ".LVL")), LVL_SIZE));
			out.write(Arrays.copyOf(entryName(arg).getBytes(StandardCharsets.UTF_8), NAME_SIZE));
			writeLine(out, entryAuthor(arg));
			break;
		case "ScoreROM":
			out.write(new byte[SCORE_ROM_SIZE]);		//no score table is kept for a build
			break;
		case "ReportROM":
		case "ReportBug":
			String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
			append(data.resolve("reports.txt"), command + (arg.isEmpty() ? "" : " " + arg) + ": " + text);
			return false;
		case "SendScore":
			writeLine(out, "READY");
			out.flush();
			byte[] b = in.readAllBytes();		//score, rings, time, a zero byte and the account name
			if (b.length < 13)
				return false;
			ByteBuffer v = ByteBuffer.wrap(b);
			String account = new String(b, 13, b.length - 13, StandardCharsets.UTF_8);
			append(scores.resolve(arg + ".txt"), v.getInt() + " " + v.getInt() + " " + v.getInt() + " " + account);
			return false;
		case "uploadROM":
			writeLine(out, "FREE");
			out.flush();
			byte[] lvl = in.readNBytes(LVL_SIZE);
			byte[] name = new byte[255];
			int n = in.read(name);
			if (lvl.length < LVL_SIZE || n <= 0)
				return false;
			String newID = addEntry(lvl, new String(name, 0, n, StandardCharsets.UTF_8));
			System.out.println("Stored entry " + newID);
			writeLine(out, "DONE");
			break;
		default:
			writeLine(out, "Unknown request");
		}
		return true;
	}

	/** The entries' IDs in upload order: by the time their LVL was written, then by ID. */
	static List<String> listEntries() throws IOException {
		try (DirectoryStream<Path> ds = Files.newDirectoryStream(entries, "*.LVL")) {
			List<Path> files = new ArrayList<>();
			ds.forEach(files::add);
			files.sort(Comparator.comparing((Path p) -> p.toFile().lastModified()).thenComparing(Path::toString));
			List<String> ids = new ArrayList<>();
			for (Path p : files)
				ids.add(p.getFileName().toString().replaceFirst("\\.LVL$", ""));
			return ids;
		}
	}

	static List<String> page(List<String> ids, int offset) {
		int from = Math.min(Math.max(offset, 0), ids.size());
		return ids.subList(from, Math.min(from + 10, ids.size()));
	}

	/**
	 * "XX M TEXT OFFSET": XX is ID, NA (name) or AU (author), M the number the client puts before
	 * the text (not used), and OFFSET, after the last space, the first entry of the page asked for.
	 */
	static List<String> search(String arg) throws IOException {
		String[] p = arg.split(" ", 3);
		String rest = p.length > 2 ? p[2] : "";
		int last = rest.lastIndexOf(' ');
		String text = last < 0 ? "" : rest.substring(0, last);
		int offset = Integer.parseInt(rest.substring(last + 1));
		List<String> found = new ArrayList<>();
		for (String id : listEntries()) {
			String field = p[0].equals("NA") ? entryName(id) : p[0].equals("AU") ? entryAuthor(id) : id;
			if (field.toLowerCase().contains(text.toLowerCase()))
				found.add(id);
		}
		return page(found, offset);
	}

	static String entryName(String id) throws IOException {
		return readText(entries.resolve(id + ".NAME"));
	}

	static String entryAuthor(String id) throws IOException {
		return readText(entries.resolve(id + ".AUTHOR"));
	}

	static String readText(Path p) throws IOException {
		return Files.exists(p) ? new String(Files.readAllBytes(p), StandardCharsets.UTF_8).replace("\0", "").trim() : "";
	}

	static synchronized String addEntry(byte[] lvl, String author) throws IOException {
		Random r = new Random();
		String id;
		do {
			id = "";
			for (int i = 0; i < 3; i++)
				id += ID_ALPHABET.charAt(r.nextInt(ID_ALPHABET.length()));
		} while (Files.exists(entries.resolve(id + ".LVL")));
		Files.write(entries.resolve(id + ".NAME"), ("Entry " + id).getBytes(StandardCharsets.UTF_8));
		Files.write(entries.resolve(id + ".AUTHOR"), author.getBytes(StandardCharsets.UTF_8));
		Files.write(entries.resolve(id + ".LVL"), lvl);
		return id;
	}

	/** 40 bytes: the 10 best values of a type as big-endian ints, then the list of their accounts. */
	static void writeScores(OutputStream out, String id, int type) throws IOException {
		Path p = scores.resolve(id + ".txt");
		List<String[]> rows = new ArrayList<>();
		if (Files.exists(p))
			for (String line : Files.readAllLines(p))
				if (!line.isBlank())
					rows.add(line.split(" ", 4));
		rows.removeIf(row -> Integer.parseInt(row[type]) == 0);
		Comparator<String[]> byValue = Comparator.comparingInt(row -> Integer.parseInt(row[type]));
		rows.sort(type == 2 ? byValue : byValue.reversed());		//time: lowest first
		ByteBuffer values = ByteBuffer.allocate(40);
		List<String> names = new ArrayList<>();
		for (String[] row : rows.subList(0, Math.min(10, rows.size()))) {
			values.putInt(Integer.parseInt(row[type]));
			names.add(row.length > 3 ? row[3] : "");
		}
		out.write(values.array());
		writeList(out, names);
	}

	/** Exactly 10 fields, each ended by a zero byte, then a newline. */
	static void writeList(OutputStream out, List<String> fields) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int i = 0; i < 10; i++) {
			if (i < fields.size())
				b.write(fields.get(i).getBytes(StandardCharsets.UTF_8));
			b.write(0);
		}
		b.write('\n');
		out.write(b.toByteArray());
	}

	static boolean isBanned(String name) throws IOException {
		String[] account = account(name);
		return account != null && account.length > 2 && account[2].equals("banned");
	}

	/** "name password [banned]" from accounts.txt, or null. */
	static String[] account(String name) throws IOException {
		for (String line : Files.readAllLines(data.resolve("accounts.txt")))
			if (line.split(" ")[0].equals(name) && !name.isEmpty())
				return line.split(" ");
		return null;
	}

	/** A key and certificate for the forum's host, made with the JDK's keytool when the file is missing. */
	static SSLContext forumCertificate(Path file) throws Exception {
		if (!Files.exists(file))
			new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair", "-keyalg", "RSA",
					"-alias", "forum", "-dname", "CN=" + FORUM_HOST, "-ext", "SAN=dns:" + FORUM_HOST, "-validity", "3650",
					"-storetype", "PKCS12", "-keystore", file.toString(), "-storepass", KEY_PASSWORD).inheritIO().start().waitFor();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(file)) {
			keys.load(in, KEY_PASSWORD.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, KEY_PASSWORD.toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), null, null);
		return tls;
	}

	/**
	 * The client's CONNECT to the forum through the proxy, then over TLS on that tunnel the
	 * forum's login2 page: user and passwrd posted as a form.
	 */
	static void login(Socket socket, SSLContext tls) {
		try (Socket s = socket) {
			if (!readHeaders(s.getInputStream()).startsWith("CONNECT " + FORUM_HOST + ":443 "))
				return;
			s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			Socket t = tls.getSocketFactory().createSocket(s, null, false);
			InputStream in = t.getInputStream();
			String head = readHeaders(in).toLowerCase();
			int at = head.indexOf("\ncontent-length:");
			int length = at < 0 ? 0 : Integer.parseInt(head.substring(at + 16, head.indexOf('\n', at + 1)).trim());
			Map<String, String> form = new HashMap<>();
			for (String pair : new String(in.readNBytes(length), StandardCharsets.UTF_8).split("&")) {
				String[] kv = pair.split("=", 2);
				form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
			String[] account = account(form.getOrDefault("user", ""));
			String page = account == null ? "That username does not exist."
					: !account[1].equals(form.get("passwrd")) ? "Password incorrect"
					: "Welcome, " + account[0] + "!";
			System.out.println("Forum login of " + form.get("user") + ": " + page);
			byte[] body = ("<html><body><p>" + page + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
			OutputStream o = t.getOutputStream();
			o.write(("HTTP/1.1 200 OK\r\nContent-Type: text/html\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
			o.write(body);
			o.flush();
			t.close();
		} catch (IOException e) {
			System.out.println("Forum login ended: " + e);
		}
	}

	/** An HTTP request's line and headers, up to the empty line that ends them. */
	static String readHeaders(InputStream in) throws IOException {
		StringBuilder head = new StringBuilder();
		String line;
		while ((line = readLine(in)) != null && !line.trim().isEmpty())
			head.append(line.trim()).append('\n');
		return head.toString();
	}

	static void writeLine(OutputStream out, String s) throws IOException {
		out.write((s + "\n").getBytes(StandardCharsets.UTF_8));
	}

	/** The client takes a line with one read, so the next part must arrive apart from it. */
	static void pause(OutputStream out) throws IOException, InterruptedException {
		out.flush();
		Thread.sleep(200);
	}

	static synchronized void append(Path p, String line) throws IOException {
		Files.write(p, (line + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		System.out.println("Kept in " + p.getFileName() + ": " + line);
	}

	static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != '\n')
			b.write(c);
		return c == -1 && b.size() == 0 ? null : b.toString(StandardCharsets.UTF_8);
	}
}
