package com.GS.SCL;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/** Displays the top ten players/ScoreElements/times/rings
 * 
 * Intended for the current title page being looked at, not a heavy display on the screen
 *
 */
public class ROMPageElement {
  
  /** The Opacity */
  public float Alpha = 0;
  /** Disabled */
  public boolean disabled = true;
  /** Information about the Element */
  public String[] InfoElements = new String[0];
  /** All the buttons */
  public Clickable[] Actions = new Clickable[7];
  /** Player's scores */
  public ScoreElement[] scores = new ScoreElement[10];
  
  /** Creates the element */
  public ROMPageElement(){
    // Parallel arrays for the 7 Actions. Each must have 7 entries, because draw and Update address
    // indices 0 to 6 directly.
    int[] Xposlist = new int[]{600,0,660,0,250,500,0};
    int[] Yposlist = new int[]{90,90,0,140,140,140,0};
    int[] WidthList = new int[]{150,600,90,250,250,250,260};
    int[] HeightList = new int[]{50,50,40,50,50,50,50};
    int[] Alignment = new int[]{0,1,0,0,0,0,1};
    int[] TypeArray = new int[]{0xF7,0xFF,0x81,0xA07,0xA0F,0xA17,0xA1};
    float[] TextSizeXList = new float[]{0.6f,0.6f,0.7f,0.5f,0.5f,0.5f,0.5f};
    float[] TextSizeYList = new float[]{-0.6f,-0.6f,-0.7f,-0.5f,-0.5f,-0.5f,-0.5f};
    String[] StringList = new String[]{"Download","","Back","Biggest score","Most Rings","Fastest Time","Report This Entry"};
    for (int i =0; i < Actions.length; i++){
      // txtAlpha is 0 here because Alpha is still 0. draw sets it again every frame.
      Actions[i] = new Clickable(TypeArray[i],Xposlist[i],Yposlist[i],WidthList[i],HeightList[i],0,Alpha,TextSizeXList[i],TextSizeYList[i],StringList[i],Alignment[i],false);
    }
    
    
    // Rows step by 56, their height, so 10 rows fill 190 to 750.
    Yposlist = new int[]{190,246,302,358,414,470,526,582,638,694};
    for(int i = 0;i < scores.length; i++){
      scores[i] = new ScoreElement(0,Yposlist[i],750,56,0);
    }
  }
  
  /** Sets up the element and scores
   * 
   * @param a
   * @param d
   * 
   */
  public void SetData(float a, String[] d){
    Alpha = a;
    InfoElements = d;
    // d needs at least 3 entries: 0 ID, 1 title, 2 author.
    Actions[1].textfield = " by: "+InfoElements[2];
    disabled = false;
    // Every SetData loads type 0 scores from the server before the page is shown.
    scoreSet(0);
  }
  
  /** Renders the disaply
   * 
   * @param batch
   * @param font
   * 
   */
  public void draw(SpriteBatch batch, BitmapFont font){
    if (disabled == false){
      // Layout follows ScreenX each frame. At 900 the three tabs are 300 wide at X 0, 300 and 600.
      Actions[0].X = SCLBrowser.ScreenX-150;
      
      Actions[1].Width = SCLBrowser.ScreenX-150;
      
      Actions[2].X = SCLBrowser.ScreenX-90;
      
      Actions[3].Width = SCLBrowser.ScreenX/3;
      
      Actions[4].Width = Actions[3].Width;
      
      Actions[5].Width = Actions[3].Width;
      
      Actions[4].X = SCLBrowser.ScreenX/3;
      
      Actions[5].X = Actions[4].X*2;
      
      for(int i = 0; i < Actions.length; i++){
        Actions[i].txtAlpha = Alpha;
        Actions[i].draw(batch,font);
      }
      
      for(int i = 0; i < scores.length; i++){
        scores[i].Width = SCLBrowser.ScreenX;
        scores[i].Alpha = Alpha;
        scores[i].draw(batch,font);
      }
      
      
      
      font.setScale(0.7f, -0.7f);
      font.draw(batch,InfoElements[1],4,54);
      font.setScale(0.4f, -0.4f);
      font.draw(batch,"ID: "+InfoElements[0],SCLBrowser.ScreenX-4-font.getBounds("ID: "+InfoElements[0]).width,58);
    }
  }
  
  /** Updates the element
   * 
   * @param CursorX
   * @param CursorY
   * @param isTouch
   * 
   */
  public void Update(int CursorX, int CursorY, boolean isTouch){
    if (disabled == false){
      if (SCLBrowser.Username.equals("")){
        // The report button's type depends on being logged in: 0x0301 without a username, 0xA1
        // with one.
        Actions[6].type = 0x0301;
      }
      else{
        Actions[6].type = 0xA1;
      }
      for(int i = 0; i < Actions.length; i++){
        Actions[i].Update(CursorX,CursorY,isTouch);
        if (Actions[i].isClicked){
          // If several actions are clicked in one update, the highest index wins.
          SCLBrowser.FontFadeout = Actions[i].type;
        }
      }
      
      
    }
  }
  /** Send to the server and recive data and sets up the strings
   * 
   * @param t
   */
  public void scoreSet(int t){
    // The request is "getScore <ID> <type>".
    server.SendRequest("getScore "+InfoElements[0]+" "+t);
    // Ints are read at offsets 0, 4, up to 36, which stays inside the 40 bytes.
    byte[] data = new byte[20*2];
    server.Download(data);
    // temp must hold at least scores.length entries for the loop below.
    String[] temp = server.ReadArray(scores.length);
    for(int i = 0; i < scores.length; i++){
      scores[i].SetScore(t,SCLBrowser.GetInt(data,i*4,1),temp[i],false);
    }
    server.Disconnect();
  }
  
  
}
