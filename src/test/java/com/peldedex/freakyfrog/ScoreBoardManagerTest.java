/*
 * Drives the score board manager's sign-in failure handling against stub Play services. A failure
 * with a resolution starts it once with RC_SIGN_IN, and a failure without one shows the manager's
 * own alert. Each sign-in result code either reconnects or shows its dialog. idle() runs the stub
 * client's posted connect, so isSignedIn reflects it afterwards.
 */
package com.peldedex.freakyfrog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Sign-in failures: the resolution or the error dialog, and the sign-in result codes.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreBoardManagerTest {

    /**
     * Must equal the request code the manager uses when it starts a resolution, because the test
     * compares against it and feeds it back to onActivityResult.
     */
    private static final int RC_SIGN_IN = 9001;

    private GameLauncher game;
    private ScoreBoardManager manager;

    @Before
    public void start() {
        game = new GameLauncher().start();
        manager = game.renderer.scoreBoardManager;
        manager.disconnect();
    }

    private ConnectionResult withResolution() {
        // Recent Android versions reject a PendingIntent that has no mutability flag. The non-null
        // resolution makes hasResolution true.
        PendingIntent resolution = PendingIntent.getActivity(game.activity, 0, new Intent("sign-in"), PendingIntent.FLAG_IMMUTABLE);
        return new ConnectionResult(4, resolution);
    }

    private String latestDialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void firstFailureStartsTheResolutionLaterOnesWaitAndOkReconnects() {
        manager.onConnectionFailed(withResolution());
        ShadowActivity.IntentSenderRequest request = shadowOf(game.activity).getLastIntentSenderRequest();
        assertEquals(RC_SIGN_IN, request.requestCode);
        // A second failure while the first resolution is still pending starts nothing new, so the
        // last request is the same object.
        manager.onConnectionFailed(withResolution());
        assertSame(request, shadowOf(game.activity).getLastIntentSenderRequest());

        manager.onActivityResult(RC_SIGN_IN, Activity.RESULT_OK, null);
        game.idle();
        assertTrue(manager.isSignedIn);
    }

    @Test
    public void failedResolutionReconnectsAndNoResolutionShowsTheErrorAlert() {
        // From here on, startIntentSenderForResult throws, and the manager is expected to fall
        // back to reconnecting.
        shadowOf(game.activity).setThrowIntentSenderException(true);
        manager.onConnectionFailed(withResolution());
        game.idle();
        assertTrue(manager.isSignedIn);

        manager.connect();
        manager.disconnect();
        // There is no resolution, and the stub's getErrorDialog returns null, so the dialog
        // checked is the manager's own alert.
        manager.onConnectionFailed(new ConnectionResult(7, null));
        assertEquals(game.activity.getString(R.string.unknown_error), latestDialog());
        assertFalse(manager.isSignedIn);
    }

    @Test
    public void signInResultCodesShowTheirDialogs() {
        int[] codes = {10002, 10003, 10004, Activity.RESULT_CANCELED};
        int[] messages = {R.string.sign_in_failed, R.string.license_failed, R.string.app_misconfigured, R.string.signin_other_error};
        for (int i = 0; i < codes.length; i++) {
            manager.onActivityResult(RC_SIGN_IN, codes[i], null);
            assertEquals(game.activity.getString(messages[i]), latestDialog());
        }
        game.idle();
        assertFalse(manager.isSignedIn);
    }
}
