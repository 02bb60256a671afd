/*
 * Shows the pause popup over a full-screen background with resume and menu touch areas.
 * onTouchEvent scales each finger-up location and passes it to both areas. update turns the first
 * recorded touch into isPlayButtonTouched or isMenuButtonTouched, plays the button sound and turns
 * touch off. The owner reads the flags after update and calls destroy when leaving.
 */
package com.peldedex.freakyfrog.screens;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.Log;
import android.view.MotionEvent;

import com.peldedex.freakyfrog.GL2GameSurfaceRenderer;
import com.peldedex.freakyfrog.component.play.Background;
import com.peldedex.freakyfrog.component.screen.InvisibleButton;
import com.peldedex.freakyfrog.data.TextureSource;

public class PopUpPauseScreen {
	private final static String TAG="PopUpPauseScreen";

    private GL2GameSurfaceRenderer renderer;
    private Background background;
    public boolean isPlayButtonTouched=false;
    public boolean isMenuButtonTouched=false;
    public boolean touchEnabled=true;

    private InvisibleButton playButton;
    private InvisibleButton menuButton;

    public PopUpPauseScreen(GL2GameSurfaceRenderer renderer) {
    	Log.d(TAG, " Created PopUpPauseScreen");
        this.renderer=renderer;
        background =new Background(renderer,Background.TYPE_FULL_SCREEN,new PointF(0,0),
        		renderer.textureSource.popUpPauseScreenTextures[TextureSource.POP_UP_PAUSE_SCREEN_BG]);
        
        // Hit areas use the scaled game coordinates that getScaledTouchLocation returns.
        playButton=new InvisibleButton(new PointF(306,319),new PointF(130,80));
        menuButton=new InvisibleButton(new PointF(525,319),new PointF(130,80));
    }


    public void update(){
        // Play has priority over menu in the same frame. Clearing the button flag keeps the sound
        // from replaying on the next update.
        if(playButton.isTouched){
            playButton.isTouched=false;
            renderer.soundManager.playSound(renderer.soundManager.buttonSoundID,false,1);
            isPlayButtonTouched=true;
            touchEnabled=false;
        }else if(menuButton.isTouched){
            menuButton.isTouched=false;
            renderer.soundManager.playSound(renderer.soundManager.buttonSoundID,false,1);
            isMenuButtonTouched=true;
            touchEnabled=false;
        }
    }

    /**
     * Texture unit 0 is made active and the alpha uniform is set to 1 before drawing, so the
     * background draws fully opaque whatever alpha earlier draws left set.
     */
    public void draw(GL2GameSurfaceRenderer renderer) {
        //set the texture as alpha layer
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glUniform1f(renderer.iAlpha, 1f);

        background.draw(renderer);
    }

    public void onTouchEvent(MotionEvent event) {
        if(touchEnabled) {
            if(event.getAction()==MotionEvent.ACTION_UP ){
                PointF touchLoc = renderer.getScaledTouchLocation(event.getX(),event.getY());
                playButton.onTouch(touchLoc);
                menuButton.onTouch(touchLoc);
            }
        }
    }


    public void destroy() {
        background.destroy();
    }
}
