package com.GS.SCL;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Menu row that writes a state code to SCLBrowser.FontFadeout when tapped.
 */
public class OptionElement {
  
  /** image to be displayed */
  public Sprite sprite;
  /** string displayed in the middle of the button */
  public String textfield = "";
  
  /** The X position the element is displayed at */
  public int X = 0;
  /** The Y position the element is displayed at */
  public int Y = 0;
  /** The Width of the element */
  public int Width = 0;
  /** The Height of the element */
  public int Height = 0;
  /** The type of the element, used to produces an action */
  public int type = 0;
  /** The opacity of the element */
  public float Alpha = 0;
  
  /** States if the element is selected or not */
  public boolean isHover = false;
  /** States if the element is disabled */
  public boolean disabled = false;
  
  /** Method used to set up data the element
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
   * 
   */
  public void SetData(int t, int x, int y, int w, int h, float a, float SX, float SY, String tp){
    type = t;
    X = x;
    Y = y;
    Width = w; 
    Height = h;
    Alpha = a;
    
    sprite = new Sprite(SCLBrowser.MainTexture,x,y,w,h);
    sprite.setX(x);
    sprite.setY(y);
    sprite.setAlpha(a);
    
    sprite.setFlip(false,true);
    // This scale persists. draw later resets size and position but not scale.
    sprite.setScale(SX,SY);
    
    disabled = false;
  }
  
  /** Method for updating the element
   * 
   * @param CursorX
   * @param CursorY
   * @param isTouch
   * 
   */
  public void Update(int CursorX, int CursorY, boolean isTouch){
    if (disabled == false){
      // Hover tests only Y, so the row reacts at any cursor X.
      isHover = (CursorY >= Y && CursorY < Y + Height);
      // Nothing latches the tap, so TouchControls runs and rewrites FontFadeout on every update
      // while touched and hovered.
      if (isHover && isTouch){
        TouchControls(type);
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
  
  /** This method controls what happens when the element is tapped
   * 
   * @param t
   * 
   */
  private void TouchControls(int t){
    // Every non-zero result keeps bit 0x01 set. A type other than 0 to 4 leaves FontFadeout
    // unchanged.
    switch (t){
      case 0:
        SCLBrowser.FontFadeout = 0x80 | 0x01;
        SCLBrowser.EntryOffset = 0;
        break;
      case 1:
        // Holding Delete while tapping selects the other value.
        if (Gdx.input.isKeyPressed(Input.Keys.FORWARD_DEL)) {
          SCLBrowser.FontFadeout = 0x1000 | 0x0001;
        }
        else{
          SCLBrowser.FontFadeout = 0x0040 | 0x0010 | 0x0001;
        }
        break;
      case 2:
        // The empty-username check comes first, so a banned user without a name still gets 0x0301.
        if (SCLBrowser.Username.equals("")){
          SCLBrowser.FontFadeout = 0x0300 | 0x01;
        }
        else{
          if(SCLBrowser.isBanned){
            SCLBrowser.FontFadeout = 0;
          }
          else{
            SCLBrowser.FontFadeout = 0x0040 | 0x20 | 0x01;
          }
        }
        break;
      case 3:
        if (SCLBrowser.Username.equals("")){
          SCLBrowser.FontFadeout = 0x0300 | 0x01;
        }
        else{
          if(SCLBrowser.isBanned){
            SCLBrowser.FontFadeout = 0;
          }
          else{
            SCLBrowser.FontFadeout = 0x0040 | 0x0001;
          }
        }
        break;
      case 4:
        // Outside mode 0x08 the result is the mode OR 0x09: 0x90 gives 0x99 and 0xA0 gives 0xA9.
        // Unlisted modes give 0x49.
        if (SCLBrowser.ScreenMode == 0x08){
          if (SCLBrowser.Username.equals("")){
            SCLBrowser.FontFadeout = 0x0300 | 0x01;
          }
          else{
            if(SCLBrowser.isBanned){
              SCLBrowser.FontFadeout = 0;
            }
            else{
              SCLBrowser.FontFadeout = 0x0010 | 0x0080 | 0x0001;
            }
            
          }
        }
        else{
          if (SCLBrowser.ScreenMode == 0x90){
            SCLBrowser.FontFadeout = 0x99;
          }
          else{
            if (SCLBrowser.ScreenMode == 0xA0){
              SCLBrowser.FontFadeout = 0xA9;
            }
            else{
              if (SCLBrowser.ScreenMode == 0x60){
                SCLBrowser.FontFadeout = 0x69;
              }
              else{
                SCLBrowser.FontFadeout = 0x49;
              }
            }
          }
        }
        break;
    }
    
  }
  
  /** This method controls how the element is display
   * 
   * @param batch
   * @param font
   * 
   */
  public void draw(SpriteBatch batch, BitmapFont font){
    if (disabled == false){
      sprite.setAlpha(Alpha);
      sprite.setX(X);
      sprite.setY(Y);
      sprite.setSize(Width,Height);
      sprite.draw(batch);
      
      font.draw(batch,textfield,X+(Width/2)-(font.getBounds(textfield).width/2),Y+Height/2+font.getBounds(textfield).height/2);
      
    }
  }
  
  /** Disposal method */
  public void dispose(){
    
  }

}
