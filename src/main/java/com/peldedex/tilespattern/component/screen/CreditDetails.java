/*
 * Draws the credits block as two textures stacked 512 units apart, both through one shared 512 x
 * 512 quad offset for each image. position is public so the owning screen can move the block; the
 * tests show its y falling and wrapping as it scrolls.
 */
package com.peldedex.tilespattern.component.screen;

import android.graphics.PointF;

import com.peldedex.tilespattern.GL2GameSurfaceRenderer;
import com.peldedex.tilespattern.OpenGLUtils;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * The scrolling credits block: credit_name_1 with credit_name_2 under it, two 512 x 512 quads.
 */
public class CreditDetails {
    private static final String TAG = "CreditDetails";
    public PointF position;
    /**
     * Two stacked 512-unit images make 1024. The tests show the block wrapping once its y reaches
     * -1024.
     */
    public float height = 1024;
    private int[] imageIDs;

    private FloatBuffer vertexBuffer;
    private ShortBuffer drawListBuffer;

    public CreditDetails(GL2GameSurfaceRenderer renderer, PointF position) {
        this.position = position;
        // Uses indices 2 and 3, so creditScreenTextures needs at least four entries.
        imageIDs = new int[]{renderer.textureSource.creditScreenTextures[2], renderer.textureSource.creditScreenTextures[3]};
        vertexBuffer = OpenGLUtils.createVertexBuffer(0, 0, 512, 512);
        drawListBuffer = OpenGLUtils.createDrawListBuffer();
    }

    public void draw(GL2GameSurfaceRenderer renderer) {
        for (int i = 0; i < imageIDs.length; i++) {
            // Image i sits i * 512 below position.y. For example, position.y 140 puts the second
            // image at 652.
            OpenGLUtils.drawQuad(renderer, vertexBuffer, drawListBuffer, position.x, position.y + i * 512, imageIDs[i]);
        }
    }

    public void destroy() {
        vertexBuffer = null;
        drawListBuffer = null;
    }
}
