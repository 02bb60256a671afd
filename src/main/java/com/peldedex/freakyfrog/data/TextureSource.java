/*
 * Loads game images as OpenGL textures and keeps their GL names in public int arrays grouped by
 * screen, so each screen's set can be loaded and deleted on its own. Each load method decodes
 * drawables and uploads them through OpenGLUtils.LoadTexture, and createTextureSprite cuts sprite
 * sheets into one texture per cell. Each unload method passes whole arrays to glDeleteTextures.
 * Callers index the arrays with the int constants. Every method here issues GL calls, so load and
 * unload must run on the thread that owns the current GL context.
 */
package com.peldedex.freakyfrog.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.peldedex.freakyfrog.OpenGLUtils;
import com.peldedex.freakyfrog.R;

public class TextureSource {

    private static final String TAG = "TextureSource";

    //----------------------------- Common Screen Textures -----------------------------
    public static final int SOUND_ON_BUTTON = 0;
    /**
     * Indices into commonTextures; loadCommonTextures fills all five slots, 0 to 4.
     */
    public static final int SOUND_OFF_BUTTON = 1;
    public static final int MUSIC_ON_BUTTON = 2;
    public static final int MUSIC_OFF_BUTTON = 3;
    public static final int TRANSPARENT_COVER = 4;

    //----------------------------- Play Screen Textures -----------------------------
    public static final int PLAY_SCREEN_BG = 0;
    /**
     * Indices into playScreenTextures; 0 to 8 fill its nine slots.
     */
    public static final int BUSHES = 1;
    public static final int LAND_AND_GRASS = 2;
    public static final int WATER = 3;
    public static final int LOTUS = 4;
    public static final int BONUS_TIME = 5;
    public static final int SINGLE_JUMP_BUTTON = 6;
    public static final int DOUBLE_JUMP_BUTTON = 7;
    public static final int PAUSE_BUTTON = 8;

    //----------------------------- Popup Screen Textures -----------------------------
    public static final int POP_UP_START_SCREEN_BG = 0;
    /**
     * Each popup screen has its own array, so the backgrounds share index 0. The other constants
     * index their screen's array: BUTTON_ON and BUTTON_OFF index popUpTopSettingScreenTextures,
     * SCORE indexes popUpGameoverScreenTextures, OK_BUTTON indexes popUpTopMsgScreenTextures and
     * PROGRESS_CIRCLE indexes popUpTopProgressScreenTextures.
     */
    public static final int POP_UP_HELP_SCREEN_BG = 0;
    public static final int POP_UP_CREDIT_SCREEN_BG = 0;
    public static final int POP_UP_PAUSE_SCREEN_BG = 0;
    public static final int POP_UP_EXIT_SCREEN_BG = 0;
    public static final int POP_UP_GAMEOVER_SCREEN_BG = 0;
    public static final int POP_UP_RATE_US_SCREEN_BG = 0;
    public static final int SETTING_POPUP_SCREEN_BG = 0;
    public static final int BUTTON_ON = 1;
    public static final int BUTTON_OFF = 2;
    public static final int POP_UP_TOP_MSG_SCREEN_BG = 0;
    public static final int PROGRESS_CIRCLE = 0;
    public static final int SCORE = 1;
    public static final int OK_BUTTON = 1;

    //----------------------------- Sprite Textures -----------------------------

    //-------------- Play Screen Sprites -----------------------------------------
    public int[] playScreenTextures  = new int[9];
    /**
     * Each sprite array's length equals the num passed for it to createTextureSprite, so no frame
     * index runs past its end.
     */
    public int[] leafSpriteTextures = new int[20];
    public int[] scoreSpriteTextures = new int[10];
    public int[] gameoverNumberSpriteTextures = new int[14];
    public int[] frogSpriteTextures = new int[6];
    public int[] gameStartCounterSpriteTextures = new int[4];
    public int[] splashSpriteTextures = new int[5];
    public int[] drowningFrogSpriteTextures = new int[5];
    public int[] timerIconSpriteTextures = new int[12];
    public int[] timerSpriteTextures = new int[14];
    public int[] commonTextures = new int[5];

    //-------------- Popup Screen Sprites -----------------------------------------
    public int[] popUpStartScreenTextures = new int[1];
    public int[] popUpCreditScreenTextures = new int[1];
    public int[] popUpHelpScreenTextures = new int[1];
    public int[] popUpPauseScreenTextures = new int[1];
    /**
     * Only slots 0 and 1 are filled; slot 2 stays 0, and glDeleteTextures skips 0.
     */
    public int[] popUpGameoverScreenTextures = new int[3];
    public int[] popUpExitScreenTextures = new int[1];
    public int[] popUpRateUsScreenTextures = new int[1];
    public int[] popUpTopSettingScreenTextures = new int[3];
    public int[] popUpTopMsgScreenTextures = new int[2];
    public int[] popUpTopProgressScreenTextures = new int[1];

