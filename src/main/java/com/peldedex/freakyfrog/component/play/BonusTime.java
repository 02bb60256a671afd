/*
 * Draws the bonus-time sprite at a fixed x and y, taking its texture from the renderer's
 * play-screen texture table. The constructor prepares the vertex and index buffers. draw combines
 * a translation by the negated position with the renderer's view and projection matrices and then
 * draws two triangles. destroy releases the buffers, so no draw may follow it.
 */
package com.peldedex.freakyfrog.component.play;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.peldedex.freakyfrog.GL2GameSurfaceRenderer;
import com.peldedex.freakyfrog.OpenGLUtils;
import com.peldedex.freakyfrog.data.TextureSource;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class BonusTime {

    private static final String TAG = "bushes";
    private FloatBuffer vertexBuffer;
    private ShortBuffer drawListBuffer;
    public float x;
    public float y;
    public int width = 50;
    public int height = 60;

    private float vy = 3;

    public boolean isSingleButtonTouched;
    public boolean isDoubleButtonTouched;

    public BonusTime( GL2GameSurfaceRenderer renderer, float x, float y){

        this.x = x;
        this.y = y;
        vertexBuffer = OpenGLUtils.createVertexBuffer(-57, -25, 7, 39);
        drawListBuffer = OpenGLUtils.createDrawListBuffer();

    }

    public void draw(GL2GameSurfaceRenderer renderer){
            vertexBuffer.position(0);
            GLES20.glVertexAttribPointer(renderer.iPosition, 3, GLES20.GL_FLOAT,
                    false, 5*4, vertexBuffer);
            vertexBuffer.position(3);
            GLES20.glVertexAttribPointer(renderer.iTexCoords, 2, GLES20.GL_FLOAT,
                    false, 5*4, vertexBuffer);

            Matrix.setIdentityM(renderer.m_fIdentity, 0);

            // The model matrix translates by the negated coordinates and by 1 on z. It overwrites
            // the renderer's shared m_fIdentity and m_fVPMatrix, so those arrays hold this
            // sprite's matrix only until the next object draws.
            Matrix.translateM(renderer.m_fIdentity, 0, -x, -y, 1f);

            Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fViewMatrix, 0,
                    renderer.m_fIdentity, 0);
            Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fProjMatrix,
                    0, renderer.m_fVPMatrix, 0);

            GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false, renderer.m_fVPMatrix, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.textureSource.playScreenTextures[TextureSource.BONUS_TIME]);
            GLES20.glUniform1i(renderer.iTexLoc, 0);
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT,
                    drawListBuffer);

    }

    public void destroy(){

        vertexBuffer = null;
        drawListBuffer = null;
    }
}
