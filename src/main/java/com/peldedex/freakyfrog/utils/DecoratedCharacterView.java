/*
 * Renders a string as a row of textured quads, one per character, looking each character up by its
 * position in textureMap. arrangeDrawTextureList resolves the texture for each character and the
 * total width, then calculateDrawPosition turns the anchor x, y, the alignments and the scale into
 * the top-left draw position; every setter that changes one of these inputs reruns the matching
 * step. draw then builds a fresh transform for each character from the renderer's shared view and
 * projection matrices. getDataBundle and the Bundle constructor save and restore position, scale,
 * alpha and text.
 */
package com.peldedex.freakyfrog.utils;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Bundle;

import com.peldedex.freakyfrog.GL2GameSurfaceRenderer;
import com.peldedex.freakyfrog.OpenGLUtils;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Draws a string as a row of equal-width quads. Each character's texture is textureIDs at that
 * character's index in textureMap.
 */
public class DecoratedCharacterView {

    private static final String TAG = "DecoratedCharacterView";

    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_RIGHT = 2;
    public static final int ALIGN_TOP = 3;
    public static final int ALIGN_BOTTOM = 4;
    public static final int ALIGN_CENTER = 5;
    /**
     * Defaults apply only until init overwrites them with the constructor arguments.
     */
    private int hAlign = ALIGN_LEFT, vAlign = ALIGN_TOP;
    private FloatBuffer vertexBuffer;
    private ShortBuffer drawListBuffer;
    /**
     * Texture for each character of value, rebuilt whenever value or textureIDs change.
     */
    private int[] textureDrawIDs;
    private int[] textureIDs;
    private String textureMap;
    /**
     * graphicWidth is the advance from one character to the next, and graphicHeight is used for
     * vertical alignment; the quad's own size comes from vwidth and vheight.
     */
    private int graphicWidth, graphicHeight;


    public float x = 0, y = 0;
    private float scale = 1;
    private float alpha = 1;


    public String value = "";
    /**
     * width is unscaled, digit count times graphicWidth; drawX and drawY are the computed top-left
     * corner.
     */
    private float width = 0, drawX = 0, drawY = 0;

    public DecoratedCharacterView(GL2GameSurfaceRenderer renderer, float _x, float _y,
                                  String _value, String _textureMap, int[] _textureIDs, int vwidth, int vheight,
                                  int _graphicWidth, int _graphicHeight, int _hAlign, int _vAlign) {
        x = _x;
        y = _y;


        value = _value;
        init(renderer, _textureMap, _textureIDs, vwidth, vheight,
                _graphicWidth, _graphicHeight, _hAlign, _vAlign);
    }

    public DecoratedCharacterView(GL2GameSurfaceRenderer renderer,
                                  Bundle dataBundle, String _textureMap, int[] _textureIDs, int vwidth, int vheight,
                                  int _graphicWidth, int _graphicHeight, int _hAlign, int _vAlign) {
        // The keys match those written by getDataBundle.
        x = dataBundle.getFloat("x");
        y = dataBundle.getFloat("y");
        scale = dataBundle.getFloat("scale");
        alpha = dataBundle.getFloat("alpha");
        value = dataBundle.getString("value");

        init(renderer, _textureMap, _textureIDs, vwidth, vheight,
                _graphicWidth, _graphicHeight, _hAlign, _vAlign);
    }

    /**
     * Must run after value is set, because arrangeDrawTextureList reads it to build the texture
     * list and width.
     */
    public void init(GL2GameSurfaceRenderer renderer, String _textureMap, int[] _textureIDs, int vwidth, int vheight,
                     int _graphicWidth, int _graphicHeight, int _hAlign, int _vAlign) {
        graphicWidth = _graphicWidth;
        graphicHeight = _graphicHeight;

        hAlign = _hAlign;
        vAlign = _vAlign;

        textureIDs = _textureIDs;
        textureMap = _textureMap;

        vertexBuffer = OpenGLUtils.createVertexBuffer(0, 0, vheight, vwidth);
        drawListBuffer = OpenGLUtils.createDrawListBuffer();

        arrangeDrawTextureList();
    }

    public void setAlpha(float _alpha) {
        alpha = _alpha;
    }

    public Bundle getDataBundle() {
        Bundle dataBundle = new Bundle();
        dataBundle.putFloat("x", x);
        dataBundle.putFloat("y", y);
        dataBundle.putFloat("scale", scale);
        dataBundle.putFloat("alpha", alpha);
        dataBundle.putString("value", value);

        return dataBundle;
    }

    public float getX() {
        return x;
    }

    public void setX(float _x) {
        x = _x;
        calculateDrawPosition();
    }

    public float getY() {
        return y;
    }

    public void setY(float _y) {
        y = _y;
        calculateDrawPosition();
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float _scale) {
        scale = _scale;
        calculateDrawPosition();
    }

