/*
 * Runs a 2D game on a GLSurfaceView with OpenGL ES 2.0. It sets up one textured-quad shader and a
 * letterboxed 960x540 virtual screen, then runs a fixed 20 ms update-and-draw step from
 * onDrawFrame. Screens sit in three layers chosen by integer ids: the main play screen, one popup
 * and one top popup. update() works as a state machine that reads button flags the screens set,
 * clears them, and swaps screens by pairing destroy and create calls. onBackPressed and
 * onInterstitialAdClosed only set flags that the next update() consumes, while onTouchEvent
 * forwards events straight to the active screens, and every create or destroy call also tells
 * GameActivity whether to show the banner ad.
 */
package com.peldedex.freakyfrog;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;

import com.peldedex.freakyfrog.data.DataSource;
import com.peldedex.freakyfrog.data.TextureSource;
import com.peldedex.freakyfrog.screens.PlayScreen;
import com.peldedex.freakyfrog.screens.PopUpCreditScreen;
import com.peldedex.freakyfrog.screens.PopUpExitScreen;
import com.peldedex.freakyfrog.screens.PopUpGameoverScreen;
import com.peldedex.freakyfrog.screens.PopUpHelpScreen;
import com.peldedex.freakyfrog.screens.PopUpPauseScreen;
import com.peldedex.freakyfrog.screens.PopUpRateUsScreen;
import com.peldedex.freakyfrog.screens.PopUpStartScreen;
import com.peldedex.freakyfrog.screens.PopUpTopMsgScreen;
import com.peldedex.freakyfrog.screens.PopUpTopProgressScreen;
import com.peldedex.freakyfrog.screens.PopUpTopSettingScreen;
import com.peldedex.freakyfrog.sound.SoundManager;

