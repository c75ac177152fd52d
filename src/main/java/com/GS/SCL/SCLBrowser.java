package com.GS.SCL;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.net.HttpParametersUtils;
import com.badlogic.gdx.utils.StreamUtils;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SCLBrowser extends ApplicationAdapter {
	Preferences pref;
	BitmapFont font;		//font storage/display object
	SpriteBatch batch;		//rendering batch
	Ball[] BallList = new Ball[BallListLen];		//list of balls to be thrown around the screen
	public static int BallID = 0;		//ID of the ball to be added next
	public static int BallListLen = 25;		//length of the ball array
	OptionElement[] mainscreen = new OptionElement[5];		//screen for main menu
	ROMEntryElement[] ROMScreen = new ROMEntryElement[10];		//screen for ROM entries
	TextDisplayManager textInfo = new TextDisplayManager();			//manager for clients writings
	Clickable[]	Buttons = new Clickable[6];
	ROMPageElement RPE;
	OrthographicCamera camera;
	
	ImageHandler[] loginI;

	
	public static Texture MainTexture;
	public static Texture BallTexture;
	public static Texture DCLogo;
	public static Texture DCBG;
	
	public static int ScreenX = 750;		//the width of the current screen
	public static boolean ShowFPS = false;		//if the frames per second of the games is displayed
	public static boolean ServerUnavailable = false;		//if the server is currently unavailable
	public static boolean IsDisabled = false;		//if the panel has been disabled
	
	public static boolean RunCode = true;				//if this is false, then the program should pause
	
	public static int FontFadeout = 0;
	public static float FontAlpha = 1;
	
	public static int ScreenMode = 8;		//value holding which screen is being rendered
	public static int EntryOffset = 0;		//offset for which entries it loads
	public static boolean isTouched = false;		//if the screen was touched on the last update
	public static boolean isBanned = false;			//determines whether user is banned or not
	
	
	public static String ServerSearchCMD = "getROM ";
	public static String SearchCommandBase = "cmd /c start /wait /min " + server.ROMSaveLoc + "Scripts\\";
	public static String SearchCommand = SearchCommandBase + "SearchByID.bat ROM\\ result.bin LVL";		//used for selecting which levels and what offset
	public static String SearchText = "";		//the text searched for, handed to the search script as an argument of its own
	public static String[] SeekData = new String[3];
	public static String Username = "";									//current username
	
	public static boolean[] KeysPressed = new boolean[255];
	public static int Counter6 = 0;		//Easter Egg Counter
	public static String Copyright = "";
	
	public static String loginPass = "";
	public static String loginUser = "";
	
	public static float[] BallX = new float[BallListLen];
	public static float[] BallY = new float[BallListLen];
	
	
	private void EasterEggs() {			//used for checking if easter egg has been triggered
		try {
			if (Gdx.input.isKeyPressed(Input.Keys.NUM_6) && KeysPressed[Input.Keys.NUM_6] == false){	//if 6 is pressed
				Counter6++;
			}else if(Gdx.input.isKeyPressed(Input.Keys.F1) && KeysPressed[Input.Keys.F1] == false){	//if F1 is pressed
				ShowFPS = !ShowFPS;
			}else if(Gdx.input.isKeyPressed(Input.Keys.V) && KeysPressed[Input.Keys.V] == false
					&&(Gdx.input.isKeyPressed(Input.Keys.CONTROL_LEFT) || Gdx.input.isKeyPressed(Input.Keys.CONTROL_RIGHT))){	//Ctrl + V
				Copyright = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);		//change copyright string
			}else if(Gdx.input.isKeyPressed(Input.Keys.CONTROL_LEFT) || Gdx.input.isKeyPressed(Input.Keys.CONTROL_RIGHT)){
				for (int i = 0; i < mainscreen.length; i++) {		//Ctrl + number key replaces that main menu field's text with the clipboard
					if( Gdx.input.isKeyPressed(Input.Keys.NUM_1 + i) || Gdx.input.isKeyPressed(Input.Keys.NUMPAD_1 + i)){
						mainscreen[i].textfield = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
					}
				}
			}
			KeysPressed[Input.Keys.V] = Gdx.input.isKeyPressed(Input.Keys.V);		//used to prevent it looping when holding the key down
			KeysPressed[Input.Keys.NUM_6] = Gdx.input.isKeyPressed(Input.Keys.NUM_6);		//used to prevent it looping when holding the key down
			KeysPressed[Input.Keys.F1] = Gdx.input.isKeyPressed(Input.Keys.F1);
			KeysPressed[Input.Keys.F2] = Gdx.input.isKeyPressed(Input.Keys.F2);
		} catch (UnsupportedFlavorException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void create () {
		pref = Gdx.app.getPreferences("SCL");
		DCLogo = new Texture(Gdx.files.internal("DiscoCentral_Banner.png"));
		DCBG = new Texture(Gdx.files.internal("DCBG.png"));
		MainTexture = new Texture(Gdx.files.internal("singlepixel.png"));		//loads visual
		
		RPE = new ROMPageElement();
		
		font = new BitmapFont(Gdx.files.internal("dejavu.fnt"));
		font.setScale(1,-1);
		font.setColor(Color.WHITE);
		camera = new OrthographicCamera();
		camera.setToOrtho(true, 750, 750);
		batch = new SpriteBatch();
		String[] texts = {"View submitted ROMs",
				"Play",
				"Submit highscore",
				"Submit a ROM",
				"Report a bug"};
		for (int i = 0; i < mainscreen.length; i++) {
			mainscreen[i] = new OptionElement();
			mainscreen[i].SetData(i, 0, i * 150, 750, 150, 0f, 1f, 1f, "singlepixel.png");
			mainscreen[i].textfield = texts[i];
		}
		
		for (int i = 0; i < ROMScreen.length; i++) {
			ROMScreen[i] = new ROMEntryElement();
		}
		for (int i = 0; i < Buttons.length; i++) {
			Buttons[i] = new Clickable();
		}
		
		UpdateProgram();
		UpdateROM();
		AutomaticLogin();
		MakeLoginImages(750);
	}
	
	@Override
	public void pause() {
		RunCode = false;
	}
	
	@Override
	public void resume() {
		RunCode = true;
	}
	
	@Override
	public void dispose() {		//closes necessary objects
		batch.dispose();
		font.dispose();
		for (int i = 0; i < mainscreen.length; i++) {		//disposes main menu visuals
			mainscreen[i].dispose();
		}
	}
	
	@Override
	public void resize(int w, int h) {
		boolean r = false;
		if (h < 300){
			h = 300;
			r=true;
		}
		if (w-h < 0) {
			w = h;
			r=true;
		}
		if (r)
			Gdx.graphics.setDisplayMode(w, h, false);
		ScreenX = w-h+750;
		camera.setToOrtho(true, ScreenX, 750);
		MakeLoginImages(ScreenX);
	}
	
	@Override
	public void render () {		//executed upon every frame
		if (ShowFPS)		//if FPS displaying enabled
			Gdx.graphics.setTitle("Sonic Custom Layout Client " + Gdx.graphics.getFramesPerSecond());		//gets current FPS to put in titlebar
		else
			Gdx.graphics.setTitle("Sonic Custom Layout Client");
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);		//blanks screen
		camera.update();		//request projection matrix for camera
		batch.setProjectionMatrix(camera.combined);		//sets batch's view to the camera's view
		
		if(ServerUnavailable){		//if server is unavailable to fulfil a request
			SpawnInform(0,"All servers unavailable");		//spawn client information
			ServerUnavailable = false;		//reset boolean
			if(ScreenMode == 8){		//if in program menu
				mainscreen[0].disabled = true;	//disable Viewing Submissions
				mainscreen[2].disabled = true;	//disable Submitting scores
				mainscreen[3].disabled = true;	//disable Submitting ROMs
				mainscreen[4].disabled = true;	//disable reporting bugs
				mainscreen[1].SetData(1, 0, 0, 750, 750, 1, 3, 3, "singlepixel.png");			//changes the 'play game' window to cover the entire screen and change colour
				IsDisabled = true;
			}
		}
		if (RunCode)
			RunMainCode();		//if client is running, run all the code
		
		batch.begin();		//begin the batch
		RenderOptions(batch);		//render all options for current menu
		DoFunction(FontFadeout&7);		//runs functions with fade out if relevant
		batch.end();		//end batch
	}
	
	private void RunMainCode() {		//used to run all timeless code
		ClickableClick();
		textInfo.Update();		//updates client information textbox
			
		Vector3 t = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);		//gets vector for position on screen
		camera.unproject(t);		//translates vector to location on screen
		boolean touch = Gdx.input.isTouched();
		if(isTouched)
			touch = false;
		if (FontAlpha == 1){
			RPE.Update((int)t.x, (int)t.y, touch);
		}else{
			RPE.Update(-1,-1,false);
		}
		switch (ScreenMode) {
		case 4096:
			for (int i = 0; i < BallList.length; i++) {
				if(BallList[i] != null)
					BallList[i].move((int)t.x, (int)t.y, BallX, BallY);
			}
			if (touch)
				SpawnBall();
			break;
		case 8:			//MAIN MENU
			EasterEggs();		//check easter eggs
			for (OptionElement aMainscreen : mainscreen) {
				if (FontAlpha == 1) {
					aMainscreen.Update((int) t.x, (int) t.y, touch);    //updates main menu text buttons
				} else {
					aMainscreen.Update(-1, -1, false);
				}
			}
			break;
		case 144:		//REPORT ROM
		case 160:
		case 64:		//SUBMIT HIGHSCORE
		case 96:		//SUBMIT ROM
			CheckBanned();
			mainscreen[4].Update((int)t.x, (int)t.y, Gdx.input.isTouched());	
			for (Clickable Button : Buttons) {
				if (FontAlpha == 1) {
					Button.Update((int) t.x, (int) t.y, touch);
				} else {
					Button.Update(-1, -1, false);
				}
			}
			break;
		case 80:		//SELECT ROM TO PLAY
		case 128:		//SELECT ROM IN DATABASE
			for (ROMEntryElement aROMScreen : ROMScreen) {
				if (FontAlpha == 1) {
					aROMScreen.Update((int) t.x, (int) t.y, touch);
				} else {
					aROMScreen.Update(-1, -1, false);
				}
			}
			for (Clickable Button : Buttons) {		//loops through all buttons
				if (FontAlpha == 1) {
					Button.Update((int) t.x, (int) t.y, touch);
				} else {
					Button.Update(-1, -1, false);
					}
				}
			break;
		case 768:
			CheckBanned();
		case 256:	//SEARCH PANEL
		case 264:	//SEARCH PANEL
			for (Clickable Button : Buttons) {
				if (FontAlpha == 1) {
					Button.Update((int) t.x, (int) t.y, touch);
				} else {
					Button.Update(-1, -1, false);
				}
			}
			break;
		}
		isTouched = Gdx.input.isTouched();
	}
	
	private void RenderOptions(SpriteBatch batch) {		//used to decide what visual objects should be rendered to the screen depending on the state of the program
		for (int i = 0; i < loginI.length-1; i++) {
			loginI[i].draw(batch, FontAlpha);
		}
		textInfo.draw(batch, font);		//render client information textfield
		
		RPE.Alpha = FontAlpha;
		RPE.draw(batch, font);
		
		font.setScale(1, -1);		//sets font scale to negative on y axis (bitmapped fonts are drawn upside down otherwise)
		font.setColor(1, 1, 1, FontAlpha);

		switch (ScreenMode) {
		case 4096:
			for (Ball ball : BallList) {
				if(ball != null)	//if not an empty place
					ball.draw(batch);	//draw it
			}
			break;
		case 8:				//MAIN MENU
			for (OptionElement aMainscreen : mainscreen) {
				aMainscreen.Width = ScreenX;		//scales its size in case window size changes
				aMainscreen.draw(batch, font);		//render main menu option buttons
			}
			font.setScale(0.3f, -0.3f);
			if(!Copyright.equals(""))		//if custom copyright message
				font.draw(batch, "(c) 2014 " + Copyright, ScreenX-font.getBounds("(c) 2014 " + Copyright).width, 735);		//render copyright message
			else if(Counter6 != 3 && Counter6 != 6)		//if normal copyright message
				font.draw(batch, "(c) 2014 Example Author", ScreenX-font.getBounds("(c) 2014 Example Author").width, 735);		//render copyright message
			else	//easter egg message
				font.draw(batch, "(c) 2014 Satan", ScreenX-font.getBounds("(c) 2014 Satan").width, 735);		//render copyright message
			if(Username.equals("")){
				font.draw(batch, "Not logged in", 0, 0);		//render login state
				break;
			}else if(isBanned){
				font.draw(batch, "Logged in as " + Username + " (Banned)", 0, 0);		//render login state
				break;
			}
			font.draw(batch, "Logged in as " + Username, 0, 0);		//render login state
			break;
		case 144:
		case 160:
			if(ScreenMode == 160){
				font.setScale(0.5f, -0.5f);
				font.draw(batch, "LVL ID " + SeekData[0], 150, 16);
			}
			try {
				Buttons[4].textfield = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
			} catch (UnsupportedFlavorException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			font.setScale(1, -1);
		case 64:			//SUBMIT HIGHSCORE
		case 96:			//SUBMIT ROM
			mainscreen[4].Width = ScreenX;
			mainscreen[4].draw(batch, font);
			Buttons[3].Width = 90;
			Buttons[3].X = ScreenX - 90;
			Buttons[2].Width = ScreenX - 90;
			if (ScreenMode == 144 || ScreenMode == 160)
				Buttons[4].Width = ScreenX;
			for (Clickable Button : Buttons) {
				Button.draw(batch, font);
				Button.txtAlpha = FontAlpha;
			}
			if (ScreenMode != 144 && ScreenMode != 160){
				font.setScale(0.4f, -0.4f);
				try {
					font.drawWrapped(batch, (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor), 20, 300, 710, BitmapFont.HAlignment.LEFT);
				} catch (UnsupportedFlavorException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				font.setScale(0.68f, -0.68f);
				font.draw(batch, "Please copy full filepath to", 20, 150);
				if (ScreenMode == 96)
					font.draw(batch, "the score file you'd like to upload", 20, 200);
				else
					font.draw(batch, "the .LVL file you'd like to upload", 20, 200);
				font.draw(batch, "You can confirm it below:", 20, 250);
				font.setScale(1, -1);
			}
			break;
		case 80:
		case 128:
			boolean temp = true;
			for (ROMEntryElement aROMScreen : ROMScreen) {
				aROMScreen.Width = ScreenX / 2;
				if(temp = !temp)
					aROMScreen.X = ScreenX / 2;
				aROMScreen.draw(batch, font);
			}
			Buttons[1].Width = (ScreenX-250) / 2;
			Buttons[2].Width = Buttons[1].Width;
			Buttons[2].X = Buttons[1].Width + Buttons[1].X;
			Buttons[3].X = ScreenX - 90;

			Buttons[1].SizeX = (float) Buttons[1].Width / 450;
			Buttons[1].SizeY = -Buttons[1].SizeX;
			Buttons[2].SizeX = Buttons[1].SizeX;
			Buttons[2].SizeY = -Buttons[1].SizeX;

			for (Clickable Button : Buttons) {
				Button.draw(batch, font);
				Button.txtAlpha = FontAlpha;
			}
			break;
		case 768:
			loginI[loginI.length-1].draw(batch, FontAlpha);
		case 256:
		case 264: 
			Buttons[0].Width = ScreenX;
			Buttons[1].Width = ScreenX;
			Buttons[2].Width = ScreenX;
			if (ScreenMode == 768){
				Buttons[3].Width = ScreenX - 490;
				Buttons[4].Width = ScreenX;
				Buttons[4].X = 0;
			}else{
				Buttons[3].X = (ScreenX - 90);
				Buttons[4].Width = (ScreenX - 90);
			}
			for (Clickable Button : Buttons) {
				Button.draw(batch, font);
				Button.txtAlpha = FontAlpha;
			}
			break;
		}
	}
	
	
	private boolean SendIdent(){
		String temp = pref.getString("ID");
		if(temp.equals("")){
			temp = server.GenerateRandomString(30);
			pref.putString("ID", temp);
			pref.flush();
		}
		server.SendRequest("Identify " + temp + " " + Username);
		isBanned = server.ReadNext().equals("ban");
		server.Disconnect();
		return isBanned;
	}
	
	private void MakeLoginImages(int w) {
		int XLen = w/128+1;
		loginI = new ImageHandler[XLen*6+1];
		loginI[loginI.length-1] = new ImageHandler(-2, -2, 0, 1, -1, 1);
		int x = -1;
		int y = 0;
		for (int i = 0; i < loginI.length-1; i++) {
			x++;
			if (x >= XLen){
				y++;
				x = 0;
			}
			loginI[i] = new ImageHandler(x*128, y*128, 0, 1, -1, 0);
		}
	}

	private void AutomaticLogin(){
		if(new File(server.ROMSaveLoc + "misc/username.txt").exists() && new File(server.ROMSaveLoc + "misc/password.txt").exists()){
			FileInputStream file = null;
			try {
				file = new FileInputStream(server.ROMSaveLoc + "misc/username.txt");
				byte[] data = new byte[(int) file.getChannel().size()];
				file.read(data);
				file.close();
				String uname = new String(data);
				file = new FileInputStream(server.ROMSaveLoc + "misc/password.txt");
				data = new byte[(int) file.getChannel().size()];
				file.read(data);
				file.close();
				String pass = new String(data);
				login(uname, pass);
				return;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		SpawnInform(0, "Login failed");
	}
	
	private void login(final String Uname, String pass){
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("user", Uname);
		parameters.put("passwrd", pass);
		Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.POST);
		request.setUrl("https://dev.scl-community.example/forums/index.php?action=login2");
		request.setContent(HttpParametersUtils.convertHttpParameters(parameters));
		request.setHeader("Content-Type", "application/x-www-form-urlencoded");
		Gdx.net.sendHttpRequest (request, new Net.HttpResponseListener() {
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String data = httpResponse.getResultAsString();
				if(data.contains("Password incorrect") || data.contains("That username does not exist.")) {
					SpawnInform(0, "Login failed!");
					Username = "";
				}else{
					Username = Uname;
					SpawnInform(0, "Login successful!");
				}
				SendIdent();
			}
			public void failed(Throwable t) {
				t.printStackTrace();
			}
			public void cancelled(){
				System.out.println("cancelled");
			}
		});
	}
	
	private void UpdateROM() {		//used to update the ROM on the clients disk
		FileInputStream in = null;		//create input object
		try {
			in = new FileInputStream(server.ROMSaveLoc + "misc/ROMversionID.bin");		//open file
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		try {
			byte[] data = new byte[0];		//without a version file the version is empty, so the base ROM is fetched
			if (in != null) {
				data = new byte[(int) in.getChannel().size()];		//open array to read full file
				in.read(data);		//read into array
				in.close();		//closes file
			}
			if (!server.SendRequest("ROMver " + new String(data)))		//request ROM version, return if failed
				return;
			String temp = server.ReadNext();		//gets data from server
			if (!temp.equals("Current") && !temp.equals("")){		//if client out of date (an empty answer means none came)
				FileOutputStream out = new FileOutputStream(server.ROMSaveLoc + "misc/ROMversionID.bin");
				out.write(temp.getBytes());
				out.close();
				
				
				data = new byte[server.BaseROMSize];		//create array for server
				server.Download(data);
				server.Disconnect();
				out = new FileOutputStream(server.ROMSaveLoc + "misc/base.md");		//open new basic ROM
				out.write(data,0,server.BaseROMSize);
				out.close();
				SpawnInform(30,"Updated base ROM.\nOpened link for updating projects.");		//inform user how they can manually update custom ROMs
				Gdx.net.openURI(server.UpdateROMs);
			}else{
				server.Disconnect();		//disconnect from server
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void UpdateProgram() {		//used to update the client program if necessary
		if(!server.SendRequest("Clientver " + server.ClientVersionID))
			return;
		String URL = server.ReadNext();		//gets data from server
		server.Disconnect();
		if (!URL.equals("Current") && !URL.equals("")){		//if client is out of date, the server sends a download URL (an empty answer means none came)
			Gdx.net.openURI(URL);		//open URL in default browser
			Gdx.app.exit();		//exit program
		}
	}
	
	private void DoFunction(int i) {		//used to do a certain function depending on which mode was requested, ignores if its the operating screen
		if (i==0)		//if running its normal code
			return;
		if (i==1){	//if fading out its code but something else is being run
			FontAlpha -= 0.06f;		//decrease alpha
			if (FontAlpha < 0.0f){		//if alpha is below 0
				FontAlpha = 0;		//set it to 0
				FontFadeout += 2;		//change function that is being run
			}
		}else if (i==2){	//if fading in and some code should have been run afterwards (hense a request must have been received)
			FontAlpha += 0.06f;		//increases alpha
			if (FontAlpha >= 1.0f){		//if alpha has reached 1
				FontFadeout = 0;		//set function to normal code
				FontAlpha = 1;		//set alpha to 1
			}
		}else if (i==3){	//steps 3 to 6 only advance towards running the requested function
			FontFadeout += 1;	//change functions
		}else if (i==4){
			FontFadeout += 1;
		}else if (i==5){
			FontFadeout += 1;
		}else if (i==6){
			FontFadeout += 1;
		}else{
			if(DoFunction_(FontFadeout&0xFFF8))		//if execute normally
				FontFadeout = 0x02;
		}
		font.setColor(1,1,1,FontAlpha);
	}
	
	private boolean DoFunction_(int F) {		//used to do a certain function if the client has supplied itself with information, returns if alpha should be determined by normal function
		switch (F) {
		case 8:		//RETURN TO MAIN MENU
			SearchCommand = SearchCommandBase + "SearchByID.bat ROM\\ result.bin LVL";
			SearchText = "";
			ServerSearchCMD = "getROM ";
			DeleteMiscShit();		//delete objects
			ClickableDelete();
			CreateMainMenu();		//create main menu
			ScreenMode = F;
			Counter6 = 0;
			Copyright = "";
			break;
		case 48:
			DeleteMiscShit();
			ClickableDelete();
			RPE.SetData(0, SeekData);
			ScreenMode = F;
			break;
		case 64:		//SUBMIT HIGHSCORE
		case 96:		//SUBMIT ROM
			DeleteMainMenu();
			SpawnRomSender();
			SpawnBackButton();
			ScreenMode = F;
			break;
		case 72:	//UPLOAD .LVL FILE
			DeleteMainMenu();		//delete menu
			UploadLVL();			//upload the file named in the clipboard
			return false;
		case 80:		//SELECT ROM TO PLAY
			DeleteMainMenu();
			SpawnPlaySelector(SearchCommand);
			SpawnNavigationBar();
			ScreenMode = F;
			break;
		case 88:		//PLAY SELECTED ROM
			try {
				Process pr = Runtime.getRuntime().exec("cmd /c start /min /wait " + server.ROMSaveLoc + "Scripts\\DeleteBuilds.bat");
				pr.waitFor();		//gets batch runtime to delete builds
			
				if(!SetupGame()){
					FontFadeout = 0x01+0x80;
					SpawnInform(0, "Failed to Launch!");
					return false;
				}
				Runtime.getRuntime().exec("cmd /c start /min " + server.ROMSaveLoc + "Scripts\\RunEmulator.bat SCL_" + SeekData[0]);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Gdx.app.exit();
			break;
		case 104:
			DeleteMainMenu();
			UploadScoreROM();
			return false;
		case 128:		//SELECT ROM IN DATABASE
			DeleteMainMenu();
			RPE.disabled = true;
			SpawnRomSelector();
			SpawnNavigationBar();
			ScreenMode = F;
			break;
		case 144:		//REPORT GAME
		case 160:		//SPAWN REPORT
			if(F == 160)
				SeekData = RPE.InfoElements;
			RPE.disabled = true;
			DeleteMainMenu();
			SpawnRomSender();
			SpawnReportPanel();
			ScreenMode = F;
			break;
		case 152:		//REPORT BUG
			DeleteMainMenu();		//delete main menu
			SendReport();
			return false;
		case 168:
			DeleteMainMenu();
			SendROMReport();
			return false;
		case 240:
			DownloadFile(RPE.InfoElements[0]);
			break;
		case 248:
			EntryOffset = 0;
			ServerSearchCMD = "search AU 0 " + RPE.InfoElements[2];
			FontFadeout = 0x01+0x80;
			return false;
		case 256:		//SEARCH PANEL
			SpawnSearchPanel();
			if(ScreenMode == 80)
				ScreenMode = F+8;
			else
				ScreenMode = F;
			break;
		case 272:		//LEAVE SEARCH PANEL
			if(ScreenMode == 256)
				FontFadeout = 0x01+0x80;
			else
				FontFadeout = 0x01+0x50;
			return false;
		case 768:		//LOGIN
			DeleteMainMenu();
			SpawnLogin();
			RPE.disabled = true;
			ScreenMode = F;
			break;
		case 784:
			GetCredential(0);
			break;
		case 792:
			GetCredential(1);
			break;
		case 800:
			login(loginUser, loginPass);
			FontFadeout = 0x01+0x08;
			return false;
		case 808:
			Gdx.net.openURI("http://dev.scl-community.example/forums/index.php?action=register");
			break;
		case 816:
			Gdx.net.openURI("http://dev.scl-community.example");
			break;
		case 2560:
			RPE.scoreSet(0);
			break;
		case 2568:
			RPE.scoreSet(1);
			break;
		case 2576:
			RPE.scoreSet(2);
			break;
		case 3584:		//SEARCH BY ID
			try {
				if(ScreenMode == 256){
					EntryOffset = 0;		//a new search starts at its first page
					ServerSearchCMD = "search ID " + EntryOffset + " " + Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
					FontFadeout = 0x01+0x80;
				}else{
					SearchCommand = SearchCommandBase + "SearchByID.bat ROM\\ result.bin LVL";
					SearchText = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
					FontFadeout = 0x01+0x50;
				}
			} catch (UnsupportedFlavorException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return false;
		case 3592:	//SEARCH BY NAME
			try {
				if(ScreenMode == 256){
					EntryOffset = 0;		//a new search starts at its first page
					ServerSearchCMD = "search NA " + EntryOffset + " " + Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
					FontFadeout = 0x01+0x80;
				}else{
					SearchCommand = SearchCommandBase + "SearchByName.bat ROM\\ result.bin NAME";
					SearchText = "\"" + Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor) + "\"";
					FontFadeout = 0x01+0x50;
				}
			} catch (UnsupportedFlavorException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return false;
		case 3600:	//SEARCH BY AUTHOR
			try {
				if(ScreenMode == 256){
					EntryOffset = 0;		//a new search starts at its first page
					ServerSearchCMD = "search AU " + EntryOffset + " " + Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
					FontFadeout = 0x01+0x80;
				}else{
					SearchCommand = SearchCommandBase + "SearchByName.bat ROM\\ result.bin AUTHOR";
					SearchText = "\"" + Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor) + "\"";
					FontFadeout = 0x01+0x50;
				}
			} catch (UnsupportedFlavorException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return false;
		case 4064:		//NEXT ROM PAGE
			EntryOffset += 20;		//increases offset of ROMs to display by 20
		case 4080:
			EntryOffset -= 10;		//inverted because they are both executed above
			if (EntryOffset < 0)		//if entry offset is below 0
				EntryOffset = 0;		//reset it to 0
			
			if (ScreenMode == 128)		//if selecting a ROM
				SpawnRomSelector();		//set ROM selector
			else
				SpawnPlaySelector(SearchCommand);
			break;
		case 4096:
			DeleteMainMenu();
			if(BallTexture != null)
				BallTexture.dispose();
			BallTexture = new Texture("ball.png");
			SpawnBall();
			ScreenMode = F;
			FontFadeout = 0;
			return false;
		case 65528:
			Process pr = null;
			try {
				pr = Runtime.getRuntime().exec("cmd /c start /wait " + server.ROMSaveLoc + "Scripts\\SearchParameter.bat");
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			try {
				pr.waitFor();		//gets batch runtime to dump string
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}		//retrieves string copied from .bat file
			try {
				Buttons[4].textfield = "Search: " + Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
			} catch (UnsupportedFlavorException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		}
		return true;
	}

	private void GetCredential(int ID) {
		Process pr = null;
		try {
			pr = Runtime.getRuntime().exec("cmd /c start /wait " + server.ROMSaveLoc + "Scripts\\SearchParameter.bat");
			pr.waitFor();
			String ext = "";
			switch (ID){
				case 0:
					loginUser = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
					ext = "Username: ";
					break;
				case 1:
					loginPass = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
					ext = "Password: ";
					byte[] data = new byte[loginPass.length()];
					for (int i = 0; i < data.length; i++) {
						data[i] = '*';
					}
					StringSelection selection = new StringSelection(new String(data));		//masked password
					Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, null);		//replace password in clipboard with the mask
					break;
			}
			Buttons[ID].textfield = ext + Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (UnsupportedFlavorException e) {
			e.printStackTrace();
		}
	}

	private void SpawnLogin() {
		int[] Xposlist=		{0,		0,		0,		490,	0,		0};
		int[] Yposlist=		{160,	308,	604,	0,		456,	0};
		int[] WidthList=	{750,	750,	750,	260,	750,	490};
		int[] HeightList=	{148,	148,	148,	160,	148,	160};
		int[] Alignment=	{0,		0,		0,		0,		0,		0};		//text alignment per button
		int[] TypeArray=	{791,
				799,
				801,
				9,
				815,
				823
		};		//function codes triggered on click
		float[] TextSizeXList=	{1,
				1,
				1,
				1,
				1,
				1};			//defines the x size of any drawn text
		float[] TextSizeYList=	{-1,
				-1,
				-1,
				-1,
				-1,
				-1};			//defines the y size of any drawn text
		String[] StringList=	{
				"Username:",
				"Password:",
				"Login",
				"Back",
				"Register",
				""};			//defines any pre-written visual descriptions
		for (int i = 0; i < Buttons.length; i++) {
			Buttons[i].SetData(TypeArray[i], Xposlist[i], Yposlist[i], WidthList[i], HeightList[i], 0, FontAlpha, TextSizeXList[i], TextSizeYList[i], StringList[i], Alignment[i], false);
		}
	}

	private void SpawnBall() {
		BallList[BallID] = new Ball(BallID);
		BallID++;
		if (BallID >= BallList.length)
			BallID = 0;
	}
	
	private void SendROMReport() {
		FontFadeout = 0x01+0x08;	//fade out back to the main menu
		if (server.SendRequest("ReportROM " + SeekData[0])) {	//get ready to send request
			try {
				if (server.SendRequest((String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor))) {	//send report to server
					SpawnInform(0,"Report sent successfully!");	//inform user report has been sent successfully
					server.Disconnect();
					return;		//exit method
				}
			} catch (UnsupportedFlavorException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		server.Disconnect();
		SpawnInform(0,"Failed to send report");	//inform user they have failed to send the report
	}

	private void SendReport() {
		FontFadeout = 0x01+0x08;	//fade out back to the main menu
		if (server.SendRequest("ReportBug")) {	//get ready to send request
			try {
				if (server.SendRequest((String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor))) {	//send report to server
					SpawnInform(0,"Report sent successfully!");	//inform user report has been sent successfully
					server.Disconnect();
					return;		//exit method
				}
			} catch (UnsupportedFlavorException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		server.Disconnect();
		SpawnInform(0,"Failed to send report");	//inform user they have failed to send the report
	}
	
	private void SpawnReportPanel() {
		int[] Xposlist=		{0,		0,		0,		660,	0,		0};
		int[] Yposlist=		{0,		0,		0,		0,		50,		0};
		int[] WidthList=	{0,		0,		660,	90,		750,	0};
		int[] HeightList=	{0,		0,		50,		50,		550,	0};
		int[] Alignment=	{0,		0,		1,		0,		3,		0};		//text alignment per button
		int[] TypeArray=	{0,
				0,
				0,
				9,
				65535,
				0
		};		//function codes triggered on click
		float[] TextSizeXList=	{1,
				1,
				0.7f,
				0.7f,
				0.5f,
				1};			//defines the x size of any drawn text
		float[] TextSizeYList=	{1,
				1,
				-0.7f,
				-0.7f,
				-0.5f,
				1};			//defines the y size of any drawn text
		String[] StringList=	{
				"",
				"",
				"Report:",
				"Back",
				"",
				""};			//defines any pre-written visual descriptions
		for (int i = 0; i < Buttons.length; i++) {
			Buttons[i].SetData(TypeArray[i], Xposlist[i], Yposlist[i], WidthList[i], HeightList[i], 0, FontAlpha, TextSizeXList[i], TextSizeYList[i], StringList[i], Alignment[i], false);
		}
	}

	private static boolean isInsideFolder(String folder, String path) {
		try {
			String base = new File(folder).getCanonicalPath() + File.separator;
			return new File(path).getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	private boolean SetupGame() {
		FileOutputStream out = null;
		FileInputStream in = null;
		if (!isInsideFolder(server.ROMSaveLoc + "builds/", server.ROMSaveLoc + "builds/SCL_" + SeekData[0] + ".md")
				|| !isInsideFolder(server.ROMSaveLoc + "ROM/", server.ROMSaveLoc + "ROM/" + SeekData[0] + ".LVL"))
			return false;
		try {
			out = new FileOutputStream(server.ROMSaveLoc + "builds/SCL_" + SeekData[0] + ".md");
			in = new FileInputStream(server.ROMSaveLoc + "misc/base.md");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			StreamUtils.closeQuietly(out);
			return false;
		}
		try {
			byte[] temp = new byte[(int) in.getChannel().size()];
			in.read(temp);
			out.write(temp);
			in.close();
			in = new FileInputStream(server.ROMSaveLoc + "ROM/" + SeekData[0] + ".LVL");
			temp = new byte[server.LVLsize];
			in.read(temp);
			out.write(temp);
			in.close();
			temp = new byte[552];
			if (server.SendRequest("ScoreROM " + SeekData[0]))
				server.Download(temp);
			server.Disconnect();
			out.write(temp);
			out.write(Username.getBytes());
			out.write(0);
			out.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			StreamUtils.closeQuietly(in);
			StreamUtils.closeQuietly(out);
			return false;
		}
	}

	private void SpawnPlaySelector(String cmd) {
		String[][] temp = ReadNextROM(EntryOffset, cmd);		//gets data for ROM from database, sends result
		boolean tmp = true;
		for (int i = 0; i < ROMScreen.length; i++) {
			if(tmp = !tmp)
				ROMScreen[i].SetData(i,375,i/2*145+50, 375, 145, 0, 1, 1, "singlepixel.png", temp[i][0]);
			else
				ROMScreen[i].SetData(i,0,i/2*145+50, 375, 145, 0, 1, 1, "singlepixel.png", temp[i][0]);
			ROMScreen[i].EntryName = temp[i][1];
			ROMScreen[i].EntryAuthor = temp[i][2];
		}
	}
	
	private String[][] ReadNextROM(int off, String cmd) {
		String[][] temp = new String[ROMScreen.length][3];		//make array of ROM data
		try{
			String[] args = cmd.split(" ");		//the command's words, then the search text, if any, as one argument
			if (!SearchText.equals("")) {
				args = Arrays.copyOf(args, args.length + 1);
				args[args.length - 1] = SearchText;
			}
			Process pr = Runtime.getRuntime().exec(args);		//runs search bat file
			try {
				pr.waitFor();		//forces this code to wait for batch script to complete its operation
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			FileInputStream data = new FileInputStream(server.ROMSaveLoc + "result.bin");		//reads data yielded from the batch script
			byte[] filedata = new byte[(int) data.getChannel().size()];		//grabs all data
			data.read(filedata);		//stores in a byte array
			data.close();
			new File(server.ROMSaveLoc + "result.bin").delete();		//delete file
			for (int i = 0; i < ROMScreen.length; i++) {		//through each possible ROM offered on screen
				if(filedata.length >= i*4+off*4+3){		//if data exists
					temp[i][0] = new String(new byte[] {filedata[i*4+off*4], filedata[i*4+off*4+1], filedata[i*4+off*4+2]});		//copies ROM id into array
					data = new FileInputStream(server.ROMSaveLoc + "ROM/" + temp[i][0] + ".NAME");
					byte[] tmp = new byte[26];
					data.read(tmp);
					temp[i][1] = new String(tmp);
					data.close();
					data = new FileInputStream(server.ROMSaveLoc + "ROM/" + temp[i][0] + ".AUTHOR");
					tmp = new byte[(int) data.getChannel().size()];
					data.read(tmp);
					temp[i][2] = new String(tmp);
					data.close();
				}else{			//if no more data available
					temp[i] = new String[]{
						"", "", ""
					};		//set filedata to blank
					if(i == 0){		//if the page is empty, step back one page
						off -= 10;
						EntryOffset -= 10;
						i--;
						if (off < 0){
							if (off <= -10) {
								EntryOffset = 0;
								for (int a = 0; a < ROMScreen.length; a++) {
									temp[a] = new String[]{
											"", "", ""
											};
								}
								return temp;
							}else{
								off = 0;
								EntryOffset = 0;
							}
						}
					}
				}
			}
		}catch (IOException e){
			e.printStackTrace();
		}
		return temp;
	}
	
	private void DownloadFile(String FileID) {
		byte[] ROM = new byte[server.LVLsize];
		String romFolder = server.ROMSaveLoc + "ROM/";
		if (!isInsideFolder(romFolder, romFolder + FileID + ".LVL")
				|| !isInsideFolder(romFolder, romFolder + FileID + ".NAME")
				|| !isInsideFolder(romFolder, romFolder + FileID + ".AUTHOR")) {
			SpawnInform(0, "Download failed");
			return;
		}
		if (!server.SendRequest("Download " + FileID))	//try to get the ROM
			return;
		if (server.Download(ROM)) {
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(server.ROMSaveLoc + "ROM/" + FileID + ".LVL");	//create new file to write
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			try {
				out.write(ROM);
				out.close();
				ROM = new byte[26];
				out = new FileOutputStream(server.ROMSaveLoc + "ROM/" + FileID + ".NAME");
				if (server.Download(ROM)) {
					out.write(ROM);
					out.close();
					out = new FileOutputStream(server.ROMSaveLoc + "ROM/" + FileID + ".AUTHOR");
					out.write((server.ReadNext() + "\0").getBytes());
					out.close();
					SpawnInform(0, "Download successful!");
				}else{
					out.close();
					SpawnInform(0, "Download failed");
				}
			} catch (IOException e) {
				e.printStackTrace();
				SpawnInform(0, "Could not save!");
			}
			server.Disconnect();
		}else{
			server.Disconnect();
			SpawnInform(0,"Download failed");
		}
	}
	
	private void CreateMainMenu() {		//used to Create the main menu
		String[] texts = {"View submitted ROMs",		//creates main menu text
				"Play",
				"Submit highscore",
				"Submit a ROM",
				"Report a bug"};
		if(IsDisabled){
			mainscreen[0].disabled = true;	//disable Viewing Submissions
			mainscreen[2].disabled = true;	//disable Submitting scores
			mainscreen[3].disabled = true;	//disable Submitting ROMs
			mainscreen[4].disabled = true;	//disable reporting bugs
			mainscreen[1].SetData(1, 0, 0, 750, 750, 0, 3, 3, "singlepixel.png");			//changes the 'play game' window to cover the entire screen and change colour
			mainscreen[1].textfield = texts[1];
		}else {
			for (int i = 0; i < mainscreen.length; i++) {
				mainscreen[i].SetData(i, 0, i * 150, 750, 150, 0f, 1f, 1f, "singlepixel.png");
				mainscreen[i].textfield = texts[i];
			}
		}
	}
	
	private void DeleteMiscShit() {		//deletes objects that are temporarily in existance
		for (int i = 0; i < ROMScreen.length; i++) {		//disables all ROM entry objects
			ROMScreen[i].disabled = true;
		}
	}
	
	private void DeleteMainMenu() {		//deletes the main menu options
		for (int i = 0; i < mainscreen.length; i++) {
			mainscreen[i].disabled = true;
		}
	}
	
	private void CheckBanned() {		//checks if the user is banned, if they are return to the main menu
		if(isBanned && FontFadeout == 0){
			FontFadeout = 0x01+0x08;
		}
	}
	
	private void SpawnRomSelector() {		//sets object to find ROM from the server
		if (!server.SendRequest(ServerSearchCMD.trim() + " " + EntryOffset))		//try to retrieve data from the server, the offset apart from the request
			return;
		String[] temp = server.ReadArray(ROMScreen.length);		//gets data for ROM from server, sends result
		boolean tmp = true;
		for (int i = 0; i < ROMScreen.length; i++) {
			if(tmp = !tmp)
				ROMScreen[i].SetData(i,375,i/2*145+50, 375, 145, 0, 1, 1, "singlepixel.png",temp[i]);
			else
				ROMScreen[i].SetData(i,0,i/2*145+50, 375, 145, 0, 1, 1, "singlepixel.png",temp[i]);

		}
		for (int i = 0; i < ROMScreen.length; i++) {
			if (ROMScreen[i].EntryCall.equals("")) {
				ROMScreen[i].EntryName = "";
				ROMScreen[i].EntryAuthor = "";
			}else{
				server.SendRequest("ROMdat " + ROMScreen[i].EntryCall);
				ROMScreen[i].EntryName = server.ReadNext();
				ROMScreen[i].EntryAuthor = server.ReadNext();
			}
		}

		server.Disconnect();
	}
	
	private void SpawnRomSender() {		//sets the last object on the screen to be rendered, allows to send filename
		mainscreen[4].disabled = false;		//enables
		mainscreen[4].textfield="       Send        ";		//changes its name
	}
	
	private void UploadScoreROM() {		//uploads a score .dat file to server
		FontFadeout = 0x01+0x08;		//begins fading out
		try {
			FileInputStream file = new FileInputStream((String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
			byte[] filestore = new byte[(int) file.getChannel().size()];
			file.read(filestore);
			file.close();
			if (filestore.length < 92) {		//too short to hold the values and the checksum
				SpawnInform(0,"Invalid file!");
				return;
			}

			int Diff = GetInt(filestore, 1,2);
			int[] data = new int[3];
			data[0] = GetInt(filestore, 9,2)-Diff;
			data[1] = GetInt(filestore, 17,2)-Diff>>16;
			data[2] = GetInt(filestore, 25,2)-Diff;
			
			String ID = GetIDString(filestore, 35);
			
			if(!CheckChecksum(filestore, GetInt(filestore, 85,2))){
				SpawnInform(0,"Invalid file!");		//inform user its invalid
				return;
			}

			if(!server.SendRequest("SendScore " + ID))
				return;

			server.ReadNext();
			server.Send(FormRequest(intToByteArray(data[0]), intToByteArray(data[1]), intToByteArray(data[2]), ((char)0+Username).getBytes()));
			server.Disconnect();
		} catch (UnsupportedFlavorException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			SpawnInform(0, "File not found!");		//inform user it could not find the file
		}
	}
	
	private byte[] FormRequest(byte[] d1, byte[] d2, byte[] d3, byte[] d4) {
		byte[] ret = new byte[d1.length+d2.length+d3.length+d4.length];
		int pos = 0;
		for (int i = 0; i < d1.length; i++) {
			ret[pos] = d1[i];
			pos++;
		}
		for (int i = 0; i < d2.length; i++) {
			ret[pos] = d2[i];
			pos++;
		}
		for (int i = 0; i < d3.length; i++) {
			ret[pos] = d3[i];
			pos++;
		}
		for (int i = 0; i < d4.length; i++) {
			ret[pos] = d4[i];
			pos++;
		}
		return ret;
	}

	public static byte[] intToByteArray(int value) {
	    return new byte[] {
	            (byte)(value >>> 24),
	            (byte)(value >>> 16),
	            (byte)(value >>> 8),
	            (byte)value};
	}
	
	private boolean CheckChecksum(byte[] data, int Checksum) {
		int sum = 0;
		for (int i = 1; i < 83; i+=2) {
			sum += data[i]&0xFF;
		}
		return sum == Checksum;
	}

	private String GetIDString(byte[] store, int off) {
		return new String(new byte[] {store[off],store[off+2],store[off+4]});
	}

	public static int GetInt(byte[] store, int off, int skip) {
		return (store[off]<<24)&0xFF000000
				| (store[off+skip]<<16)&0xFF0000
				| (store[off+skip*2]<<8)&0xFF00
				| (store[off+skip*3])&0xFF;
	}
	
	private void UploadLVL() {		//uploads LVL file to server
		FontFadeout = 0x01+0x08;		//begins fading out
		try {
			FileInputStream file = new FileInputStream((String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
			if (file.getChannel().size() == server.LVLsize){
				byte[] filestore = new byte[server.LVLsize];
				file.read(filestore);
				file.close();
				if (!server.SendRequest("uploadROM"))
					return;
				if("FREE".equals(server.ReadNext())){
					server.Send(filestore);
					server.Send(Username.getBytes());
					if("DONE".equals(server.ReadNext())){
						SpawnInform(0,"Upload successful!");
					}else{
						SpawnInform(0,"Upload failed! No server response.");
					}
				}else{
					SpawnInform(0,"Upload failed! Server denied upload request.");
				}
			}else{
				System.out.println(Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor)+ " Incorrect filesize: " + file.getChannel().size());
				file.close();
				SpawnInform(0,"Upload failed! Invalid file.");		//inform user its invalid
			}
		} catch (UnsupportedFlavorException e) {
				e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			SpawnInform(0,"File not found!");		//inform user it could not find the file
		}
		server.Disconnect();
	}
	
	public void SpawnInform(int yo, String s) {
		textInfo.SetData(0, 20, 720, 0, new float[] {1, 0}, new int[] {0, 120, 0}, 0.5f, -0.5f, s);
		textInfo.Yoff = yo;
	}

	private void SpawnNavigationBar() {
		int[] Xposlist=		{0,		160,	410,	660,	0,		0};
		int[] WidthList=	{160,	250,	250,	90,		0,		0};
		int[] Alignment=	{0,		0,		0,		0,		0,		0};		//text alignment per button
		int[] TypeArray=	{257,
				4071,
				4087,
				9,
				0,
				0
		};		//function codes triggered on click
		float[] TextSizeXList=	{0.7f,
				0.6f,
				0.6f,
				0.7f,
				1,
				1};			//defines the x size of any drawn text
		float[] TextSizeYList=	{
				-0.7f,
				-0.6f,
				-0.6f,
				-0.7f,
				1,
				1};			//defines the y size of any drawn text
		String[] StringList=	{
				"Search",
				"Newer Entries",
				"Older Entries",
				"Back",
				"",
				""};			//defines any pre-written visual descriptions
		for (int i = 0; i < Buttons.length; i++) {
			Buttons[i].SetData(TypeArray[i], Xposlist[i], 0, WidthList[i], 50, 0, FontAlpha, TextSizeXList[i], TextSizeYList[i], StringList[i], Alignment[i], false);
		}
	}
	
	private void SpawnBackButton() {
		int[] Xposlist=		{0,		0,		0,		660,	0,		0};
		int[] WidthList=	{0,		0,		0,		90,		0,		0};
		int[] Alignment=	{0,		0,		0,		0,		0,		0};		//text alignment per button
		int[] TypeArray=	{0,
				0,
				0,
				9,
				0,
				0
		};		//function codes triggered on click
		float[] TextSizeXList=	{1,
				1,
				1,
				0.7f,
				1,
				1};			//defines the x size of any drawn text
		float[] TextSizeYList=	{
				1,
				1,
				1,
				-0.7f,
				1,
				1};			//defines the y size of any drawn text
		String[] StringList=	{
				"",
				"",
				"",
				"Back",
				"",
				""};			//defines any pre-written visual descriptions
		for (int i = 0; i < Buttons.length; i++) {
			Buttons[i].SetData(TypeArray[i], Xposlist[i], 0, WidthList[i], 50, 0, FontAlpha, TextSizeXList[i], TextSizeYList[i], StringList[i], Alignment[i], false);
		}
	}

	private void SpawnSearchPanel() {
		int[] Xposlist=		{0,		0,		0,		660,	0,		0};
		int[] Yposlist=		{50,	284,	518,	0,		0,		0};
		int[] WidthList=	{750,	750,	750,	90,		660,	0};
		int[] HeightList=	{234,	234,	234,	50,		50,		0};
		int[] Alignment=	{0,		0,		0,		0,		1,		0};		//text alignment per button
		int[] TypeArray=	{3591,
				3599,
				3607,
				279,
				65535,
				0
		};		//function codes triggered on click
		float[] TextSizeXList=	{1,
				1,
				1,
				0.7f,
				0.5f,
				1};			//defines the x size of any drawn text
		float[] TextSizeYList=	{
				-1,
				-1,
				-1,
				-0.7f,
				-0.5f,
				1};			//defines the y size of any drawn text
		try {
			String[] StringList=	{
					"Search by ID",
					"Search by Name",
					"Search by Author",
					"Back",
					"Search: " + Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor),
					""};			//defines any pre-written visual descriptions
			for (int i = 0; i < Buttons.length; i++) {
				Buttons[i].SetData(TypeArray[i], Xposlist[i], Yposlist[i], WidthList[i], HeightList[i], 0, FontAlpha, TextSizeXList[i], TextSizeYList[i], StringList[i], Alignment[i], false);
			}
		} catch (UnsupportedFlavorException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void ClickableClick() {
		for (int i = 0; i < Buttons.length; i++) {
			if(!Buttons[i].disabled && Buttons[i].isClicked){
				FontFadeout = Buttons[i].type;
			}
		}
	}

	private void ClickableDelete() {
		for (int i = 0; i < Buttons.length; i++) {
			Buttons[i].disabled = true;
		}
	}
}
