/*
 * Shows a full-screen exit confirmation with two invisible touch areas, yes and no, over a
 * background texture. onTouchEvent passes each finger-up location, scaled by the renderer, to both
 * areas, and update turns a recorded touch into a public flag, plays the button sound and turns
 * touch off. The owner polls isYesButtonTouched and isNoButtonTouched after update and calls
 * destroy when the popup goes away.
 */
package com.peldedex.freakyfrog.screens;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.view.MotionEvent;

import com.peldedex.freakyfrog.GL2GameSurfaceRenderer;
import com.peldedex.freakyfrog.component.play.Background;
import com.peldedex.freakyfrog.component.screen.InvisibleButton;
import com.peldedex.freakyfrog.data.TextureSource;

public class PopUpExitScreen {
    private final static String TAG="Pop up exit screen";
    private GL2GameSurfaceRenderer renderer;
    private Background background;

    public boolean isYesButtonTouched=false;
    public boolean isNoButtonTouched=false;
    /**
     * Starts true so the popup reacts at once; update sets it false after the first accepted
     * press, so later taps are ignored.
     */
    public boolean touchEnabled=true;

    private InvisibleButton yesButton;
    private InvisibleButton noButton;


    public PopUpExitScreen(GL2GameSurfaceRenderer renderer) {
        this.renderer=renderer;

        background =new Background(renderer,Background.TYPE_FULL_SCREEN,new PointF(0,0), renderer.textureSource.popUpExitScreenTextures[TextureSource.POP_UP_EXIT_SCREEN_BG]);
        // Hit areas use the same scaled game coordinates that onTouchEvent gets from
        // getScaledTouchLocation.
        yesButton=new InvisibleButton(new PointF(235,305),new PointF(120,120));
        noButton=new InvisibleButton(new PointF(610,305),new PointF(120,120));
    }


    /**
     * Yes is checked first, so if both areas report a touch in one frame only yes is acted on.
     * Clearing the button's own flag keeps the sound from repeating on the next frame.
     */
    public void update(){
        if(yesButton.isTouched){
            yesButton.isTouched=false;
            renderer.soundManager.playSound(renderer.soundManager.buttonSoundID,false,1);
            isYesButtonTouched=true;
            touchEnabled=false;
        }else if(noButton.isTouched){
            noButton.isTouched=false;
            renderer.soundManager.playSound(renderer.soundManager.buttonSoundID,false,1);
            isNoButtonTouched=true;
            touchEnabled=false;
        }
    }



    public void draw(GL2GameSurfaceRenderer renderer) {
        //set the texture as alpha layer
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glUniform1f(renderer.iAlpha, 1f);

        background.draw(renderer);
    }

    public void onTouchEvent(MotionEvent event) {
        if(touchEnabled) {
            // Only finger-up events count, so a press is judged where the finger is released.
            if(event.getAction()==MotionEvent.ACTION_UP ){
                PointF touchLoc = renderer.getScaledTouchLocation(event.getX(),event.getY());
                yesButton.onTouch(touchLoc);
                noButton.onTouch(touchLoc);
            }
        }
    }


    public void destroy() {
           background.destroy();
    }
}