    public String getValue() {
        return value;
    }

    public void setValue(String _value) {
        // A reference comparison, so an equal string held in a different object still triggers a
        // rebuild.
        if (value != _value) {
            value = _value;
            arrangeDrawTextureList();
        }
    }

    public void setTextureIds(int[] _textureIDs) {
        textureIDs = _textureIDs;
        arrangeDrawTextureList();
    }

    private void arrangeDrawTextureList() {
        // An empty value gives an empty texture list and width 0, so draw renders nothing.
        int digitCount = value.length();
        textureDrawIDs = new int[digitCount];

        int digitNumber;

        for (int i = 0; i < digitCount; i++) {
            // position of the character in the texture map selects its texture
            digitNumber = textureMap.indexOf(value.charAt(i));
            // Every character must appear in textureMap, or indexOf returns -1 and the array
            // access throws; for example, with map "0123456789", value "42" picks textureIDs[4]
            // and textureIDs[2].
            textureDrawIDs[i] = textureIDs[digitNumber];

        }
        width = digitCount * graphicWidth;
        calculateDrawPosition();
    }

    private void calculateDrawPosition() {
        // With x = 100, three characters of graphicWidth 20 and scale 0.5, the scaled width is 30,
        // so right alignment gives drawX 70 and center gives 85; ALIGN_TOP or ALIGN_BOTTOM here
        // leave drawX unchanged.
        switch (hAlign) {
            case ALIGN_LEFT: {
                drawX = x;
            }
            break;
            case ALIGN_RIGHT: {
                drawX = x - (width * scale);
            }
            break;
            case ALIGN_CENTER: {
                drawX = x - ((width * scale) / 2f);
            }
            break;
        }

        // Vertical alignment uses one character height: with y = 50, graphicHeight 40 and scale
        // 0.5, bottom gives drawY 30 and center gives 40.
        switch (vAlign) {
            case ALIGN_TOP: {
                drawY = y;
            }
            break;
            case ALIGN_BOTTOM: {
                drawY = y - (graphicHeight * scale);
            }
            break;
            case ALIGN_CENTER: {
                drawY = y - ((graphicHeight * scale) / 2f);
            }
            break;
        }

    }

    private int getNthDigit(int intNo, int base, int digitPos) {
        return (int) ((intNo / Math.pow(base, digitPos - 1)) % base);
    }

    public void draw(GL2GameSurfaceRenderer renderer) {
        // Alpha is set once for the whole string and restored to 1 after the loop so later
        // drawables are not faded.
        GLES20.glUniform1f(renderer.iAlpha, alpha);
        for (int i = 0; i < textureDrawIDs.length; i++) {

            // Vertices are interleaved as 3 position floats and 2 texture floats, a 20-byte
            // stride; position(3) points the texture attribute at the first texture coordinate.
            vertexBuffer.position(0);
            GLES20.glVertexAttribPointer(renderer.iPosition, 3, GLES20.GL_FLOAT,
                    false, 20, vertexBuffer);

            vertexBuffer.position(3);
            GLES20.glVertexAttribPointer(renderer.iTexCoords, 2, GLES20.GL_FLOAT,
                    false, 20, vertexBuffer);


            Matrix.setIdentityM(renderer.m_fIdentity, 0);
            // Character i is offset by graphicWidth * i * scale; with drawX 70, graphicWidth 20
            // and scale 0.5, the second character starts at 80.
            Matrix.translateM(renderer.m_fIdentity, 0,
                    -(drawX+(graphicWidth * i * scale)), -drawY, 1.0f);

            Matrix.multiplyMM(renderer.m_fVPMatrix, 0,
                    renderer.m_fViewMatrix, 0,
                    renderer.m_fIdentity, 0);


            Matrix.multiplyMM(renderer.m_fVPMatrix, 0,
                    renderer.m_fProjMatrix, 0,
                    renderer.m_fVPMatrix, 0);

            // scaleM post-multiplies, so the quad is scaled in its own coordinates while the
            // translation above stays unscaled.
            Matrix.scaleM(renderer.m_fVPMatrix, 0, scale, scale, 0f);

            GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false, renderer.m_fVPMatrix, 0);

            // The texture is bound on the active unit, and the sampler is pointed at unit 0.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureDrawIDs[i]);
            GLES20.glUniform1i(renderer.iTexLoc, 0);


            GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6,
                    GLES20.GL_UNSIGNED_SHORT, drawListBuffer);

        }
        GLES20.glUniform1f(renderer.iAlpha, 1f);
    }


    /**
     * Drops the buffers and texture list, so draw must not be called afterwards; the GL textures
     * are not deleted here.
     */
    public void destroy() {

        textureDrawIDs = null;
        vertexBuffer = null;
        drawListBuffer = null;

    }
}