    private Context context;

    public TextureSource(Context context)
    {
        this.context = context;
    }

    /**
     * Cuts num cells of cellSize from the sheet at resId. Each cell is copied into the top-left of
     * a transparent brushSize bitmap and uploaded as its own texture into storage[i]. storage
     * needs at least num slots.
     */
    private void createTextureSprite(int resId, int xNoCells, int xTileSize, int num, int[] storage, Point brushSize, Point cellSize )
    {
        //our resource image
        Bitmap readBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        //make a bitmap to store the bitmap on a canvas
        Bitmap writeBitmap = Bitmap.createBitmap(brushSize.x, brushSize.y, Bitmap.Config.ARGB_8888);
        //make a canvas to draw the bitmap
        Canvas canvas = new Canvas(writeBitmap);

        for(int i = 0; i < num; i++)
        {

            // drawBitmap blends over existing pixels, so without this clear the previous cell
            // would show through the current cell's transparent pixels.
            writeBitmap.eraseColor(Color.TRANSPARENT);
            // col picks the horizontal strip and row the cell within it. Example for score digits
            // (cellSize 40x50, xTileSize 10): i = 3 gives col 0 and row 3, so the source is x
            // 120..160, y 0..50. It is copied unscaled into a 64x64 brush, and the rest stays
            // transparent. Every call here passes num equal to xTileSize, so all cells come from
            // the top strip.
            int col = i/xTileSize;
            int row = i%xTileSize;

            //load the bitmap
            canvas.drawBitmap(readBitmap,
                    new Rect(cellSize.x * row, cellSize.y * col,(cellSize.x*row) + cellSize.x, (cellSize.y*col) + cellSize.y),
                    new Rect(0,0, cellSize.x,cellSize.y), null);

            //enable the texture and get a reference id
            storage[i] = OpenGLUtils.LoadTexture(writeBitmap, false);

        }
        // Freed only after the loop, because every cell reads from both bitmaps.
        writeBitmap.recycle();
        readBitmap.recycle();
    }

    public void loadCommonTextures()
    {
        // Each slot is set through its constant, so the order of these lines does not matter.
        commonTextures[MUSIC_ON_BUTTON] = OpenGLUtils.LoadTexture(BitmapFactory.decodeResource(context.getResources(), R.drawable.music_on_button), true);
        commonTextures[MUSIC_OFF_BUTTON] = OpenGLUtils.LoadTexture(BitmapFactory.decodeResource(context.getResources(), R.drawable.music_off_button), true);
        commonTextures[SOUND_ON_BUTTON] = OpenGLUtils.LoadTexture(BitmapFactory.decodeResource(context.getResources(), R.drawable.sound_on_button), true);
        commonTextures[SOUND_OFF_BUTTON] = OpenGLUtils.LoadTexture(BitmapFactory.decodeResource(context.getResources(), R.drawable.sound_off_button), true);
        commonTextures[TRANSPARENT_COVER] = OpenGLUtils.LoadTexture(BitmapFactory.decodeResource(context.getResources(), R.drawable.transparent_cover), true);

    }

    public void unloadCommonTextures()
    {
        // Deletes all five names. GL skips 0 and non-texture names, so calling this before a load
        // passes only zeros. The array keeps the old ints afterwards, so a reload must come before
        // the next draw.
        GLES20.glDeleteTextures(commonTextures.length, commonTextures, 0);
    }

