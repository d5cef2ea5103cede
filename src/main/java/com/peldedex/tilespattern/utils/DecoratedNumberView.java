/*
 * Shows an integer as a row of textured quads, one per digit. setValue turns the value into a
 * padded, trimmed digit string. draw walks that string left to right and picks each digit's
 * texture from digitTextures by its numeral. One quad, built in the constructor, is shared by
 * every digit.
 */
package com.peldedex.tilespattern.utils;


import com.peldedex.tilespattern.GL2GameSurfaceRenderer;
import com.peldedex.tilespattern.OpenGLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Draws a number left to right from (x, y), a digit texture a digit, zero-padded to minDigits and
 * cut to the lowest maxDigits.
 */
public class DecoratedNumberView {
    private static final String TAG = "DecoratedNumberView";
    private float x;
    private float y;
    private int[] digitTextures;
    private float digitWidth;
    private int minDigits;
    private int maxDigits;
    private String digits;

    private FloatBuffer vertexBuffer;
    private ShortBuffer drawListBuffer;

    public DecoratedNumberView(GL2GameSurfaceRenderer renderer, float x, float y, int value, int[] digitTextures,
                               float textureWidth, float textureHeight, float digitWidth, float digitHeight,
                               int minDigits, int maxDigits) {
        this.x = x;
        this.y = y;
        this.digitTextures = digitTextures;
        this.digitWidth = digitWidth;
        this.minDigits = minDigits;
        this.maxDigits = maxDigits;
        setValue(value);

        // Each quad shows the top-left digitWidth x digitHeight part of its digit texture.
        float u = digitWidth / textureWidth;
        float v = digitHeight / textureHeight;
        // The quad spans x from -digitWidth to 0 and y from -digitHeight to 0 around the drawn
        // position. Its texture coordinates reach only u and v, so only that corner of each
        // texture is shown.
        float vertices[] = {
                // x y z u v
                -digitWidth, 0, 0, u, 0,
                -digitWidth, -digitHeight, 0, u, v,
                0, -digitHeight, 0, 0, v,
                0, 0, 0, 0, 0
        };
        // Four bytes per float, in native byte order, in a direct buffer as GL reads it.
        vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(vertices).position(0);
        drawListBuffer = OpenGLUtils.createDrawListBuffer();
    }

    public void setValue(int value) {
        StringBuilder text = new StringBuilder(String.valueOf(value));
        while (text.length() < minDigits) {
            text.insert(0, '0');
        }
        // Keeps the last maxDigits characters. With minDigits 2 and maxDigits 3, value 7 gives
        // "07" and value 12345 gives "345". A maxDigits of 0 gives an empty string, so draw shows
        // nothing.
        digits = text.substring(Math.max(0, text.length() - maxDigits));
    }

    public void draw(GL2GameSurfaceRenderer renderer) {
        for (int i = 0; i < digits.length(); i++) {
            // charAt(i) - '0' turns a numeral into an index from 0 to 9, so digitTextures needs
            // ten entries in numeral order. Digit i is drawn i * digitWidth to the right of x.
            OpenGLUtils.drawQuad(renderer, vertexBuffer, drawListBuffer, x + i * digitWidth, y, digitTextures[digits.charAt(i) - '0']);
        }
    }

    public void destroy() {
        // Draw must not run after this, because the buffers are gone.
        vertexBuffer = null;
        drawListBuffer = null;
    }
}
