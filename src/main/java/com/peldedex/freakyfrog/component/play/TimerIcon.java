package com.peldedex.freakyfrog.component.play;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.peldedex.freakyfrog.GL2GameSurfaceRenderer;
import com.peldedex.freakyfrog.OpenGLUtils;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Twelve-frame icon that loops forever and never raises isAnimationFinished.
 */
public class TimerIcon {

	private static final String TAG = "timerIcon";

	private static int[] textureIDs = new int[12];

	public boolean isSingleButtonTouched;
	public boolean isDoubleButtonTouched;
	public boolean isAnimationFinished;

	private FloatBuffer vertexBuffer;
	private ShortBuffer drawListBuffer;

	private float x;   // Current x position
	private float y;

	private int gameFrameCounter;
	private int frameIndex = 0;

	public TimerIcon(GL2GameSurfaceRenderer renderer, float x, float y) { 

		this.x = x;
		this.y = y;

		vertexBuffer = OpenGLUtils.createVertexBuffer(0, 0, 64, 64);
		drawListBuffer = OpenGLUtils.createDrawListBuffer();
	}

	/**
	 * The counter is always above 0 after the increment, so the frame advances on every call.
	 * Frames run 0 to 11 and wrap, one full cycle per 12 calls.
	 */
	public void update(){		

		gameFrameCounter++;

		if(gameFrameCounter > 0 ){
			gameFrameCounter = 0;
			// frameIndex stays within 0 to 11, so timerIconSpriteTextures needs at least twelve
			// entries.
			if(frameIndex < textureIDs.length-1){
				frameIndex++;
			}
			else{
				frameIndex =0;
			}

		}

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
		// The quad is moved by the negated x and y, with z fixed at 1.
		Matrix.translateM(renderer.m_fIdentity, 0, -x, -y, 1);

		Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fViewMatrix, 0, renderer.m_fIdentity, 0);
		Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fProjMatrix, 0, renderer.m_fVPMatrix, 0);
		GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false, renderer.m_fVPMatrix, 0);

		// Bind the current frame's texture and point the sampler at unit 0
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.textureSource.timerIconSpriteTextures[frameIndex]);
		// No texture unit is selected here, so this relies on unit 0 being active when the texture
		// was bound.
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
