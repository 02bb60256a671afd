/*
 * Runs one round of the frog game: a row of leaves and gaps scrolls left each time the frog jumps
 * one or two tiles, and landing on a gap or on a sinking leaf ends the round. The renderer calls
 * update() each frame to advance state and draw() to paint it, while onTouchEvent() only sets
 * button flags that update() consumes on its next pass. leafMap mirrors the tile slots from the
 * frog's tile onward, and leafList ends with one leaf sprite per 1 in that map.
 * showStartCounter(), pause(), resume(), gameover() and reset() move the round between its
 * counting down, running, paused and fresh states.
 */
package com.peldedex.freakyfrog.screens;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.Log;
import android.view.MotionEvent;

import com.peldedex.freakyfrog.GL2GameSurfaceRenderer;
import com.peldedex.freakyfrog.component.play.Background;
import com.peldedex.freakyfrog.component.play.BonusTime;
import com.peldedex.freakyfrog.component.play.Bushes;
import com.peldedex.freakyfrog.component.play.DrowningFrog;
import com.peldedex.freakyfrog.component.play.Frog;
import com.peldedex.freakyfrog.component.play.GameStartCounter;
import com.peldedex.freakyfrog.component.play.LandAndGrass;
import com.peldedex.freakyfrog.component.play.Leaf;
import com.peldedex.freakyfrog.component.play.Lotus;
import com.peldedex.freakyfrog.component.play.Splash;
import com.peldedex.freakyfrog.component.play.TimerIcon;
import com.peldedex.freakyfrog.component.play.Water;
import com.peldedex.freakyfrog.component.screen.GraphicButton;
import com.peldedex.freakyfrog.component.screen.InvisibleButton;
import com.peldedex.freakyfrog.data.TextureSource;
import com.peldedex.freakyfrog.utils.DecoratedCharacterView;
import com.peldedex.freakyfrog.utils.DecoratedNumberView;
import com.peldedex.freakyfrog.utils.DecoratedNumberViewAnimator;
import com.peldedex.freakyfrog.utils.InnockTimer;
import com.peldedex.freakyfrog.utils.Tween;

import java.util.ArrayList;

public class PlayScreen {

	private static final String TAG = "playScreen";
	private Background bg;
	private ArrayList<Leaf> leafList;
	private ArrayList<Bushes> bushesList;
	private ArrayList<LandAndGrass> landAndGrassList;
	private ArrayList<Water> waterList;
	private ArrayList<Lotus> lotusList;
	/**
	 * One entry per tile slot from the frog's tile onward, 1 for a leaf and 0 for a gap, filled up
	 * to leafMapLastIndex. The constructor and reset() fill seven slots, and each jump removes as
	 * many slots as it adds, so the count stays at seven within the ten-slot array.
	 */
	private int leafMap[] = new int[10];
	private int leafMapLastIndex=-1;
	/**
	 * X of the most recently placed leaf; starting at 150 puts the first leaf under the frog,
	 * which starts at x 170.
	 */
	private float lastLeafX = 150;
	/**
	 * Spacing between tile slots in pixels: a single jump scrolls 15 frames of 10 = 150, one tile,
	 * and a double jump 25 frames of 12 = 300, two tiles.
	 */
	private static final int TILE_WIDTH=150;

	/**
	 * Leaf the frog stands on after a landing; only this leaf gets update() calls, and it is
	 * cleared when a jump starts.
	 */
	private Leaf leafUnderFrog;
	private Frog frog;

	private float oneFrameTileMove;

	private BonusTime bonusTime;

	private Splash splash;

	private TimerIcon timerIcon;
	private DrowningFrog drowningFrog;
	private Tween bonusMove;
	private DecoratedCharacterView bonus;

	private GraphicButton pauseButtonGraphic;

	private InvisibleButton pauseButton;
	private InvisibleButton singleJumpTouch;
	private InvisibleButton doubleJumpTouch;

	private GraphicButton singleJumpButton;

	private GraphicButton doubleJumpButton;

	private GameStartCounter gameStartCounter;

