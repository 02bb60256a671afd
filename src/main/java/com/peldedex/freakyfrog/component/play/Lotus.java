/*
 * Draws the lotus image as one textured sprite at a public x and y; nothing here moves it, so its
 * place is whatever callers last assigned. The constructor builds the buffers once. draw sets both
 * vertex attributes, writes projection × view × translation into the renderer's shared matrices
 * and draws with the LOTUS play-screen texture. destroy nulls the buffers, so draw must not follow
 * it.
 */
package com.peldedex.freakyfrog.component.play;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.peldedex.freakyfrog.GL2GameSurfaceRenderer;
import com.peldedex.freakyfrog.OpenGLUtils;
import com.peldedex.freakyfrog.data.TextureSource;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class Lotus {

    private static final String TAG = "bushes";
    private FloatBuffer vertexBuffer;
    private ShortBuffer drawListBuffer;
    public float x;
    public float y;

    private float vy = 3;

    public boolean isSingleButtonTouched;
    public boolean isDoubleButtonTouched;

    public Lotus( GL2GameSurfaceRenderer renderer, float x, float y){

        this.x = x;
        this.y = y;
        vertexBuffer = OpenGLUtils.createVertexBuffer(0, 0, 64, 1024);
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
            Matrix.translateM(renderer.m_fIdentity, 0, -x, -y, 1f);
            Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fViewMatrix, 0,
                    renderer.m_fIdentity, 0);
            Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fProjMatrix, 0,
                    renderer.m_fVPMatrix, 0);
            GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false, renderer.m_fVPMatrix, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.textureSource.playScreenTextures[TextureSource.LOTUS]);
            GLES20.glUniform1i(renderer.iTexLoc, 0);
            // Six unsigned-short indices from drawListBuffer form two triangles over the vertices
            // set up above.
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT,
                    drawListBuffer);
    }

    public void destroy(){

        vertexBuffer = null;
        drawListBuffer = null;
    }

}
