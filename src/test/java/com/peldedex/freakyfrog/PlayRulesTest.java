/*
 * Checks the play screen's rules from inside, reading and setting its private fields by reflection
 * after a fresh game has passed the start and help popups. It covers the seven-tile leaf map after
 * each landing, the frog's low and high jump arcs update by update, the bonus adding time, and the
 * timer ending the run. Jumps reuse GameJobsTest.safeJump, so a landing here takes the same taps
 * and frame counts as in the job tests.
 */
package com.peldedex.freakyfrog;

import static com.peldedex.freakyfrog.GameLauncher.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.peldedex.freakyfrog.component.play.Frog;
import com.peldedex.freakyfrog.component.play.Leaf;
import com.peldedex.freakyfrog.utils.InnockTimer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.List;

/**
 * The play screen's rules: the leaf map and landing, the frog's jump arcs, the bonus and the timer.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayRulesTest {

    private GameLauncher game;
    private Object play;

    @Before
    public void startPlaying() {
        game = new GameLauncher().start();
        game.tap(480, 220);
        game.tap(480, 460);
        play = field(game.renderer, "playScreen");
    }

    private void safeJump() {
        GameJobsTest.safeJump(game);
    }

    @Test
    public void leafMapStaysSevenTilesAndTheLeafUnderTheFrogIsTheOneAtItsFeet() {
        // After each of eight landings the map spans indices 0 to 6, and index 0, under the frog,
        // is a leaf.
        for (int jump = 1; jump <= 8; jump++) {
            safeJump();
            int[] map = (int[]) field(play, "leafMap");
            assertEquals(6, field(play, "leafMapLastIndex"));
            assertEquals(1, map[0]);
            for (int i = 0; i < 6; i++) {
                // No two gaps follow each other, so a low or a high jump can always reach a leaf.
                assertTrue("a gap is always followed by a leaf", map[i] == 1 || map[i + 1] == 1);
            }
            Leaf under = (Leaf) field(play, "leafUnderFrog");
            assertNotNull(under);
            // The frog always stands on the leaf at x 150.
            assertEquals(150f, under.getX(), 0f);
            List<?> leaves = (List<?>) field(play, "leafList");
            int ahead = 0;
            for (Object leaf : leaves) {
                if (((Leaf) leaf).getX() >= 150f) {
                    ahead++;
                }
            }
            int ones = 0;
            for (int i = 0; i <= 6; i++) {
                ones += map[i];
            }
            // Leaves at or right of x 150 match the 1s in the map, e.g. map 1,1,0,1,1,0,1 has
            // five.
            assertEquals(ones, ahead);
            assertEquals(10 * jump, field(play, "score"));
            game.frames(5);
        }
    }

    @Test
    public void jumpArcsRiseAndComeBackDownInTheirFrames() {
        // A standalone frog at y 325: the low jump peaks at 241, 84 higher, and is back at 325
        // after 15 updates.
        Frog frog = new Frog(game.renderer, 170, 325);
        frog.setStatus(Frog.STATUS_LOW_JUMP);
        float top = 325;
        for (int i = 0; i < 15; i++) {
            frog.update();
            top = Math.min(top, frog.getY());
        }
        assertEquals(241f, top, 0f);
        assertEquals(325f, frog.getY(), 0f);

        // STAND comes first so the high jump starts from rest. A second HIGH_JUMP on the third
        // update still leaves a peak of 91, 234 higher, and a return to 325 within 25 updates.
        frog.setStatus(Frog.STATUS_STAND);
        frog.setStatus(Frog.STATUS_HIGH_JUMP);
        top = 325;
        for (int i = 0; i < 25; i++) {
            frog.update();
            top = Math.min(top, frog.getY());
            if (i == 2) {
                frog.setStatus(Frog.STATUS_HIGH_JUMP);
            }
        }
        assertEquals(91f, top, 0f);
        assertEquals(325f, frog.getY(), 0f);
    }

    @Test
    public void bonusAddsFiveSecondsAndFloatsAway() throws Exception {
        safeJump();
        game.frames(2);
        InnockTimer timer = (InnockTimer) field(play, "timer");
        long before = timer.getRemainingTime();

        Method create = play.getClass().getDeclaredMethod("createBonusTime");
        create.setAccessible(true);
        // createBonusTime is private and is called directly; the bonus is then moved to x 170 so
        // the next frame collects it.
        create.invoke(play);
        Object bonusTime = field(play, "bonusTime");
        bonusTime.getClass().getField("x").setFloat(bonusTime, 170);
        game.frames(1);

        assertNull(field(play, "bonusTime"));
        // One frame later: 5000 ms added minus that frame's 20 ms, within 20 ms either way.
        assertEquals(before + 5000 - 20, ((InnockTimer) field(play, "timer")).getRemainingTime(), 20);
        assertEquals("+5sec", field(field(play, "bonus"), "value"));
        game.frames(15);
        safeJump();
        game.frames(25);
        // After the 15 frames, a jump and 25 more frames, the +5sec label is gone.
        assertNull(field(play, "bonus"));
    }

    @Test
    public void timerRunningOutEndsTheGame() {
        safeJump();
        game.frames(2);
        // With a total of only 100 ms, five 20 ms frames use it up: the timer is cleared and game
        // over opens.
        GameLauncher.setField(field(play, "timer"), "totalTime", 100L);
        game.frames(5);
        assertNull(field(play, "timer"));
        assertNotNull(field(game.renderer, "popUpGameoverScreen"));
    }
}
