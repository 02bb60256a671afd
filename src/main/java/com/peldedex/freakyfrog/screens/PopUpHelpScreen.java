/*
 * Shows a full-screen help page with one invisible touch area that closes it. A finger-up location
 * is scaled by the renderer and passed to that area. update turns a recorded touch into
 * isYesButtonTouched, plays the button sound and turns touch off, so the owner sees a single
 * press. destroy releases the background.
 */
package com.peldedex.freakyfrog.screens;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.view.MotionEvent;

import com.peldedex.freakyfrog.GL2GameSurfaceRenderer;
import com.peldedex.freakyfrog.component.play.Background;
import com.peldedex.freakyfrog.component.screen.InvisibleButton;
import com.peldedex.freakyfrog.data.TextureSource;

public class PopUpHelpScreen {
    private final static String TAG="MessagePopupScreen";
    private GL2GameSurfaceRenderer renderer;
    private Background background;

    /**
     * It has no initializer, so it starts as Java's default false.
     */
    public boolean isYesButtonTouched;
    public boolean touchEnabled=true;

    private InvisibleButton yesButton;

	public PopUpHelpScreen(GL2GameSurfaceRenderer renderer) {
        this.renderer=renderer;

        background =new Background(renderer,Background.TYPE_FULL_SCREEN,new PointF(0,0), renderer.textureSource.popUpHelpScreenTextures[TextureSource.POP_UP_HELP_SCREEN_BG]);
        yesButton=new InvisibleButton(new PointF(420,400),new PointF(120,120));
    }

    /**
     * Clearing the button's flag before raising isYesButtonTouched makes the sound play once per
     * press. Setting touchEnabled to false stops onTouchEvent from passing in new touches.
     */
    public void update(){
        if(yesButton.isTouched) {
            yesButton.isTouched = false;
            renderer.soundManager.playSound(renderer.soundManager.buttonSoundID,false,1);
            isYesButtonTouched=true;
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
            if(event.getAction()==MotionEvent.ACTION_UP ){
                PointF touchLoc = renderer.getScaledTouchLocation(event.getX(),event.getY());
                yesButton.onTouch(touchLoc);
            }
        }
    }


    public void destroy() {
        background.destroy();
    }
}
