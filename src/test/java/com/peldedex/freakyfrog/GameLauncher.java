package com.peldedex.freakyfrog;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Starts the game under Robolectric, the Android host here, and plays the GL thread's part: the
 * renderer's onSurfaceCreated, onSurfaceChanged(960, 540), then onDrawFrame once a frame with the
 * clock advanced 20 ms. As a command it plays the steps given in -Dsteps, e.g.
 * "tap:480,220 tap:480,460 frames:20 tap:100,440 frames:30 back", and prints what is up after
 * each step. The tests start the game through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

    public ActivityController<GameActivity> controller;
    public GameActivity activity;
    public GL2GameSurfaceRenderer renderer;

    public GameLauncher start() {
        // As a device has the sound files, Robolectric's MediaPlayer is told about them.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        renderer = activity.renderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 960, 540);
        idle();
        frames(1);
        return this;
    }

    public void frames(int count) {
        for (int i = 0; i < count && !activity.isFinishing(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            renderer.onDrawFrame(null);
            idle();
        }
    }

    /** A finger down and up at (x, y) through the activity's touch path, then one frame. */
    public void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        frames(1);
    }

    /** The Back key, then one frame. */
    public void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(1);
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A field of the game's own objects, private ones too. */
    public static Object field(Object owner, String name) {
        try {
            return declared(owner, name).get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Sets a field of the game's own objects, private ones too. */
    public static void setField(Object owner, String name, Object value) {
        try {
            declared(owner, name).set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field declared(Object owner, String name) throws NoSuchFieldException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** The renderer's screens that exist, the score, the timer and the banner. */
    public String state() {
        StringBuilder out = new StringBuilder("screens:");
        for (Field field : GL2GameSurfaceRenderer.class.getDeclaredFields()) {
            if (field.getType().getName().contains(".screens.") && field(renderer, field.getName()) != null) {
                out.append(' ').append(field.getType().getSimpleName());
            }
        }
        Object play = field(renderer, "playScreen");
        if (play != null) {
            out.append(" | score: ").append(field(play, "score"));
            out.append(" | timer: ").append(field(field(play, "timerBoard"), "value"));
        }
        out.append(" | banner: ").append(activity.findViewById(R.id.adView).getVisibility() == View.VISIBLE ? "shown" : "hidden");
        if (activity.isFinishing()) {
            out.append(" | finished");
        }
        return out.toString();
    }

    @Test
    public void play() {
        ShadowLog.stream = System.out;
        start();
        System.out.println("== start: " + state());
        for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
            if (step.startsWith("tap:")) {
                String[] xy = step.substring(4).split(",");
                tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
            } else if (step.startsWith("frames:")) {
                frames(Integer.parseInt(step.substring(7)));
            } else if (step.equals("back")) {
                back();
            } else if (!step.isEmpty()) {
                throw new IllegalArgumentException("unknown step " + step + ": use tap:x,y, frames:n or back");
            }
            System.out.println("== " + step + ": " + state());
        }
    }
}
