/*
 * Moves several values at once from starts to ends over duration milliseconds, measured from
 * construction. Each update call turns the elapsed time into a fraction p and writes one
 * interpolated value per index into positions. Once the elapsed time exceeds duration, p becomes 1
 * and isMotionFinished is set.
 */
package com.peldedex.freakyfrog.utils;

public class Tween {

	private float[] starts;
	private float[] ends;
	public float[] positions;
	private int duration;
	private long startTime = System.currentTimeMillis();
	private int type = TYPE_NORMAL;
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_EASE_IN = 1;
	public static final int TYPE_EASE_OUT = 2;
	private float p = 0;
	public boolean isMotionFinished = false;
	private static final String TAG = "Tween";
	public Tween(float[] starts,float[] ends,int duration,int type){
		this.starts = starts;
		this.ends = ends;
		this.duration = duration;
		this.type = type;
		// ends must be at least as long as starts, since the loop indexes both arrays by the same
		// index.
		this.positions = new float[starts.length];
	}
	public void update(){
		long timePassed = System.currentTimeMillis() - startTime;

		if(timePassed <= duration){
			switch(type){
			case TYPE_NORMAL:
				// A linear fraction: with duration 400, 100 ms elapsed gives p = 0.25.
				p = (float)timePassed/duration;
				break;
			}
		}else{
			p = 1f;
			isMotionFinished = true;
		}
		for(int i = 0;i < starts.length;i++){
			// Both branches give start + (end - start) * p; at p = 0.25, 30→10 gives 25 and 10→30
			// gives 15.
			if(starts[i] <= ends[i]){
				positions[i] = starts[i] + (ends[i]-starts[i])*p;	
			}else{
				positions[i] = starts[i] - (starts[i]-ends[i])*p;	
			}
			
		}
	}
}
