/*
 * Draws a textured quad that also acts as a touch area through InvisibleButton. The constructor
 * builds the vertex and index buffers once, sized by the type. draw places them at position with
 * the texture imageID, and destroy drops them, so draw must not run after destroy.
 */
package com.peldedex.tilespattern.component.screen;

import android.graphics.PointF;

import com.peldedex.tilespattern.GL2GameSurfaceRenderer;
import com.peldedex.tilespattern.OpenGLUtils;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * A textured button whose quad, and touch area, the type sets: 0 a 100 x 100 back button, 2 a
 * 128 x 128 popup button.
 */
public class Button extends InvisibleButton {
    private static final String TAG = "Button";
    public static final int TYPE_BACK = 0;
    private int imageID;

    private FloatBuffer vertexBuffer;
    private ShortBuffer drawListBuffer;

    public Button(GL2GameSurfaceRenderer renderer, int type, PointF position, int imageID) {
        // Any type other than TYPE_BACK gets 128 x 128, not only type 2. The same size is both the
        // drawn quad and the area that onTouchEvent tests.
        super(position, type == TYPE_BACK ? new PointF(100, 100) : new PointF(128, 128));
        this.imageID = imageID;
        // The quad runs from (0, 0) to dimension and draw offsets it by position, so what is drawn
        // lines up with the touch area.
        vertexBuffer = OpenGLUtils.createVertexBuffer(0, 0, dimension.x, dimension.y);
        drawListBuffer = OpenGLUtils.createDrawListBuffer();
    }

    public void draw(GL2GameSurfaceRenderer renderer) {
        OpenGLUtils.drawQuad(renderer, vertexBuffer, drawListBuffer, position.x, position.y, imageID);
    }

    public void destroy() {
        vertexBuffer = null;
        drawListBuffer = null;
    }
}
