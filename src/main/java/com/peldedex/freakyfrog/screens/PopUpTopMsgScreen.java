/*
 * Shows a message box over a translucent full-screen cover. It draws the cover, a popup background
 * at a fixed offset, a text line and an OK button graphic, while an invisible area around the
 * button takes the touches. The constructor sets enabled to true, which gates input. When OK is
 * pressed, update sets isOkButtonClicked for that one update, plays the sound and clears enabled.
 * destroy releases every drawn part.
 */
package com.peldedex.freakyfrog.screens;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.view.MotionEvent;

import com.peldedex.freakyfrog.GL2GameSurfaceRenderer;
import com.peldedex.freakyfrog.component.play.Background;
import com.peldedex.freakyfrog.component.screen.GraphicButton;
import com.peldedex.freakyfrog.component.screen.InvisibleButton;
import com.peldedex.freakyfrog.component.screen.MessageText;
import com.peldedex.freakyfrog.data.TextureSource;

public class PopUpTopMsgScreen {
	private final static String TAG="MessagePopupScreen";

    private GL2GameSurfaceRenderer renderer;
    private Background trBackground;
    private Background background;
    private MessageText msText;
    private GraphicButton okButton;
    /**
     * The visible button only draws; touches are tested against this separate, larger area.
     */
    private InvisibleButton okButtonHitArea;
    public boolean isOkButtonClicked=false;
    
    /**
     * The constructor sets it true; update clears it on OK, and after that onTouchEvent ignores
     * all input.
     */
    public boolean enabled = false;


    public PopUpTopMsgScreen(GL2GameSurfaceRenderer renderer, String msg) {
        this.renderer=renderer;
        //Constructor for the popup screen
        trBackground=new Background(renderer,Background.TYPE_FULL_SCREEN,new PointF(0,0), renderer.textureSource.commonTextures[TextureSource.TRANSPARENT_COVER]);
        background =new Background(renderer,Background.TYPE_GENERAL_POPUP,new PointF(310,170), renderer.textureSource.popUpTopMsgScreenTextures[TextureSource.POP_UP_TOP_MSG_SCREEN_BG]);
        msText = new MessageText(renderer,280,165,msg);
        
        okButton = new GraphicButton(renderer, new PointF(430,360), renderer.textureSource.popUpTopMsgScreenTextures[TextureSource.OK_BUTTON]);
        okButtonHitArea = new InvisibleButton(new PointF(420,355),new PointF(120,120));
        enabled = true;
    }

    public void update(){
    	// This reset runs on every frame, so isOkButtonClicked is true only for the update in
    	// which the press was seen.
    	isOkButtonClicked=false;
    	if(okButtonHitArea.getIsTouched()){
    		isOkButtonClicked=true;
    		renderer.soundManager.playSound(renderer.soundManager.buttonSoundID,false,1);
    		enabled=false;
    		// The hit area's update is called after the press is handled, and enabled is already
    		// false, so no further touch reaches it.
    		okButtonHitArea.update();
    	}
    }

    public void draw(GL2GameSurfaceRenderer renderer) {
        //set the texture as alpha layer
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glUniform1f(renderer.iAlpha, 1f);
        // Drawing goes back to front: cover, box, text, then button, so each part sits on top of
        // the one before.
        trBackground.draw(renderer);
        background.draw(renderer);
        //draw message text
        msText.draw(renderer);    
        //draw buttons
        okButton.draw(renderer);
    }

    public void onTouchEvent(MotionEvent event) {
        if(enabled) {
            if(event.getAction()==MotionEvent.ACTION_UP ){
                PointF touchLoc = renderer.getScaledTouchLocation(event.getX(),event.getY());
                okButtonHitArea.onTouch(touchLoc);
            }
        }
    }


    /**
     * All four drawn parts are destroyed; the hit area has nothing to draw.
     */
    public void destroy() {
		trBackground.destroy();
        background.destroy();
        okButton.destroy();
        msText.destroy();
    }
}
