/*
 * Shows the game-over popup: a score label and a number that counts up from 0 to the final score,
 * with play, high-score and submit touch areas. The constructor centres label and number
 * horizontally and starts a looping count sound when the score is positive. Each update advances
 * the animator, and when it completes the sound stops, touch is enabled and isScoreUpdateComplete
 * is set, so the buttons respond only after the count-up ends. A pressed area becomes one of three
 * public flags that the owner polls. destroy releases the label and background.
 */
package com.peldedex.freakyfrog.screens;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.Log;
import android.view.MotionEvent;

import com.peldedex.freakyfrog.GL2GameSurfaceRenderer;
import com.peldedex.freakyfrog.component.play.Background;
import com.peldedex.freakyfrog.component.screen.GraphicScoreText;
import com.peldedex.freakyfrog.component.screen.InvisibleButton;
import com.peldedex.freakyfrog.data.TextureSource;
import com.peldedex.freakyfrog.utils.DecoratedNumberView;
import com.peldedex.freakyfrog.utils.DecoratedNumberViewAnimator;

public class PopUpGameoverScreen {
	private final static String TAG="PopUpGameoverScreen";

    private GL2GameSurfaceRenderer renderer;
    private Background background;
    public boolean isPlayButtonTouched=false;
    public boolean isHighScoreButtonTouched=false;
    public boolean isSubmitButtonTouched=false;
    /**
     * Starts false so taps are ignored while the score is still counting; update sets it true once
     * the animator completes.
     */
    public boolean touchEnabled=false;
    public boolean isScoreUpdateComplete=false;
    /**
     * Stream id of the looping count sound. 0 means no sound is playing, which is the case when
     * the score is 0.
     */
    public int scoreCountSoundId=0;

    private InvisibleButton playButton;
    private InvisibleButton highScoreButton;
    private InvisibleButton submitButton;
    private GraphicScoreText scoreTxt;
	private DecoratedNumberView 		scoreView;
	private DecoratedNumberViewAnimator scoreViewAnimator;

    private int score;

    /**
     *
     * @param score : will animate the score from 0 to this score value
     */
    public PopUpGameoverScreen(GL2GameSurfaceRenderer renderer, int score) {
    	Log.d(TAG, "created PopUpGameoverScreen");
        this.renderer=renderer;
        this.score=score;
        background =new Background(renderer,Background.TYPE_FULL_SCREEN,new PointF(0,0),renderer.textureSource.popUpGameoverScreenTextures[TextureSource.POP_UP_GAMEOVER_SCREEN_BG]);
        playButton=new InvisibleButton(new PointF(300,280),new PointF(120,80));
        highScoreButton=new InvisibleButton(new PointF(545,280),new PointF(120,80));
        submitButton=new InvisibleButton(new PointF(420,355),new PointF(120,80));

		scoreView = new DecoratedNumberView(renderer, 480, 210, 0,
				renderer.textureSource.gameoverNumberSpriteTextures, 64, 64,
				40, 50, DecoratedNumberView.ALIGN_LEFT, DecoratedNumberView.ALIGN_TOP);
		//score View animator
		scoreViewAnimator = new DecoratedNumberViewAnimator(scoreView, 0);
		// The view starts at 0 and the animator moves it toward the final score over later update
		// calls.
		scoreViewAnimator.setToValue(score);
		scoreTxt = new GraphicScoreText(renderer, new PointF(80, 220), renderer.textureSource.popUpGameoverScreenTextures[TextureSource.SCORE]);
		// place view
		// get final string length
		int finalStrLen = scoreTxt.width
				+ (score + "").length()
				* 40 + 10;
		// The total width is the label plus 40 units per digit plus the 10-unit gap also used
		// below. For score 1234 and a label 200 wide: 200 + 4*40 + 10 = 370, so x =
		// (GAME_SCREEN_WIDTH - 370) / 2, which centres the pair.
		int x = (GL2GameSurfaceRenderer.GAME_SCREEN_WIDTH - finalStrLen) / 2;
		scoreTxt.setX(x);
		// The number starts 10 units after the label's right edge, the same gap counted in the
		// width above.
		scoreView.setX(scoreTxt.position.x + scoreTxt.width + 10);
		//play sound
		if(score>0){
			// The looping sound starts only for a positive score, and its id is kept so stopSound
			// can end it.
			scoreCountSoundId=renderer.soundManager.playSound(renderer.soundManager.scoreCountSoundID,true,1);
		}
    }


    public void update(){
    	//if buttons touched enable other screens
        if(playButton.isTouched){
            playButton.isTouched=false;
            renderer.soundManager.playSound(renderer.soundManager.buttonSoundID,false,1);
            isPlayButtonTouched=true;
            touchEnabled=false;
        }else if(highScoreButton.isTouched){
            highScoreButton.isTouched=false;
            renderer.soundManager.playSound(renderer.soundManager.buttonSoundID,false,1);
            isHighScoreButtonTouched=true;
            touchEnabled=false;
        }
        else if(submitButton.isTouched){
            submitButton.isTouched=false;
            renderer.soundManager.playSound(renderer.soundManager.buttonSoundID,false,1);
            isSubmitButtonTouched=true;
            touchEnabled=false;
        }
        // The animator is set to null after it completes, so this block runs only once. Without
        // that, touchEnabled would go back to true on every later frame and undo the disable after
        // a button press.
        if(scoreViewAnimator!=null){
			scoreViewAnimator.update();
			//if animation complete, stop sound
			if(scoreViewAnimator.isComplete){
				stopSound(renderer);
				touchEnabled=true;
				isScoreUpdateComplete=true;
				scoreViewAnimator=null;
			}
		}
    }

    /**
     * The zero-id check makes this do nothing when no sound was started or when it was already
     * stopped.
     */
    private void stopSound(GL2GameSurfaceRenderer renderer){
    	if(scoreCountSoundId!=0){
    		renderer.soundManager.stopSound( scoreCountSoundId );
    		scoreCountSoundId=0;
    	}
    }

    public void draw(GL2GameSurfaceRenderer renderer) {
        //set the texture as alpha layer
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glUniform1f(renderer.iAlpha, 1f);

        background.draw(renderer);
        //draw txt
        scoreTxt.draw(renderer);
        //draw score
        scoreView.draw(renderer);
    }

    public void onTouchEvent(MotionEvent event) {
        if(touchEnabled) {
            if(event.getAction()==MotionEvent.ACTION_UP ){
                PointF touchLoc = renderer.getScaledTouchLocation(event.getX(),event.getY());
                // All three areas get the same point; update then settles which one counts.
                playButton.onTouch(touchLoc);
                highScoreButton.onTouch(touchLoc);
                submitButton.onTouch(touchLoc);
            }
        }
    }


    public void destroy() {
		scoreTxt.destroy();
        background.destroy();
    }
}
