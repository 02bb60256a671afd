/*
 * Counts down totalTime milliseconds of wall-clock time starting from construction. update
 * recomputes remainingTime, clamps it at 0 and sets isFinished. pause records the elapsed time,
 * and resume shifts startTime back so the countdown continues from that point.
 */
package com.peldedex.freakyfrog.utils;

public class InnockTimer {

	private long startTime = System.currentTimeMillis();
	
	public boolean isFinished = false;
	private long totalTime;
	public long remainingTime;
	private long timePassed;
	public InnockTimer(long totalTime){
		this.totalTime = totalTime;
		this.remainingTime = totalTime;
	}
	public void update(){
		remainingTime = totalTime - (System.currentTimeMillis() - startTime);
		if(remainingTime <= 0){
			remainingTime = 0;
			isFinished = true;
		}
	}
	public void pause(){
		timePassed = System.currentTimeMillis() - startTime;
	}
	public void resume(){
		// Calling resume without an earlier pause uses timePassed 0, which restarts the full
		// countdown.
		startTime = System.currentTimeMillis() - timePassed;
	}
	public long getRemainingTime(){
		return remainingTime;
	}
	public int getRemainingTimeSecondInt(){
		// Rounding up shows 1500 ms as 2 and 1 ms as 1; only 0 ms shows as 0.
		return (int)Math.ceil(remainingTime/1000.0);
	}
	public String getRemainingTimeSecondString(){
		return ""+getRemainingTimeSecondInt();
	}
	public long getTimePassed(){
		return timePassed;
	}
}
