/*
 * Draws an integer as a row of textured quads, one per decimal digit, picking each digit's texture
 * by indexing texIDs with the digit. Both constructors set value and then call init, which builds
 * one shared quad and runs arrangeDrawTextureList to map the digits to textures and compute the
 * width. calculateDrawPosition turns the anchor x/y, scale and alignment into the draw origin
 * drawX/drawY. Each setter for position, scale or value reruns it, so draw always uses a current
 * origin. draw reuses the renderer's matrices and shader handles to place the quad once per digit.
 */
package com.peldedex.freakyfrog.utils;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Bundle;

import com.peldedex.freakyfrog.GL2GameSurfaceRenderer;
import com.peldedex.freakyfrog.OpenGLUtils;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class DecoratedNumberView {
	private static final String TAG = "DecoratedNumberView";
	
	public static final int ALIGN_LEFT = 1;
	public static final int ALIGN_RIGHT = 2;
	public static final int ALIGN_TOP = 3;
	public static final int ALIGN_BOTTOM = 4;
	public static final int ALIGN_CENTER = 5;
	
	private FloatBuffer vertexBuffer;
	private ShortBuffer drawListBuffer;
	
	private float x = 0,y = 0;
	public float scale = 1.0f;
	public float alpha = 1.0f;
	private int graphicWidth;
	private int graphicHeight;
	private int hAlign = ALIGN_LEFT;
	private int vAlign = ALIGN_TOP;
	/**
	 * A non-negative value only yields digits 0–9, so this array is indexed directly by digit and
	 * needs an entry for each of them.
	 */
	private int[] textureIDs;
	/**
	 * Textures in display order, most significant digit first, rebuilt whenever the value changes.
	 */
	private int[] textureDrawIDs;
	private int value = 0;
	/**
	 * Unscaled width, digitCount * graphicWidth; alignment multiplies it by scale.
	 */
	private float width = 0f;
	private float drawX = 0f;
	private float drawY = 0f;
	
	public DecoratedNumberView(GL2GameSurfaceRenderer renderer,float x,float y,Bundle dataBundle,int[] texIDs,int frameHeight,int frameWidth,int gWidth,int gHeight,int hAlign,int vAlign){
		this.value = dataBundle.getInt("value");
		init(renderer, x, y, texIDs, frameHeight, frameWidth, gWidth, gHeight, hAlign, vAlign);
	}
	public DecoratedNumberView(GL2GameSurfaceRenderer renderer,float x,float y,int value,int[] texIDs,int frameHeight,int frameWidth,int gWidth,int gHeight,int hAlign,int vAlign){
		this.value = value;
		init(renderer, x, y, texIDs, frameHeight, frameWidth, gWidth,gHeight, hAlign, vAlign);
	}
	public void init(GL2GameSurfaceRenderer renderer,float x,float y ,int[] texIDs,int frameHeight,int frameWidth,int gWidth,int gHeight,int hAlign,int vAlign){
		this.x = x;
		this.y = y;
		this.graphicWidth = gWidth;
		this.graphicHeight = gHeight;
		this.hAlign = hAlign;
		this.vAlign = vAlign;
		
			this.textureIDs = texIDs;
			// The single frameWidth x frameHeight quad is shared by every digit; draw moves it by
			// translation, while digit spacing comes from graphicWidth.
			vertexBuffer = OpenGLUtils.createVertexBuffer(0,0,frameWidth,frameHeight);
			drawListBuffer = OpenGLUtils.createDrawListBuffer();

			// Must run after textureIDs is assigned, because it indexes that array.
			arrangeDrawTextureList();
	}
	
	public Bundle getDataBundle(){
		Bundle bundle = new Bundle();
		bundle.putInt("value", value);
		return bundle;
	}
	public float getX(){
		return x;
	}
	public void setX(float x){
		this.x = x;
		calculateDrawPosition();
	}
	public float getY(){
		return y;
	}
	public void setY(float y){
		this.y = y;
		calculateDrawPosition();
	}
	public float getScale(){
		return scale;
	}
	public void setScale(float scale){
		this.scale = scale;
		calculateDrawPosition();
	}
	public float getWidth(){
		return width;
	}
	public void setValue(int value){
		// An unchanged value skips rebuilding the texture list.
		if(this.value != value){
			this.value = value;
			arrangeDrawTextureList();
		}
	}
	private void arrangeDrawTextureList(){
		// The digit count comes from the decimal string, so 407 gives 3.
		int digitCount = String.valueOf(value).length();
		textureDrawIDs = new int[digitCount];
		for(int i = 0;i < digitCount;i++){
			// i = 0 asks for place digitCount, the most significant digit; for 407 the places 3,
			// 2, 1 yield 4, 0, 7.
			int digit = getNthDigit(value, 10, digitCount - i);
			textureDrawIDs[i] = textureIDs[digit];
		}
		
		width = digitCount * graphicWidth;
		
		calculateDrawPosition();
	}
	private void calculateDrawPosition(){
		// An hAlign other than LEFT, RIGHT or CENTER leaves drawX at its previous value; for
		// example RIGHT with x = 100, width 60 and scale 0.5 gives drawX = 70.
		switch(hAlign){
		case ALIGN_LEFT:
			drawX = x;
			break;
		case ALIGN_RIGHT:
			drawX = x - width*scale;
			break;
		case ALIGN_CENTER:
			drawX = x - (width*scale)/2;
			break;
		}
		
		switch(vAlign){
		case ALIGN_TOP:
			drawY = y;
			break;
		case ALIGN_BOTTOM:
			drawY = y - graphicHeight*scale;
			break;
		case ALIGN_CENTER:
			drawY = y - (graphicHeight*scale)/2;
			break;
		}
	}
	
	// digit at the given place, counted from 1 at the least significant end
	private int getNthDigit(int N, int base, int place)
	{
	    // For 407 at place 2: 407 / 10 = 40.7, then 40.7 % 10 = 0.7, which truncates to 0.
	    double value = N/(Math.pow(base, place-1));
	    return (int)(value%base);
	}
	public void draw(GL2GameSurfaceRenderer renderer){
		// One alpha value applies to every digit of this view.
		GLES20.glUniform1f(renderer.iAlpha, alpha);
		for(int i = 0;i < textureDrawIDs.length;i++){
			
			vertexBuffer.position(0);
			// The stride is 20 bytes, three position floats plus two texture floats at 4 bytes
			// each; position(3) below starts reading at the texture coordinates.
			GLES20.glVertexAttribPointer(renderer.iPosition, 3, GLES20.GL_FLOAT, false, 4 * (3 + 2), vertexBuffer);

			vertexBuffer.position(3);
			GLES20.glVertexAttribPointer(renderer.iTexCoords, 2, GLES20.GL_FLOAT, false, 4 * (3 + 2), vertexBuffer);
			
			Matrix.setIdentityM(renderer.m_fIdentity, 0);
			// Digit i sits i scaled graphic widths past drawX; both coordinates are passed
			// negated, and z is fixed at 1.
			Matrix.translateM(renderer.m_fIdentity, 0, -(drawX + i*graphicWidth*scale), -drawY, 1);
			Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fViewMatrix, 0, renderer.m_fIdentity, 0);
			Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fProjMatrix, 0, renderer.m_fVPMatrix, 0);
			// scaleM multiplies on the right, so the quad is scaled in its own coordinates before
			// the translation; that is why the offset above is multiplied by scale itself. A z
			// scale of 0 flattens depth.
			Matrix.scaleM(renderer.m_fVPMatrix, 0, scale, scale, 0);
			GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false, renderer.m_fVPMatrix, 0);

			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,textureDrawIDs[i]);
			// The sampler reads texture unit 0.
			GLES20.glUniform1i(renderer.iTexLoc, 0);

			// Six indices draw the quad as two triangles.
			GLES20.glDrawElements(GLES20.GL_TRIANGLES,6,GLES20.GL_UNSIGNED_SHORT,drawListBuffer);
		}
	} 

	public void destroy(){
		// The GL texture IDs are not deleted here, and draw must not run after this because
		// textureDrawIDs becomes null.
		textureDrawIDs = null;
		vertexBuffer = null;
		drawListBuffer = null;
	}
}
