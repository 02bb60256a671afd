/*
 * Draws a toggle button as a textured quad and flips its state when touched. onTouchEvent tests
 * the point against a fixed 108 by 37 box anchored at position, inverts isOn and raises
 * isStateChanged; update clears that flag, so a caller reads getIsStateChanged and getIsOn between
 * a touch and the next update. draw picks the on or off texture from isOn and uploads a matrix
 * built from the renderer's view and projection matrices.
 */
package com.peldedex.freakyfrog.component.screen;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.peldedex.freakyfrog.GL2GameSurfaceRenderer;
import com.peldedex.freakyfrog.OpenGLUtils;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class OnOffButton {

	private static final String TAG = "OnOffButton";
	public static final int TYPE_SMALL = 1;
	public static final int TYPE_BIG = 2;
	public static final int TYPE_MEDIUM = 3;
	
	/**
	 * One-frame flag: set by onTouchEvent and cleared only by update.
	 */
	public boolean isStateChanged = false;         
	private boolean isOn;
	private int onImageID;
	private int offImageID;
	
	private PointF position;
	private PointF dimension;
	private FloatBuffer vertexBuffer;    
	private ShortBuffer drawListBuffer;

	public OnOffButton(GL2GameSurfaceRenderer renderer, PointF position , boolean isOn , int onImageID , int offImageID) {   
 
		this.position = position;
		this.isOn = isOn;
		this.onImageID = onImageID;
		this.offImageID = offImageID;
		
		vertexBuffer = OpenGLUtils.createVertexBuffer(0, 0, 32, 128);
		dimension = new PointF(108,37);
		drawListBuffer = OpenGLUtils.createDrawListBuffer();
	}

	public boolean getIsStateChanged(){
		return isStateChanged;
	}
	
	public boolean getIsOn(){
		return isOn;
	}
	
	public void update() {
	  	 
		isStateChanged =false;
  
	}

	public void onTouchEvent(PointF touch)  {
		
		// Bounds are exclusive, so with position (100,200) a touch at (150,220) toggles, but one
		// at (100,220) or (208,220) does not.
		if(touch.x > position.x && touch.x <(position.x + dimension.x ) && 
				touch.y >position.y && touch.y < (position.y + dimension.y )){

			// Two hits before update flip isOn back to where it started, while isStateChanged
			// stays true.
			isOn = !isOn;
			isStateChanged = true;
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
		// The renderer's m_fIdentity and m_fVPMatrix are reused as scratch, so each draw rebuilds
		// them from identity with the position negated.
		Matrix.translateM(renderer.m_fIdentity, 0, -position.x, -position.y, 1);
		
		Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fViewMatrix, 0, renderer.m_fIdentity, 0);
		Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fProjMatrix, 0, renderer.m_fVPMatrix, 0);
		GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false, renderer.m_fVPMatrix, 0);

		// Set the active texture unit to texture unit 0
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		// isOn alone chooses the bound texture; the unit-0 sampler set below reads whichever one
		// was bound.
		if(isOn){
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, onImageID);
		}
		else{
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, offImageID);
		}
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
