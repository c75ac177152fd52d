package com.GS.SCL;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/** Displays scores and others stuff */
public class ScoreElement {
  
  /** The X position */
  public int X = 0;
  /** The Y position */
  public int Y = 0;
  /** The width */
  public int Width = 0;
  /** The height */
  public int Height = 0;
  /** The type of score */
  public int type = 0;
  /** The Opacity */
  public float Alpha = 0;
  
  /** the visable score */
  public String Score = "";
  /** the visable authur */
  public String Author = "";
  /** the visable text */
  public String txt = "";
  
  /** is disabled */
  public boolean disabled = false;
  
  /** Assign the data here
   * 
   * @param x
   * @param y
   * @param w
   * @param h
   * @param a
   * 
   */
  public ScoreElement(int x, int y, int w, int h, float a){
    X = x;
    Y = y;
    Width = w; 
    Height = h;
    Alpha = a;
    
  }
  
  /** Setting the score
   * 
   * @param t
   * @param s
   * @param a
   * @param d
   * 
   */
  public void SetScore(int t, int s, String a,boolean d){
    // Hidden for a zero score, an author of a single space, or when d is set.
    disabled = (s == 0 || a.equals(" ") || d);
    Author = a;
    type = t;
    // A type other than 0 to 2 leaves Score and txt as they were.
    switch (type){
      case 0:
        // A literal 0 is appended: s 1234 shows as "0012340".
        Score = String.format("%06d0",s);
        txt = "Score:";
        break;
      case 1:
        // Rings are padded to three digits: 7 shows as "007".
        Score = String.format("%03d",s);
        txt = "Rings:";
        break;
      case 2:
        // Uses bytes 1 to 3 and ignores byte 0: bytes 1, 5, 9 show as "1:05:09".
        byte[] data = SCLBrowser.intToByteArray(s);
        Score = String.format("%d:%02d:%02d",data[1],data[2],data[3]);
        txt = "Time:";
        break;
    }
    
  }
  
  /** Rendering
   * 
   * @param batch
   * @param font
   * 
   */
  public void draw(SpriteBatch batch, BitmapFont font){
    if (disabled == false){
      font.setScale(0.7f, -0.7f);
      // The label ends 8 px left of the score text.
      font.draw(batch,txt,X+Width-font.getBounds(Score).width-font.getBounds(txt).width-8,Y+Height/2+font.getBounds(txt).height/2);
      font.draw(batch,Score,X+Width-font.getBounds(Score).width-4,Y+Height/2+font.getBounds(Score).height/2);
      font.draw(batch,Author,X+4,Y+Height/2+font.getBounds(Author).height/2);
    }
  }
  
  
}
