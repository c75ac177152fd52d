package com.GS.SCL;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/** Displays one of 2 images
 *
 */
public class ImageHandler {
  
  /** Sprite of the object */
  public Sprite sprite;
  
  /**
   * 
   * @param x
   * @param y
   * @param a
   * @param sx
   * @param sy
   * @param t
   */
  public ImageHandler(int x, int y, float a, float sx, float sy, int t){
    // Only t == 1 gives the logo. Every other value gives the background.
    if (t == 1){
      sprite = new Sprite(SCLBrowser.DCLogo);
    }
    else{
      sprite = new Sprite(SCLBrowser.DCBG);
    }
    sprite.setScale(sx,sy);
    sprite.setX(x);
    sprite.setY(y);
    sprite.setAlpha(a);
    
  }
  
  /** Method for rendering the object
   * 
   * @param batch
   * @param alpha
   * 
   */
  public void draw(SpriteBatch batch,float alpha){
    // The alpha passed here replaces the constructor's alpha on every draw.
    sprite.setAlpha(alpha);
    sprite.draw(batch);
  }
  
}
