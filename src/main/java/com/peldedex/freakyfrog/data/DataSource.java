/*
 * Holds the game's user flags (sound, background sound, played before, rate-us shown, already
 * rated) in memory, loaded from one private SharedPreferences file when constructed. The sound and
 * already-rated setters write to storage at once. The played-before and rate-us flags are written
 * only when saveStatus runs, and saveStatus also stamps the save time. On the next load, if more
 * than a day has passed since that stamp, some flags are reset in memory.
 */
package com.peldedex.freakyfrog.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.peldedex.freakyfrog.R;

import java.util.Date;

public class DataSource {

    private static final String TAG = "DataSource";
    private boolean isSoundOn = true;
    private boolean isBackGroundSoundOn = true;
    private boolean isPlayedBefore = false;
    private boolean isRateUsScreenDisplayedBefore;
    private boolean isAlreadyRatedButtonPressed;

    private Context context;

    public DataSource(Context context)
    {
        this.context = context;
        loadSavedPrefs();
    }

    public boolean getIsSoundOn()
    {
        return isSoundOn;
    }

    public boolean getIsPlayedBefore()
    {
        return isPlayedBefore;
    }

    /**
     * Only changes memory; saveStatus writes it to storage.
     */
    public void setIsPlayedBefore(boolean isPlayedBefore)
    {
        this.isPlayedBefore = isPlayedBefore;
    }

    public boolean getIsRateUsDisplayedBefore()
    {
        return isRateUsScreenDisplayedBefore;
    }


    public void setIsRateUsDisplayedBefore(boolean rateUsDisplayedBefore)
    {
        this.isRateUsScreenDisplayedBefore = rateUsDisplayedBefore;
    }

    public boolean getIsAlreadyRatedButtonPressed()
    {
        return isAlreadyRatedButtonPressed;
    }

    public void setIsAlreadyRatedButtonPressed(boolean isRatedButtonPressed)
    {
        this.isAlreadyRatedButtonPressed = isRatedButtonPressed;
        // Writes through at once, unlike the played-before and rate-us flags.
        saveIsAlreadyRatedPressed();
    }

    public void setIsSoundOn(boolean isSoundOn)
    {
        this.isSoundOn = isSoundOn;
        saveSoundStatus();
    }

    public boolean getIsBackGroundSoundOn()
    {
        return  isBackGroundSoundOn;
    }

    public void setIsBackGroundSoundOn(boolean isBackGroundSoundOn)
    {
        this.isBackGroundSoundOn = isBackGroundSoundOn;
        saveSoundStatus();
    }

    public void saveSoundStatus(){

        SharedPreferences.Editor editor = getPrefEditor();

        editor.putBoolean("isSoundOn", isSoundOn);
        editor.putBoolean("isBackGroundSoundOn", isBackGroundSoundOn);
        // commit writes synchronously; both sound flags are always written together, so either
        // setter also stores the other's current value.
        editor.commit();
    }

    private void loadSavedPrefs()
    {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.savedPref), Context.MODE_PRIVATE);

        isSoundOn = sharedPref.getBoolean("isSoundOn", true);
        isBackGroundSoundOn = sharedPref.getBoolean("isBackGroundSoundOn", true);
        isPlayedBefore = sharedPref.getBoolean("isPlayedBefore", false);
        isRateUsScreenDisplayedBefore = sharedPref.getBoolean("isRateUsScreenDisplayedBefore", false);
        isAlreadyRatedButtonPressed = sharedPref.getBoolean("isAlreadyRatedButtonPressed", false);

        // 0 means saveStatus has never run, so the one-day reset below cannot apply.
        long modifiedTime = sharedPref.getLong("modifiedTime", 0L);
        long currentTime = new Date().getTime();

        // 1000*60*60*24 is 86,400,000 ms, one day, and fits in an int. Example: saved at 10:00 and
        // loaded at 11:00 the next day gives a difference of 90,000,000 > 86,400,000, so
        // played-before clears and sound turns on. These changes stay in memory until the next
        // save.
        if(modifiedTime != 0 && (currentTime - modifiedTime) > (1000*60*60*24))
        {
            isPlayedBefore = false;
            isSoundOn = true;
        }

         if(modifiedTime != 0 && (currentTime - modifiedTime) > (1000*60*60*24))
         {
            isRateUsScreenDisplayedBefore = false;
            Log.d(TAG, "isRateUsScreenDisplayedBefore :" + isRateUsScreenDisplayedBefore);
            isSoundOn = true;
         }
    }

    /**
     * Stamps modifiedTime, which the next load uses for the one-day reset; background sound and
     * already-rated are not written here because their own setters save them.
     */
    public void saveStatus(){

        SharedPreferences.Editor editor = getPrefEditor();

        editor.putBoolean("isSoundOn", isSoundOn);
        editor.putBoolean("isPlayedBefore", isPlayedBefore);
        editor.putBoolean("isRateUsScreenDisplayedBefore", isRateUsScreenDisplayedBefore);
        editor.putLong("modifiedTime", new Date().getTime());
        editor.commit();
    }

    public void saveIsAlreadyRatedPressed()
    {
        SharedPreferences.Editor editor = getPrefEditor();
        editor.putBoolean("isAlreadyRatedButtonPressed", isAlreadyRatedButtonPressed);
        editor.commit();
    }

    /**
     * Uses the same file name as loadSavedPrefs, so reads and writes go to one store.
     */
    private SharedPreferences.Editor getPrefEditor()
    {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.savedPref), Context.MODE_PRIVATE);
        return sharedPref.edit();
    }
}
