/*
 * Keeps a rectangular touch area with no drawing: onTouch latches isTouched when a point falls
 * strictly inside position plus dimension, and update clears it, so read getIsTouched before the
 * next update.
 */
package com.peldedex.freakyfrog.component.screen;

import android.graphics.PointF;

public class InvisibleButton {

	private static final String TAG = "InvisibleButton";
	public boolean isTouched;         
	private PointF position;
	private PointF dimension;
	
	public InvisibleButton(PointF position, PointF dimension) {   
     
		this.isTouched = false;
		this.position = position;
		this.dimension = dimension; 
	} 

	public boolean getIsTouched(){
		return isTouched;
	}
  
	public void update() {
	  	 
		isTouched =false;
  
	}

	public void onTouch(PointF touch)  {

		if(touch.x > position.x && touch.x <(position.x + dimension.x ) && 
				touch.y >position.y && touch.y < (position.y + dimension.y )){

			isTouched = true;
		}

	}

}
