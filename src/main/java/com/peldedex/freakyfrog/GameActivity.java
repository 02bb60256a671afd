/*
 * Builds the layout, starts a banner load and an interstitial load, then attaches a GLES 2
 * renderer to the surface view. Touches, Back, pause, resume, destroy and activity results are
 * passed on to that renderer. The ad methods that touch a view or the interstitial post their work
 * with runOnUiThread, while isInterstitialAdLoaded reads the ad directly. Each closed interstitial
 * is reported to the renderer and followed by a new load request.
 */
package com.peldedex.freakyfrog;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Hosts the GL surface and the ads. The renderer calls the ad methods from the GL thread, so they
 * do their view work on the UI thread.
 */
public class GameActivity extends Activity {

    private static final String TAG = "GameActivity";

    private GLSurfaceView gameScreen;
    /**
     * Package-private; the test launcher reads it to drive frames by hand. It is null until
     * onCreate assigns it, and every forwarder below dereferences it.
     */
    GL2GameSurfaceRenderer renderer;
    private AdView adView;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // renderer is assigned further down in onCreate; the field is read when the
                // callback runs, not when the listener is built.
                renderer.onInterstitialAdClosed();
                triggerInterstitialAdLoad();
            }
        });
        triggerInterstitialAdLoad();

        gameScreen = findViewById(R.id.gameScreen);
        // The GLES 2 context version has to be set before setRenderer, which starts the GL thread.
        gameScreen.setEGLContextClientVersion(2);
        renderer = new GL2GameSurfaceRenderer(this);
        gameScreen.setRenderer(renderer);
    }

    public void showHideAdView(final boolean show) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void changeAdPosition(final int gravity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reuses the banner's current params, so the cast needs a FrameLayout parent; only
                // gravity changes, e.g. Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM as seen at
                // launch.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adView.getLayoutParams();
                params.gravity = gravity;
                adView.setLayoutParams(params);
            }
        });
    }

    public boolean isInterstitialAdLoaded() {
        // Not posted: this gives the ad's state at the moment of the call, on whatever thread
        // calls it.
        return interstitialAd.isLoaded();
    }

    public void triggerInterstitialAdLoad() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips the request while an ad is already loaded, so the calls from onCreate and
                // from the close listener never drop a ready ad.
                if (!interstitialAd.isLoaded()) {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }
        });
    }

    public void showInterstitial() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitialAd.show();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The renderer's return value decides whether the touch counts as consumed.
        return renderer.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never finishes the activity by itself; the renderer
        // decides, e.g. by opening the pause or rate-us popup.
        renderer.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The GL thread is paused before the renderer hears of it, and resumed before
        // onSurfaceResumed below.
        gameScreen.onPause();
        renderer.onSurfacePaused();
    }

    @Override
    protected void onResume() {
        super.onResume();
        gameScreen.onResume();
        renderer.onSurfaceResumed();
    }

    @Override
    protected void onDestroy() {
        renderer.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results such as a return from the leaderboard screen go to the score board manager.
        renderer.scoreBoardManager.onActivityResult(requestCode, resultCode, data);
    }
}
