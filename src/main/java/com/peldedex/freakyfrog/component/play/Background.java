/*
 * Draws one textured two-triangle sprite whose vertex buffer is picked from three layout types and
 * whose place comes from a PointF shared with the caller. The constructor builds the vertex and
 * index buffers once. draw points the renderer's position and texture-coordinate attributes into
 * the interleaved buffer, builds projection × view × translation in the renderer's shared scratch
 * matrices and draws six indices. destroy drops both buffers, so draw must not be called after it.
 */
package com.peldedex.freakyfrog.component.play;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.peldedex.freakyfrog.GL2GameSurfaceRenderer;
import com.peldedex.freakyfrog.OpenGLUtils;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class Background {
    private static final String TAG = "Background";
    public static final int TYPE_FULL_SCREEN = 0;
    public static final int TYPE_GENERAL_POPUP = 1;
    public static final int TYPE_QUIT_POPUP = 2;
    private FloatBuffer vertexBuffer;
    private ShortBuffer drawListBuffer;
    public PointF position = new PointF();
    public float y = 0;
    private int texture;

    public Background(GL2GameSurfaceRenderer renderer,int type ,PointF position, int texture){

        this.texture = texture;
        // Keeps the caller's PointF reference rather than a copy, so changing that point elsewhere
        // moves the drawn sprite.
        this.position = position;
        // Only these three types assign vertexBuffer; any other value leaves it null, and draw
        // would then throw a NullPointerException.
        switch(type){
            case TYPE_FULL_SCREEN:
                vertexBuffer = OpenGLUtils.createVertexBuffer(0, 0, 1024, 1024);
                break;
            case TYPE_GENERAL_POPUP:
                vertexBuffer = OpenGLUtils.createVertexBuffer(0, 0, 256, 512);
                break;
            case TYPE_QUIT_POPUP:
                vertexBuffer = OpenGLUtils.createVertexBuffer(0, 0, 128, 512);
                break;
        }
        drawListBuffer = OpenGLUtils.createDrawListBuffer();

    }

    public void draw(GL2GameSurfaceRenderer renderer) {
        // Vertices are interleaved as five floats of four bytes, hence the 20-byte stride: reading
        // from position 0 feeds three position floats, and from position 3 two texture
        // coordinates.
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(renderer.iPosition, 3, GLES20.GL_FLOAT,
                false, 5*4, vertexBuffer);
        vertexBuffer.position(3);
        GLES20.glVertexAttribPointer(renderer.iTexCoords, 2, GLES20.GL_FLOAT,
                false, 5*4, vertexBuffer);
        Matrix.setIdentityM(renderer.m_fIdentity, 0);
        Matrix.translateM(renderer.m_fIdentity, 0, -position.x, -position.y, 1f);
        Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fViewMatrix, 0, renderer.m_fIdentity, 0);
        Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fProjMatrix, 0, renderer.m_fVPMatrix, 0);

        GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false, renderer.m_fVPMatrix, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(renderer.iTexLoc, 0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT,
                drawListBuffer);
    }

    public void destroy(){
        vertexBuffer = null;
        drawListBuffer = null;
    }
}