    public void loadPlayScreenTextures()
    {
        playScreenTextures[PLAY_SCREEN_BG] = OpenGLUtils.LoadTexture(BitmapFactory.decodeResource(context.getResources(), R.drawable.play_screen_bg), true);
        playScreenTextures[BUSHES] = OpenGLUtils.LoadTexture(BitmapFactory.decodeResource(context.getResources(), R.drawable.bushes), true);
        playScreenTextures[LAND_AND_GRASS] = OpenGLUtils.LoadTexture(BitmapFactory.decodeResource(context.getResources(), R.drawable.land_and_grass), true);
        playScreenTextures[LOTUS] = OpenGLUtils.LoadTexture(BitmapFactory.decodeResource(context.getResources(), R.drawable.lotus), true);
        playScreenTextures[WATER] = OpenGLUtils.LoadTexture(BitmapFactory.decodeResource(context.getResources(), R.drawable.water), true);
        playScreenTextures[BONUS_TIME] = OpenGLUtils.LoadTexture(BitmapFactory.decodeResource(context.getResources(), R.drawable.bonus_time), true);
        playScreenTextures[SINGLE_JUMP_BUTTON] = OpenGLUtils.LoadTexture(BitmapFactory.decodeResource(context.getResources(), R.drawable.single_jump_button), true);
        playScreenTextures[DOUBLE_JUMP_BUTTON] = OpenGLUtils.LoadTexture(BitmapFactory.decodeResource(context.getResources(), R.drawable.double_jump_button), true);
        playScreenTextures[PAUSE_BUTTON] = OpenGLUtils.LoadTexture(BitmapFactory.decodeResource(context.getResources(), R.drawable.pause_button), true);

        // Score and timer frames are cut from the same number_sprite sheet; the timer takes 14
        // cells, so its first 10 come from the same source cells as the score digits.
        createTextureSprite(R.drawable.number_sprite, 1, 10, 10, scoreSpriteTextures, new Point(64, 64), new Point(40, 50));
        createTextureSprite(R.drawable.number_sprite, 1, 14, 14, timerSpriteTextures, new Point(64, 64), new Point(40, 50));
        createTextureSprite(R.drawable.number_large_sprite, 1, 4, 4, gameStartCounterSpriteTextures, new Point(128, 128), new Point(80, 90));
        createTextureSprite(R.drawable.leaf_sprite, 1, 20, 20, leafSpriteTextures, new Point(128, 128), new Point(120, 120));
        createTextureSprite(R.drawable.frog_sprite, 1, 6, 6, frogSpriteTextures, new Point(128, 128), new Point(120, 120));
        createTextureSprite(R.drawable.splash_sprite, 1, 5, 5, splashSpriteTextures, new Point(128, 128), new Point(120, 120));
        createTextureSprite(R.drawable.drowning_frog_sprite, 1, 5, 5, drowningFrogSpriteTextures, new Point(128, 128), new Point(120, 120));
        createTextureSprite(R.drawable.timer_icon_sprite, 1, 12, 12, timerIconSpriteTextures, new Point(64, 64), new Point(60, 60));
    }

    public void unloadPlayScreenTextures()
    {
        // Deletes the nine single images and each sprite set that loadPlayScreenTextures creates,
        // matching it one for one.
        GLES20.glDeleteTextures(playScreenTextures.length, playScreenTextures, 0);
        GLES20.glDeleteTextures(scoreSpriteTextures.length, scoreSpriteTextures, 0);
        GLES20.glDeleteTextures(timerSpriteTextures.length, timerSpriteTextures, 0);
        GLES20.glDeleteTextures(gameStartCounterSpriteTextures.length, gameStartCounterSpriteTextures, 0);
        GLES20.glDeleteTextures(leafSpriteTextures.length, leafSpriteTextures, 0);
        GLES20.glDeleteTextures(frogSpriteTextures.length, frogSpriteTextures, 0);
        GLES20.glDeleteTextures(splashSpriteTextures.length, splashSpriteTextures, 0);
        GLES20.glDeleteTextures(drowningFrogSpriteTextures.length, drowningFrogSpriteTextures, 0);
        GLES20.glDeleteTextures(timerIconSpriteTextures.length, timerIconSpriteTextures, 0);
    }

    public void loadCreditScreenTextures()
    {
        // Each single-image popup fills slot 0 of a one-slot array, which its matching unload
        // deletes.
        popUpCreditScreenTextures[POP_UP_CREDIT_SCREEN_BG] = OpenGLUtils.LoadTexture(BitmapFactory.decodeResource(context.getResources(), R.drawable.pop_up_credit_screen_bg), true);
    }

    public void unloadCreditScreenTextures()
    {
        GLES20.glDeleteTextures(popUpCreditScreenTextures.length, popUpCreditScreenTextures, 0);
    }

    public void loadHelpScreenTextures()
    {
        popUpHelpScreenTextures[POP_UP_HELP_SCREEN_BG] = OpenGLUtils.LoadTexture(BitmapFactory.decodeResource(context.getResources(), R.drawable.pop_up_help_screen_bg), true);
    }

    public void unloadHelpScreenTextures()
    {
        GLES20.glDeleteTextures(popUpHelpScreenTextures.length, popUpHelpScreenTextures, 0);
    }

    public void loadStartScreenTextures()
    {
        popUpStartScreenTextures[POP_UP_START_SCREEN_BG] = OpenGLUtils.LoadTexture(BitmapFactory.decodeResource(context.getResources(), R.drawable.pop_up_start_screen_bg), true);
    }

    public void unloadStartScreenTextures()
    {
        GLES20.glDeleteTextures(popUpStartScreenTextures.length, popUpStartScreenTextures, 0);
    }

    public void loadPauseScreenTextures()
    {
        popUpPauseScreenTextures[POP_UP_PAUSE_SCREEN_BG] = OpenGLUtils.LoadTexture(BitmapFactory.decodeResource(context.getResources(), R.drawable.pop_up_pause_screen_bg), true);
    }

