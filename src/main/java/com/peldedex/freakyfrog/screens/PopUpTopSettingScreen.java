/*
 * Shows a settings popup over a dimmed full-screen cover, with invisible hot-spot buttons for
 * close, credits and privacy policy plus two on/off toggles for sound effects and music.
 * onTouchEvent only marks which control a released touch hit, and update, called afterwards, acts
 * on those marks: it plays a click, sets the public pressed flags for the caller, opens a web
 * page, or stores the toggle state through renderer.dataSource and starts or stops music through
 * renderer.soundManager. The pressed flags are cleared at the start of every update, so the caller
 * sees a press only in the update that detected it.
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
import com.peldedex.freakyfrog.component.screen.OnOffButton;
import com.peldedex.freakyfrog.data.TextureSource;

public class PopUpTopSettingScreen {

    private static final String TAG = "SettingPopupScreen";

    private GL2GameSurfaceRenderer renderer;
    private Background bg;
    private Background bgTransparent;

    private InvisibleButton settingOffButton;
    public boolean isSettingOffButtonPressed = false;
    private InvisibleButton creditButton;
    public boolean isCreditButtonPressed = false;
    private InvisibleButton privacyPolicyButton;
    public boolean isPrivacyPolicyPressed = false;


    /**
     * Set true by the constructor and read by onTouchEvent; the credit and close buttons clear it
     * so later touches are ignored while the caller switches screens.
     */
    public boolean enabled = false;

    private OnOffButton soundButton, musicButton;

    /**
     * Both toggles start in the state stored in renderer.dataSource, so the popup reflects the
     * current settings when it opens.
     */
    public PopUpTopSettingScreen(GL2GameSurfaceRenderer _renderer) {
        renderer = _renderer;
        enabled = true;

        bgTransparent = new Background(renderer, Background.TYPE_FULL_SCREEN, new PointF(0, 0),
                renderer.textureSource.commonTextures[TextureSource.TRANSPARENT_COVER]);
        bg = new Background(renderer, Background.TYPE_FULL_SCREEN, new PointF(0, 0), renderer.textureSource.popUpTopSettingScreenTextures[TextureSource.SETTING_POPUP_SCREEN_BG]);

        // Hot-spot rectangles are hit-tested against touch points already scaled by
        // renderer.getScaledTouchLocation.
        settingOffButton = new InvisibleButton(new PointF(416, 455), new PointF(128, 77));
        privacyPolicyButton = new InvisibleButton(new PointF(362, 294), new PointF(240, 41));
        creditButton = new InvisibleButton(new PointF(362, 346), new PointF(240, 41));

        soundButton = new OnOffButton(renderer, new PointF(518, 199),
                renderer.dataSource.getIsSoundOn(),
                renderer.textureSource.popUpTopSettingScreenTextures[TextureSource.BUTTON_ON],
                renderer.textureSource.popUpTopSettingScreenTextures[TextureSource.BUTTON_OFF]
        );

        musicButton = new OnOffButton(renderer, new PointF(518, 245),
                renderer.dataSource.getIsBackGroundSoundOn(),
                renderer.textureSource.popUpTopSettingScreenTextures[TextureSource.BUTTON_ON],
                renderer.textureSource.popUpTopSettingScreenTextures[TextureSource.BUTTON_OFF]
        );


    }

    public void update() {
        // Reset first so a press from an earlier frame is not reported again.
        isSettingOffButtonPressed = false;
        isCreditButtonPressed = false;
        isPrivacyPolicyPressed = false;


        if (privacyPolicyButton.getIsTouched()) {

            if (renderer.dataSource.getIsSoundOn()) {
                renderer.soundManager.playSound(renderer.soundManager.buttonSoundID, false, 1f);
            }
            isPrivacyPolicyPressed = true;
            privacyPolicyButton.update();
            Uri uri = Uri.parse("http://studio.example/privacy.html");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // If no app can open the page or the launch is refused, the error is only logged and
            // the popup stays open.
            try {
                renderer.context.startActivity(intent);
            } catch (SecurityException e) {
                Log.d(TAG, "SecurityException Error");
            } catch (ActivityNotFoundException e) {
                Log.d(TAG, "ActivityNotFoundException Error");
            }
        }


        if (creditButton.getIsTouched()) {

            if (renderer.dataSource.getIsSoundOn()) {
                renderer.soundManager.playSound(renderer.soundManager.buttonSoundID, false, 1f);
            }
            isCreditButtonPressed = true;
            // Clearing enabled here stops onTouchEvent from feeding further touches to this popup.
            enabled = false;
            creditButton.update();
        }


        if (settingOffButton.getIsTouched()) {

            if (renderer.dataSource.getIsSoundOn()) {
                renderer.soundManager.playSound(renderer.soundManager.buttonSoundID, false, 1f);
            }
            isSettingOffButtonPressed = true;
            enabled = false;
            settingOffButton.update();
        }


        // The else-if handles only one toggle per update, and the sound toggle takes precedence.
        if (soundButton.getIsStateChanged()) {
            // The click uses the setting as it was before the toggle is stored, so switching sound
            // off still clicks and switching it on is silent.
            if (renderer.dataSource.getIsSoundOn()) {
                renderer.soundManager.playSound(renderer.soundManager.buttonSoundID, false, 1f);
            }
            soundButton.update();
            if (soundButton.getIsOn()) {
                renderer.dataSource.setIsSoundOn(true);
            } else {
                renderer.dataSource.setIsSoundOn(false);
            }
        } else if (musicButton.getIsStateChanged()) {
            if (renderer.dataSource.getIsSoundOn()) {
                renderer.soundManager.playSound(renderer.soundManager.buttonSoundID, false, 1f);
            }
            musicButton.update();
            if (musicButton.getIsOn()) {
                // The setting must be stored before loadAndPlayBackgroundSound, which only starts
                // music when this setting is already on.
                renderer.dataSource.setIsBackGroundSoundOn(true);
                renderer.soundManager.loadAndPlayBackgroundSound(renderer.soundManager.backgroundSound);
            } else {
                renderer.dataSource.setIsBackGroundSoundOn(false);
                renderer.soundManager.stopBackgroundSound();
            }
        }

    }

    public void draw(GL2GameSurfaceRenderer _renderer) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Alpha is reset to fully opaque because another drawable may have left the shared uniform
        // lowered.
        GLES20.glUniform1f(_renderer.iAlpha, 1f);
        // Draw order is cover, then panel, then toggles, so each lies on top of the one before;
        // the invisible buttons draw nothing.
        bgTransparent.draw(_renderer);
        bg.draw(_renderer);

        soundButton.draw(_renderer);
        musicButton.draw(_renderer);

    }

    public void onTouchEvent(MotionEvent event) {

        if (enabled) {
            // Only the finger-up event counts as a tap; down and move events are ignored.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                PointF touchLoc = renderer.getScaledTouchLocation(event.getX(), event.getY());

                settingOffButton.onTouch(touchLoc);
                creditButton.onTouch(touchLoc);

                Log.d(TAG, "playButtonPressed ");

                privacyPolicyButton.onTouch(touchLoc);
                soundButton.onTouchEvent(touchLoc);
                musicButton.onTouchEvent(touchLoc);


            }
        }

    }

    /**
     * Releases the drawables and nulls them, so the popup must not be drawn or updated after this.
     */
    public void destroy() {
        bg.destroy();
        bg = null;
        bgTransparent.destroy();
        bgTransparent = null;


        soundButton.destroy();
        soundButton = null;
        musicButton.destroy();
        musicButton = null;


    }
}
