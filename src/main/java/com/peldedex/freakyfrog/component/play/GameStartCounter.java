/*
 * Counts down 3, 2, 1 through a DecoratedCharacterView, stepping once every 50 calls to update and
 * raising isCompleted when the count reaches zero.
 */
package com.peldedex.freakyfrog.component.play;

import android.util.Log;

import com.peldedex.freakyfrog.GL2GameSurfaceRenderer;
import com.peldedex.freakyfrog.utils.DecoratedCharacterView;

public class GameStartCounter {
    private static final String TAG = "gameStartCounter";
    public boolean isCompleted;
    private int displayCounter = 3;
    private String displayCounterStr = displayCounter + "";
    private DecoratedCharacterView startCounter ;
    private int frameCounter = 50;

    public  GameStartCounter(GL2GameSurfaceRenderer renderer, float x, float y){

        startCounter = new DecoratedCharacterView(renderer, x, y, displayCounterStr,
                "0123", renderer.textureSource.gameStartCounterSpriteTextures, 128
                , 128, 80, 90, DecoratedCharacterView.ALIGN_RIGHT, DecoratedCharacterView.ALIGN_TOP);
    }

    public void update(){
        frameCounter--;
        // Trace: calls 50 and 100 show 2 and 1. Call 150 drops the count to 0, sets isCompleted
        // and leaves the view showing 1. Later calls keep decrementing below zero every 50 calls.
        if(frameCounter == 0){
            frameCounter = 50;
            displayCounter--;
            displayCounterStr = "" + displayCounter;
            Log.d(TAG,"displayCounter: "+ displayCounter);
            if(displayCounter > 0){
                startCounter.setValue(displayCounterStr);
            }else{
                isCompleted = true;
            }

        }
    }

    public void draw(GL2GameSurfaceRenderer renderer){

        startCounter.draw(renderer);
    }

    public void destroy(){
        startCounter.destroy();
    }
}
