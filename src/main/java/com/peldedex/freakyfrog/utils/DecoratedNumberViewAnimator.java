/*
 * Counts a DecoratedNumberView's shown value step by step toward a target, one step per update
 * call. setToValue picks the step size and clears isComplete. update adds the step, clamps at the
 * target, sets isComplete there and pushes each new value to the view. getDataBundle and the
 * Bundle constructor save and restore value and toValue.
 */
package com.peldedex.freakyfrog.utils;

import android.os.Bundle;

public class DecoratedNumberViewAnimator {

	private static final String TAG = "DecoratedViewAnimator";
	
	private DecoratedNumberView numberView;
	private int value = 0;
	private int toValue = 0;
	private int speed = 0;
	public boolean isComplete = true;
	
	public DecoratedNumberViewAnimator(DecoratedNumberView numberView,Bundle dataBundle){
		this.numberView = numberView;
		this.value = dataBundle.getInt("value");
		// Setting toValue equal to value first makes setToValue see a change and compute speed; if
		// the saved target equals value it returns early and isComplete stays true.
		this.toValue = this.value;
		setToValue(dataBundle.getInt("toValue"));
	}
	public DecoratedNumberViewAnimator(DecoratedNumberView numberView,int value){
		this.numberView = numberView;
		this.value = value;
		this.toValue = value;
	}
	public Bundle getDataBundle(){
		Bundle bundle = new Bundle();
		bundle.putInt("value", value);
		bundle.putInt("toValue", toValue);
		return bundle;
	}
	public void setToValue(int value){
		if(toValue != value){
			toValue = value;
			if(Math.abs(toValue - this.value) > 50){
				// Gaps over 50 finish in about 50 steps; 0 to 175 gives speed 3 through integer
				// division, which takes 59 updates, the last one clamped.
				speed = (toValue - this.value)/50;
			}else{
				if(toValue > this.value){
					speed = 1;
				}else{
					speed = -1;
				}
			}
			isComplete = toValue == this.value;
		}
	}
	public void update(){
		if(value != toValue){
			if(toValue > value){
				// Clamping keeps the count from overshooting: at 174 with speed 3, 177 is not
				// below 175, so value becomes 175.
				if(value + speed < toValue){
					value += speed;
				}else{
					value = toValue;
					isComplete = true;
				}
			}else{
				// speed is negative when counting down
				if(value + speed > toValue){
					value += speed ;
				}else{
					value = toValue;
					isComplete = true;
				}
			}
			// The view is only updated while the value is still moving.
			numberView.setValue(value);
		}
	}
}