	public boolean touchEnabled;
	public boolean isPaused;
	public boolean isPauseButtonPressed;
	public boolean isGameOver=false;
	/**
	 * Set at the end of the first landing; update() then creates the timer, so the countdown
	 * starts only after the first jump.
	 */
	private boolean isGameStart;

	public InnockTimer timer;
	private String timerStr = "";
	/**
	 * Round length in milliseconds; the bonus adds 5000 to this scale and shows it as +5sec.
	 */
	private int time=30000;
	private String defaultTime="30";

	private DecoratedNumberView scoreBoard;
	public int score = 0;
	private DecoratedNumberViewAnimator scoreViewAnimator;

	private int frogSoundId;

	/**
	 * Frames left in the current scroll; while above zero, update() shifts each layer by
	 * oneFrameTileMove times that layer's factor.
	 */
	private int tileAnimationCounter;

	private DecoratedCharacterView timerBoard;

	private GL2GameSurfaceRenderer renderer;


	/**
	 * Builds the round paused with touch off, so showStartCounter() or resume() must run before
	 * jumps are accepted. Each scenery layer starts with a single tile at x 0, and update()
	 * appends more as they scroll.
	 */
	public PlayScreen(GL2GameSurfaceRenderer renderer){
		touchEnabled = false;
		isPaused = true;
		this.renderer=renderer;

		leafList = new ArrayList<Leaf>();
		bushesList = new ArrayList<Bushes>();
		landAndGrassList = new ArrayList<LandAndGrass>();
		waterList = new ArrayList<Water>();
		lotusList = new ArrayList<Lotus>();
		bg = new Background(renderer, Background.TYPE_FULL_SCREEN, new PointF(0,0),renderer.textureSource.playScreenTextures[TextureSource.PLAY_SCREEN_BG]);
		bushesList.add(new Bushes(renderer, 0, 0));
		landAndGrassList.add(new LandAndGrass(renderer, 0, 65));
		waterList.add(new Water(renderer, 0, 286));
		lotusList.add(new Lotus(renderer, 0, 310));
		timerIcon = new TimerIcon(renderer, 30, 10);
		for(int i=0;i <7;i++)
			createLeaf();
		frog = new Frog(renderer, 170, 325);

		scoreBoard = new DecoratedNumberView(renderer, 800, 20, 0,renderer.textureSource.scoreSpriteTextures,64,64,40,50,DecoratedNumberView.ALIGN_LEFT,DecoratedNumberView.ALIGN_TOP);

		timerBoard = new DecoratedCharacterView(renderer, 100, 20, defaultTime, "0123456789+sec", renderer.textureSource.timerSpriteTextures, 64, 64, 40, 50, DecoratedCharacterView.ALIGN_LEFT, DecoratedCharacterView.ALIGN_TOP);

		scoreViewAnimator =new DecoratedNumberViewAnimator(scoreBoard,0);

		pauseButtonGraphic=new GraphicButton(renderer, new PointF(435,0),renderer.textureSource.playScreenTextures[TextureSource.PAUSE_BUTTON]);

		singleJumpButton = new GraphicButton(renderer, new PointF(80,430),renderer.textureSource.playScreenTextures[TextureSource.SINGLE_JUMP_BUTTON]);
		doubleJumpButton = new GraphicButton(renderer, new PointF(780,430),renderer.textureSource.playScreenTextures[TextureSource.DOUBLE_JUMP_BUTTON]);

		pauseButton = new InvisibleButton(new PointF(430, 10), new PointF(120, 120));
		singleJumpTouch = new InvisibleButton(new PointF(20, 340), new PointF(200, 200));
		doubleJumpTouch = new InvisibleButton(new PointF(720, 340), new PointF(200, 200));
	
	}

	/**
	 * Places the pickup over the newest leaf, at its x plus 75 minus 20 and y 390 minus 10.
	 */
	private void createBonusTime(){
		bonusTime = new BonusTime(renderer, leafList.get(leafList.size()-1).getX()+TILE_WIDTH/2-20, 380);
	}

