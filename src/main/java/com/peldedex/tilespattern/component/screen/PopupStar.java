/*
 * Draws a 64-by-64 star quad showing either an on or an off texture, with optional scaling, while
 * all instances share one vertex buffer, one index buffer and two textures held in static fields.
 * objectCount works as a reference count. The first constructor call builds the buffers and loads
 * both textures, each destroy decrements the count and the one that reaches zero frees the shared
 * state, and clear sets the count to zero and frees everything at once. Instances must therefore
 * be created on the GL thread, and draw on any instance relies on the static state still existing.
 */
package com.peldedex.tilespattern.component.screen;

import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.peldedex.tilespattern.GL2GameSurfaceRenderer;
import com.peldedex.tilespattern.OpenGLUtils;
import com.peldedex.tilespattern.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class PopupStar {
    private static final String TAG = "PopupStar";
    /**
     * scale multiplies the quad about its local origin, the corner at (0,0), before the position
     * translation applies; (1,1) leaves it at 64 by 64.
     */
    public PointF position, scale = new PointF(1, 1);
    private float alpha = 1.0f;
    private PointF velocity = new PointF(0, 0);

    private boolean isOn = false;

    private static FloatBuffer vertexBuffer; //vertices are same for all objects
    private static ShortBuffer drawListBuffer;
    private static int itextIDs[]; // 0: star on, 1: star off
    private static int objectCount = 0;

    public PopupStar(GL2GameSurfaceRenderer gameSurfaceRenderer, PointF position, boolean isOn) {
        objectCount++;
        this.position = position;
        this.isOn = isOn;
        // Only the first live instance builds the shared buffers and textures; later constructors
        // reuse them, and once the count is back to zero the next constructor rebuilds everything.
        if (objectCount == 1) {
            float vertices[] = {
                    -64.0f, 0.0f, 0.0f, 1, 0,
                    -64.0f, -64.0f, 0.0f, 1, 1,
                    0.0f, -64.0f, 0.0f, 0, 1,
                    0.0f, 0.0f, 0.0f, 0, 0
            };
            vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            vertexBuffer.put(vertices).position(0);

            short drawOrder[] = {0, 1, 2, 0, 2, 3};
            drawListBuffer = ByteBuffer.allocateDirect(drawOrder.length * 2).order(ByteOrder.nativeOrder())
                    .asShortBuffer();
            drawListBuffer.put(drawOrder).position(0);

            itextIDs = new int[2];
            loadStaticTexture(gameSurfaceRenderer);
        }
    }

    public static void loadStaticTexture(GL2GameSurfaceRenderer gameSurfaceRenderer) {
        // The constructor raises objectCount before calling this, so the check passes on first
        // use; with no instances itextIDs is null and nothing is loaded, otherwise both textures
        // are loaded again and their new names replace the stored ones.
        if (objectCount > 0) {
            itextIDs[0] = OpenGLUtils.LoadTexture(BitmapFactory.decodeResource(gameSurfaceRenderer.context.getResources(), R.drawable.star_on), true);
            itextIDs[1] = OpenGLUtils.LoadTexture(BitmapFactory.decodeResource(gameSurfaceRenderer.context.getResources(), R.drawable.star_off), true);
        }
    }

    public static void clear() {
        // Sets the count to zero regardless of how many instances exist and frees the shared
        // state; a count already at zero skips the GL delete.
        if (objectCount != 0) {
            objectCount = 0;
            destroyStaticProps();
        }
    }

    private static void destroyStaticProps() {
        // Deletes both texture names in one call, then drops the buffers so the next first
        // constructor rebuilds them.
        GLES20.glDeleteTextures(2, itextIDs, 0);

        vertexBuffer = null;
        drawListBuffer = null;
        itextIDs = null;
    }

    public void draw(GL2GameSurfaceRenderer gameSurfaceRenderer) {
        // Alpha is a program uniform, so it is set for each star before drawing.
        GLES20.glUniform1f(gameSurfaceRenderer.iAlpha, alpha);

        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(gameSurfaceRenderer.iPosition, 3,
                GLES20.GL_FLOAT, false,
                20, vertexBuffer);

        vertexBuffer.position(3);
        GLES20.glVertexAttribPointer(gameSurfaceRenderer.iTexCoords, 2,
                GLES20.GL_FLOAT, false,
                20, vertexBuffer);

        Matrix.setIdentityM(gameSurfaceRenderer.m_fIdentity, 0);
        Matrix.translateM(gameSurfaceRenderer.m_fIdentity, 0, -position.x, -position.y, 1.0f);

        Matrix.multiplyMM(gameSurfaceRenderer.m_fModelViewMatrix, 0, gameSurfaceRenderer.m_fViewMatrix, 0, gameSurfaceRenderer.m_fIdentity, 0);
        // scaleM post-multiplies View times Translate, giving View times Translate times Scale, so
        // a scale of (0.5, 0.5) shrinks the quad to x -32..0 and y -32..0 around its local origin
        // before it is moved.
        Matrix.scaleM(gameSurfaceRenderer.m_fModelViewMatrix, 0, scale.x, scale.y, 0f);
        Matrix.multiplyMM(gameSurfaceRenderer.m_fVPMatrix, 0, gameSurfaceRenderer.m_fProjMatrix, 0, gameSurfaceRenderer.m_fModelViewMatrix, 0);

        GLES20.glUniformMatrix4fv(gameSurfaceRenderer.iVPMatrix, 1, false, gameSurfaceRenderer.m_fVPMatrix, 0);

        // isOn selects itextIDs[0] for the on star and itextIDs[1] for the off star.
        if (isOn) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, itextIDs[0]);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, itextIDs[1]);
        }
        GLES20.glUniform1i(gameSurfaceRenderer.iTexLoc, 0);

        // The count 6 matches the six-entry shared index list.
        GLES20.glDrawElements(
                GLES20.GL_TRIANGLES, 6,
                GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
    }

    public void destroy() {
        // The destroy that brings the count to zero frees the shared textures and buffers.
        objectCount--;
        if (objectCount == 0) {
            destroyStaticProps();
        }
    }
}
