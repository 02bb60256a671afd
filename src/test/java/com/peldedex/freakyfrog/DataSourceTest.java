/*
 * Checks, against the app's real shared preferences under Robolectric, which DataSource setters
 * write through at once and which wait for saveStatus. It also checks how a fresh DataSource reads
 * saved values back depending on the stored modifiedTime. changeEverything moves five flags away
 * from their defaults, so each later load shows whether a value was stored, kept or reset.
 */
package com.peldedex.freakyfrog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.peldedex.freakyfrog.data.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What DataSource saves when, and the reset rules it applies on load.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSourceTest {

    /**
     * One application context for the test, so preferences written by one DataSource are seen by
     * the next one built here.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs() {
        return context.getSharedPreferences(context.getString(R.string.savedPref), Context.MODE_PRIVATE);
    }

    /** Sound and music off, rated, played and rate-us shown, each by its own setter. */
    private DataSource changeEverything() {
        DataSource data = new DataSource(context);
        data.setIsSoundOn(false);
        data.setIsBackGroundSoundOn(false);
        data.setIsAlreadyRatedButtonPressed(true);
        data.setIsPlayedBefore(true);
        data.setIsRateUsDisplayedBefore(true);
        return data;
    }

    @Test
    public void soundMusicAndRatedSaveAtOncePlayedAndRateUsWaitForSaveStatus() {
        DataSource data = changeEverything();

        // A second instance reads only what is stored: sound, music and rated come back changed,
        // while played and rate-us are still the default false.
        DataSource loaded = new DataSource(context);
        assertFalse(loaded.getIsSoundOn());
        assertFalse(loaded.getIsBackGroundSoundOn());
        assertTrue(loaded.getIsAlreadyRatedButtonPressed());
        assertFalse(loaded.getIsPlayedBefore());
        assertFalse(loaded.getIsRateUsDisplayedBefore());

        // Only after saveStatus do the two waiting flags reach the preferences.
        data.saveStatus();
        assertTrue(prefs().getBoolean("isPlayedBefore", false));
        assertTrue(prefs().getBoolean("isRateUsScreenDisplayedBefore", false));
    }

    @Test
    public void loadKeepsSavedChoicesForADayThenResetsPlayedRateUsAndSound() {
        DataSource data = changeEverything();
        data.saveStatus();

        long now = System.currentTimeMillis();
        // A modifiedTime one second old counts as recent, so played, rate-us and sound load
        // exactly as saved.
        prefs().edit().putLong("modifiedTime", now - 1000).commit();
        DataSource loaded = new DataSource(context);
        assertTrue(loaded.getIsPlayedBefore());
        assertTrue(loaded.getIsRateUsDisplayedBefore());
        assertFalse(loaded.getIsSoundOn());

        // Two days back, 172,800,000 ms, is past the one-day limit: played and rate-us reset to
        // false and sound back to on, while music off and rated survive.
        prefs().edit().putLong("modifiedTime", now - 2 * 24 * 60 * 60 * 1000L).commit();
        loaded = new DataSource(context);
        assertFalse(loaded.getIsPlayedBefore());
        assertFalse(loaded.getIsRateUsDisplayedBefore());
        assertTrue(loaded.getIsSoundOn());
        assertFalse(loaded.getIsBackGroundSoundOn());
        assertTrue(loaded.getIsAlreadyRatedButtonPressed());
    }
}
