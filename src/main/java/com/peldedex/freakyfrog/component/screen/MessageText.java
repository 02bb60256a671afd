package com.peldedex.freakyfrog.component.screen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.peldedex.freakyfrog.GL2GameSurfaceRenderer;
import com.peldedex.freakyfrog.OpenGLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Renders a message into a 512 by 256 bitmap, uploads it as one texture and draws it on a quad of
 * the same size.
 */
public class MessageText {
	
	private static final String TAG = "MessageText";

	private int[] textureIDs = new int[1];

	public float x = 0.0f;
	public float y = 0.0f;
	
	private FloatBuffer vertexBuffer;    
	private ShortBuffer drawListBuffer;

	private Paint txtPaint;
	private Bitmap textureBitmap;
	private Canvas bmpCanvas;
	
	public MessageText(GL2GameSurfaceRenderer renderer, float x, float y, String msg) { 

		this.x = x;
		this.y = y;
		
		//Create our vertices.
      float vertices[] ={
              -512.0f,    0,    0.0f,   1.0f, 0.0f,
              -512.0f,    -256.0f, 0.0f,   1.0f, 1.0f,
              0.0f,  -256.0f, 0.0f,   0.0f, 1.0f,
              0.0f,     0,    0.0f,   0.0f, 0.0f,
      };
      
      // Initialize the vertexBuffer, receives the calculated vertex coordinates
      vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();    
      // Vertices are x, y, z, u, v. x runs 0 to -512 while u runs 0 to 1, and y runs 0 to -256
      // while v runs 0 to 1.
      vertexBuffer.put(vertices).position(0);  

      // Create a byte buffer from our index array
      short indices[] = { 0, 1, 2, 0, 2, 3 };
      // Two triangles, 0-1-2 and 0-2-3, cover the quad; each index takes 2 bytes.
      drawListBuffer = ByteBuffer.allocateDirect(indices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
      
      // Put our compiled indices in the buffer
      drawListBuffer.put(indices).position(0);

     
		txtPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
				
		txtPaint.setTextSize(28);

		txtPaint.setAntiAlias(true);

		txtPaint.setColor(Color.parseColor("#FFFFFF"));
			
		//Create a bitmap with the text. 
		textureBitmap = Bitmap.createBitmap(512, 256, Bitmap.Config.ARGB_8888);
		// Fully transparent background, so only the glyphs show once blended.
		textureBitmap.eraseColor(0x00000000);  
		//Create a canvas and use the bitmap we created.
		bmpCanvas = new Canvas();
		bmpCanvas.setBitmap(textureBitmap);

		Rect bounds = new Rect();
		// An empty msg gives one empty line. A msg of only newlines gives an empty array, and
		// lines[0] throws.
		String[] lines = msg.split("\n");
		float textHeight = 0.0f;
		float yoffset = 0.0f;
		
		txtPaint.getTextBounds(lines[0], 0, lines[0].length(), bounds); 
         textHeight = bounds.height();
         // Every line uses the first line's height. This centres the block on y = 100: 100 minus
         // half the block, plus one height to reach the first baseline. With height 20 and two
         // lines, the block is 45, so 100 - 22.5 + 20 = 97.5 and the second baseline is 122.5.
         yoffset = (100 - ((bounds.height() *lines.length) + ((lines.length -1) * 5.0f))/2.0f) + textHeight ;
		
		//Draw the text on the bitmap.
        for (int i = 0; i < lines.length; i++) { 
          	txtPaint.getTextBounds(lines[i], 0, lines[i].length(), bounds);
            // Centres each line within 400 pixels, not the full 512, using integer division. A
            // line wider than 400 gets a negative x.
            float posx = (400-bounds.width())/2;
          	bmpCanvas.drawText(lines[i] , posx, (textHeight + 5.0f) * i + yoffset , txtPaint);
        } 

		loadTexture(renderer);
	}
	
	public void loadTexture(GL2GameSurfaceRenderer renderer){
		// The bitmap is kept until destroy, so this can upload it again.
		textureIDs[0] = OpenGLUtils.LoadTexture(textureBitmap , false);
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
		Matrix.translateM(renderer.m_fIdentity, 0, -x, -y, 1);
		
		Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fViewMatrix, 0, renderer.m_fIdentity, 0);
		Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fProjMatrix, 0, renderer.m_fVPMatrix, 0);
		GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false, renderer.m_fVPMatrix, 0);

		// Bind the text texture and point the sampler at unit 0
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIDs[0]);
		GLES20.glUniform1i(renderer.iTexLoc, 0);
		
		// We're using indices so we call glDrawElements - the simple way
		// Draw the sprite (6 vertices from index 0)
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
	}
	

   public void destroy() {
	   
	   // After destroy the texture is deleted and the buffers are null, so draw must not be called
	   // again.
	   GLES20.glDeleteTextures(1, textureIDs, 0);
	   textureIDs = null;
	   textureBitmap.recycle();
	   vertexBuffer = null;
	   drawListBuffer = null;
   }

}
