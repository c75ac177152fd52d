package com.GS.SCL;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.Arrays;
import java.util.Random;

public class server {
	public static Socket socket;
	public static String host = "203.0.113.43";
	public static int port = 4400;
	public static int LVLsize = 71680;
	public static int BaseROMSize = 204800;
	public static String ClientVersionID = "0.3.1";
	public static String ROMSaveLoc = "C:/SCLdata/";
	public static String UpdateROMs = "http://dev.scl-server.example/SCL/rod.html";
	public static boolean Send(byte[] request) {
		if (Connect()) {
			try {
				socket.getOutputStream().write(request);
				socket.getOutputStream().flush();
			} catch (IOException e1) {
				e1.printStackTrace();
				Disconnect();		//the connection is broken: the next request opens a new one
				return false;
			}
			System.out.println("Message was sent to " + socket.getInetAddress());
			return true;
		} else {
			return false;
		}
	}
	public static boolean SendRequest(String request) {
		if (Connect()) {
			try {
				socket.getOutputStream().write((request + "\n").getBytes());
				socket.getOutputStream().flush();
			} catch (IOException e1) {
				e1.printStackTrace();
				Disconnect();		//the connection is broken: the next request opens a new one
				return false;
			}
			System.out.println("Message \"" + request + "\" was sent to " + socket.getInetAddress());
			return true;
		} else {
			return false;
		}
	}
	public static boolean Connect() {
		// Opens a new socket only when there is none, it was closed or it never connected, so
		// calls share one connection and a failed one is tried again.
		if ((socket == null) || (socket.isClosed()) || (!socket.isConnected())) {
			try {
				System.out.println("Attempting to connect to " + host);
			    SocketAddress sa = new InetSocketAddress(host, port);
			    socket = new Socket();
			    socket.connect(sa, 5000);
			} catch (IOException e) {
			} if (socket.isConnected()) {
				return true;
			} else {
				// The 5000 ms connect timeout expired or failed.
				SCLBrowser.ServerUnavailable = true;
				return false;
			}
		} else {
			return true;
		}
	}
	
	public static String ReadNext() {	
		byte[] temp = new byte[255];
		int i = 0;
		try {
			i = socket.getInputStream().read(temp);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (i < 1)		//nothing was received: the connection ended or failed
			return "";
		
		// Drops the last byte, the trailing newline, from a single read of up to 255 bytes.
		byte[] temp2 = new byte[i-1]; //remove newlines from message
		System.arraycopy(temp, 0, temp2, 0, i - 1); 
		System.out.println("Message \"" + new String(temp2) + "\" was received from " + socket.getInetAddress() + " (" + i + " bytes)");
		return new String(temp2);
	}
	public static void Disconnect() {
		if (!((socket == null) || (socket.isClosed()))) {
			try {
				socket.close();
				// Cleared so the next Connect opens a fresh socket.
				socket = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	//this is for reading binary files from the server (just use ReadArray() for small messages)
	public static boolean Download(byte[] output) {
		try {
			int i = 0;
			// A single read may return fewer bytes than asked, so keep reading until the buffer is
			// full. A negative count means the stream ended first.
			while (i < output.length) {
				int n = socket.getInputStream().read(output, i, output.length - i);
				if (n < 0) {
					return false;
				}
				i += n;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	
	public static String[] ReadArray(int len) {
		String[] data = new String[len];
		byte[] read = new byte[1024 * 4];
		int received = 0;
		try {
			int n;
			// Reads until the last byte received is a newline (10), so a reply split across
			// several reads is joined before parsing. Stops early when the stream ends (-1) or
			// the buffer is full (0).
			do {
				n = socket.getInputStream().read(read, received, read.length - received);
				received += Math.max(n, 0);
			} while (n > 0 && read[received-1] != 10);
		} catch (IOException e) {
			e.printStackTrace();
		}
		read = Arrays.copyOf(read, received);		//only the bytes received are parsed
		// Fields are separated by zero bytes: field i runs from just after the i-th zero to just
		// before the (i+1)-th. For "ab\0c\0\n", field 0 is "ab" (GetOff gives 3) and field 1 is
		// "c" (bytes 3 to 4).
		int off = 0;
		for (int i = 0; i < len; i++) {
			if (i != 0) {
				off = GetOff(read, (byte) 0, i);
			}
			int eoff = GetOff(read, (byte) 0, i + 1);
			// GetOff returns -1 when there are too few separators, which fails this check, so
			// missing fields become "".
			if ((off != eoff) && (eoff - off > 0)) {
				byte[] ac = new byte[eoff - off - 1];
				System.arraycopy(read, off, ac, 0, eoff - off - 1);
				data[i] = new String(ac);
			} else {
				data[i] = "";
			}
		}
		return data;
	}
	/**
	 * Returns the index just after the amount-th occurrence of hex, 0 when amount is 0, or -1 if
	 * hex occurs fewer times.
	 */
	private static int GetOff(byte[] in, byte hex, int amount) {
		if (amount == 0) {
			return 0;
		}
		for (int i = 0; i < in.length; i++) {
			if (in[i] == hex) {
				amount -= 1;
				if (amount <= 0) {
					return i+1;
				}
			}
		}
		return -1;
	}
	
	public static String GenerateRandomString(int length) {
		// 63 symbols: underscore, digits, upper and lower case letters.
		String alphabet = "_0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
		String result = "";
		Random r = new Random();
		for (int i = 0; i < length; i++) {
		        result += alphabet.charAt(r.nextInt(alphabet.length()));
		}
		return result;		}
}
