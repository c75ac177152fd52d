package com.GS.SCL;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/** Displays some animated text */
public class TextDisplayManager {
  
  /** The string */
  public String string = "";
  
  /** The X position */
  public int X = 0;
  /** The Y position */
  public int Y = 0;
  /** The Y offset */
  public int Yoff = 0;
  
  /** The X Scale of the text */
  public float ScaleX = 0;
  /** The Y Scale of the text */
  public float ScaleY = 0;
  /** The Opacity of the text */
  public float Alpha = 0;
  
  /** The Opacity it should be at each stage of animation */
  public float[] TargetAlpha = new float[0];
  /** The delays in between shifting the Opacity */
  public int[] Delay = new int[0];
  
  /** Updates left before the Opacity starts shifting again */
  public int WaitTime = 0;
  
  /** The type of animation */
  public int TextType = 0;
  
  /** The position in the animation of the text */
  public int AlphaOffset = 0;
  
  /** Is it display this this time? */
  public boolean display = false;
  
  /** Method for setting up the display/animation
   * 
   * @param t
   * @param x
   * @param y
   * @param a
   * @param ta
   * @param d
   * @param SX
   * @param SY
   * @param txt
   * 
   */
  public void SetData(int t, int x, int y, float a, float[] ta, int[] d, float SX, float SY, String txt){
    TextType = t;
    X = x; 
    Y = y;
    ScaleX = SX;
    ScaleY = SY;
    Alpha = a;
    TargetAlpha = ta;
    Delay = d;
    string = txt;
    display = true;
    AlphaOffset = 0;
    // ta and d are read by the same index, and d needs at least one entry.
    WaitTime = d[0];
  }
  
  /** Render the display
   * 
   * @param batch
   * @param font
   * 
   */
  public void draw(SpriteBatch batch, BitmapFont font){
    if (display){
      font.setScale(ScaleX, ScaleY);
      font.setColor(1f,1f,1f,Alpha); 
      // Yoff moves the text up from Y.
      font.drawMultiLine(batch,string,X,Y-Yoff);
    }
  }
  
  /** for updateing */
  public void Update(){
    if (display){
      // WaitTime must drop below 0, so a delay of n holds for n+1 updates.
      WaitTime -= 1;
      if (WaitTime < 0){
        // Exact float comparison works because a reached target is assigned exactly below.
        if (Alpha != TargetAlpha[AlphaOffset]){
          if (Alpha < TargetAlpha[AlphaOffset]){
            // Steps of 0.05: from 0 to 1 takes 20 updates, and overshoot snaps to the target.
            Alpha += 0.05f;
            if (Alpha > TargetAlpha[AlphaOffset]){
              Alpha = TargetAlpha[AlphaOffset];
              AlphaOffset++;
              // The offset is advanced before the end check, so Delay needs at least
              // TargetAlpha.length + 1 entries.
              WaitTime = Delay[AlphaOffset];
            }
          }
          else{
            Alpha -= 0.05f;
            if (Alpha < TargetAlpha[AlphaOffset]){
              Alpha = TargetAlpha[AlphaOffset];
              AlphaOffset++;
              WaitTime = Delay[AlphaOffset];
            }
          }
        }
        else{
          AlphaOffset++;
          WaitTime = Delay[AlphaOffset];
        }
        
        // Type bit 0x08 loops the animation instead of hiding the text at the end
        if (AlphaOffset >= TargetAlpha.length){
          if ((TextType & 0x08) == 0){
            display = false;
            AlphaOffset = 0;
          }
          else{
            AlphaOffset = 0;
          } 
        }
      }
    }
  }
  
}
