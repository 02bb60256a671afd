/*
 * Shows the start menu popup with play, settings and more-games touch areas over a full-screen
 * background. A finger-up location is scaled and passed to all three areas. update resolves one
 * press per frame. Play and settings set public flags and turn touch off. More games opens a
 * market search through an ACTION_VIEW intent and leaves the popup usable. destroy releases the
 * background.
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

public class PopUpStartScreen {
    private final static String TAG="MessagePopupScreen";
    private GL2GameSurfaceRenderer renderer;
    private Background background;

    public boolean isPlayButtonTouched=false;
    public boolean isSettingButtonTouched=false;
    public boolean isMoreGamesButtonTouched=false;
    public boolean touchEnabled=true;

    private InvisibleButton playButton;
    private InvisibleButton settingButton;
    private InvisibleButton moreGamesButton;


	public PopUpStartScreen(GL2GameSurfaceRenderer renderer) {
        this.renderer=renderer;

        background =new Background(renderer,Background.TYPE_FULL_SCREEN,new PointF(0,0), renderer.textureSource.popUpStartScreenTextures[TextureSource.POP_UP_START_SCREEN_BG]);
        // The three areas share one x position and are stacked downward at a fixed spacing.
        playButton=new InvisibleButton(new PointF(412,179),new PointF(135,80));
        settingButton=new InvisibleButton(new PointF(412,275),new PointF(135,80));
        moreGamesButton=new InvisibleButton(new PointF(412,370),new PointF(135,80));

    }

    public void update(){
    	// This reset runs on every update, so isSettingButtonTouched stays true only until the
    	// next update, and the owner must read it right after the update that set it.
    	// isPlayButtonTouched has no such reset and stays true.
    	isSettingButtonTouched=false;
        if(playButton.isTouched){
            playButton.isTouched=false;
            renderer.soundManager.playSound(renderer.soundManager.buttonSoundID,false,1);
            isPlayButtonTouched=true;
            touchEnabled=false;
        }else if(settingButton.isTouched){
            settingButton.isTouched=false;
            renderer.soundManager.playSound(renderer.soundManager.buttonSoundID,false,1);
            isSettingButtonTouched=true;
            touchEnabled=false;
        }else if(moreGamesButton.getIsTouched()){
            renderer.soundManager.playSound(renderer.soundManager.buttonSoundID,false,1);
            moreGamesButton.update();
            Uri uri = Uri.parse("market://search?q=pub:Sample Publisher");
			Intent goToMarket = new Intent(Intent.ACTION_VIEW,uri);
			// A missing handler for the market URI is caught and logged, and the popup stays as it
			// was.
			try {
				renderer.context.startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				Log.d(TAG, "ActivityNotFoundException Error");
			}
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
                playButton.onTouch(touchLoc);
                settingButton.onTouch(touchLoc);
                moreGamesButton.onTouch(touchLoc);
            }
        }
    }


    public void destroy() {
        background.destroy();
    }
}