	/**
	 * Appends one slot to leafMap and, when that slot is a leaf, a Leaf at y 390 to leafList. With
	 * an empty list the first leaf goes at lastLeafX.
	 */
	private void createLeaf(){
		Leaf tempLeaf;
		if(leafList.size() ==0){
			tempLeaf = new Leaf(renderer, lastLeafX, 390, 2);
			leafList.add(tempLeaf);
			pushInLeafMap(1);
			return;
		}
		//after a gap there is always a leaf
		if(leafMap[leafMapLastIndex] == 0){
			// The leaf goes two tile widths past the last leaf, skipping over the gap's slot.
			lastLeafX = leafList.get(leafList.size()-1).getX()+ TILE_WIDTH +TILE_WIDTH;
			tempLeaf = new Leaf(renderer, lastLeafX, 390, 2);
			leafList.add(tempLeaf);
			pushInLeafMap(1);
			return;
		}else{
			// rand is 1 to 7 and 4 to 7 give a gap, so after a leaf a gap comes with chance 4/7
			// and an adjacent leaf, one tile on, with chance 3/7.
			int rand = (int) (Math.random()*(7)+1 );
			int gap = rand>3? 1:0;
			// A gap pushes only the map entry, and no Leaf is created.
			if(gap !=0){
				pushInLeafMap(0);
			}else{
				lastLeafX = leafList.get(leafList.size()-1).getX()+TILE_WIDTH;
				tempLeaf = new Leaf(renderer, lastLeafX, 390, 2);
				leafList.add(tempLeaf);
				pushInLeafMap(1);
			}
		}
	}

	private void pushInLeafMap(int val){
		leafMapLastIndex++;
		leafMap[leafMapLastIndex] = val;
	}

	/**
	 * Drops the frog's current slot by shifting the rest down by one; does nothing when the map is
	 * empty.
	 */
	private void removeFirstFromLeafMap(){
		if(leafMapLastIndex>=0){
			for(int i=0;i<leafMapLastIndex;i++){
				leafMap[i]= leafMap[i+1];
			}
			leafMapLastIndex--;
		}
	}

