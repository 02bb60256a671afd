package com.peldedex.freakyfrog.component.screen;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.peldedex.freakyfrog.GL2GameSurfaceRenderer;
import com.peldedex.freakyfrog.OpenGLUtils;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Draw-only textured button with no touch handling of its own.
 */
public class GraphicButton {

	private static final String TAG = "Star";

	public PointF position = new PointF();  
	private int texture;
	
	private FloatBuffer vertexBuffer;    
	private ShortBuffer drawListBuffer;

	public GraphicButton(GL2GameSurfaceRenderer renderer, PointF position , int texture) { 

		this.texture = texture;
		// Keeps the caller's PointF itself rather than a copy, so later changes to that point move
		// the button.
		this.position = position;
	
		vertexBuffer = OpenGLUtils.createVertexBuffer(0, 0, 128, 128);
		drawListBuffer = OpenGLUtils.createDrawListBuffer();
	}

	public void draw(GL2GameSurfaceRenderer renderer) {
	
		// Correct renderer.iPosition to use the coordinate values in vertexBuffer
		vertexBuffer.position(0);
		GLES20.glVertexAttribPointer(renderer.iPosition, 3, GLES20.GL_FLOAT, false, 5*4, vertexBuffer);

		// Correct renderer.iTexCoords to use the texture coordinate values in vertexBuffer
		vertexBuffer.position(3);
		GLES20.glVertexAttribPointer(renderer.iTexCoords, 2, GLES20.GL_FLOAT, false, 5*4, vertexBuffer);
		
		// Calculate modelViewProjection matrix and send to shader
		Matrix.setIdentityM(renderer.m_fIdentity, 0);
		// Position is negated before translating, the same as the other sprites.
		Matrix.translateM(renderer.m_fIdentity, 0, -position.x, -position.y, 1);
		
		Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fViewMatrix, 0, renderer.m_fIdentity, 0);
		Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fProjMatrix, 0, renderer.m_fVPMatrix, 0);
		GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false, renderer.m_fVPMatrix, 0);

		// Bind the button texture and point the sampler at unit 0
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
		GLES20.glUniform1i(renderer.iTexLoc, 0);
		
		// We're using indices so we call glDrawElements - the simple way
		// Draw the sprite (6 vertices from index 0)
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
		
		// Set after glDrawElements, so this draw is unaffected; it leaves alpha at 1.0 for
		// whatever is drawn next.
		GLES20.glUniform1f(renderer.iAlpha, 1.0f);
	}

   public void destroy() {
      vertexBuffer = null;
      drawListBuffer = null;
   }

}
