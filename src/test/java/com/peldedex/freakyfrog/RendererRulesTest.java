/*
 * Checks that the renderer letterboxes the surface to 16:9 and maps touches back into game
 * coordinates. It also checks that a full-screen ad may show only when one is loaded and more than
 * 40 s have passed since the last.
 */
package com.peldedex.freakyfrog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/**
 * The renderer's surface fitting, touch scaling and the interstitial's 40 s rule.
 */
@RunWith(RobolectricTestRunner.class)
public class RendererRulesTest {

    @Test
    public void surfaceIsFittedAt16To9WithBarsAndTouchesScaledBack() {
        GL2GameSurfaceRenderer renderer = new GameLauncher().start().renderer;
        // This surface is wider than 16:9, so the height sets the scale: 1080 high gives a
        // 1920-wide picture and (2340-1920)/2 = 210 px side bars, and the centre touch maps to
        // (1170-210)/2 = 480 and 540/2 = 270.
        renderer.onSurfaceChanged(null, 2340, 1080);
        PointF wide = renderer.getScaledTouchLocation(1170, 540);
        assertEquals(480f, wide.x, 0.01f);
        assertEquals(270f, wide.y, 0.01f);
        assertEquals(210, GameLauncher.field(renderer, "projectedScreenX"));

        // This surface is taller than 16:9, so it gives a 720-high picture with (960-720)/2 = 120
        // px bars. The touch 640, 480 then maps to 640*0.75 = 480 and (480-120)*0.75 = 270.
        renderer.onSurfaceChanged(null, 1280, 960);
        PointF tall = renderer.getScaledTouchLocation(640, 480);
        assertEquals(480f, tall.x, 0.01f);
        assertEquals(270f, tall.y, 0.01f);
        assertEquals(120, GameLauncher.field(renderer, "projectedScreenY"));
    }

    @Test
    public void interstitialShowsOnlyWhenLoadedAndFortySecondsAfterTheLast() throws Exception {
        GameLauncher game = new GameLauncher().start();
        Method canShow = GL2GameSurfaceRenderer.class.getDeclaredMethod("canShowFullScreenAd");
        canShow.setAccessible(true);

        assertTrue(game.activity.isInterstitialAdLoaded());
        assertFalse((Boolean) canShow.invoke(game.renderer));
        GameLauncher.setField(game.renderer, "lastTimeOfFullScreenAd", System.currentTimeMillis() - 41000);
        assertTrue((Boolean) canShow.invoke(game.renderer));

        // The stub ad closes at once when shown, so the ad that is loaded again only arrives once
        // idle() runs the main looper.
        game.activity.showInterstitial();
        assertFalse(game.activity.isInterstitialAdLoaded());
        assertFalse((Boolean) canShow.invoke(game.renderer));
        game.idle();
        assertTrue(game.activity.isInterstitialAdLoaded());
    }
}
