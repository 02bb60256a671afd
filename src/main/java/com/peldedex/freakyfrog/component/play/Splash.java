package com.peldedex.freakyfrog.component.play;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.peldedex.freakyfrog.GL2GameSurfaceRenderer;
import com.peldedex.freakyfrog.OpenGLUtils;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Five-frame splash animation. It plays once, holds on the last frame and then raises
 * isAnimationFinished.
 */
public class Splash {
	
	private static final String TAG = "runner";
	
	private static int[] textureIDs = new int[5];

	public boolean isSingleButtonTouched;
	public boolean isDoubleButtonTouched;
	public boolean isAnimationFinished;

	private FloatBuffer vertexBuffer;
	private ShortBuffer drawListBuffer;

	private float x;   // Current x position
	private float y;

	private int gameFrameCounter;
	private int frameIndex = 0;
		
	public Splash(GL2GameSurfaceRenderer renderer, float x, float y) { 

		this.x = x;
		this.y = y;

		vertexBuffer = OpenGLUtils.createVertexBuffer(-110, -60, 18, 68);
		drawListBuffer = OpenGLUtils.createDrawListBuffer();
	}

	/**
	 * The counter resets when it passes 2, so the frame advances on every third call. Frame 4 is
	 * reached on call 12, and the flag is set on call 15.
	 */
	public void update(){		

		gameFrameCounter++;
		
		if(gameFrameCounter > 2 ){
			gameFrameCounter = 0;
			// frameIndex never exceeds textureIDs.length - 1 (4), so splashSpriteTextures needs at
			// least five entries.
			if(frameIndex < textureIDs.length-1){
				frameIndex++;
			}
			else{
				frameIndex = textureIDs.length-1;
			    isAnimationFinished = true;
			}

		}
			
	}

	public void draw(GL2GameSurfaceRenderer renderer) {

		// Correct renderer.iPosition to use the coordinate values in vertexBuffer
		vertexBuffer.position(0);
		// The stride of 5*4 bytes covers one vertex of 3 position floats plus 2 texture floats.
		// position(3) starts the texture pointer at the first u.
		GLES20.glVertexAttribPointer(renderer.iPosition, 3, GLES20.GL_FLOAT, false, 5*4, vertexBuffer);

		// Correct renderer.iTexCoords to use the texture coordinate values in vertexBuffer
		vertexBuffer.position(3);
		GLES20.glVertexAttribPointer(renderer.iTexCoords, 2, GLES20.GL_FLOAT, false, 5*4, vertexBuffer);
		
		// Calculate modelViewProjection matrix and send to shader
		Matrix.setIdentityM(renderer.m_fIdentity, 0);
		Matrix.translateM(renderer.m_fIdentity, 0, -x, -y, 1);
				
		// View × model is built first, and projection then goes on the left, giving projection ×
		// view × model.
		Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fViewMatrix, 0, renderer.m_fIdentity, 0);
		Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fProjMatrix, 0, renderer.m_fVPMatrix, 0);
		GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false, renderer.m_fVPMatrix, 0);

		// Bind the current frame's texture and point the sampler at unit 0
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.textureSource.splashSpriteTextures[frameIndex]);
		// The sampler reads unit 0, so the texture must have been bound while unit 0 was active.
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
