package com.peldedex.tilespattern.component.screen;

import android.graphics.PointF;

import com.peldedex.tilespattern.GL2GameSurfaceRenderer;
import com.peldedex.tilespattern.OpenGLUtils;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * A screen background or popup panel: a quad whose size is chosen by type, TxtBackground's type
 * numbers. The texture ID comes from the caller and is never deleted here.
 */
public class Background {
    private static final String TAG = "Background";
    public PointF position = new PointF();
    private int imageID;

    private FloatBuffer vertexBuffer;
    private ShortBuffer drawListBuffer;

    public Background(GL2GameSurfaceRenderer gameSurfaceRenderer, int type, PointF position, int imageID) {
        this.imageID = imageID;
        this.position = position;

        switch (type) {
            case TxtBackground.TYPE_FULL_SCREEN:
                vertexBuffer = OpenGLUtils.createVertexBuffer(0, 0, 640, 960);
                break;

            // the pause and the settings panels
            case TxtBackground.TYPE_GENERAL_POPUP:
            case TxtBackground.TYPE_POPUP_3:
                vertexBuffer = OpenGLUtils.createVertexBuffer(0, 0, 640, 512);
                break;

            case TxtBackground.TYPE_QUIT_POPUP:
                vertexBuffer = OpenGLUtils.createVertexBuffer(0, 0, 640, 256);
                break;
        }
        drawListBuffer = OpenGLUtils.createDrawListBuffer();
    }

    public void draw(GL2GameSurfaceRenderer gameSurfaceRenderer) {
        OpenGLUtils.drawQuad(gameSurfaceRenderer, vertexBuffer, drawListBuffer, position.x, position.y, imageID);
    }

    public void destroy() {
        vertexBuffer = null;
        drawListBuffer = null;
    }
}
