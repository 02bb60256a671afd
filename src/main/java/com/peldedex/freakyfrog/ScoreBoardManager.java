/*
 * Wraps a Google Play Games client to sign in, post one score to a single leaderboard and open
 * that leaderboard, reporting progress through public boolean flags that other code polls. The
 * constructor connects at once; submitScore and showScoreBoard act directly when the client is
 * connected, otherwise they call connect and set a pending flag that onConnected consumes. A
 * connection failure can start one resolution activity, whose result must be forwarded by the host
 * activity to onActivityResult. The static helpers pick between a resolution, a Play Services
 * error dialog and a plain fallback alert.
 */
package com.peldedex.freakyfrog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;

public class ScoreBoardManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request codes let onActivityResult tell a returning sign-in resolution apart from a
     * returning leaderboard screen.
     */
    private static final int RC_SIGN_IN = 9001;
    static final int RC_SCORE_BOARD = 9002;
    private static final String TAG = "ScoreBoardManager";
    private GoogleApiClient mGoogleApiClient;
    /**
     * While a resolution activity is open, further failures are ignored; the auto flag allows only
     * one automatic resolution per call to connect.
     */
    private boolean mResolvingConnectionFailure = false;
    private boolean mAutoStartSignInFlow = true;
    private boolean isToSubmitScore = false;
    private boolean isToShowScoreBoard = false;
    /**
     * Apart from isSignedIn, the code here only ever raises these flags; lowering them after
     * reading is left to the caller.
     */
    public boolean isStartedSubmittingScore = false;
    public boolean isScoreSubmitted = false;
    public boolean isErrorInScoreSubmitting = false;
    public boolean isReturnedFromScoreBoard = false;
    public boolean isSignedIn = false;
    public boolean isJustSignedIn = false;
    public boolean isJustSignedOut = false;
    public boolean failedInSignIn = false;
    /**
     * Holds the last value passed to submitScore so a submission deferred until onConnected still
     * has a score to send.
     */
    private int score = 0;
    private Context context;
    private GL2GameSurfaceRenderer renderer;

    /**
     * Connects at once. The context has to be an Activity, and onActivityResult needs a
     * GameActivity, because callbacks cast it.
     */
    public ScoreBoardManager(Context context, GL2GameSurfaceRenderer renderer) {
        this.context = context;
        this.renderer = renderer;
        Log.d(TAG, "Connect called");
        this.mGoogleApiClient = new GoogleApiClient.Builder(context).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(Games.API).addScope(Games.SCOPE_GAMES).build();
        this.mGoogleApiClient.connect();
    }

    /**
     * Resetting both flags lets a fresh connect attempt start a resolution again even if an
     * earlier one was already tried and abandoned.
     */
    public void connect() {
        this.mAutoStartSignInFlow = true;
        this.mResolvingConnectionFailure = false;
        this.mGoogleApiClient.connect();
    }

    public void disconnect() {
        // Guarded so isJustSignedOut is raised only when a signed-in session actually ends, not on
        // repeated calls.
        if (this.isSignedIn) {
            this.isSignedIn = false;
            this.isJustSignedOut = true;
            this.mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d(TAG, "Sign-in succeeded.");
        this.isSignedIn = true;
        this.isJustSignedIn = true;
        // A pending submit and a pending leaderboard request are both carried out.
        if (this.isToSubmitScore) {
            this.isToSubmitScore = false;
            submitScoreWithListener();
        }
        if (this.isToShowScoreBoard) {
            this.isToShowScoreBoard = false;
            ((Activity) this.context).startActivityForResult(Games.Leaderboards.getLeaderboardIntent(this.mGoogleApiClient, this.context.getString(R.string.leaderboard_high_scores), 2), RC_SCORE_BOARD);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // The client reconnects right away; isSignedIn stays false until onConnected fires again.
        this.isSignedIn = false;
        Log.d(TAG, "onConnectionSuspended() called. Trying to reconnect.");
        this.mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.d(TAG, "onConnectionFailed() called, result: " + result);
        this.isSignedIn = false;
        // First failure after connect with the auto flag set starts a resolution; any later
        // failure does nothing until connect is called again. Example: a failure without a
        // resolution shows a dialog, clears the auto flag, and leaves mResolvingConnectionFailure
        // false, so the next failure is silently dropped.
        if (this.mResolvingConnectionFailure) {
            Log.d(TAG, "onConnectionFailed() ignoring connection failure; already resolving.");
        } else if (this.mAutoStartSignInFlow) {
            this.mAutoStartSignInFlow = false;
            this.mResolvingConnectionFailure = resolveConnectionFailure((Activity) this.context, this.mGoogleApiClient, result, RC_SIGN_IN, this.context.getString(R.string.unknown_error));
        }
    }

    public void submitScore(int score) {
        // The score is stored before the connection check, so two calls made while disconnected
        // send only the second value, because onConnected submits once.
        this.score = score;
        if (this.mGoogleApiClient.isConnected()) {
            submitScoreWithListener();
        } else {
            Log.d(TAG, "isToSubmitScore");
            connect();
            this.isToSubmitScore = true;
        }
    }

    private void submitScoreWithListener() {
        // Raised before the request goes out; the callback then raises exactly one of
        // isScoreSubmitted or isErrorInScoreSubmitting.
        this.isStartedSubmittingScore = true;
        Games.Leaderboards.submitScoreImmediate(this.mGoogleApiClient, this.context.getString(R.string.leaderboard_high_scores), this.score).setResultCallback(new ResultCallback<Leaderboards.SubmitScoreResult>() {
            @Override
            public void onResult(Leaderboards.SubmitScoreResult result) {
                // Status code 0 counts as success; a null result or any other code is reported as
                // a submission error.
                if (result != null && result.getStatus().getStatusCode() == 0) {
                    Log.d(ScoreBoardManager.TAG, "Score Submitted");
                    ScoreBoardManager.this.isScoreSubmitted = true;
                    return;
                }
                ScoreBoardManager.this.isErrorInScoreSubmitting = true;
            }
        });
    }

    public void showScoreBoard() {
        // When disconnected the request is deferred, and onConnected opens the leaderboard once
        // sign-in succeeds.
        if (!this.mGoogleApiClient.isConnected()) {
            Log.d(TAG, "isToShowScoreBoard");
            connect();
            this.isToShowScoreBoard = true;
            return;
        }
        try {
            ((Activity) this.context).startActivityForResult(Games.Leaderboards.getLeaderboardIntent(this.mGoogleApiClient, this.context.getString(R.string.leaderboard_high_scores), 2), RC_SCORE_BOARD);
        } catch (SecurityException e) {
            Log.d(TAG, "SecurityException Error");
        } catch (ActivityNotFoundException e2) {
            Log.d(TAG, "ActivityNotFoundException Error");
        }
    }

    /**
     * The host activity has to pass its results here; for sign-in the context is cast to
     * GameActivity to show the error dialog.
     */
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        switch (requestCode) {
            case RC_SIGN_IN:
                Log.d(TAG, "onActivityResult with requestCode == RC_SIGN_IN, responseCode=" + responseCode + ", intent=" + intent);
                // Cleared before the branch so a later failure can start handling again whether
                // the user completed or cancelled the resolution.
                this.mResolvingConnectionFailure = false;
                if (responseCode == Activity.RESULT_OK) {
                    this.mGoogleApiClient.connect();
                    return;
                }
                showActivityResultError((GameActivity) this.context, requestCode, responseCode, R.string.signin_other_error);
                return;
            case RC_SCORE_BOARD:
                this.isReturnedFromScoreBoard = true;
                return;
            default:
                return;
        }
    }

    /**
     * Returns true only when a resolution activity was launched. If launching throws, the client
     * simply reconnects; without a resolution, a Play Services dialog is shown, or the fallback
     * message when none is available.
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client, ConnectionResult result, int requestCode, String fallbackErrorMessage) {
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, requestCode);
                return true;
            } catch (IntentSender.SendIntentException e) {
                client.connect();
                return false;
            }
        }
        Dialog dialog = GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), activity, requestCode);
        if (dialog != null) {
            dialog.show();
        } else {
            showAlert(activity, fallbackErrorMessage);
        }
        return false;
    }

    /**
     * Builds and shows the alert in one step, with a single OK button that only dismisses it.
     */
    public static void showAlert(Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message).setNeutralButton(android.R.string.ok, null).create().show();
    }

    public static void showActivityResultError(Activity activity, int requestCode, int actResp, int errorDescription) {
        if (activity == null) {
            Log.e("BaseGameUtils", "*** No Activity. Can't show failure dialog!");
            return;
        }
        Dialog errorDialog = null;
        // Three specific response codes get their own fixed message; any other code asks Play
        // Services for a dialog based on its current availability and, if none exists, uses the
        // errorDescription string resource.
        switch (actResp) {
            case 10002:
                errorDialog = makeSimpleDialog(activity, activity.getString(R.string.sign_in_failed));
                break;
            case 10003:
                errorDialog = makeSimpleDialog(activity, activity.getString(R.string.license_failed));
                break;
            case 10004:
                errorDialog = makeSimpleDialog(activity, activity.getString(R.string.app_misconfigured));
                break;
            default:
                errorDialog = GooglePlayServicesUtil.getErrorDialog(GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity), activity, requestCode, null);
                if (errorDialog == null) {
                    Log.e("BaseGamesUtils", "No standard error dialog available. Making fallback dialog.");
                    errorDialog = makeSimpleDialog(activity, activity.getString(errorDescription));
                    break;
                }
                break;
        }
        errorDialog.show();
    }

    /**
     * Returns the dialog without showing it; callers decide when to call show.
     */
    public static Dialog makeSimpleDialog(Activity activity, String text) {
        return new AlertDialog.Builder(activity).setMessage(text).setNeutralButton(android.R.string.ok, null).create();
    }
}
