package com.GS.SCL;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Random;

/**
 * Ball with random position, speed and color, pulled toward the cursor each move and kept inside
 * the screen.
 */
public class Ball {
  /** Position of the ball */
  public float X = 0, Y = 0;
  /** Speed of the ball */
  public float XSpeed = 0, YSpeed = 0;
  /** Color of the ball */
  public Color color;
  /** Image of the ball */
  public Sprite sprite;
  /** ID of the ball */
  public int ID = 0;
  
  /** Creates the ball */
  public Ball(int id){
    ID = id;
    sprite = new Sprite(SCLBrowser.BallTexture,15, 15);
    
    Random rand = new Random();
    
    X = rand.nextFloat()*750;
    Y = rand.nextFloat()*750;
    
    XSpeed = rand.nextFloat()*10;
    YSpeed = rand.nextFloat()*10;
    
    color = new Color(rand.nextFloat(),rand.nextFloat(),rand.nextFloat(),1);
  }
  
  /** Called so that the ball goes where the cursor goes, and also moves and detects boundaries and collisons */
  public void move(int CursorX, int CursorY, float[] XPoses,float[] Yposes){
    // Subtracting 7.5, half the 15 px sprite, aims the ball's center rather than its corner at the
    // cursor.
    MoveToCursor(CursorX-7.5f,CursorY-7.5f);
    
    X += XSpeed;
    Y += YSpeed;
    
    DoBoundaries();
    // Clamping comes after bouncing, and Collide runs after clamping, so a collision speed of up
    // to 15 holds for one move.
    MaxSpeed();
    
    Collide(XPoses,Yposes);
    
    // ID indexes the shared position arrays, so it must be below their length.
    SCLBrowser.BallX[ID] = X;
    SCLBrowser.BallY[ID] = Y;
  }
  
  /** Detects Collisons */
  private void Collide(float[] XPoses, float[] YPoses){

    for(int i = 0; i < SCLBrowser.BallListLen; i++){
      if(i != ID){
        // The two 15 px boxes overlap. The new speed is the offset from the other ball to this
        // one, so the ball is pushed away from it.
        if(X+15 >= XPoses[i] && X <= XPoses[i]+15 && Y+15 >= YPoses[i] && Y <= YPoses[i]+15){
          XSpeed = -(XPoses[i]-X);
          YSpeed = -(YPoses[i]-Y);
        }
      }
    }

    
  }
  
  /** Sets how fast the ball can go */
  private void MaxSpeed(){
    if (XSpeed > 12){
      XSpeed = 12;
    }
    else if (XSpeed < -12){
      XSpeed = -12;
    }
    
    if (YSpeed > 12){
      YSpeed = 12;
    }
    else if (YSpeed < -12){
      YSpeed = -12;
    }
  }
  
  /** Detects boundaries */
  private void DoBoundaries(){
    if (X < 0){
      X = 0;
      XSpeed =-XSpeed;
    }
    else{
      if (X > SCLBrowser.ScreenX-15){
        X =SCLBrowser.ScreenX-15;
        XSpeed =-XSpeed;
      }
    }
     
    if (Y < 0){
      Y = 0;
      YSpeed =-YSpeed;
    }
    else{
      // 735 is 750 less the 15 px sprite, the same 750 range used for spawning.
      if ( Y > 735){
        Y = 735;
        YSpeed =-YSpeed;
      }
    }
  }
  
  /** Is attracted to cursor */
  private void MoveToCursor(float CursorX, float CursorY){
    // The pull grows with distance: 200 px to the right of the cursor takes 1 off XSpeed each
    // move.
    XSpeed -= (X-CursorX)/(200);
    YSpeed -= (Y-CursorY)/(200);
  }
  
  /** Renders the ball */
  public void draw(SpriteBatch batch){
    sprite.setX(X);
    sprite.setY(Y);
    sprite.setColor(color);
     
     
    sprite.draw(batch);
  }
    
}