	/**
	 * The start counter runs even while paused and calls resume() when complete; everything else
	 * runs only while not paused.
	 */
	public void update(){
		if(gameStartCounter!=null){
			gameStartCounter.update();
			if(gameStartCounter.isCompleted){
				resume();
				gameStartCounter.destroy();
				gameStartCounter = null;
			}
		}

		if(!isPaused){

			if( pauseButton.isTouched ){
				pauseButton.isTouched = false;
				renderer.soundManager.playSound(renderer.soundManager.buttonSoundID, false, 1);
				pause();
				isPauseButtonPressed= true;
			}

			if(isGameStart){
				if(frogSoundId!=0){
					renderer.soundManager.stopSound(frogSoundId);
					frogSoundId=0;
				}

				// Created once per round; gameover() nulls it and sets isGameOver, which keeps
				// this line from making another.
				if(timer==null&&!isGameOver)
					timer = new InnockTimer(time);
			}

			if(touchEnabled){
				timerIcon.update();
			}

			if(bonusTime== null){
				// r is 1 to 300 and two values match, so with no pickup present one spawns with
				// chance 2 in 300 per frame.
				int r = (int) (Math.random()*(300)+1 );
				if(r==2||r==100)
					createBonusTime();
			}

			if(timer!=null){
				timer.update();

				timerStr = ""+timer.getRemainingTimeSecondInt();

				// The tick sound and board redraw happen only when the shown whole second changes,
				// not every frame.
				if(!timerStr.equals(timerBoard.value)){
					renderer.soundManager.playSound(renderer.soundManager.tickSoundID, false, 1);
					timerBoard.setValue(timerStr);
				}

				if(timer.isFinished){
					gameover();
				}
			}

			// The else-if lets a single jump win when both flags are set in one frame. A jump
			// starts only while the frog stands, and each slot it leaves behind is replaced by a
			// createLeaf() call so leafMap keeps its length.
			if(singleJumpTouch.isTouched){
				singleJumpTouch.isTouched = false;
				if (frog != null) {
					if( frog.getStatus() == Frog.STATUS_STAND){
						leafUnderFrog = null;
						renderer.soundManager.playSound(renderer.soundManager.jumpingSoundID, false, 1);
						removeFirstFromLeafMap();
						tileAnimationCounter =15;
						oneFrameTileMove = 10;
						if( frog != null)
							frog.setStatus(Frog.STATUS_LOW_JUMP);
						createLeaf();
					}
				}
			}else if(doubleJumpTouch.isTouched){
				doubleJumpTouch.isTouched = false;
				if (frog != null) {
					if( frog.getStatus() == Frog.STATUS_STAND){
						leafUnderFrog = null;
						renderer.soundManager.playSound(renderer.soundManager.jumpingSoundID, false, 1);
						removeFirstFromLeafMap();
						removeFirstFromLeafMap();
						tileAnimationCounter =25;
						oneFrameTileMove = 12;
						if( frog != null)
							frog.setStatus(Frog.STATUS_HIGH_JUMP);
						createLeaf();
						createLeaf();
					}
				}
			}


			// Only a jumping frog is advanced; a standing frog keeps its frame.
			if(frog != null && frog.getStatus() != Frog.STATUS_STAND){
				frog.update();
			}


			if(bonusTime!=null&&frog!=null){
				// Overlap test against the left and top halves of the pickup, with the frog's box
				// extended 20 downward. On a hit the timer is replaced by one with 5000 ms more,
				// so 12400 ms left becomes 17400.
				if((frog.getX()<bonusTime.x+bonusTime.width/2) &&
						(frog.getX()+frog.width>bonusTime.x) &&
						(frog.getY()<bonusTime.y+bonusTime.height/2) &&
						(frog.getY()+frog.height+20>bonusTime.y)){
					long leftTime=timer.getRemainingTime();
					int leftTimeInSec=timer.getRemainingTimeSecondInt();
					timer = new InnockTimer(leftTime+5000);
					timerStr = ""+(leftTimeInSec+5);

					bonus = new DecoratedCharacterView(renderer,bonusTime.x-120, bonusTime.y-80, "+5sec", "0123456789+sec", renderer.textureSource.timerSpriteTextures, 64, 64, 40, 50, DecoratedCharacterView.ALIGN_LEFT, DecoratedCharacterView.ALIGN_TOP);
					// positions[0] drives the label's y and positions[1] its alpha, so "+5sec"
					// rises 50 pixels and fades from 1 to 0 while the tween runs.
					float[] from = new float[]{ bonusTime.y-80, 1 };
					float[] to = new float[]{ bonusTime.y-130, 0};
					bonusMove = new Tween(from, to, 1000, 0);
					bonusTime.destroy();
					bonusTime = null;
				}
			}

			if(bonusMove!=null){
				bonusMove.update();
				bonus.setY(bonusMove.positions[0]);
				bonus.setAlpha(bonusMove.positions[1]);
				if(bonusMove.isMotionFinished){
					bonusMove= null;
					bonus.destroy();
					bonus= null;
				}
			}

			// Splash and drowning both keep touch off while they play and end the round once their
			// animation finishes.
			if(splash!=null){
				touchEnabled = false;
				splash.update();
				if(splash.isAnimationFinished){
					splash.destroy();
					splash = null;
					gameover();
				}
			}

			if(drowningFrog!=null){
				touchEnabled = false;
				drowningFrog.update();
				if(drowningFrog.isAnimationFinished){
					drowningFrog.destroy();
					drowningFrog = null;
					gameover();
				}
			}

			// Layers move at fractions of the leaf speed for parallax: bushes 0.25, water and land
			// 0.5, lotus 0.8. The pickup moves with the leaves and is dropped once past x -60.
			if(tileAnimationCounter>0){
				for(int i=0;i<leafList.size();i++){
					Leaf leaf = leafList.get(i);
					leaf.setX(leaf.getX() - oneFrameTileMove);
				}

				for(int i=0;i<bushesList.size();i++){
					Bushes bushes = bushesList.get(i);
					bushes.x = bushes.x - oneFrameTileMove*0.25f;
				}

				for(int i=0;i<waterList.size();i++){
					Water water = waterList.get(i);
					water.x = water.x - oneFrameTileMove*0.5f;
				}

				for(int i=0;i<landAndGrassList.size();i++){
					LandAndGrass landAndGrass = landAndGrassList.get(i);
					landAndGrass.x = landAndGrass.x - oneFrameTileMove*0.5f;
				}

				for(int i=0;i<lotusList.size();i++){
					Lotus lotus = lotusList.get(i);
					lotus.x = lotus.x - oneFrameTileMove*0.8f;
				}

				if(bonusTime!=null){
					bonusTime.x = bonusTime.x - oneFrameTileMove;
					if(bonusTime.x<-60){
						bonusTime.destroy();
						bonusTime=null;
					}
				}

				tileAnimationCounter--;

				if(tileAnimationCounter ==0){
					//Check if frog is above water or above leaf
					if( leafList.get(0).getX() < 0 ){
						Log.d(TAG, "leafList destroy");
						leafList.get(0).destroy();
						leafList.remove(0);

					}
					// The frog's slot holds a leaf. The leaves for the map's slots are the last
					// leafCount entries of leafList, the first being under the frog: with six
					// leaves and four 1s in the map, index 2 is chosen.
					if( leafMap[0] == 1    ){
						int leafCount=0;
						for(int l=leafMapLastIndex;l>=0;l--){
							if(leafMap[l]==1)
								leafCount++;
						}
						leafUnderFrog = leafList.get( leafList.size()-leafCount  );
					}else{
						// A gap under the frog replaces it with a splash at the frog's x plus 50.
						touchEnabled = false;
						renderer.soundManager.playSound(renderer.soundManager.splashSoundID, false, 1);
						splash = new Splash(renderer, frog.getX()+50, leafList.get(0).getY()+10 );
						frog.destroy();
						frog = null;
					}
					// Each landing scores 10, and the animator moves the board toward the new
					// total.
					if( frog != null && frog.getStatus() != Frog.STATUS_STAND){
						frog.setStatus(Frog.STATUS_STAND);
						score +=10;

						scoreViewAnimator.setToValue(score);
					}
					// Set after the landing, so the timer is created on the next frame.
					isGameStart=true;
				}
			}
			if(scoreViewAnimator!=null){
				scoreViewAnimator.update();
			}


			// When the occupied leaf reports drowned, its flag is cleared and the frog is replaced
			// by a drowning animation placed 40 above the leaf.
			if(leafUnderFrog != null){
				leafUnderFrog.update();
				if( leafUnderFrog.drowned ){
					touchEnabled = false;
					renderer.soundManager.playSound(renderer.soundManager.bubblesSoundID, false, 1);
					leafUnderFrog.drowned = false;
					drowningFrog = new DrowningFrog(renderer, frog.getX()+10, leafUnderFrog.getY()-40 );
					frog.destroy();
					frog = null;
					leafUnderFrog = null;
				}
			}


			//Remove and add bushes
			Bushes bushes = bushesList.get(0);
			// Each scenery tile is 960 wide: the first is dropped once its right edge passes x 0,
			// and a new tile is appended right after the last once that tile's right edge is left
			// of 960, so the screen stays covered. The same rule repeats for the three layers
			// below.
			if(bushes.x+960< 0){
				bushes.destroy();
				bushesList.remove(bushes);
			}
			bushes = bushesList.get(bushesList.size()-1);
			if(bushes.x+960<960){
				bushesList.add(new Bushes(renderer, bushes.x+960, 0));
			}

			//Remove and add landAndGrass
			LandAndGrass landAndGrass = landAndGrassList.get(0);
			if(landAndGrass.x+960< 0){
				landAndGrass.destroy();
				landAndGrassList.remove(landAndGrass);
			}
			landAndGrass = landAndGrassList.get(landAndGrassList.size()-1);
			if(landAndGrass.x+960<960){
				landAndGrassList.add(new LandAndGrass(renderer, landAndGrass.x+960, 65));
			}


			//Remove and add water
			Water water = waterList.get(0);
			if(water.x+960< 0){
				water.destroy();
				waterList.remove(water);
			}
			water = waterList.get(waterList.size()-1);
			if(water.x+960<960){
				waterList.add(new Water(renderer, water.x+960, 286));
			}

			//Remove and add lotus
			Lotus lotus = lotusList.get(0);
			if(lotus.x+960< 0){
				lotus.destroy();
				lotusList.remove(lotus);
			}
			lotus = lotusList.get(lotusList.size()-1);
			if(lotus.x+960<960){
				lotusList.add(new Lotus(renderer, lotus.x+960, 310));
			}
			}
	}

