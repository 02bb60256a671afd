package com.peldedex.freakyfrog.component.play;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.peldedex.freakyfrog.GL2GameSurfaceRenderer;
import com.peldedex.freakyfrog.OpenGLUtils;
import com.peldedex.freakyfrog.data.TextureSource;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Single static quad with no animation step. x and y are public, so callers can move it between
 * draws.
 */
public class Water {
	
	private static final String TAG = "bushes";
	
	private static int[] textureIDs = new int[1];

	public boolean isSingleButtonTouched;
	public boolean isDoubleButtonTouched;

	private FloatBuffer vertexBuffer;
	private ShortBuffer drawListBuffer;

	public float x;   // Current x position
	public float y;


	public Water(GL2GameSurfaceRenderer renderer, float x, float y) { 

		this.x = x;
		this.y = y;

		vertexBuffer = OpenGLUtils.createVertexBuffer(0, 0, 256, 1024);
		drawListBuffer =OpenGLUtils. createDrawListBuffer();
	}

	
	public void draw(GL2GameSurfaceRenderer renderer) {

		// Correct renderer.iPosition to use the coordinate values in vertexBuffer
		vertexBuffer.position(0);
		// Each vertex is 3 position floats then 2 texture floats, a 20-byte stride.
		GLES20.glVertexAttribPointer(renderer.iPosition, 3, GLES20.GL_FLOAT, false, 5*4, vertexBuffer);

		// Correct renderer.iTexCoords to use the texture coordinate values in vertexBuffer
		vertexBuffer.position(3);
		GLES20.glVertexAttribPointer(renderer.iTexCoords, 2, GLES20.GL_FLOAT, false, 5*4, vertexBuffer);
		
		// Calculate modelViewProjection matrix and send to shader
		Matrix.setIdentityM(renderer.m_fIdentity, 0);
		// Negated coordinates: the quad is moved by -x, -y, 1.
		Matrix.translateM(renderer.m_fIdentity, 0, -x, -y, 1);
				
		Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fViewMatrix, 0, renderer.m_fIdentity, 0);
		Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fProjMatrix, 0, renderer.m_fVPMatrix, 0);
		GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false, renderer.m_fVPMatrix, 0);

		// Bind the water texture and point the sampler at unit 0
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.textureSource.playScreenTextures[TextureSource.WATER]);
		// Always samples playScreenTextures[WATER] through unit 0; the index is fixed.
		GLES20.glUniform1i(renderer.iTexLoc, 0);
		
		// We're using indices so we call glDrawElements - the simple way
		// Draw the sprite (6 vertices from index 0)
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);

	}

	public void destroy() {
		vertexBuffer = null;
		drawListBuffer = null;
	}
}
