/*
 * Plays short effects through a SoundPool and looping background music through a MediaPlayer. The
 * constructor builds the pool in the form the running API level supports and installs a load
 * listener; loadSounds sets a pending count and loading flags, and the listener counts completions
 * down and raises isObjectSoundLoadComplete when it reaches zero. Effects and music are each gated
 * by their setting in renderer.dataSource. Music is created on the UI thread and started looping
 * once prepared.
 */
package com.peldedex.freakyfrog.sound;

import android.annotation.TargetApi;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;

import com.peldedex.freakyfrog.GL2GameSurfaceRenderer;
import com.peldedex.freakyfrog.GameActivity;
import com.peldedex.freakyfrog.R;

public class SoundManager {
    private static final String TAG = "SoundManager";
    /**
     * Only SOUND_GROUP_PLAY is handled by loadSounds and unloadSounds; other values do nothing.
     */
    public static final int SOUND_GROUP_COMMON = 1;
    public static final int SOUND_GROUP_SCREEN = 2;
    public static final int SOUND_GROUP_PLAY = 3;

    private SoundPool soundPool;
    private GL2GameSurfaceRenderer renderer;
    /**
     * Number of effect loads still pending; set by loadSounds and decremented on each successful
     * load.
     */
    private int soundLoadCount = 0;
    public boolean isObjectSoundLoading = false;
    public boolean isObjectSoundLoadComplete = false;


    private MediaPlayer mediaPlayer;
    /**
     * Resource ID of the music now set up, or -1 when none, so a request for the same track does
     * not restart it.
     */
    private int curBackgroundSoundID = -1;

    public int splashSoundID;
    public int buttonSoundID, tickSoundID, bubblesSoundID, jumpingSoundID, scoreCountSoundID;
    public int backgroundSound;

    public SoundManager(GL2GameSurfaceRenderer _renderer) {
        renderer = _renderer;

        // SoundPool.Builder and AudioAttributes exist only from Lollipop on, so older devices use
        // the deprecated constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            createNewSoundPool();
        } else {
            createOldSoundPool();
        }


        backgroundSound = R.raw.background_sound;
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void createNewSoundPool() {
        AudioAttributes attributes = new AudioAttributes.Builder().setUsage(
                AudioAttributes.USAGE_GAME).setContentType(
                AudioAttributes.CONTENT_TYPE_SONIFICATION).build();

        soundPool = new SoundPool.Builder().setAudioAttributes(attributes)
                .build();

        setSoundPoolLoadCompleteListener();
    }

    protected void createOldSoundPool() {
        // Up to 10 simultaneous streams on the music stream; the quality argument is unused by
        // SoundPool and given as 0.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

        setSoundPoolLoadCompleteListener();
    }


    private void setSoundPoolLoadCompleteListener() {
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

            @Override
            public void onLoadComplete(SoundPool A_SoundPool, int sampleId,
                                       int status) {
                // A non-zero status is a failed load; the count is not decremented then, so
                // isObjectSoundLoadComplete stays false.
                if (status != 0) {
                    Log.e("SOUND LOAD", " Sound ID: " + sampleId + " Failed to load.");
                } else {
                    Log.i("SOUND LOAD", " Sound ID: " + sampleId + " loaded.");
                    soundLoadCount--;
                    if (soundLoadCount == 0) {
                        isObjectSoundLoading = false;
                        isObjectSoundLoadComplete = true;
                    }
                }
            }
        });
    }

    public void loadAndPlayBackgroundSound(final int resourceID) {
        if (renderer.dataSource.getIsBackGroundSoundOn()) {
            // Calling twice with the same resource ID leaves the current player alone; a different
            // ID stops it and creates a new one.
            if (curBackgroundSoundID != resourceID) {
                stopBackgroundSound();
                curBackgroundSoundID = resourceID;

                ((GameActivity) renderer.context)
                        .runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Runs on the UI thread via runOnUiThread, so mediaPlayer is
                                // assigned some time after this method returns.
                                mediaPlayer = MediaPlayer.create(renderer.context, resourceID);
                                mediaPlayer.setVolume(0.7f, 0.7f);
                                setMediaPlayerListeners();
                            }
                        });
            }
        }
    }

    public void stopBackgroundSound() {
        if (mediaPlayer != null) {
            Log.d(TAG, "stopping sound");
            // Stop and release your sound
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            // Reset so a later call with the same resource ID sets it up again.
            curBackgroundSoundID = -1;
        }
    }

    public void loadSounds(int soundGroup) {
        switch (soundGroup) {
            case SOUND_GROUP_PLAY: {
                Log.d(TAG, "SOUND_GROUP_PLAY");

                // The count must equal the number of load calls below (six) for the completion
                // flags to flip.
                soundLoadCount = 6;
                isObjectSoundLoading = true;
                isObjectSoundLoadComplete = false;

                // SoundPool returns a sample ID at once, but the sample can be played only after
                // its load completes.
                buttonSoundID = soundPool.load(renderer.context, R.raw.button_sound, 1);
                tickSoundID = soundPool.load(renderer.context, R.raw.tick_sound, 1);
                jumpingSoundID = soundPool.load(renderer.context, R.raw.jumping_sound, 1);
                bubblesSoundID = soundPool.load(renderer.context, R.raw.bubbles_sound, 1);
                splashSoundID = soundPool.load(renderer.context, R.raw.splash_sound, 1);
                scoreCountSoundID = soundPool.load(renderer.context, R.raw.score_count, 1);

            }
            break;

        }
    }

    public void unloadSounds(int soundGroup) {
        switch (soundGroup) {
            case SOUND_GROUP_PLAY: {
                soundPool.unload(jumpingSoundID);
                soundPool.unload(bubblesSoundID);
                soundPool.unload(splashSoundID);
                soundPool.unload(tickSoundID);

                soundPool.unload(buttonSoundID);

                soundPool.unload(scoreCountSoundID);

            }
            break;

        }
    }

    /**
     * Returns the stream ID from SoundPool.play, or 0 when sound is off; a volume of 1.5 is
     * clamped to 1, and the same volume goes to both channels.
     */
    public int playSound(int soundID, boolean isLoop, float volume) {
        if (volume > 1f) {
            volume = 1f;
        }
        if (renderer.dataSource.getIsSoundOn()) {
            if (isLoop) {
                // A loop value of -1 repeats until stopped; 0 below plays once.
                return soundPool.play(soundID, volume, volume, 0, -1, 1f);
            } else {
                return soundPool.play(soundID, volume, volume, 0, 0, 1f);
            }
        } else {
            return 0;
        }
    }

    /**
     * SoundPool.pause, resume and stop take the stream ID returned by playSound, not the sample ID
     * from loadSounds.
     */
    public void pauseSound(int soundID) {
        soundPool.pause(soundID);
    }

    public void resumeSound(int soundID) {
        soundPool.resume(soundID);
    }

    public void stopSound(int soundID) {
        soundPool.stop(soundID);
    }


    private void setMediaPlayerListeners() {
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Once prepared, the track is set to loop and started.
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
        });
    }

}