	/**
	 * Paints back to front: background, scenery layers, leaves, pickup, overlays, frog, then the
	 * HUD and buttons, after resetting alpha to 1. The pause graphic is hidden while paused.
	 */
	public void draw(GL2GameSurfaceRenderer renderer) {
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glUniform1f(renderer.iAlpha, 1.0f);
		bg.draw(renderer);

		for(int i=0;i<bushesList.size();i++){
			Bushes bushes = bushesList.get(i);
			bushes.draw(renderer);
		}

		for(int i=0;i<landAndGrassList.size();i++){
			LandAndGrass landAndGrass = landAndGrassList.get(i);
			landAndGrass.draw(renderer);
		}

		for(int i=0;i<waterList.size();i++){
			Water water = waterList.get(i);
			water.draw(renderer);
		}

		for(int i=0;i<lotusList.size();i++){
			Lotus lotus = lotusList.get(i);
			lotus.draw(renderer);
		}

		for(int i=0;i<leafList.size();i++){
			leafList.get(i).draw(renderer);
		}

		if(bonusTime!=null){
			bonusTime.draw(renderer);
		}

		if(gameStartCounter!=null){
			gameStartCounter.draw(renderer);
		}

		if(splash != null ){
			splash.draw(renderer);
		}

		if(drowningFrog != null){
			drowningFrog.draw(renderer);
		}

		if(frog != null){
			frog.draw(renderer);
		}

		if(bonus!=null)
			bonus.draw(renderer);
		timerIcon.draw(renderer);

		scoreBoard.draw(renderer);
		timerBoard.draw(renderer);

		if(!isPaused)
			pauseButtonGraphic.draw(renderer);

		singleJumpButton.draw(renderer);
		doubleJumpButton.draw(renderer);

	}