    public void unloadPauseScreenTextures()
    {
        GLES20.glDeleteTextures(popUpPauseScreenTextures.length, popUpPauseScreenTextures, 0);
    }

    public void loadGameoverScreenTextures()
    {
        popUpGameoverScreenTextures[POP_UP_GAMEOVER_SCREEN_BG] = OpenGLUtils.LoadTexture(BitmapFactory.decodeResource(context.getResources(), R.drawable.pop_up_gameover_screen_bg), true);
        popUpGameoverScreenTextures[SCORE] = OpenGLUtils.LoadTexture(BitmapFactory.decodeResource(context.getResources(), R.drawable.score), true);
        // The gameover digit sprites live outside popUpGameoverScreenTextures, so
        // unloadGameoverScreenTextures deletes both arrays.
        createTextureSprite(R.drawable.gameover_num_sprite, 1, 14, 14, gameoverNumberSpriteTextures, new Point(64, 64), new Point(40, 50));
    }

    public void unloadGameoverScreenTextures()
    {
        GLES20.glDeleteTextures(popUpGameoverScreenTextures.length, popUpGameoverScreenTextures, 0);
        GLES20.glDeleteTextures(gameoverNumberSpriteTextures.length, gameoverNumberSpriteTextures, 0);
    }

    public void loadExitScreenTextures()
    {
        popUpExitScreenTextures[POP_UP_EXIT_SCREEN_BG] = OpenGLUtils.LoadTexture(BitmapFactory.decodeResource(context.getResources(), R.drawable.pop_up_exit_screen_bg), true);
    }

    public void unloadExitScreenTextures()
    {
        GLES20.glDeleteTextures(popUpExitScreenTextures.length, popUpExitScreenTextures, 0);
    }

    public void loadRateUsScreenTextures()
    {
        popUpRateUsScreenTextures[POP_UP_RATE_US_SCREEN_BG] = OpenGLUtils.LoadTexture(BitmapFactory.decodeResource(context.getResources(), R.drawable.pop_up_rate_us_screen_bg), true);
    }

    public void unloadRateUsScreenTextures()
    {
        GLES20.glDeleteTextures(popUpRateUsScreenTextures.length, popUpRateUsScreenTextures, 0);
    }

    public void loadSettingPopupScreenTextures()
    {
        // All three slots are filled: background at 0, on at 1, off at 2.
        popUpTopSettingScreenTextures[SETTING_POPUP_SCREEN_BG] = OpenGLUtils.LoadTexture(BitmapFactory.decodeResource(context.getResources(), R.drawable.popup_setting_screen_bg), true);
        popUpTopSettingScreenTextures[BUTTON_ON] = OpenGLUtils.LoadTexture(BitmapFactory.decodeResource(context.getResources(), R.drawable.button_on), true);
        popUpTopSettingScreenTextures[BUTTON_OFF] = OpenGLUtils.LoadTexture(BitmapFactory.decodeResource(context.getResources(), R.drawable.button_off), true);
    }

    public void unloadSettingPopupScreenTextures()
    {
        GLES20.glDeleteTextures(popUpTopSettingScreenTextures.length, popUpTopSettingScreenTextures, 0);
    }

    public void loadMsgScreenTextures()
    {
        popUpTopMsgScreenTextures[POP_UP_TOP_MSG_SCREEN_BG] = OpenGLUtils.LoadTexture(BitmapFactory.decodeResource(context.getResources(), R.drawable.pop_up_top_msg_screen_bg), true);
        // Message background at 0, OK button at 1.
        popUpTopMsgScreenTextures[OK_BUTTON] = OpenGLUtils.LoadTexture(BitmapFactory.decodeResource(context.getResources(), R.drawable.ok_button), true);
    }

    public void unloadMsgScreenTextures()
    {
        GLES20.glDeleteTextures(popUpTopMsgScreenTextures.length, popUpTopMsgScreenTextures, 0);
    }

    public void loadProgressScreenTextures()
    {
        // ProgressAnimation.draw binds this slot through PROGRESS_CIRCLE, so it must be loaded
        // before the spinner is drawn.
        popUpTopProgressScreenTextures[PROGRESS_CIRCLE] = OpenGLUtils.LoadTexture(BitmapFactory.decodeResource(context.getResources(), R.drawable.progress_animation_circle), true);
    }

    public void unloadProgressScreenTextures()
    {
        // After deletion, slot 0 still holds the old name; reload before drawing the spinner
        // again.
        GLES20.glDeleteTextures(popUpTopProgressScreenTextures.length, popUpTopProgressScreenTextures, 0);
    }
}
