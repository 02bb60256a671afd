/*
 * Moves and animates the player frog. setStatus starts a low or high jump by giving an upward
 * speed; update applies that speed plus gravity to y on each tick and steps through that jump's
 * frame table; draw renders the sprite that update chose. Each table is as long as its jump lasts,
 * so the animation and the arc end together. update never sets the status back to standing, so the
 * caller must do that.
 */
package com.peldedex.freakyfrog.component.play;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.peldedex.freakyfrog.GL2GameSurfaceRenderer;
import com.peldedex.freakyfrog.OpenGLUtils;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class Frog {

    public static final int STATUS_STAND = 0;
    public static final int STATUS_LOW_JUMP = 1;
    public static final int STATUS_HIGH_JUMP = 2;
    private static final String TAG = "runner";
    public int status = STATUS_STAND;
    private FloatBuffer vertexBuffer;
    private ShortBuffer drawListBuffer;
    private int frameIndex = 0;
    private int textureIndex;
    /**
     * Each entry is the sprite index for one update; the 15 entries match the 15 updates a low
     * jump takes to return to its starting y.
     */
    private int[] singleTapFrames = {0,1,1,2,2,2,3,3,3,3,4,4,4,5,5};
    /**
     * The 25 entries match the 25 updates of a high jump.
     */
    private int[] doubleTapFrames = {0,1,1,1,1,2,2,2,2,3,3,3,3,3,3,3,3,4,4,4,4,5,5,5,5};
    private float x;
    private float y;
    public int width = 70;
    public int height = 60;
    private float vy;
    private static final float GRAVITY = 3;

    public boolean isSingleButtonTouched;
    public boolean isDoubleButtonTouched;

    public Frog( GL2GameSurfaceRenderer renderer, float x, float y){

        this.x = x;
        this.y = y;
        vertexBuffer = OpenGLUtils.createVertexBuffer(-19, -16, 109, 112);
        drawListBuffer = OpenGLUtils.createDrawListBuffer();

    }

    public float getX(){
        return x;
    }

    public float getY(){
        return y;
    }

    public int getStatus(){
        return status;
    }
    public void setStatus(int status) {
        // Setting the current status again is ignored, so repeated taps mid-jump do not restart
        // it. Switching from a low to a high jump restarts from the current y with the faster
        // speed.
        if(this.status != status){
            this.status = status;
            switch (this.status){
                case STATUS_STAND:
                    frameIndex = 0;
                    break;
                case STATUS_LOW_JUMP:
                    frameIndex = 0;
                    // Low jump with gravity 3: y moves by -21, -18, ..., -3, 0, 3, ..., 21. That
                    // is 84 from the start after 7 updates, and the steps sum to zero after 15.
                    vy = -21;
                    break;
                case STATUS_HIGH_JUMP:
                    frameIndex = 0;
                    // High jump: -36 climbs for 12 updates to 234 from the start and returns to it
                    // after 25.
                    vy = -36;
                    break;
            }
        }
    }
    public void update(){
        switch (status){
            case STATUS_STAND:
                break;
            case STATUS_LOW_JUMP:
                if(frameIndex < singleTapFrames.length){
                    textureIndex = singleTapFrames[frameIndex];
                    frameIndex++;
                    // On the last table entry textureIndex is reset to 0 in the same call, so that
                    // entry's frame is never the one left for draw.
                    if(frameIndex == singleTapFrames.length){
                        frameIndex = 0;
                        textureIndex = 0;
                    }
                }
                y += vy;
                vy += GRAVITY;
                break;
            case STATUS_HIGH_JUMP:
                if(frameIndex < doubleTapFrames.length){
                    textureIndex = doubleTapFrames[frameIndex];
                    frameIndex++;
                    if(frameIndex == doubleTapFrames.length){
                        frameIndex = 0;
                        textureIndex = 0;
                    }
                }
                y += vy;
                vy += GRAVITY;
                break;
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
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.textureSource.frogSpriteTextures[textureIndex]);
            GLES20.glUniform1i(renderer.iTexLoc, 0);
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT,
                    drawListBuffer);

    }

    public void destroy(){

        vertexBuffer = null;
        drawListBuffer = null;
    }

}
