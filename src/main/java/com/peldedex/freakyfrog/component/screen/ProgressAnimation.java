/*
 * Draws one textured 64-by-64 quad centred on a point and spins it about its own centre. The
 * constructor builds direct vertex and index buffers once. Each update call adds 5 degrees. Each
 * draw points the renderer's shader attributes at those buffers, builds the matrix in the
 * renderer's shared matrix arrays, binds the progress-circle texture and issues one indexed draw.
 * destroy drops the buffers, so draw must not follow it.
 */
package com.peldedex.freakyfrog.component.screen;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.peldedex.freakyfrog.GL2GameSurfaceRenderer;
import com.peldedex.freakyfrog.data.TextureSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

@SuppressWarnings("unused")
public class ProgressAnimation {

    private static final String TAG = "ProgressAnimation";
    /**
     * Interleaved x, y, z, u, v per vertex: 5 floats, or 20 bytes, each.
     */
    private FloatBuffer vertexBuffer;               // buffer holding vertices
    private ShortBuffer drawListBuffer;

    //popup type static variables
    public static final int TYPE_FULL_SCREEN = 0;
    public static final int TYPE_GENERAL_POPUP = 1;
    public static final int TYPE_QUIT_POPUP = 2;

    //texTure ids
    private int[] textureIDs = new int[1];

    //common variables
    public PointF position = new PointF();       //Position of the object
    private float angleInDegree = 0;            //current angle in degree;


    public ProgressAnimation(GL2GameSurfaceRenderer renderer, PointF touchCoordinate)
    {
        // Stores the caller's PointF reference, not a copy, so later changes to that object move
        // the spinner.
        position = touchCoordinate;

        // u runs from 1 on the left edge to 0 on the right, so the image is mapped mirrored left
        // to right; v runs from 0 at the top to 1 at the bottom.
        float vertices[] = {
                -32.0f,  32.0f, 0.0f, 1.0f, 0.0f,		// Top Left
                -32.0f, -32.0f, 0.0f, 1.0f, 1.0f,		// Bottom Left
                 32.0f, -32.0f, 0.0f, 0.0f, 1.0f,		// Bottom Right
                 32.0f,  32.0f, 0.0f, 0.0f, 0.0f,		// Top Right
        };

        // initialize vertex buffer
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
        // GL reads these buffers from native memory, so they must be direct and in native byte
        // order; 4 bytes per float.
        vbb.order(ByteOrder.nativeOrder());
        vertexBuffer = vbb.asFloatBuffer();

        vertexBuffer.put(vertices);
        // put leaves the position at the end; rewinding makes GL start at the first vertex.
        vertexBuffer.position(0);

        short[] indices = new short[] {0, 1, 2, 0, 2, 3}; // The order of vertexrendering.

        // The index buffer.
        ByteBuffer bb = ByteBuffer.allocateDirect(indices.length * 2);
        bb.order(ByteOrder.nativeOrder());
        drawListBuffer = bb.asShortBuffer();
        drawListBuffer.put(indices);
        drawListBuffer.position(0);

    }

    //methods
    public void update(){

       // At 5 degrees per call, one full turn takes 72 updates; the angle keeps growing, and
       // rotateM treats 365 like 5.
       angleInDegree = angleInDegree + 5.0f;


    }

    public void draw(GL2GameSurfaceRenderer renderer) {

        vertexBuffer.position(0);
        // The 20-byte stride skips the two texture floats between positions.
        GLES20.glVertexAttribPointer(renderer.iPosition, 3, GLES20.GL_FLOAT, false, 5 * 4, vertexBuffer);

        // Starting at float 3 makes the texture attribute read each vertex's u, v with the same
        // stride.
        vertexBuffer.position(3);
        GLES20.glVertexAttribPointer(renderer.iTexCoords, 2, GLES20.GL_FLOAT, false, 5 * 4, vertexBuffer);

        Matrix.setIdentityM(renderer.m_fIdentity,0);

        // The model matrix becomes T * R, so a vertex is rotated about the quad's centre first and
        // then moved to (-x, -y, 1), which keeps the spin in place.
        Matrix.translateM(renderer.m_fIdentity, 0, -position.x, -position.y, 1.0f);
        Matrix.rotateM(renderer.m_fIdentity, 0, angleInDegree, 0.0f, 0.0f, 1.0f);

        Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fViewMatrix,  0, renderer.m_fIdentity, 0);
        // Gives projection * view * model; this multiply reads and writes m_fVPMatrix in place.
        Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fProjMatrix, 0, renderer.m_fVPMatrix, 0);
        GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false, renderer.m_fVPMatrix, 0);

        //bind to the texture present at textures[0], means the texture id in the textures[] array.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.textureSource.popUpTopProgressScreenTextures[TextureSource.PROGRESS_CIRCLE]);

        //use texture unit 0 for the sampler
        GLES20.glUniform1i(renderer.iTexLoc, 0);

        // Draw the quad as two triangles
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);

    }

    public void destroy(){
        vertexBuffer = null;
        drawListBuffer = null;
    }
}
