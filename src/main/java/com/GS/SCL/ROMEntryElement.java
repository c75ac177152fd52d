package com.GS.SCL;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Row for one entry. It is hidden while EntryName is empty, and a tap on it then does nothing.
 */
public class ROMEntryElement {
  
  /** Button image */
  public Sprite sprite;
  
  /** ROM title */
  public String EntryName = "";
  /** ROM author */
  public String EntryAuthor = "";
  /** ROM ID */
  public String EntryCall = "";
  
  /** X position */
  public int X = 0;
  /** Y position */
  public int Y = 0;
  /** Width of current element */
  public int Width = 0;
  /** Height of current elemen */
  public int Height = 0;
  /** Buttin Type */
  public int type = 0;
  /** Opacity of the button */
  public float Alpha = 0;
  
  /** Is button disabled */
  public boolean disabled = false;
  /** Is button currently being hovered  */
  public boolean isHover = false;
  
  /**
   * 
   * @param t
   * @param x
   * @param y
   * @param w
   * @param h
   * @param a
   * @param SX
   * @param SY
   * @param tp
   * @param ec
   */
  public void SetData(int t, int x, int y, int w, int h, float a, float SX, float SY, String tp, String ec){
    type = t;
    X = x;
    Y = y;
    Width = w; 
    Height = h;
    Alpha = a;
    EntryCall = ec;
    
    sprite = new Sprite(SCLBrowser.MainTexture,x,y,w,h);
    sprite.setX(x);
    sprite.setY(y);
    sprite.setAlpha(a);
    
    sprite.setFlip(false,true);
    sprite.setScale(SX,SY);
    
    disabled = false;
  }
  
  /** Displays the button
   * 
   * @param batch
   * @param font
   * 
   */
  public void draw(SpriteBatch batch, BitmapFont font){
    // An empty EntryName hides the row even when it is enabled. Update still tracks hover and
    // fades Alpha for it.
    if (disabled == false && EntryName.equals("") == false){
      sprite.setAlpha(Alpha);
      sprite.setX(X);
      sprite.setY(Y);
      sprite.setSize(Width,Height);
      sprite.draw(batch);
      
      // The scale is negative on Y, so lines go downward: the title at Y+4 and the author at Y+34.
      font.setScale(0.4f, -0.4f);
      font.draw(batch,EntryName,X+4,Y+4);
      font.draw(batch,"by: "+EntryAuthor,X+4,Y+34);
      font.setScale(0.32f, -0.32f);
      // Measured after the smaller scale is set, so the ID ends 4 px from the right edge at its
      // drawn size.
      font.draw(batch,"ID: "+EntryCall,X+Width-4-font.getBounds("ID: "+EntryCall).width,Y+4);
      
    }
  }
  
  /** Updates the button
   * 
   * @param CursorX
   * @param CursorY
   * @param isTouch
   * 
   */
  public void Update(int CursorX, int CursorY, boolean isTouch){
    if (disabled == false){
      isHover = (CursorY >= Y && CursorY < Y + Height && CursorX >= X && CursorX < X + Width);
      if (isHover && isTouch){
        TouchControls();
      }
      if (isHover) {
        Alpha += 0.02f;
        if(Alpha > 0.4f){
          Alpha = 0.4f;
        }
      }
      else{
        Alpha -= 0.02f;
        if(Alpha < 0){
          Alpha = 0;
        }
      }
    }
  }
  
  /** Method used to determin what happens when its tapped */
  private void TouchControls(){
    if (EntryName.equals("") == false){
      // ROMPageElement reads the same order from its array: 0 ID, 1 title, 2 author.
      SCLBrowser.SeekData[0] = EntryCall;
      SCLBrowser.SeekData[1] = EntryName;
      SCLBrowser.SeekData[2] = EntryAuthor;
      // In mode 0x50 the result is 0x59, that mode OR 0x09. Any other mode gives 0x31.
      if (SCLBrowser.ScreenMode == 0x50){
        SCLBrowser.FontFadeout = 0x59;
      }
      else{
        SCLBrowser.FontFadeout = 0x31;
      }
    }
  }
    
}