	/**
	 * Only ACTION_DOWN while touch is on is handled; the scaled point is offered to all three hit
	 * areas, which set isTouched for update() to read.
	 */
	public void onTouchEvent(MotionEvent event) {

		if(touchEnabled){
			PointF loc = renderer.getScaledTouchLocation(event.getX(),event.getY());
			if( event.getAction() == MotionEvent.ACTION_DOWN){
				pauseButton.onTouch(loc);
				singleJumpTouch.onTouch(loc);
				doubleJumpTouch.onTouch(loc);
			}
		}
	}

	/**
	 * Starts the countdown with play paused; update() calls resume() when it completes.
	 */
	public void showStartCounter() {
		isPaused=true;
		touchEnabled = false;
		gameStartCounter = new GameStartCounter(renderer, 520, 220);

	}

	/**
	 * Nulling the timer and the score animator stops their updates, and isGameOver keeps update()
	 * from creating a new timer.
	 */
	private void gameover(){
		timer=null;
		scoreViewAnimator = null;
		touchEnabled=false;
		isGameOver=true;
		pause();
	}

	/**
	 * Stops play and touch and freezes the timer if one exists; resume() undoes all three.
	 */
	public void pause(){
		isPaused = true;
		touchEnabled = false;
		if(timer!=null){
			timer.pause();
		}
	}

	public void resume(){
		isPaused = false;
		touchEnabled = true;
		if(timer!=null){
			timer.resume();
		}
	}

