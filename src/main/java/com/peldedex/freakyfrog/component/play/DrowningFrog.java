/*
 * Plays a sprite sequence at a fixed spot chosen at construction; update advances it and draw
 * shows it. update changes only frameIndex and the finished flag, while draw reads frameIndex to
 * choose from the renderer's drowning-frog texture array. update must therefore run between draws
 * for the sequence to show progress.
 */
package com.peldedex.freakyfrog.component.play;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.peldedex.freakyfrog.GL2GameSurfaceRenderer;
import com.peldedex.freakyfrog.OpenGLUtils;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Five-frame drowning animation that stops on the last frame and then raises isAnimationFinished.
 */
public class DrowningFrog {

    private static final String TAG = "runner";
    /**
     * Only this array's length is read: it caps frameIndex at 4, so the renderer's
     * drowningFrogSpriteTextures must hold at least five textures.
     */
    private static int[] textureIDs = new int [5];
    private FloatBuffer vertexBuffer;
    private ShortBuffer drawListBuffer;
    private int frameIndex = 0;
    private float x;
    private float y;
    public boolean isSingleButtonTouched;
    public boolean isDoubleButtonTouched;
    public boolean isAnimationFinished;
    private int gameFrameCounter;

    public DrowningFrog( GL2GameSurfaceRenderer renderer, float x, float y){

        this.x = x;
        this.y = y;
        vertexBuffer = OpenGLUtils.createVertexBuffer(-30, -25, 98, 103);
        drawListBuffer = OpenGLUtils.createDrawListBuffer();

    }

    public void update(){

        // advance one sprite frame every six game frames, holding on the last one
        gameFrameCounter++;
        // Trace: updates 6, 12, 18 and 24 move frameIndex to 1, 2, 3 and 4. Update 30 finds it
        // already at the last index and sets isAnimationFinished, and every sixth update after
        // that sets it again.
        if(gameFrameCounter > 5){
            gameFrameCounter = 0;
            if(frameIndex < textureIDs.length - 1){
                frameIndex++;
            }else{
                frameIndex = textureIDs.length - 1;
                isAnimationFinished = true;
            }
        }

    }

    public void draw(GL2GameSurfaceRenderer renderer){

            vertexBuffer.position(0);
            GLES20.glVertexAttribPointer(renderer.iPosition, 3, GLES20.GL_FLOAT,
                    false, 5*4, vertexBuffer);
            vertexBuffer.position(3);
            GLES20.glVertexAttribPointer(renderer.iTexCoords, 2, GLES20.GL_FLOAT,
                    false, 5*4, vertexBuffer);
            Matrix.setIdentityM(renderer.m_fIdentity, 0);
            Matrix.translateM(renderer.m_fIdentity, 0, -x, -y, 1f);
            Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fViewMatrix, 0,
                    renderer.m_fIdentity, 0);
            Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fProjMatrix, 0,
                    renderer.m_fVPMatrix, 0);

            GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false, renderer.m_fVPMatrix, 0);
            // frameIndex never exceeds 4, so this read stays within a five-entry array.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.textureSource.drowningFrogSpriteTextures[frameIndex]);
            GLES20.glUniform1i(renderer.iTexLoc, 0);
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT,
                    drawListBuffer);
    }

    public void destroy(){

        vertexBuffer = null;
        drawListBuffer = null;
    }

}
