/*
 * Shows a busy indicator: a translucent full-screen cover with a progress animation centred at
 * (480, 270). Each update advances the animation, and draw paints the cover and then the animation
 * on top. It takes no touch input and has no completion flag, so the owner decides when to stop
 * calling it and call destroy.
 */
package com.peldedex.freakyfrog.screens;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.peldedex.freakyfrog.GL2GameSurfaceRenderer;
import com.peldedex.freakyfrog.component.play.Background;
import com.peldedex.freakyfrog.component.screen.ProgressAnimation;
import com.peldedex.freakyfrog.data.TextureSource;

public class PopUpTopProgressScreen {
	private final static String TAG="ProgressPopupScreen";

    private GL2GameSurfaceRenderer renderer;
    private Background trBackground;//grey translucent background
    private ProgressAnimation prAni;

    /**
     * The constructor sets it true; nothing in this class reads or clears it.
     */
    public boolean enabled = false;

    public PopUpTopProgressScreen(GL2GameSurfaceRenderer renderer) {
        this.renderer=renderer;
        //Constructor for the popup screen
        trBackground = new Background(renderer,Background.TYPE_FULL_SCREEN,new PointF(0,0), renderer.textureSource.commonTextures[TextureSource.TRANSPARENT_COVER]);
        
        prAni = new ProgressAnimation(renderer , new PointF(480, 270));
        enabled = true;
    }

    public void update(){
    	//update progress animation
        prAni.update();
    }

    public void draw(GL2GameSurfaceRenderer renderer) {
        //set the texture as alpha layer
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glUniform1f(renderer.iAlpha, 1f);
        // The cover is drawn first so the animation sits above it.
        trBackground.draw(renderer);
        prAni.draw(renderer);
    }


    public void destroy() {
		trBackground.destroy();
        prAni.destroy();
    }
}
