/*
 * Drives the whole game through GameLauncher the way a player would, then inspects it by
 * reflection: the renderer's screen fields, the play screen's state, saved preferences, the sound
 * players, started intents and log lines. The helpers build on each other. startPlaying leaves the
 * start and help popups, and safeJump and jumpIntoWater choose taps by reading the leaf map.
 * reachGameOverPopup chains them and then waits until the game-over popup takes touches. Every
 * test begins from a game newly started in start().
 */
package com.peldedex.freakyfrog;

import static com.peldedex.freakyfrog.GameLauncher.field;
import static com.peldedex.freakyfrog.GameLauncher.setField;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * One test a job, each run from the start the way a player runs it: taps at the buttons' areas in
 * 960x540 game coordinates, Back, and frames of 20 ms.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

    private GameLauncher game;

    @Before
    public void start() {
        // start() runs onSurfaceCreated, onSurfaceChanged(960, 540), a looper idle and one frame,
        // so the start popup already exists here.
        game = new GameLauncher().start();
    }

    /**
     * A null result means that screen is not open right now.
     */
    private Object screen(String name) {
        return field(game.renderer, name);
    }

    private Object play() {
        return screen("playScreen");
    }

    private SharedPreferences prefs() {
        return game.activity.getSharedPreferences(game.activity.getString(R.string.savedPref), Context.MODE_PRIVATE);
    }

    private MediaPlayer music() {
        // Null when the sound manager holds no MediaPlayer, which the tests read as music stopped.
        return (MediaPlayer) field(game.renderer.soundManager, "mediaPlayer");
    }

    private boolean played(int rawSound) {
        // Asks Robolectric's SoundPool shadow whether that raw resource was played at any point so
        // far in this test.
        return shadowOf((android.media.SoundPool) field(game.renderer.soundManager, "soundPool")).wasResourcePlayed(rawSound);
    }

    private boolean logged(String tag, String message) {
        // Only an exact match of the whole message counts.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    /** Play on the start popup, then the help popup's button, as on the very first run. */
    private void startPlaying() {
        game.tap(480, 220);
        game.tap(480, 460);
    }

    /** Jumps onto a leaf: one tile when the next tile is a leaf, else two. Returns the score. */
    static int safeJump(GameLauncher game) {
        Object play = field(game.renderer, "playScreen");
        // Index 0 is the tile under the frog and index 1 the next one. A left tap at x 100 makes
        // the low jump and a right tap at x 820 the high one. With the tap's own frame, 14 and 24
        // extra frames give 15 and 25 updates, which is the length of each arc in PlayRulesTest.
        if (((int[]) field(play, "leafMap"))[1] == 1) {
            game.tap(100, 440);
            game.frames(14);
        } else {
            game.tap(820, 440);
            game.frames(24);
        }
        // Each landing adds 10, so after the first jump this is 10.
        return (Integer) field(play, "score");
    }

    private int safeJump() {
        return safeJump(game);
    }

    /** Hops on leaves until a gap comes next, then jumps into it. */
    private void jumpIntoWater() {
        // The loop stops when the next tile is a gap, and the low jump then lands in it.
        while (((int[]) field(play(), "leafMap"))[1] == 1) {
            safeJump();
        }
        game.tap(100, 440);
        game.frames(14);
    }

    private void reachGameOverPopup() {
        startPlaying();
        jumpIntoWater();
        // Waits at most 200 frames, 4 seconds of game clock, for the popup.
        for (int i = 0; i < 200 && screen("popUpGameoverScreen") == null; i++) {
            game.frames(1);
        }
        assertNotNull(screen("popUpGameoverScreen"));
        awaitScoreCount();
    }

    /** Frames until the game-over popup has counted the score up and takes touches. */
    private void awaitScoreCount() {
        // Waits at most 500 frames while the popup counts the score up; touchEnabled turns true
        // once it has finished.
        for (int i = 0; i < 500 && !(Boolean) field(screen("popUpGameoverScreen"), "touchEnabled"); i++) {
            game.frames(1);
        }
    }

    @Test
    public void launchShowsPlayScreenUnderStartPopupWithBannerAndMusic() throws Exception {
        // Landscape comes from the manifest entry and full screen from the window flags, both
        // checked on the launched activity.
        ActivityInfo info = game.activity.getPackageManager().getActivityInfo(new ComponentName(game.activity, GameActivity.class), 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, info.screenOrientation);
        assertTrue((game.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNotNull(play());
        assertNotNull(screen("popUpStartScreen"));
        View banner = game.activity.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertTrue(music().isPlaying());
        // Under Robolectric the score board manager reports signed in right after launch.
        assertTrue(game.renderer.scoreBoardManager.isSignedIn);
    }

    @Test
    public void firstPlayShowsHelpAndSavesItLaterPlaysStartAtOnce() {
        // The first Play opens help because isPlayedBefore is still false, and nothing is saved
        // yet.
        game.tap(480, 220);
        assertNotNull(screen("popUpHelpScreen"));
        assertFalse(prefs().getBoolean("isPlayedBefore", false));

        // Closing help both starts the run and writes isPlayedBefore at once.
        game.tap(480, 460);
        assertNull(screen("popUpHelpScreen"));
        assertFalse((Boolean) field(play(), "isPaused"));
        assertTrue(prefs().getBoolean("isPlayedBefore", false));

        // Back during play opens the pause popup and (590, 359) is its menu button, which leads
        // back to the start popup; Play now skips help.
        game.back();
        game.tap(590, 359);
        game.tap(480, 220);
        assertNull(screen("popUpHelpScreen"));
        assertNull(screen("popUpStartScreen"));
        assertFalse((Boolean) field(play(), "isPaused"));
    }

    @Test
    public void playingScoresLandingsRunsTheTimerScrollsAndSplashes() {
        startPlaying();
        // A bonus parked far off screen keeps a random one from changing the timer here.
        setField(play(), "bonusTime", new com.peldedex.freakyfrog.component.play.BonusTime(game.renderer, 1e6f, 380));
        // The first bush's x is kept so that scrolling can be checked after a few jumps.
        float bushesX = ((com.peldedex.freakyfrog.component.play.Bushes) ((java.util.List<?>) field(play(), "bushesList")).get(0)).x;
        assertEquals(10, safeJump());
        assertTrue(played(R.raw.jumping_sound));
        // The timer board still shows the full 30 right after the first landing.
        assertEquals("30", field(field(play(), "timerBoard"), "value"));
        game.frames(10);
        // The score board catches up with the score within 10 frames.
        assertEquals(10, field(field(play(), "scoreBoard"), "value"));

        // Ten frames between jumps give the timer time to run; four landings bring the score to
        // 40.
        while ((Integer) field(play(), "score") < 40) {
            game.frames(10);
            safeJump();
        }
        String shown = (String) field(field(play(), "timerBoard"), "value");
        // The board shows the timer's remaining seconds as text, and after these jumps that is
        // below 30.
        assertEquals(((com.peldedex.freakyfrog.utils.InnockTimer) field(play(), "timer")).getRemainingTimeSecondString(), shown);
        assertTrue(Integer.parseInt(shown) < 30);
        assertTrue(played(R.raw.tick_sound));
        float bushesNow = ((com.peldedex.freakyfrog.component.play.Bushes) ((java.util.List<?>) field(play(), "bushesList")).get(0)).x;
        // The bushes have moved left as the scene scrolled.
        assertTrue(bushesNow < bushesX);

        jumpIntoWater();
        assertNotNull(field(play(), "splash"));
        assertTrue(played(R.raw.splash_sound));
        // Sixteen frames after the splash the game-over popup is up.
        game.frames(16);
        assertNotNull(screen("popUpGameoverScreen"));
    }

    @Test
    public void frogSinksWithItsLeafWhenItWaits() {
        startPlaying();
        safeJump();
        // Standing 24 frames on one leaf without jumping makes the frog sink with it; 31 more
        // frames bring game over.
        game.frames(24);
        assertNotNull(field(play(), "drowningFrog"));
        assertTrue(played(R.raw.bubbles_sound));
        game.frames(31);
        assertNotNull(screen("popUpGameoverScreen"));
    }

    @Test
    public void pauseResumesAfterCounterAndMenuReturnsToStart() {
        startPlaying();
        safeJump();
        // (490, 70) is the pause button during play, and (371, 359) is resume on the pause popup.
        game.tap(490, 70);
        assertNotNull(screen("popUpPauseScreen"));
        assertTrue((Boolean) field(play(), "isPaused"));

        game.tap(371, 359);
        assertNull(screen("popUpPauseScreen"));
        assertNotNull(field(play(), "gameStartCounter"));
        // The resume counter is gone within 150 frames, 3 seconds, and only then does play run
        // again.
        game.frames(150);
        assertNull(field(play(), "gameStartCounter"));
        assertFalse((Boolean) field(play(), "isPaused"));

        game.back();
        assertNotNull(screen("popUpPauseScreen"));
        game.tap(590, 359);
        assertNull(screen("popUpPauseScreen"));
        assertNotNull(screen("popUpStartScreen"));
        // Going to the menu from pause resets the score to 0.
        assertEquals(0, field(play(), "score"));
    }

    @Test
    public void gameOverShowsInterstitialThenCountsScoreAndPlayStartsNewRun() {
        // With the last full-screen ad time at 0, this run's game over is expected to show the
        // interstitial, as the two log checks below confirm.
        setField(game.renderer, "lastTimeOfFullScreenAd", 0L);
        startPlaying();
        jumpIntoWater();
        int score = (Integer) field(play(), "score");
        game.frames(20);
        assertTrue(logged("GL2GameSurfaceRenderer", "showFullScreenAd"));
        assertTrue(logged("GL2GameSurfaceRenderer", "onInterstitialAdClosed"));
        Object popup = screen("popUpGameoverScreen");
        assertNotNull(popup);

        awaitScoreCount();
        // The popup's score view ends on the run's score.
        assertEquals(score, field(field(popup, "scoreView"), "value"));
        assertTrue((Boolean) field(popup, "touchEnabled"));
        // Back does not close the game-over popup.
        game.back();
        assertNotNull(screen("popUpGameoverScreen"));

        // (360, 320) is Play on the game-over popup; the new run starts at score 0 and unpaused.
        game.tap(360, 320);
        assertNull(screen("popUpGameoverScreen"));
        assertEquals(0, field(play(), "score"));
        assertFalse((Boolean) field(play(), "isPaused"));
        // The new run's timer waits for its first landing.
        game.frames(100);
        assertEquals("30", field(field(play(), "timerBoard"), "value"));
    }

    @Test
    public void submitScoreShowsProgressThenResultAndClosing() {
        reachGameOverPopup();
        // (480, 395) is submit; the progress popup lasts one frame and is then replaced by the
        // result message.
        game.tap(480, 395);
        assertNotNull(screen("popUpTopProgressScreen"));
        game.frames(1);
        assertNull(screen("popUpTopProgressScreen"));
        assertNotNull(screen("popUpTopMsgScreen"));
        assertTrue(logged("GL2GameSurfaceRenderer", "Score Submitted"));
        // (480, 415) closes the message, and the game-over popup takes touches again.
        game.tap(480, 415);
        assertNull(screen("popUpTopMsgScreen"));
        assertTrue((Boolean) field(screen("popUpGameoverScreen"), "touchEnabled"));

        ConnectivityManager connectivity = (ConnectivityManager) game.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the submit ends in the not-submitted message, which Back also
        // closes.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        game.tap(480, 395);
        game.frames(1);
        assertNotNull(screen("popUpTopMsgScreen"));
        assertTrue(logged("GL2GameSurfaceRenderer", "Score not submitted"));
        game.back();
        assertNull(screen("popUpTopMsgScreen"));
        assertTrue((Boolean) field(screen("popUpGameoverScreen"), "touchEnabled"));
    }

    @Test
    public void highScoresSignInThenOpenLeaderboardAndComingBackFreesPopup() {
        reachGameOverPopup();
        // Starts from a disconnected manager; the high-scores tap at (605, 320) still ends in a
        // leaderboard intent started for result.
        game.renderer.scoreBoardManager.disconnect();
        game.tap(605, 320);
        ShadowActivity.IntentForResult started = shadowOf(game.activity).getNextStartedActivityForResult();
        assertEquals(ScoreBoardManager.RC_SCORE_BOARD, started.requestCode);
        assertEquals("high_scores", started.intent.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
        // The popup ignores touches until that result comes back.
        assertFalse((Boolean) field(screen("popUpGameoverScreen"), "touchEnabled"));

        // A canceled result, routed through onActivityResult to the manager, frees the popup after
        // one frame.
        shadowOf(game.activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        game.frames(1);
        assertTrue((Boolean) field(screen("popUpGameoverScreen"), "touchEnabled"));
    }

    @Test
    public void settingsTogglesSaveAtOnceLinksCreditsAndClosing() {
        // (480, 315) on the start popup opens settings.
        game.tap(480, 315);
        assertNotNull(screen("settingPopupScreen"));

        // (570, 217) toggles sound effects and (570, 263) music; each is saved at once. Music off
        // releases the MediaPlayer, and on builds a new one that plays.
        game.tap(570, 217);
        assertFalse(prefs().getBoolean("isSoundOn", true));
        game.tap(570, 263);
        assertFalse(prefs().getBoolean("isBackGroundSoundOn", true));
        assertNull(music());
        game.tap(570, 263);
        assertTrue(prefs().getBoolean("isBackGroundSoundOn", false));
        assertTrue(music().isPlaying());

        // (482, 314) opens the privacy page as a view intent.
        game.tap(482, 314);
        assertEquals("http://studio.example/privacy.html", shadowOf(game.activity).getNextStartedActivity().getDataString());

        // (482, 366) swaps settings for credits, and (543, 480) on credits goes back to the start
        // popup.
        game.tap(482, 366);
        assertNull(screen("settingPopupScreen"));
        assertNotNull(screen("popUpCreditScreen"));
        game.tap(543, 480);
        assertNull(screen("popUpCreditScreen"));
        assertNotNull(screen("popUpStartScreen"));

        game.tap(480, 315);
        // Back and the button at (480, 493) both close settings back to the start popup.
        game.back();
        assertNull(screen("settingPopupScreen"));
        assertNotNull(screen("popUpStartScreen"));
        game.tap(480, 315);
        game.tap(480, 493);
        assertNull(screen("settingPopupScreen"));
        assertNotNull(screen("popUpStartScreen"));
    }

    @Test
    public void moreGamesOpensStoreSearch() {
        // (480, 410) on the start popup starts a store search view intent.
        game.tap(480, 410);
        Intent intent = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().startsWith("market://search?q="));

        // Without a store app the game stays on the start popup.
        shadowOf(game.activity.getApplication()).checkActivities(true);
        game.tap(480, 410);
        assertNotNull(screen("popUpStartScreen"));
    }

    @Test
    public void backOnStartOffersRateUsOnceThenExitEndsGame() {
        // Back on the start popup opens rate-us first, as nothing has been rated yet.
        game.back();
        assertNotNull(screen("popUpRateUsScreen"));
        // (350, 245) rates: it opens the game's store page and leaves the popup open, also when no
        // activity can take the intent.
        game.tap(350, 245);
        assertEquals("market://details?id=com.peldedex.freakyfrog", shadowOf(game.activity).getNextStartedActivity().getDataString());
        assertNotNull(screen("popUpRateUsScreen"));
        shadowOf(game.activity.getApplication()).checkActivities(true);
        game.tap(350, 245);
        assertNotNull(screen("popUpRateUsScreen"));
        // (605, 245) passes on rating and opens the exit popup.
        game.tap(605, 245);
        assertNotNull(screen("popUpExitScreen"));

        // (670, 365) cancels exit; the next Back goes straight to exit, as rate-us is offered only
        // once here.
        game.tap(670, 365);
        assertNotNull(screen("popUpStartScreen"));
        game.back();
        assertNull(screen("popUpRateUsScreen"));
        assertNotNull(screen("popUpExitScreen"));
        // (295, 365) confirms exit: the activity finishes and the music player is released.
        game.tap(295, 365);
        assertTrue(game.activity.isFinishing());
        assertNull(music());
    }

    @Test
    public void alreadyRatedIsRemembered() {
        game.back();
        // (485, 370) is already-rated; it is saved at once, and a new launch goes from Back
        // straight to exit.
        game.tap(485, 370);
        assertNotNull(screen("popUpExitScreen"));
        assertTrue(prefs().getBoolean("isAlreadyRatedButtonPressed", false));

        game = new GameLauncher().start();
        game.back();
        assertNull(screen("popUpRateUsScreen"));
        assertNotNull(screen("popUpExitScreen"));
    }

    @Test
    public void leavingPausesPlayAndStopsMusicComingBackResumes() {
        // With sound effects off, the music still follows the activity.
        game.tap(480, 315);
        // Sound effects off, then settings closed with (480, 493).
        game.tap(570, 217);
        game.tap(480, 493);
        startPlaying();
        // controller.pause runs the activity's onPause, which pauses the run and releases the
        // music; resume and a looper idle undo both.
        game.controller.pause();
        assertTrue((Boolean) field(play(), "isPaused"));
        assertNull(music());
        game.controller.resume();
        game.idle();
        assertFalse((Boolean) field(play(), "isPaused"));
        assertTrue(music().isPlaying());
        game.controller.pause().stop().destroy();
        assertTrue(logged("GL2GameSurfaceRenderer", "onDestroy"));
    }
}
