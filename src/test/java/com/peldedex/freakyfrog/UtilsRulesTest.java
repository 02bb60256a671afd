/*
 * Checks the utility classes against worked numbers: the score animator's stepping and its restore
 * from a bundle, and the timer's pause-aware countdown. It also covers texture choice and
 * alignment in the number and character views, and linear tweening. Time is moved on Robolectric's
 * shadow clock, so the timer and tween see it pass without the test sleeping.
 */
package com.peldedex.freakyfrog;

import static com.peldedex.freakyfrog.GameLauncher.field;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peldedex.freakyfrog.utils.DecoratedCharacterView;
import com.peldedex.freakyfrog.utils.DecoratedNumberView;
import com.peldedex.freakyfrog.utils.DecoratedNumberViewAnimator;
import com.peldedex.freakyfrog.utils.InnockTimer;
import com.peldedex.freakyfrog.utils.Tween;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The rules of the score animator, the timer, the number and character views and the tween.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    /**
     * These are fake texture ids. The number view takes the first ten as digits 0-9, and the
     * character view takes the id at each character's index in its charset, so '+' at index 10
     * gives 110.
     */
    private static final int[] DIGITS = {100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113};

    private static void advance(long millis) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
    }

    @Test
    public void scoreAnimatorStepsTowardItsTargetWithoutOvershooting() {
        DecoratedNumberView view = new DecoratedNumberView(null, 0, 0, 0, DIGITS, 64, 64, 40, 50, 1, 3);
        DecoratedNumberViewAnimator animator = new DecoratedNumberViewAnimator(view, 0);
        animator.setToValue(1000);
        // From 0 to 1000 the view moves 20 per update, so 49 updates give 980 and the 50th lands
        // on 1000 without passing it.
        for (int i = 0; i < 49; i++) {
            animator.update();
        }
        assertEquals(980, field(view, "value"));
        assertFalse(animator.isComplete);
        animator.update();
        assertEquals(1000, field(view, "value"));
        assertTrue(animator.isComplete);

        animator.setToValue(990);
        // Going down 10 to 990, the view moves 1 per update, reaching 991 after nine updates and
        // 990 on the tenth.
        for (int i = 0; i < 9; i++) {
            animator.update();
        }
        assertEquals(991, field(view, "value"));
        animator.update();
        assertEquals(990, field(view, "value"));
        assertTrue(animator.isComplete);

        // Restored from a bundle saved mid-count, it goes on counting.
        animator.setToValue(1500);
        animator.update();
        DecoratedNumberViewAnimator restored = new DecoratedNumberViewAnimator(view, animator.getDataBundle());
        assertFalse(restored.isComplete);
        for (int i = 0; i < 100; i++) {
            restored.update();
        }
        assertEquals(1500, field(view, "value"));
        assertTrue(restored.isComplete);
    }

    @Test
    public void timerCountsUpInSecondsSkipsPausesAndFinishesAtZero() {
        InnockTimer timer = new InnockTimer(30000);
        // After 1500 ms of 30000, 28500 ms remain, which reads as 29 whole seconds.
        advance(1500);
        timer.update();
        assertEquals(29, timer.getRemainingTimeSecondInt());
        timer.pause();
        // The 5000 ms spent paused are not counted, so 28500 ms still remain after resume.
        advance(5000);
        timer.resume();
        timer.update();
        assertEquals(28500, timer.getRemainingTime());
        assertFalse(timer.isFinished);
        // One millisecond past the end, the remaining time stops at 0 rather than going negative.
        advance(28501);
        timer.update();
        assertEquals(0, timer.getRemainingTime());
        assertTrue(timer.isFinished);
    }

    @Test
    public void numberViewPicksDigitTexturesAndAligns() {
        DecoratedNumberView view = new DecoratedNumberView(null, 500, 100, 407, DIGITS, 64, 64, 40, 50,
                DecoratedNumberView.ALIGN_RIGHT, DecoratedNumberView.ALIGN_BOTTOM);
        // The value 407 picks ids 104, 100 and 107. Three 40-wide digits make 120, so right
        // alignment at 500 gives 380, and bottom alignment at 100 with height 50 gives 50.
        assertArrayEquals(new int[]{104, 100, 107}, (int[]) field(view, "textureDrawIDs"));
        assertEquals(120f, view.getWidth(), 0f);
        assertEquals(380f, (Float) field(view, "drawX"), 0f);
        assertEquals(50f, (Float) field(view, "drawY"), 0f);
        view.setValue(0);
        assertArrayEquals(new int[]{100}, (int[]) field(view, "textureDrawIDs"));

        DecoratedCharacterView text = new DecoratedCharacterView(null, 500, 100, "+5sec", "0123456789+sec", DIGITS, 64, 64, 40, 50,
                DecoratedCharacterView.ALIGN_CENTER, DecoratedCharacterView.ALIGN_CENTER);
        assertArrayEquals(new int[]{110, 105, 111, 112, 113}, (int[]) field(text, "textureDrawIDs"));
        // At half scale, five characters take 5*40*0.5 = 100 wide and 50*0.5 = 25 high, so
        // centring on 500, 100 gives 450 and 87.5.
        text.setScale(0.5f);
        assertEquals(450f, (Float) field(text, "drawX"), 0f);
        assertEquals(87.5f, (Float) field(text, "drawY"), 0f);
    }

    @Test
    public void tweenMovesEachValueLinearlyAndEndsExactly() {
        Tween tween = new Tween(new float[]{10, 1}, new float[]{30, 0}, 1000, Tween.TYPE_NORMAL);
        // A quarter of the 1000 ms moves each value a quarter of the way, 10 to 15 and 1 to 0.75.
        advance(250);
        tween.update();
        assertArrayEquals(new float[]{15, 0.75f}, tween.positions, 0.0001f);
        assertFalse(tween.isMotionFinished);
        // 1050 ms is past the duration, so each value ends exactly on its target.
        advance(800);
        tween.update();
        assertArrayEquals(new float[]{30, 0}, tween.positions, 0f);
        assertTrue(tween.isMotionFinished);
    }
}
