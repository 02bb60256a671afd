package com.peldedex.freakyfrog.component.screen;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.peldedex.freakyfrog.GL2GameSurfaceRenderer;
import com.peldedex.freakyfrog.OpenGLUtils;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Draws a given texture at a movable point, with no animation.
 */
public class GraphicScoreText {
	
	private static final String TAG = "Star";


	public PointF position =new PointF();         // Current x,y position
	
	private int[] textureIDs = new int[1];
	public int width = 120,height = 45;
	
	private int imageID;
	private FloatBuffer vertexBuffer;    
	private ShortBuffer drawListBuffer;

	public GraphicScoreText(GL2GameSurfaceRenderer renderer, PointF position , int imageID) { 

		this.imageID = imageID;
		// Stores the caller's PointF itself, so setX also changes the caller's point and vice
		// versa.
		this.position = position;
		
		vertexBuffer = OpenGLUtils.createVertexBuffer(0, 0, 64, 128);
		drawListBuffer = OpenGLUtils.createDrawListBuffer();
	}


	/**
	 * Only x changes; y stays at whatever the shared point holds.
	 */
	public void setX(float newX){
		position.x = newX;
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
		Matrix.translateM(renderer.m_fIdentity, 0, -position.x, -position.y, 1);
		
		Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fViewMatrix, 0, renderer.m_fIdentity, 0);
		Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fProjMatrix, 0, renderer.m_fVPMatrix, 0);
		GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false, renderer.m_fVPMatrix, 0);

		// Bind the text image and point the sampler at unit 0
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, imageID);
		GLES20.glUniform1i(renderer.iTexLoc, 0);
		
		// We're using indices so we call glDrawElements - the simple way
		// Draw the sprite (6 vertices from index 0)
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
		
		// Runs after the draw call, so alpha 1.0 applies to later draws, not to this text.
		GLES20.glUniform1f(renderer.iAlpha, 1.0f);


	}	

	public void destroy() {
		vertexBuffer = null;
		drawListBuffer = null;
	}
}
