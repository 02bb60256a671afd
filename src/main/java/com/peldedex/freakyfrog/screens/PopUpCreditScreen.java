/*
 * Shows a full-screen credits image with one invisible back area. A touch released inside it is
 * recorded by onTouchEvent(), and the next update() plays the button sound, raises
 * isBackButtonTouched for the caller and turns touch off.
 */
package com.peldedex.freakyfrog.screens;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.view.MotionEvent;

import com.peldedex.freakyfrog.GL2GameSurfaceRenderer;
import com.peldedex.freakyfrog.component.play.Background;
import com.peldedex.freakyfrog.component.screen.InvisibleButton;
import com.peldedex.freakyfrog.data.TextureSource;

public class PopUpCreditScreen {

	private static final String TAG = "MessagePopupScreen";
	private Background background;
	private GL2GameSurfaceRenderer renderer;
	private InvisibleButton backButton;
	public boolean isBackButtonTouched;

	/**
	 * Cleared after the back press, so later touches are ignored until it is set true again from
	 * outside.
	 */
	public boolean touchEnabled=true;
	
	public PopUpCreditScreen(GL2GameSurfaceRenderer renderer){
		isBackButtonTouched =false;
		this.renderer = renderer;
		background = new Background(renderer, Background.TYPE_FULL_SCREEN, new PointF(0,0),renderer.textureSource.popUpCreditScreenTextures[TextureSource.POP_UP_CREDIT_SCREEN_BG]);
		// Hit area at 483, 420 sized 120 by 120 in the renderer's scaled coordinates.
		backButton = new InvisibleButton(new PointF(483, 420), new PointF(120, 120));
	}

	public void update(){
        if( backButton.isTouched ){
        	backButton.isTouched = false;
			renderer.soundManager.playSound(renderer.soundManager.buttonSoundID, false, 1);
			isBackButtonTouched =true;
			touchEnabled=false;
        }
	}

	public void draw(GL2GameSurfaceRenderer renderer) {
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glUniform1f(renderer.iAlpha, 1.0f);
		background.draw(renderer);
	}

	public void onTouchEvent(MotionEvent event) {
		
		if( touchEnabled){
			// Reacts on ACTION_UP, and the point is scaled before the hit test.
			if( event.getAction() == MotionEvent.ACTION_UP){
				PointF loc = renderer.getScaledTouchLocation(event.getX(),event.getY());
				backButton.onTouch(loc);
			}
		
		}

	}

	public void destroy() {
		background.destroy();
	}
}
