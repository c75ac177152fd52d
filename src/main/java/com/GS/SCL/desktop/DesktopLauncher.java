/*
 * Starts the desktop client: an optional first argument replaces the game server's host, then
 * SCLBrowser runs in an LWJGL window titled for the client, 750 by 750 pixels.
 */
package com.GS.SCL.desktop;

import com.GS.SCL.SCLBrowser;
import com.GS.SCL.server;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

public class DesktopLauncher {
	public static void main(String[] arg) {
		if (arg.length > 0)
			server.host = arg[0];		//points the client at another game server, e.g. 127.0.0.1
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Sonic Custom Layout Client";
		config.width = 750;
		config.height = 750;
		new LwjglApplication(new SCLBrowser(), config);
	}
}