import java.util.Date;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GL2GameSurfaceRenderer implements GLSurfaceView.Renderer {

    /**
     * Virtual resolution that all screens lay out in; onSurfaceChanged scales it uniformly to fit
     * the real surface, and getScaledTouchLocation maps touches back into it.
     */
    public final static int GAME_SCREEN_WIDTH = 960;
    public final static int GAME_SCREEN_HEIGHT = 540;
    /**
     * Aspect ratio of the virtual screen (about 1.778). Surfaces at least this wide are fitted by
     * height, and narrower ones by width.
     */
    private final static float GAME_AREA_RATIO = (float) 16/9;

    private final static int FRAME_PERIOD = 20; // = 50 fps... 1000/50
    /**
     * Cap on catch-up updates per onDrawFrame call, so a badly late step still redraws after at
     * most 5 extra updates instead of looping on updates alone.
     */
    private final static int MAX_FRAME_SKIPS = 5;
    private final static int MAX_FPS = 50;

    /**
     * The ids below pick which object in each of the three layers is updated, drawn and sent
     * touches. Where a switch case has no null check, the matching screen field must be non-null
     * while its id is set.
     */
    private final static int MAIN_SCREEN_NOTHING_ID = 0;
    private final static int MAIN_SCREEN_PLAY_ID = 1;

    private final static int POPUP_SCREEN_NOTHING_ID = 0;
    private final static int POPUP_SCREEN_START_ID = 1;
    private final static int POPUP_SCREEN_CREDIT_ID = 2;
    private final static int POPUP_SCREEN_HELP_ID = 3;
    private final static int POPUP_SCREEN_PAUSE_ID = 4;
    private final static int POPUP_SCREEN_GAMEOVER_ID = 5;
    private final static int POPUP_SCREEN_EXIT_ID = 6;
    private final static int POPUP_SCREEN_RATE_US_ID = 7;

    /**
     * The top layer sits above the popup layer and can be active at the same time, as when the
     * progress or message popup opens over the game-over popup.
     */
    private final static int POPUP_TOP_SCREEN_NOTHING_ID = 0;
    private final static int POPUP_TOP_SCREEN_MSG_ID = 1;
    private final static int POPUP_TOP_SCREEN_PROGRESS_ID = 2;
    private final static int POPUP_TOP_SCREEN_SETTING_ID = 3;

    private static final String TAG = "GL2GameSurfaceRenderer";

    public Context context;
    public DataSource dataSource;
    public SoundManager soundManager;
    public TextureSource textureSource;

    // The Projection Scale used to calculate the Screen size.
    private float projectionScale = 1.0f;
    /**
     * Offset in real pixels of the letterboxed game area and, below, its size; onSurfaceChanged
     * sets all four, and getScaledTouchLocation subtracts the offset from touches.
     */
    private int projectedScreenX = 0;
    private int projectedScreenY = 0;
    private int projectedScreenWidth = GAME_SCREEN_WIDTH;
    private int projectedScreenHeight = GAME_SCREEN_HEIGHT;

    /**
     * Score of the last finished game, stored when the game-over popup is created and sent later
     * by submitScore.
     */
    public int score;

    /**
     * Set when an interstitial is requested and cleared when its close is handled, so the
     * game-over branch in update() does not request another ad every step while
     * playScreen.isGameOver stays set.
     */
    boolean showingFullScreenAd = false;
    /**
     * Set by onInterstitialAdClosed and consumed at the start of the next update(), so the close
     * event changes screens inside the game step rather than inside the callback.
     */
    boolean isInterstitialAdJustClosed = false;
    /**
     * Time in ms of the last interstitial. Because it starts at construction time, no interstitial
     * can be shown during the first 40 s after the renderer is built.
     */
    private Long lastTimeOfFullScreenAd = new Date().getTime();

    /**
     * The play layer starts active, but the PlayScreen object itself is only built in
     * onSurfaceCreated.
     */
    private int mainScreenID = MAIN_SCREEN_PLAY_ID;
    private int popupScreenID = POPUP_SCREEN_NOTHING_ID;
    private int popupTopScreenID = POPUP_TOP_SCREEN_NOTHING_ID;

    private PlayScreen playScreen;
    private PopUpStartScreen popUpStartScreen;
    private PopUpCreditScreen popUpCreditScreen;
    private PopUpHelpScreen popUpHelpScreen;
    private PopUpPauseScreen popUpPauseScreen;
    private PopUpExitScreen popUpExitScreen;
    private PopUpGameoverScreen popUpGameoverScreen;
    private PopUpRateUsScreen popUpRateUsScreen;
    private PopUpTopMsgScreen popUpTopMsgScreen;
    private PopUpTopProgressScreen popUpTopProgressScreen;
    private PopUpTopSettingScreen settingPopupScreen;

    /**
     * Latched by onBackPressed and cleared at the end of every update(), so a back press that no
     * branch handles in that step is dropped.
     */
    private boolean isDeviceBackButtonPressed = false;

    /**
     * Takes score submissions and score-board requests from the game-over popup; update() polls
     * its flags to drive the progress and message popups.
     */
    public ScoreBoardManager scoreBoardManager;

    // Program

    public int iProgId;

    /**
     * Attribute and uniform locations in program iProgId, looked up in onSurfaceCreated. They
     * belong to the program of the current GL context and are fetched again whenever the surface
     * is recreated.
     */
    public int iPosition;
    public int iAlpha;
    public int iTexCoords;
    public int iTexLoc;
    public int iVPMatrix;


    // Identity Matrix

    public float[] m_fIdentity = new float[16];

    // Matrices

    public float[] m_fViewMatrix = new float[16];
    /**
     * The projection matrix is rebuilt in onSurfaceChanged and the view matrix in
     * onSurfaceCreated.
     */
    public float[] m_fProjMatrix = new float[16];
    public float[] m_fVPMatrix = new float[16];

    /**
     * Builds everything that needs no GL context: saved data, sounds with background music
     * started, and the score board manager. GL resources wait for onSurfaceCreated.
     */
    public GL2GameSurfaceRenderer(Context context) {

        this.context = context;
        dataSource = new DataSource(context);
        soundManager = new SoundManager(this);
        soundManager.loadSounds(SoundManager.SOUND_GROUP_PLAY);

        // The saved background-sound flag is read and then forced on, so the music starts on every
        // construction whatever value was stored.
        dataSource.getIsBackGroundSoundOn();
        dataSource.setIsBackGroundSoundOn(true);

        soundManager.loadAndPlayBackgroundSound(soundManager.backgroundSound);

        scoreBoardManager = new ScoreBoardManager(context,this);
    }

    /**
     * Runs on each new GL context, so the program, textures and screens are all rebuilt here. The
     * eye sits at z -5 looking toward +z, which with orthoM's near 1 and far 10 keeps geometry
     * between z -4 and z 5 visible.
     */
    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        // Set the background clear color to black.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

        // Enable Depth Test
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        // With LEQUAL, a fragment at the same depth as one already drawn still passes, so sprites
        // drawn later at equal depth cover earlier ones.
        GLES20.glDepthFunc(GLES20.GL_LEQUAL);

        // Set Normal Blending
        GLES20.glEnable(GLES20.GL_BLEND);
        // ONE / ONE_MINUS_SRC_ALPHA is premultiplied-alpha blending. The fragment shader scales
        // all four channels by a_alpha, which keeps the colour premultiplied while fading.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // Set View Matrix
        Matrix.setLookAtM(m_fViewMatrix, 0,
                0.0f, (-1.0f * GAME_SCREEN_HEIGHT), -5.0f,
                0.0f, (-1.0f * GAME_SCREEN_HEIGHT), 1.0f,
                0.0f, 1.0f, 0.0f
        );

        // Load OpenGL ES Program
        iProgId = OpenGLUtils.LoadProgram(
                // Vertex Shader
                "" +
                        "attribute vec4 a_position;" +

                        "attribute vec2 a_texCoords;" +
                        "uniform mat4 u_VPMatrix;" +
                        "varying vec2 v_texCoords;" +
                        "void main(){" +
                        "gl_Position = u_VPMatrix * a_position;" +
                        "v_texCoords = a_texCoords;" +
                        "}",

                // Fragment Shader
                "" +
                        "precision mediump float;" +
                        "varying vec2 v_texCoords;" +
                        "uniform sampler2D u_texId;" +
                        "uniform float a_alpha;" +
                        "void main(){" +
                        "gl_FragColor = texture2D(u_texId, v_texCoords) * a_alpha;" +
                        "}"
        );

        // These names must match the shader source above; a name the linked program lacks gives
        // location -1.
        iPosition = GLES20.glGetAttribLocation(iProgId, "a_position");
        iAlpha = GLES20.glGetUniformLocation(iProgId, "a_alpha");
        iTexCoords = GLES20.glGetAttribLocation(iProgId, "a_texCoords");
        iTexLoc = GLES20.glGetUniformLocation(iProgId, "u_texId");
        iVPMatrix = GLES20.glGetUniformLocation(iProgId, "u_VPMatrix");

        // The program stays bound and both vertex arrays stay enabled for the life of the context;
        // nothing in this class switches them off.
        GLES20.glUseProgram(iProgId);
        GLES20.glEnableVertexAttribArray(iPosition);
        GLES20.glEnableVertexAttribArray(iTexCoords);

        // Textures need a current GL context, so the TextureSource is created here, and every
        // texture group is loaded before any screen is built.
        textureSource = new TextureSource(context);
        loadTextures();

        // Both exist from the first frame, with the play screen underneath. The start popup is
        // created last, so its banner setting is the one that holds.
        createPlayScreen();
        createStartPopUpScreen();
    }

    /**
     * Fits the 960x540 virtual screen inside the surface at a uniform scale and centres it,
     * leaving bars on the long side; orthoM below always spans 0..960 by 0..540, so only the
     * viewport carries the scale. Example: 2340x1080 has ratio 2.17, so the scale is 1080/540 = 2,
     * the width 1920 and the x offset (2340-1920)/2 = 210. For 1200x1920 the ratio is 0.625, so
     * the scale is 1200/960 = 1.25, the height 675 and the y offset (1920-675)/2 = 622.
     */
    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        float w = width;
        float h = height;
        if(w/h >= GAME_AREA_RATIO) {
            projectionScale = h / GAME_SCREEN_HEIGHT;
        }
        else {
            projectionScale = w / GAME_SCREEN_WIDTH;
        }

        // The int casts truncate, so the area can be up to a pixel smaller than the exact scaled
        // size.
        projectedScreenWidth = (int) (projectionScale * GAME_SCREEN_WIDTH);
        projectedScreenX = (int) ((w - (projectionScale * GAME_SCREEN_WIDTH)) / 2);

        projectedScreenHeight = (int) (projectionScale * GAME_SCREEN_HEIGHT);
        projectedScreenY = (int) ((h - (projectionScale * GAME_SCREEN_HEIGHT)) / 2);

        // Adjust View Port
        GLES20.glViewport(projectedScreenX, projectedScreenY, projectedScreenWidth, projectedScreenHeight);
        GLES20.glScissor(projectedScreenX, 0, projectedScreenWidth, projectedScreenHeight);

        // Set Ortho Projection Matrix
        Matrix.orthoM(m_fProjMatrix, 0, 0.0f, GAME_SCREEN_WIDTH, 0.0f, GAME_SCREEN_HEIGHT, 1.0f, 10.0f);
    }

    /**
     * Called from outside when the surface pauses. The play screen is paused only when no popup is
     * up, and the music stops only if the saved flag says it is on.
     */
    public void onSurfacePaused() {

        if(popupScreenID == POPUP_SCREEN_NOTHING_ID) {
            if(playScreen != null) {
                playScreen.pause();
            }
        }

        if(dataSource.getIsBackGroundSoundOn()){
            soundManager.stopBackgroundSound();
        }
    }

    /**
     * Resumes the play screen whether or not a popup is showing, and restarts the music according
     * to the saved flag.
     */
    public void onSurfaceResumed() {

        if(playScreen != null) {
            playScreen.resume();
        }

        if(dataSource.getIsBackGroundSoundOn()) {
            soundManager.loadAndPlayBackgroundSound(soundManager.backgroundSound);
        }
    }

    /**
     * Runs one fixed step, update then draw, and pads it to 20 ms. Example: if the step takes 8
     * ms, it sleeps 12 ms. If it takes 45 ms, sleepTime is -25, and the loop below runs update()
     * twice (-25 to -5 to 15) without drawing, so game time catches up.
     */
    @Override
    public void onDrawFrame(GL10 unused) {

        long beginTime;		// the time when the cycle begun
        long timeDiff;		// the time it took for the cycle to execute
        int sleepTime;		// ms to sleep (<0 if we're behind)
        int framesSkipped;	// number of frames being skipped

        sleepTime = 0;

        beginTime = System.currentTimeMillis();
        framesSkipped = 0;	// resetting the frames skipped
        // update game state

        update();
        // render state to the screen
        draw();

        // calculate how long did the cycle take
        timeDiff = System.currentTimeMillis() - beginTime;
        // calculate sleep time
        sleepTime = (int)(FRAME_PERIOD - timeDiff);

        // Sleeping inside onDrawFrame delays the next call, which holds the loop near 50 steps a
        // second.
        if (sleepTime > 0) {
            // if sleepTime > 0 we're OK
            try {
                // send the thread to sleep for a short period
                // very useful for battery saving
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) { }
        }

        // Runs only when the step overran, for at most 5 extra updates. A step taking up to 120 ms
        // is fully caught up (-100 plus 5 times 20 reaches 0); anything longer loses the rest.
        while (sleepTime < 0 && framesSkipped < MAX_FRAME_SKIPS) {
            // we need to catch up
            update(); // update without rendering
            sleepTime += FRAME_PERIOD; // add frame period to check if in next frame
            framesSkipped++;
        }
    }

    /**
     * Creating the play screen hides the banner; the start popup created right after it in
     * onSurfaceCreated shows the banner again.
     */
    private void createPlayScreen() {

        playScreen = new PlayScreen(this);
        mainScreenID = MAIN_SCREEN_PLAY_ID;
        ((GameActivity)context).showHideAdView(false);
    }

    private void destroyPlayScreen() {

        playScreen.destroy();
        playScreen = null;
        ((GameActivity)context).showHideAdView(false);
    }

    /**
     * Each create method sets its layer id so the next update, draw and touch reach the new
     * object, then sets the banner's visibility and gravity. Each destroy method releases the
     * screen, nulls the field and hides the banner.
     */
    private void createStartPopUpScreen() {

        popUpStartScreen = new PopUpStartScreen(this);
        popupScreenID = POPUP_SCREEN_START_ID;
        ((GameActivity)context).showHideAdView(true);
        ((GameActivity)context).changeAdPosition(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    }

    private void destroyStartPopUpScreen() {

        popUpStartScreen.destroy();
        popUpStartScreen = null;
        ((GameActivity)context).showHideAdView(false);
    }

    /**
     * Settings live in the top layer and clear the popup id. While they are open, no popup is
     * updated or drawn, and the settingPopupScreen checks in update() keep the play screen from
     * advancing.
     */
    private void createSettingPopupScreen() {

        settingPopupScreen = new PopUpTopSettingScreen(this);
        popupTopScreenID = POPUP_TOP_SCREEN_SETTING_ID;
        popupScreenID = POPUP_SCREEN_NOTHING_ID;
        ((GameActivity)context).showHideAdView(false);
    }

    private void destroySettingPopupScreen() {
        settingPopupScreen.destroy();
        settingPopupScreen = null;
        ((GameActivity)context).showHideAdView(false);
    }

    private void createRateUsPopUpScreen() {

        popUpRateUsScreen = new PopUpRateUsScreen(this);
        popupScreenID = POPUP_SCREEN_RATE_US_ID;
        ((GameActivity)context).showHideAdView(true);
        ((GameActivity)context).changeAdPosition(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    }

    private void destroyRateUsPopUpScreen() {

        popUpRateUsScreen.destroy();
        popUpRateUsScreen = null;
        ((GameActivity)context).showHideAdView(false);
    }

    private void createCreditPopupScreen() {

        popUpCreditScreen = new PopUpCreditScreen(this);
        popupScreenID = POPUP_SCREEN_CREDIT_ID;
        ((GameActivity)context).showHideAdView(false);
    }

    private void destroyCreditPopUpScreen() {

        popUpCreditScreen.destroy();
        popUpCreditScreen = null;
        ((GameActivity)context).showHideAdView(false);
    }

    private void createHelpPopupScreen() {

        popUpHelpScreen = new PopUpHelpScreen(this);
        popupScreenID = POPUP_SCREEN_HELP_ID;
        ((GameActivity)context).showHideAdView(false);
        ((GameActivity)context).changeAdPosition(Gravity.LEFT | Gravity.BOTTOM);
    }

    private void destroyHelpPopUpScreen() {

        popUpHelpScreen.destroy();
        popUpHelpScreen = null;
        ((GameActivity)context).showHideAdView(false);
    }

    private void createPausePopupScreen() {

        popUpPauseScreen = new PopUpPauseScreen(this);
        popupScreenID = POPUP_SCREEN_PAUSE_ID;
        ((GameActivity)context).showHideAdView(true);
        ((GameActivity)context).changeAdPosition(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    }

    private void destroyPausePopUpScreen() {

        popUpPauseScreen.destroy();
        popUpPauseScreen = null;
        ((GameActivity)context).showHideAdView(false);
    }

    /**
     * Stores the score so that a later submit press in update() sends the same value the popup was
     * built with.
     */
    private void createGameoverPopUpScreen(int _score) {

        popUpGameoverScreen = new PopUpGameoverScreen(this,_score);
        score = _score;
        popupScreenID = POPUP_SCREEN_GAMEOVER_ID;
        ((GameActivity)context).showHideAdView(true);
        ((GameActivity)context).changeAdPosition(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    }

    private void destroyGameoverPopUpScreen() {

        popUpGameoverScreen.destroy();
        popUpGameoverScreen = null;
        ((GameActivity)context).showHideAdView(false);
    }

    /**
     * Sets only the id and the banner, without building a popup. It runs when an interstitial
     * closes. In that same update(), the game-over check finds playScreen.isGameOver still set and
     * fewer than 40 s since showFullScreenAd, so it calls createGameoverPopUpScreen before the
     * popup switch reads the field.
     */
    private void showGameOverScreen() {
        popupScreenID = POPUP_SCREEN_GAMEOVER_ID;
        ((GameActivity)context).showHideAdView(true);
        ((GameActivity)context).changeAdPosition(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    }

    private void createExitPopUpScreen() {

        popUpExitScreen = new PopUpExitScreen(this);
        popupScreenID = POPUP_SCREEN_EXIT_ID;
        ((GameActivity)context).showHideAdView(true);
        ((GameActivity)context).changeAdPosition(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    }

    private void destroyExitPopUpScreen() {

        popUpExitScreen.destroy();
        popUpExitScreen = null;
        ((GameActivity)context).showHideAdView(false);
    }

    /**
     * Used while a score is being submitted. It turns off touches on the game-over popup, so that
     * popup must exist when this is called.
     */
    private void createProgressPopupTop() {

        popUpTopProgressScreen = new PopUpTopProgressScreen(this);
        popupTopScreenID = POPUP_TOP_SCREEN_PROGRESS_ID;
        ((GameActivity)context).showHideAdView(true);
        ((GameActivity)context).changeAdPosition(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        popUpGameoverScreen.touchEnabled = false;
    }

    private void destroyProgressPopupTop() {

        popUpTopProgressScreen.destroy();
        popUpTopProgressScreen = null;
        ((GameActivity)context).showHideAdView(false);
    }

    private void createMessagePopupTop(String text) {

        popUpTopMsgScreen = new PopUpTopMsgScreen(this,text);
        popupTopScreenID = POPUP_TOP_SCREEN_MSG_ID;
        ((GameActivity)context).showHideAdView(true);
        ((GameActivity)context).changeAdPosition(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    }

    private void destroyMessagePopupTop() {

        popUpTopMsgScreen.destroy();
        popUpTopMsgScreen = null;
        ((GameActivity)context).showHideAdView(false);
    }

    /**
     * A step runs in this order: handle a just-closed interstitial, update and watch the play
     * screen, run the popup layer's state machine, run the top layer's, and finally drop any
     * unhandled back press. A screen change made in an earlier block is already seen by the later
     * blocks in the same step.
     */
    private void update() {

        if(isInterstitialAdJustClosed) {
            isInterstitialAdJustClosed = false;
            showingFullScreenAd = false;
            showGameOverScreen();
        }

        // check screen to update

        if(mainScreenID == MAIN_SCREEN_PLAY_ID) {

            // The play screen advances unless the settings, start, credit or exit popup, or any
            // top popup, is present; under the pause, help, game-over and rate-us popups it is
            // still updated.
            if(settingPopupScreen == null
                    && popUpStartScreen == null
                    && popUpCreditScreen == null
                    && popUpExitScreen == null
                    && popupTopScreenID == POPUP_TOP_SCREEN_NOTHING_ID) {

                playScreen.update();
            }

            // Back during play opens the pause popup. The same screens that stop play updates also
            // block this, and playScreen.touchEnabled must be set.
            if(playScreen.touchEnabled
                    && isDeviceBackButtonPressed
                    && settingPopupScreen == null
                    && popUpCreditScreen == null
                    && popUpStartScreen == null
                    && popUpExitScreen == null
                    && popupTopScreenID == POPUP_TOP_SCREEN_NOTHING_ID) {

                isDeviceBackButtonPressed = false;
                playScreen.pause();
                createPausePopupScreen();
                Log.d(TAG, "isDeviceBackButtonPressed" + isDeviceBackButtonPressed);
            }
            else if(playScreen.isGameOver) {
                // The game-over flag stays set while an interstitial is showing.
                // showingFullScreenAd stops a new request every step, and isGameOver is cleared
                // only once the popup is built.
                if(!showingFullScreenAd) {
                    // Example: if the game ends 30 s after the last interstitial,
                    // canShowFullScreenAd is false and the popup opens at once. If it ends after
                    // 50 s with an ad loaded, the ad shows first and the popup follows when the ad
                    // closes.
                    if(canShowFullScreenAd()){
                        showingFullScreenAd = true;
                        showFullScreenAd();
                    } else {
                        createGameoverPopUpScreen(playScreen.score);
                        playScreen.isGameOver = false;
                    }
                }
            }
            else if(playScreen.isPauseButtonPressed
                    && popupScreenID == POPUP_SCREEN_NOTHING_ID
                    && popUpExitScreen == null
                    && popupTopScreenID == POPUP_TOP_SCREEN_NOTHING_ID) {

                playScreen.isPauseButtonPressed = false;
                Log.d(TAG, "isPauseButtonPressed" + playScreen.isPauseButtonPressed);
                playScreen.pause();
                createPausePopupScreen();
            }
        }

        // check popup screen to update

        switch(popupScreenID) {

            // The start popup's flags are checked in priority order (play, settings, more games,
            // then back), and only the first one set is handled in a step.
            case POPUP_SCREEN_START_ID:
                popUpStartScreen.update();

                if(popUpStartScreen.isPlayButtonTouched) {

                    popUpStartScreen.isPlayButtonTouched = false;
                    destroyStartPopUpScreen();
                    // On the first run the flag is saved and the help popup opens; the play screen
                    // is resumed when help is dismissed.
                    if (!dataSource.getIsPlayedBefore())
                    {
                        dataSource.setIsPlayedBefore(true);
                        createHelpPopupScreen();
                    }
                    else
                    {
                        popupScreenID = POPUP_SCREEN_NOTHING_ID;
                        playScreen.resume();
                    }
                }
                else if(popUpStartScreen.isSettingButtonTouched) {

                    popUpStartScreen.isSettingButtonTouched = false;
                    destroyStartPopUpScreen();
                    createSettingPopupScreen();
                }
                else if(popUpStartScreen.isMoreGamesButtonTouched) {

                    // More games is acknowledged by clearing the flag; no screen change follows
                    // here.
                    popUpStartScreen.isMoreGamesButtonTouched = false;
                }
                else if(popUpStartScreen.touchEnabled && isDeviceBackButtonPressed) {

                    isDeviceBackButtonPressed = false;
                    destroyStartPopUpScreen();
                    // Back on the start popup leads to the exit popup. The exception is the first
                    // back press by a player who has not pressed already-rated, which shows the
                    // rate-us popup once instead.
                    if (!dataSource.getIsAlreadyRatedButtonPressed()) {
                        if(!dataSource.getIsRateUsDisplayedBefore())
                        {
                            dataSource.setIsRateUsDisplayedBefore(true);
                            createRateUsPopUpScreen();
                        } else  {
                            createExitPopUpScreen();
                        }
                    }  else {
                        createExitPopUpScreen();
                    }
                }
                break;

            // Credit's back button and the device back key both return to the start popup.
            case POPUP_SCREEN_CREDIT_ID:
                popUpCreditScreen.update();

                if(popUpCreditScreen.isBackButtonTouched) {

                    popUpCreditScreen.isBackButtonTouched = false;
                    destroyCreditPopUpScreen();
                    createStartPopUpScreen();
                }
                else if(popUpCreditScreen.touchEnabled
                        && isDeviceBackButtonPressed) {

                    isDeviceBackButtonPressed = false;
                    destroyCreditPopUpScreen();
                    createStartPopUpScreen();
                }

                break;

            case POPUP_SCREEN_HELP_ID:
                if(popUpHelpScreen != null) {

                    popUpHelpScreen.update();

                    if(popUpHelpScreen.isYesButtonTouched) {

                        popUpHelpScreen.isYesButtonTouched = false;
                        popupScreenID = POPUP_SCREEN_NOTHING_ID;
                        destroyHelpPopUpScreen();
                        playScreen.resume();
                        dataSource.saveStatus();
                    }
                }

                break;

            // The play button or the back key resumes play and also starts the play screen's start
            // counter. The menu button resets the game and returns to the start popup, which stops
            // play updates again.
            case POPUP_SCREEN_PAUSE_ID:
                popUpPauseScreen.update();

                if(popUpPauseScreen.isPlayButtonTouched) {

                    popUpPauseScreen.isPlayButtonTouched = false;
                    popupScreenID = POPUP_SCREEN_NOTHING_ID;
                    playScreen.resume();
                    playScreen.showStartCounter();
                    destroyPausePopUpScreen();
                }
                else if(popUpPauseScreen.isMenuButtonTouched) {

                    popUpPauseScreen.isMenuButtonTouched = false;
                    playScreen.reset();
                    destroyPausePopUpScreen();
                    createStartPopUpScreen();
                }
                else if(popUpPauseScreen.touchEnabled
                        && isDeviceBackButtonPressed && popUpPauseScreen != null
                        && popUpExitScreen == null && settingPopupScreen == null) {

                    isDeviceBackButtonPressed = false;
                    popupScreenID = POPUP_SCREEN_NOTHING_ID;
                    playScreen.resume();
                    playScreen.showStartCounter();
                    destroyPausePopUpScreen();
                }
                break;

            case POPUP_SCREEN_GAMEOVER_ID:
                popUpGameoverScreen.update();
                // Sets the play screen's paused flag on every step while the game-over popup
                // shows.
                playScreen.isPaused = true;

                if(popUpGameoverScreen.isScoreUpdateComplete) {
                    popUpGameoverScreen.isScoreUpdateComplete = false;
                }

                if(popUpGameoverScreen.isPlayButtonTouched) {

                    popUpGameoverScreen.isPlayButtonTouched = false;
                    playScreen.reset();
                    playScreen.resume();
                    destroyGameoverPopUpScreen();
                    popupScreenID = POPUP_SCREEN_NOTHING_ID;
                }
                else if(popUpGameoverScreen.touchEnabled
                        && isDeviceBackButtonPressed) {

                    // Back on the game-over popup is absorbed: the key is cleared, touches stay on
                    // and the popup remains.
                    popUpGameoverScreen.touchEnabled = true;
                    isDeviceBackButtonPressed = false;
                }
                else if(popUpGameoverScreen.isSubmitButtonTouched) {

                    // Submitting turns off the popup's touches until the message popup closes or
                    // the player returns from the score board.
                    popUpGameoverScreen.isSubmitButtonTouched = false;
                    popUpGameoverScreen.touchEnabled = false;
                    scoreBoardManager.submitScore(score);
                }
                else if(popUpGameoverScreen.isHighScoreButtonTouched) {

                    popUpGameoverScreen.isHighScoreButtonTouched = false;
                    popUpGameoverScreen.touchEnabled = false;
                    scoreBoardManager.showScoreBoard();
                }

                // These scoreBoardManager flags are set outside this method and polled on each
                // game-over step. The start of a submission shows the progress top popup.
                if(scoreBoardManager.isStartedSubmittingScore) {
                    scoreBoardManager.isStartedSubmittingScore = false;
                    popUpGameoverScreen.touchEnabled = false;
                    createProgressPopupTop();
                    popupTopScreenID = POPUP_TOP_SCREEN_PROGRESS_ID;
                }

                // Success and failure both replace the progress popup with a message popup. create
                // runs before destroy, and destroy hides the banner, so the banner ends hidden
                // even though the message popup asked to show it.
                if(scoreBoardManager.isScoreSubmitted) {
                    scoreBoardManager.isScoreSubmitted = false;
                    Log.d(TAG, "Score Submitted");
                    popUpGameoverScreen.touchEnabled = false;
                    createMessagePopupTop("Score Submitted!");
                    popupTopScreenID = POPUP_TOP_SCREEN_MSG_ID;
                    destroyProgressPopupTop();
                }
                else if(scoreBoardManager.isErrorInScoreSubmitting) {
                    scoreBoardManager.isErrorInScoreSubmitting = false;
                    Log.d(TAG,"Score not submitted");
                    popUpGameoverScreen.touchEnabled = false;
                    createMessagePopupTop("No Internet!\nScore is not submitted!");
                    popupTopScreenID = POPUP_TOP_SCREEN_MSG_ID;
                    destroyProgressPopupTop();
                }

                // Coming back from the score board turns touches on the game-over popup back on.
                if(scoreBoardManager.isReturnedFromScoreBoard) {
                    scoreBoardManager.isReturnedFromScoreBoard = false;
                    popUpGameoverScreen.touchEnabled = true;
                }

                break;

            case POPUP_SCREEN_EXIT_ID:

                popUpExitScreen.update();
                // Yes tears down the play screen and finishes the activity. The main id is set to
                // nothing so that no later step or touch reaches the destroyed play screen.
                if(popUpExitScreen.isYesButtonTouched) {

                    popUpExitScreen.isYesButtonTouched = false;
                    popupScreenID = POPUP_SCREEN_NOTHING_ID;
                    destroyPlayScreen();
                    mainScreenID = MAIN_SCREEN_NOTHING_ID;
                    exitGame();
                }
                else if(popUpExitScreen.isNoButtonTouched) {

                    popUpExitScreen.isNoButtonTouched = false;
                    destroyExitPopUpScreen();
                    createStartPopUpScreen();
                }
                else if(popUpExitScreen.touchEnabled
                        && isDeviceBackButtonPressed && popUpExitScreen != null) {

                    // Back on the exit popup is absorbed, and the popup stays.
                    popUpExitScreen.touchEnabled = true;
                    isDeviceBackButtonPressed = false;
                }

                break;

            case POPUP_SCREEN_RATE_US_ID:

                popUpRateUsScreen.update();
                // Yes only clears its flag, so the rate-us popup stays open.
                if(popUpRateUsScreen.isYesButtonTouched) {
                    popUpRateUsScreen.isYesButtonTouched = false;
                } else if (popUpRateUsScreen.isNoButtonTouched) {
                    popUpRateUsScreen.isNoButtonTouched = false;
                    destroyRateUsPopUpScreen();
                    createExitPopUpScreen();
                } else if(popUpRateUsScreen.isAlreadyRatedButtonTouched) {
                    popUpRateUsScreen.isAlreadyRatedButtonTouched = false;
                    destroyRateUsPopUpScreen();
                    createExitPopUpScreen();
                    // Recording already-rated makes later back presses on the start popup go
                    // straight to the exit popup.
                    dataSource.setIsAlreadyRatedButtonPressed(true);
                }
                break;

            case POPUP_SCREEN_NOTHING_ID:
            default:
                break;
        }

        // The top layer is handled after the popup layer, so a progress or message popup opened
        // above in this step is updated in the same step.
        switch(popupTopScreenID) {

            case POPUP_TOP_SCREEN_MSG_ID:

                popUpTopMsgScreen.update();

                // The message closes on its OK button, or on back when it is enabled, and hands
                // touches back to the game-over popup if one exists.
                if((popUpTopMsgScreen.enabled && isDeviceBackButtonPressed) || popUpTopMsgScreen.isOkButtonClicked) {

                    isDeviceBackButtonPressed = false;
                    popupTopScreenID = POPUP_TOP_SCREEN_NOTHING_ID;
                    destroyMessagePopupTop();
                    if(popUpGameoverScreen != null) {
                        popUpGameoverScreen.touchEnabled = true;
                    }
                }
                break;

            case POPUP_TOP_SCREEN_PROGRESS_ID:
                // The progress popup has no exit of its own; the submitted or error branch in the
                // game-over case removes it.
                popUpTopProgressScreen.update();
                break;

            case POPUP_TOP_SCREEN_SETTING_ID:
                if(settingPopupScreen != null)
                {
                    settingPopupScreen.update();
                }

                // The play screen is held paused on every step while settings are open.
                playScreen.isPaused = true;

                // Back closes the settings and reopens the start popup with its touches on.
                if (settingPopupScreen.enabled && isDeviceBackButtonPressed)
                {
                    settingPopupScreen.enabled = false;
                    isDeviceBackButtonPressed = false;
                    destroySettingPopupScreen();
                    popupTopScreenID = POPUP_TOP_SCREEN_NOTHING_ID;
                    createStartPopUpScreen();
                    popUpStartScreen.touchEnabled = true;
                } else if (settingPopupScreen.isSettingOffButtonPressed)
                {
                    ((GameActivity)context).changeAdPosition(Gravity.RIGHT | Gravity.TOP);
                    // The top-right gravity set just above is replaced by createStartPopUpScreen's
                    // bottom-centre gravity.
                    destroySettingPopupScreen();
                    popupTopScreenID = POPUP_TOP_SCREEN_NOTHING_ID;
                    createStartPopUpScreen();
                    // settingPopupScreen is null after destroySettingPopupScreen, so this check
                    // passes and the start popup's touches are turned on.
                    if (settingPopupScreen == null) {
                        popUpStartScreen.touchEnabled = true;
                    }
                } else if (settingPopupScreen.isCreditButtonPressed) {
                    ((GameActivity)context).changeAdPosition(Gravity.RIGHT | Gravity.BOTTOM);
                    // The credit popup goes into the popup layer while the top id is cleared, so
                    // the next step runs the credit case; its back path recreates the start popup.
                    createCreditPopupScreen();
                    popupTopScreenID = POPUP_TOP_SCREEN_NOTHING_ID;
                    destroySettingPopupScreen();
                } else if(settingPopupScreen.isPrivacyPolicyPressed) {
                    playScreen.isPaused = true;
                }

                break;
            case POPUP_TOP_SCREEN_NOTHING_ID:
            default:
                break;
        }

        isDeviceBackButtonPressed = false;
    }

    /**
     * Draws the layers in order (play, then popup, then top), each over the last through the
     * blending and LEQUAL depth set in onSurfaceCreated, using the ids update() just left.
     */
    private void draw() {

        // clear buffers
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // render screens
        if(mainScreenID == MAIN_SCREEN_PLAY_ID) {
            playScreen.draw(this);
        }

        switch(popupScreenID) {

            case POPUP_SCREEN_START_ID:
                popUpStartScreen.draw(this);
                break;

            case POPUP_SCREEN_CREDIT_ID:
                popUpCreditScreen.draw(this);
                break;

            case POPUP_SCREEN_HELP_ID:
                if(popUpHelpScreen != null)
                    popUpHelpScreen.draw(this);
                break;

            case POPUP_SCREEN_PAUSE_ID:
                popUpPauseScreen.draw(this);
                break;

            case POPUP_SCREEN_GAMEOVER_ID:
                popUpGameoverScreen.draw(this);
                break;

            case POPUP_SCREEN_EXIT_ID:
                popUpExitScreen.draw(this);
                break;

            case POPUP_SCREEN_RATE_US_ID:
                popUpRateUsScreen.draw(this);
                break;
            case POPUP_SCREEN_NOTHING_ID:
            default:
                break;
        }

        switch (popupTopScreenID) {

            case POPUP_TOP_SCREEN_MSG_ID:
                popUpTopMsgScreen.draw(this);
                break;

            case POPUP_TOP_SCREEN_PROGRESS_ID:
                popUpTopProgressScreen.draw(this);
                break;

            case POPUP_TOP_SCREEN_SETTING_ID:
                if(settingPopupScreen != null) {
                    settingPopupScreen.draw(this);
                }
                break;

            case POPUP_TOP_SCREEN_NOTHING_ID:
            default:
                break;
        }
    }

    /**
     * Forwards the event to every active layer, not only the topmost. The progress top popup
     * receives no touches, and true is returned in all cases.
     */
    public boolean onTouchEvent(MotionEvent e) {

        // touches enabled
        if(mainScreenID == MAIN_SCREEN_PLAY_ID && playScreen != null) {
            playScreen.onTouchEvent(e);
        }

        switch(popupScreenID) {

            case POPUP_SCREEN_START_ID:
                if(popUpStartScreen != null)
                    popUpStartScreen.onTouchEvent(e);
                break;

            case POPUP_SCREEN_CREDIT_ID:
                if(popUpCreditScreen != null)
                    popUpCreditScreen.onTouchEvent(e);
                break;

            case POPUP_SCREEN_HELP_ID:
                if(popUpHelpScreen != null)
                    popUpHelpScreen.onTouchEvent(e);
                break;

            case POPUP_SCREEN_PAUSE_ID:
                if(popUpPauseScreen != null)
                    popUpPauseScreen.onTouchEvent(e);
                break;
            case POPUP_SCREEN_GAMEOVER_ID:
                if(popUpGameoverScreen != null)
                    popUpGameoverScreen.onTouchEvent(e);
                break;

            case POPUP_SCREEN_EXIT_ID:
                if(popUpExitScreen != null)
                    popUpExitScreen.onTouchEvent(e);
                break;

            case POPUP_SCREEN_RATE_US_ID:
                if(popUpRateUsScreen != null)
                    popUpRateUsScreen.onTouchEvent(e);
                break;
            case POPUP_SCREEN_NOTHING_ID:
            default:
                break;
        }

        switch (popupTopScreenID) {

            case POPUP_TOP_SCREEN_MSG_ID:
                if(popUpTopMsgScreen != null)
                    popUpTopMsgScreen.onTouchEvent(e);
                break;
            case POPUP_TOP_SCREEN_PROGRESS_ID:
                break;

            case POPUP_TOP_SCREEN_SETTING_ID:
                if(settingPopupScreen != null){
                    settingPopupScreen.onTouchEvent(e);
                }
                break;
            case POPUP_TOP_SCREEN_NOTHING_ID:
            default:
                break;
        }

        return true;
    }

    /**
     * Maps a real-pixel touch into virtual coordinates by removing the bar offset and dividing by
     * the scale; y is not flipped. Example with the 2340x1080 fit: touch (1170, 540) gives
     * ((1170-210)/2, 540/2) = (480, 270), the virtual centre.
     */
    public PointF getScaledTouchLocation(float x, float y) {

        return new PointF((x - projectedScreenX) / projectionScale, (y - projectedScreenY) / projectionScale);
    }

    /**
     * Only latches the key; the next update() decides what it does.
     */
    public void onBackPressed() {
        isDeviceBackButtonPressed = true;
    }

    /**
     * All twelve texture groups are loaded together when the surface is created.
     */
    private void loadTextures() {

        textureSource.loadCommonTextures();
        textureSource.loadStartScreenTextures();
        textureSource.loadCreditScreenTextures();
        textureSource.loadHelpScreenTextures();
        textureSource.loadPlayScreenTextures();
        textureSource.loadPauseScreenTextures();
        textureSource.loadGameoverScreenTextures();
        textureSource.loadExitScreenTextures();
        textureSource.loadRateUsScreenTextures();
        textureSource.loadProgressScreenTextures();
        textureSource.loadMsgScreenTextures();
        textureSource.loadSettingPopupScreenTextures();
    }

    /**
     * Mirrors loadTextures group for group; exitGame calls it before the activity finishes.
     */
    private void unloadTextures() {

        textureSource.unloadCommonTextures();
        textureSource.unloadStartScreenTextures();
        textureSource.unloadCreditScreenTextures();
        textureSource.unloadHelpScreenTextures();
        textureSource.unloadPlayScreenTextures();
        textureSource.unloadPauseScreenTextures();
        textureSource.unloadGameoverScreenTextures();
        textureSource.unloadExitScreenTextures();
        textureSource.unloadRateUsScreenTextures();
        textureSource.unloadProgressScreenTextures();
        textureSource.unloadMsgScreenTextures();
        textureSource.unloadSettingPopupScreenTextures();
    }

    /**
     * Runs inside update() after the play screen is destroyed. It stops and unloads the sounds and
     * textures, then finishes the activity.
     */
    private void exitGame() {
        soundManager.stopBackgroundSound();
        soundManager.unloadSounds(SoundManager.SOUND_GROUP_PLAY);
        unloadTextures();
        ((GameActivity)context).finish();
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        soundManager.unloadSounds(SoundManager.SOUND_GROUP_PLAY);
    }

    /**
     * Only raises a flag; update() turns it into the game-over popup on the next step.
     */
    public void onInterstitialAdClosed() {
        isInterstitialAdJustClosed = true;
        Log.d(TAG,"onInterstitialAdClosed");
    }

    /**
     * True only when GameActivity reports an interstitial loaded and more than 40 000 ms have
     * passed since lastTimeOfFullScreenAd. When no ad is loaded, it asks for one and returns
     * false, so the player goes straight to game over this time.
     */
    private boolean canShowFullScreenAd(){
        Long currentTime = new Date().getTime();
        if (((GameActivity)context).isInterstitialAdLoaded()) {
            return (currentTime - lastTimeOfFullScreenAd) > (40 * 1000);
        } else {
            ((GameActivity)context).triggerInterstitialAdLoad();
        }
        return false;
    }

    private void showFullScreenAd() {
        Log.d(TAG,"showFullScreenAd");
        // The time is stamped before the ad shows; this stamp makes the update() after the ad
        // closes take the popup path.
        lastTimeOfFullScreenAd = new Date().getTime();

        ((GameActivity)context).showInterstitial();
    }
}
