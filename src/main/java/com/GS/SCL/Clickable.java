package com.GS.SCL;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Rectangular button with optional text. Disabled objects neither update nor draw, which also
 * protects a null sprite.
 */
public class Clickable {
  
  /** Image of this Object */
  public Sprite sprite;
  /** Any text displayed in this Object */
  public String textfield = "";
  
  /** X position */
  public int X = 0;
  /** Y position */
  public int Y = 0;
  /** Width of Object */
  public int Width = 0;
  /** Height of Object */
  public int Height = 0;
  /** Type of object to determin what the clickable does */
  public int type = 0;
  /** Alignment of the text, 0 is center, 1 is left, 2 is right, anything else is wrapped from the top left, it is used for more text */
  public int align = 0;
  /** Opacity of the Object */
  public float Alpha = 0;
  /** Opacity of the text */
  public float txtAlpha = 0;
  /** The X scale of the text */
  public float SizeX = 0;
  /** The Y scale of the text */
  public float SizeY = 0;
  
  /** Determines if the cursor is over it */
  public boolean isHover = false;
  /** Determines if the object was clicked */
  public boolean isClicked = false;
  /** Determines if this object is visable or interactable */
  public boolean disabled = false;
  
  /** First method of initalizing the object
   * 
   * @param t
   * @param x
   * @param y
   * @param w
   * @param h
   * @param a
   * @param ta
   * @param SX
   * @param SY
   * @param txt
   * @param al
   * @param dis
   * 
   */
  public Clickable(int t, int x, int y, int w, int h, float a, float ta, float SX, float SY, String txt, int al, boolean dis){
    type = t;
    X = x;
    Y = y;
    Width = w; 
    Height = h;
    Alpha = a;
    txtAlpha = ta;
    SizeX = SX;
    SizeY = SY;
    align = al;
    disabled = dis;
    textfield = txt;
    
    // The texture region is cut at the same x, y, w, h as the screen rectangle.
    sprite = new Sprite(SCLBrowser.MainTexture,x,y,w,h);
    sprite.setX(x);
    sprite.setY(y);
    sprite.setAlpha(a);
    
    // Flipped on Y. The text scales passed in are negative on Y as well, so image and text share
    // one orientation.
    sprite.setFlip(false,true);
    sprite.setScale(1,1);
  }
  
  /** This is the method use to NOT initalize the object */
  public Clickable(){
    // The sprite stays null here, and disabled keeps Update and draw from using it until SetData
    // is called.
    disabled = true;
  }
  
  /** Method used to intialize the object * full length
   * 
   * @param t
   * @param x
   * @param y
   * @param w
   * @param h
   * @param a
   * @param ta
   * @param SX
   * @param SY
   * @param txt
   * @param al
   * @param dis
   * 
   */
  public void SetData(int t, int x, int y, int w, int h, float a, float ta, float SX, float SY, String txt, int al, boolean dis){
    type = t;
    X = x;
    Y = y;
    Width = w; 
    Height = h;
    Alpha = a;
    txtAlpha = ta;
    SizeX = SX;
    SizeY = SY;
    align = al;
    disabled = dis;
    textfield = txt;
    
    sprite = new Sprite(SCLBrowser.MainTexture,x,y,w,h);
    sprite.setX(x);
    sprite.setY(y);
    sprite.setAlpha(a);
    
    sprite.setFlip(false,true);
    sprite.setScale(1,1);
  }
  
  /** Method call for updating the object
   * 
   * @param CursorX
   * @param CursorY
   * @param isTouch
   * 
   */
  public void Update(int CursorX, int CursorY, boolean isTouch){
    if (disabled == false){
      // Right and bottom edges are exclusive: X 100 and Width 50 hover for 100 to 149.
      isHover = (CursorY >= Y && CursorY < Y + Height && CursorX >= X && CursorX < X + Width);
      
      // Reset on every update, so isClicked is true only on updates where touch and hover
      // coincide.
      isClicked = false;
      if (isHover && isTouch){
        isClicked = true;
      }
      if (isHover) {
        // Fades 0.02 per update, so going from 0 to the 0.4 cap takes 20 updates.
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
  
  /** This method is for boking this object to be rendered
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
    
      // Scale and color are set on the shared font each draw, so other users of the font must set
      // their own.
      font.setScale(SizeX,SizeY);
      font.setColor(1f,1f,1f,txtAlpha); 
      if (align == 0){
        // Width/2 is integer division, so an odd width centers half a pixel to the left.
        font.draw(batch,textfield,X+(Width/2)-(font.getBounds(textfield).width/2),Y+Height/2+font.getBounds(textfield).height/2);
      }
      else{
        if (align == 1){
          font.draw(batch,textfield,X,Y+Height/2+font.getBounds(textfield).height/2);
        }
        else{
          if (align == 2){
            font.draw(batch,textfield,X+Width - font.getBounds(textfield).width,Y+Height/2+font.getBounds(textfield).height/2);
          }
          else{
            // Any align besides 0, 1 and 2 wraps the text within Width, starting at the top-left
            // corner.
            font.drawWrapped(batch,textfield,X,Y,X+Width,BitmapFont.HAlignment.LEFT);
          }
        }
      }
    }
  }
}
