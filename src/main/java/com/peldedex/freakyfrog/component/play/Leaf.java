/*
 * Models a leaf platform that, from construction, bobs once and then sinks through a sprite
 * sequence. Each update advances a small state machine from the push effect to the animation. draw
 * picks from leafSpriteTextures by frameIndex, and the public drowned flag tells other code when
 * the last frame has been reached. setX can move x, while y changes only during the push effect.
 */
package com.peldedex.freakyfrog.component.play;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.peldedex.freakyfrog.GL2GameSurfaceRenderer;
import com.peldedex.freakyfrog.OpenGLUtils;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class Leaf {
    private static final String TAG = "tile";
    private FloatBuffer vertexBuffer;
    private ShortBuffer drawListBuffer;
    private static final int STATUS_PUSH_EFFECT = 0;
    private static final int STATUS_STATIC = 1;
    private static final int STATUS_ANIMATION = 2;
    private int status = STATUS_PUSH_EFFECT;
    private int frameIndex = 0;
    private float x;
    private float y;
    /**
     * Only this array's length is read: it caps frameIndex at 19, so leafSpriteTextures needs at
     * least twenty entries.
     */
    private static int[] textureIDs = new int [20];
    private static int objectCount = 0;
    public int width = 150;
    public int height = 30;
    private float[] pushEffect = {4,-4};
    private int pushEffectIndex = 0;
    public boolean drowned;

    public Leaf( GL2GameSurfaceRenderer renderer, float x, float y, int index){

        this.x = x;
        this.y = y;
        vertexBuffer = OpenGLUtils.createVertexBuffer(-30, -2, 34, 126);
        drawListBuffer = OpenGLUtils.createDrawListBuffer();

    }

    public void update(){
        switch(status){
            case STATUS_PUSH_EFFECT:
                // bob down and back up once, then start sinking
                if(pushEffectIndex < pushEffect.length){
                    y += pushEffect[pushEffectIndex];
                    pushEffectIndex++;
                }else{
                    status = STATUS_ANIMATION;
                }
                break;
            case STATUS_ANIMATION:
                // Update 4 starts advancing frameIndex, which reaches 19 on update 22. Update 23
                // sets drowned, and every update after that sets it again.
                if(frameIndex < textureIDs.length - 1){
                    frameIndex++;
                }else{
                    frameIndex = textureIDs.length - 1;
                    drowned = true;
                }
                break;
        }

    }

    public void setX(float x) {
        this.x = x;
    }

    public float getX(){
        return x;
    }

    public float getY(){
        return y;
    }

    public void draw(GL2GameSurfaceRenderer renderer){
            vertexBuffer.position(0);
            GLES20.glVertexAttribPointer(renderer.iPosition, 3, GLES20.GL_FLOAT,
                    false, 5*4, vertexBuffer);
            vertexBuffer.position(3);
            GLES20.glVertexAttribPointer(renderer.iTexCoords, 2, GLES20.GL_FLOAT,
                    false, 5*4, vertexBuffer);
            Matrix.setIdentityM(renderer.m_fIdentity, 0);
            // The leaf's position is applied as a translation by the negated x and y, beneath the
            // renderer's view and projection.
            Matrix.translateM(renderer.m_fIdentity, 0, -x, -y, 1f);
            Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fViewMatrix, 0,
                    renderer.m_fIdentity, 0);
            Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fProjMatrix, 0,
                    renderer.m_fVPMatrix, 0);

            GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false, renderer.m_fVPMatrix, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.textureSource.leafSpriteTextures[frameIndex]);
            GLES20.glUniform1i(renderer.iTexLoc, 0);
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT,
                    drawListBuffer);
    }

    public void destroy(){

        vertexBuffer = null;
        drawListBuffer = null;
    }

}