	/**
	 * Rebuilds a fresh round: zero score, empty leaf map, every layer and sprite destroyed and
	 * recreated, seven slots from x 150, a timer board showing 30, one tile per layer and a new
	 * frog. isPaused and isGameOver are left as they are.
	 */
	public void reset(){
		score = 0;
		scoreBoard.setValue(score);
		scoreViewAnimator = new DecoratedNumberViewAnimator(scoreBoard,0);
		int i;
		leafMap = new int[10];
		leafMapLastIndex=-1;
		leafUnderFrog = null;
		tileAnimationCounter = 0;
		if( frog != null)
			frog.setStatus(Frog.STATUS_STAND);
		isGameStart=false;
        while (bushesList.size() > 0) {
        	bushesList.get(0).destroy();
    		bushesList.remove(0);
        }
        while (landAndGrassList.size() > 0) {
        	landAndGrassList.get(0).destroy();
    		landAndGrassList.remove(0);
        }
        while (waterList.size() > 0) {
        	waterList.get(0).destroy();
    		waterList.remove(0);
        }
        while (lotusList.size() > 0) {
        	lotusList.get(0).destroy();
    		lotusList.remove(0);
        }
        while (leafList.size() > 0) {
        	leafList.get(0).destroy();
        	leafList.remove(0);
        }
		if(frog != null){
			frog.destroy();
			frog = null;
		}
		if(splash != null){

			splash.destroy();
			splash=null;
		}
		if(drowningFrog!=null){

			drowningFrog.destroy();
			drowningFrog=null;
		}
		if(bonusTime != null){
			bonusTime.destroy();
			bonusTime=null;	
		}
		// Must come before createLeaf() so the first leaf lands under the frog again.
		lastLeafX = 150;
		for( i=0;i<7;i++)
			createLeaf();

		if(gameStartCounter!=null){
			gameStartCounter.destroy();
			gameStartCounter=null;
		}
		timerBoard.destroy();
		timer = null;
		timerBoard = new DecoratedCharacterView(renderer, 100, 20, defaultTime, "0123456789+sec", renderer.textureSource.timerSpriteTextures, 64, 64, 40, 50, DecoratedCharacterView.ALIGN_LEFT, DecoratedCharacterView.ALIGN_TOP);

		bushesList.add(new Bushes(renderer, 0, 0));
		landAndGrassList.add(new LandAndGrass(renderer, 0, 65));
		waterList.add(new Water(renderer, 0, 286));
		lotusList.add(new Lotus(renderer, 0, 310));
		frog = new Frog(renderer, 170, 325);
	}

	/**
	 * Releases each sprite, button graphic and view held by the screen.
	 */
	public void destroy() {

		pauseButtonGraphic.destroy();
		if(gameStartCounter!=null){
			gameStartCounter.destroy();
			gameStartCounter=null;
		}
		while (leafList.size() > 0) {
			leafList.get(0).destroy();
			leafList.remove(0);
		}
		if(frog != null){
			frog.destroy();
			frog = null;
		}
		singleJumpButton.destroy();
		doubleJumpButton.destroy();
		bg.destroy();

		for(int i=0;i<bushesList.size(); i++){
			bushesList.get(i).destroy();
		}

		for(int i=0;i<landAndGrassList.size(); i++){
			landAndGrassList.get(i).destroy();
		}

		for(int i=0;i<lotusList.size(); i++){
			lotusList.get(i).destroy();
		}

		for(int i=0;i<waterList.size(); i++){
			waterList.get(i).destroy();
		}

		for(int i=0;i<leafList.size(); i++){
			leafList.get(i).destroy();
		}
		if(splash!=null){
			splash.destroy();
			splash=null;
		}
		if(drowningFrog!=null){
			drowningFrog.destroy();
			drowningFrog=null;
		}
		if(bonusTime!=null){
			bonusTime.destroy();
			bonusTime=null;	
		}

		if(bonus!=null){
			bonus.destroy();
			bonus=null;	
		}

		timerIcon.destroy();
		timerBoard.destroy();
		scoreBoard.destroy();
	}

}
