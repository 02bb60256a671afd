package com.peldedex.freakyfrog.component.screen;

import android.graphics.PointF;

/**
 * Invisible rectangular hit area; isTouched is a per-frame flag.
 */
public class InvisibleButton {

	private static final String TAG = "InvisibleButton";
	public boolean isTouched;         
	private PointF position;
	private PointF dimention;
	
	public InvisibleButton(PointF position, PointF dimention) {   
     
		this.isTouched = false;
		this.position = position;
		this.dimention = dimention; 
	} 

	public boolean getIsTouched(){
		return isTouched;
	}
  
	/**
	 * Clears the flag. Read isTouched before calling this, or a touch from this frame is lost.
	 */
	public void update() {
	  	 
		isTouched =false;
  
	}

	public void onTouch(PointF touch)  {

		// Strict comparisons: a touch exactly on any edge does not count.
		if(touch.x > position.x && touch.x <(position.x + dimention.x ) && 
				touch.y >position.y && touch.y < (position.y + dimention.y )){

			isTouched = true;
		}

	}

}
