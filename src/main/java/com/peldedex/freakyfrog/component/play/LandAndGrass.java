/*
 * Draws the land-and-grass image as one textured sprite at a public x and y. The class has no
 * update method, so any movement comes from other code writing x or y before draw. The constructor
 * creates the vertex and index buffers. draw uploads the combined transform and binds the
 * LAND_AND_GRASS play-screen texture before drawing. destroy clears the buffers.
 */
package com.peldedex.freakyfrog.component.play;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.peldedex.freakyfrog.GL2GameSurfaceRenderer;
import com.peldedex.freakyfrog.OpenGLUtils;
import com.peldedex.freakyfrog.data.TextureSource;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class LandAndGrass {

    private static final String TAG = "bushes";
    private FloatBuffer vertexBuffer;
    private ShortBuffer drawListBuffer;
    public float x;
    public float y;

    private float vy = 3;

    public boolean isSingleButtonTouched;
    public boolean isDoubleButtonTouched;

    public LandAndGrass( GL2GameSurfaceRenderer renderer, float x, float y){

        this.x = x;
        this.y = y;
        vertexBuffer = OpenGLUtils.createVertexBuffer(0, 0, 256, 1024);
        drawListBuffer = OpenGLUtils.createDrawListBuffer();

    }

    public void draw(GL2GameSurfaceRenderer renderer){
            // Both attribute pointers read the same buffer from its current position: offset 0 for
            // three position floats and offset 3 for two texture coordinates, with each vertex
            // spanning 5 floats of 4 bytes.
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
            Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fProjMatrix,
                    0, renderer.m_fVPMatrix, 0);

            GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false, renderer.m_fVPMatrix, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.textureSource.playScreenTextures[TextureSource.LAND_AND_GRASS]);
            GLES20.glUniform1i(renderer.iTexLoc, 0);
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT,
                    drawListBuffer);

    }

    public void destroy(){

        vertexBuffer = null;
        drawListBuffer = null;
    }

}
