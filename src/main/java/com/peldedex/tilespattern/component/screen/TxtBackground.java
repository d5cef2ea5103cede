/*
 * Draws one textured background quad at a stored position, with its vertex dimensions chosen by a
 * type code and its texture name supplied by the caller. The constructor asks OpenGLUtils for a
 * vertex buffer sized for the type and for the index list. draw points the shader's position and
 * texture-coordinate attributes into that buffer, builds the view-projection matrix from the
 * renderer's view and projection and the negated position, binds the texture and draws six
 * indices. destroy only drops the two buffer references.
 */
package com.peldedex.tilespattern.component.screen;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.peldedex.tilespattern.GL2GameSurfaceRenderer;
import com.peldedex.tilespattern.OpenGLUtils;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class TxtBackground {
    private static final String TAG = "TxtBackground";
    public PointF position = new PointF();
    /**
     * Used directly as a GL texture name in draw, so it must already hold a loaded texture; this
     * class neither creates nor deletes it.
     */
    private int imageID;
    /**
     * Type codes for the constructor switch; each one selects the dimensions passed to
     * createVertexBuffer.
     */
    public static final int TYPE_FULL_SCREEN = 0;
    public static final int TYPE_GENERAL_POPUP = 1;
    public static final int TYPE_QUIT_POPUP = 2;
    public static final int TYPE_POPUP_1 = 3;
    public static final int TYPE_ANIM_POPUP_2 = 4;
    public static final int TYPE_POPUP_3 = 5;

    private FloatBuffer vertexBuffer;
    private ShortBuffer drawListBuffer;

    public TxtBackground(GL2GameSurfaceRenderer gameSurfaceRenderer, int type, PointF position, int imageID) {
        this.imageID = imageID;
        this.position = position;

        // A type outside 0 to 5 matches no case and leaves both buffers null, and draw needs both.
        // TYPE_GENERAL_POPUP and TYPE_QUIT_POPUP pass the same 128 and 512 arguments, so they
        // differ only in the image supplied.
        switch (type) {
            case TYPE_FULL_SCREEN:
                vertexBuffer = OpenGLUtils.createVertexBuffer(0, 0, 512, 1024);
                drawListBuffer = OpenGLUtils.createDrawListBuffer();
                break;

            case TYPE_GENERAL_POPUP:
                vertexBuffer = OpenGLUtils.createVertexBuffer(0, 0, 128, 512);
                drawListBuffer = OpenGLUtils.createDrawListBuffer();
                break;

            case TYPE_QUIT_POPUP:
                vertexBuffer = OpenGLUtils.createVertexBuffer(0, 0, 128, 512);
                drawListBuffer = OpenGLUtils.createDrawListBuffer();
                break;

            case TYPE_POPUP_1:
                vertexBuffer = OpenGLUtils.createVertexBuffer(0, 0, 1024, 1024);
                drawListBuffer = OpenGLUtils.createDrawListBuffer();
                break;

            case TYPE_ANIM_POPUP_2:
                vertexBuffer = OpenGLUtils.createVertexBuffer(0, 0, 256, 256);
                drawListBuffer = OpenGLUtils.createDrawListBuffer();
                break;

            case TYPE_POPUP_3:
                vertexBuffer = OpenGLUtils.createVertexBuffer(0, 0, 64, 256);
                drawListBuffer = OpenGLUtils.createDrawListBuffer();
                break;
        }
    }

    public void draw(GL2GameSurfaceRenderer gameSurfaceRenderer) {
        // The buffer is read as five floats per vertex, 20 bytes apart: x,y,z from float 0 and u,v
        // from float 3. The position is reset to 0 at the start of each draw because the previous
        // draw left it at 3.
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(gameSurfaceRenderer.iPosition, 3,
                GLES20.GL_FLOAT, false,
                20, vertexBuffer);

        vertexBuffer.position(3);
        GLES20.glVertexAttribPointer(gameSurfaceRenderer.iTexCoords, 2,
                GLES20.GL_FLOAT, false,
                20, vertexBuffer);

        Matrix.setIdentityM(gameSurfaceRenderer.m_fIdentity, 0);
        // Negating the position means position (10, 20) shifts the quad by -10 in x and -20 in y;
        // the z shift is 1.
        Matrix.translateM(gameSurfaceRenderer.m_fIdentity, 0, -position.x, -position.y, 1.0f);

        Matrix.multiplyMM(gameSurfaceRenderer.m_fModelViewMatrix, 0, gameSurfaceRenderer.m_fViewMatrix, 0, gameSurfaceRenderer.m_fIdentity, 0);
        Matrix.multiplyMM(gameSurfaceRenderer.m_fVPMatrix, 0, gameSurfaceRenderer.m_fProjMatrix, 0, gameSurfaceRenderer.m_fModelViewMatrix, 0);

        GLES20.glUniformMatrix4fv(gameSurfaceRenderer.iVPMatrix, 1, false, gameSurfaceRenderer.m_fVPMatrix, 0);

        // No alpha uniform is set here, so the alpha value last uploaded by any other draw stays
        // in effect.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, imageID);
        GLES20.glUniform1i(gameSurfaceRenderer.iTexLoc, 0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
    }

    /**
     * Once both buffers are null, draw would throw a NullPointerException; the texture named by
     * imageID is left as it is.
     */
    public void destroy() {
        vertexBuffer = null;
        drawListBuffer = null;
    }
}
