/*
 * Shows a rate-us popup with three invisible touch areas: yes, no and already rated. A finger-up
 * location is scaled and passed to all three. In update, yes opens the game's market page through
 * an ACTION_VIEW intent and leaves the popup active. No and already rated each set a public flag
 * and turn touch off, so the owner can close the popup. destroy releases the background.
 */
package com.peldedex.freakyfrog.screens;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.opengl.GLES20;
import android.util.Log;
import android.view.MotionEvent;

import com.peldedex.freakyfrog.GL2GameSurfaceRenderer;
import com.peldedex.freakyfrog.component.play.Background;
import com.peldedex.freakyfrog.component.screen.InvisibleButton;
import com.peldedex.freakyfrog.data.TextureSource;

public class PopUpRateUsScreen {
    private final static String TAG="MessagePopupScreen";
    private GL2GameSurfaceRenderer renderer;
    private Background background;

    public boolean isYesButtonTouched=false;
    public boolean isNoButtonTouched=false;
    public boolean isAlreadyRatedButtonTouched=false;
    public boolean touchEnabled=true;

    private InvisibleButton yesButton;
    private InvisibleButton noButton;
    private InvisibleButton alreadyRatedButton;
    

    public PopUpRateUsScreen(GL2GameSurfaceRenderer renderer) {
        this.renderer=renderer;
        
        background =new Background(renderer,Background.TYPE_FULL_SCREEN,new PointF(0,0),renderer.textureSource.popUpRateUsScreenTextures[TextureSource.POP_UP_RATE_US_SCREEN_BG]);
        yesButton=new InvisibleButton(new PointF(265,205),new PointF(170,80));
        noButton=new InvisibleButton(new PointF(520,205),new PointF(170,80));
        // The already-rated area is larger than the other two and sits below them.
        alreadyRatedButton=new InvisibleButton(new PointF(385,320),new PointF(200,100));
    }
    
    
    public void update(){
        // The yes branch reads getIsTouched and then calls yesButton.update, instead of clearing
        // the field as the other branches do. It sets no public flag and keeps touch on, so the
        // owner sees no change and the popup stays open.
        if(yesButton.getIsTouched()){
            yesButton.update();
            renderer.soundManager.playSound(renderer.soundManager.buttonSoundID,false,1);
            Uri uri = Uri.parse("market://details?id=com.peldedex.freakyfrog");
	        Intent goToMarket = new Intent(Intent.ACTION_VIEW,uri);
	        // If no activity can handle the market URI, the ActivityNotFoundException is caught
	        // and only logged, so the game keeps running on the same popup.
	        try {
	            renderer.context.startActivity(goToMarket);
	        } catch (ActivityNotFoundException e) {
	            Log.d(TAG, "ActivityNotFoundException Error");
	        }
        }else if(noButton.isTouched){
            noButton.isTouched=false;
            renderer.soundManager.playSound(renderer.soundManager.buttonSoundID,false,1);
            isNoButtonTouched=true;
            touchEnabled=false;
        }else if(alreadyRatedButton.isTouched){
        	alreadyRatedButton.isTouched=false;
            renderer.soundManager.playSound(renderer.soundManager.buttonSoundID,false,1);
            isAlreadyRatedButtonTouched=true;
            touchEnabled=false;
        }
    }


    public void draw(GL2GameSurfaceRenderer renderer) {
        //set the texture as alpha layer
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glUniform1f(renderer.iAlpha, 1f);

        background.draw(renderer);
    }

    /**
     * Touch stays on after yes, so the player can still pick no or already rated after coming
     * back.
     */
    public void onTouchEvent(MotionEvent event) {
        if(touchEnabled) {
            if(event.getAction()==MotionEvent.ACTION_UP ){
                PointF touchLoc = renderer.getScaledTouchLocation(event.getX(),event.getY());
                yesButton.onTouch(touchLoc);
                noButton.onTouch(touchLoc);
                alreadyRatedButton.onTouch(touchLoc);
            }
        }
    }


    public void destroy() {
        background.destroy();
    }
}
