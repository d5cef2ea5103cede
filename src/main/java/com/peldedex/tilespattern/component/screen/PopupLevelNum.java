/*
 * Draws one textured 128-by-64 quad at a stored position, using the shader handles and scratch
 * matrices held by the shared renderer. The constructor builds the quad's interleaved vertex data
 * and index list. loadTexture decodes the image resource into a GL texture kept in itextIDs, and
 * destroy deletes that texture. Each draw points the position and texture-coordinate attributes
 * into the same buffer, builds the view-projection matrix for the current position, uploads it and
 * issues one indexed draw, so it must run on the GL thread.
 */
package com.peldedex.tilespattern.component.screen;

import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.peldedex.tilespattern.GL2GameSurfaceRenderer;
import com.peldedex.tilespattern.OpenGLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class PopupLevelNum {
    private static final String TAG = "PopupLevelNum";
    private PointF position;
    private int imageID;

    private FloatBuffer vertexBuffer;
    private ShortBuffer drawListBuffer;
    /**
     * Two triangles, 0-1-2 and 0-2-3, share the diagonal from vertex 0 to vertex 2 and together
     * cover the four-corner quad.
     */
    private short drawOrder[] = {0, 1, 2, 0, 2, 3};

    /**
     * Holds the texture name made by loadTexture so destroy can pass it to glDeleteTextures.
     */
    private int itextIDs[] = new int[1];
    private float alpha = 1.0f;

    public PopupLevelNum(GL2GameSurfaceRenderer gameSurfaceRenderer, PointF position, int imageID) {
        this.position = position;
        this.imageID = imageID;

        // x, y, z, u, v per vertex
        float vertices[] = {
                -128.0f, 0.0f, 0.0f, 1, 0,
                -128.0f, -64.0f, 0.0f, 1, 1,
                0.0f, -64.0f, 0.0f, 0, 1,
                0.0f, 0.0f, 0.0f, 0, 0
        };
        // Direct buffer in native byte order, because glVertexAttribPointer reads it from client
        // memory; 20 floats times 4 bytes gives 80 bytes.
        vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(vertices).position(0);

        drawListBuffer = ByteBuffer.allocateDirect(drawOrder.length * 2).order(ByteOrder.nativeOrder())
                .asShortBuffer();
        // The rewind to 0 is needed because put leaves the position at the end, and GL would start
        // reading from there.
        drawListBuffer.put(drawOrder).position(0);
    }

    public void loadTexture(GL2GameSurfaceRenderer gameSurfaceRenderer) {
        itextIDs[0] = OpenGLUtils.LoadTexture(BitmapFactory.decodeResource(gameSurfaceRenderer.context.getResources(), imageID), true);
    }

    public void draw(GL2GameSurfaceRenderer gameSurfaceRenderer) {
        // Each vertex is five floats, so the stride is 20 bytes; float 0 starts x,y,z and float 3
        // starts u,v of the first vertex, which is why the position is moved between the two
        // pointer calls and reset here on every draw.
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(gameSurfaceRenderer.iPosition, 3,
                GLES20.GL_FLOAT, false,
                20, vertexBuffer);

        vertexBuffer.position(3);
        GLES20.glVertexAttribPointer(gameSurfaceRenderer.iTexCoords, 2,
                GLES20.GL_FLOAT, false,
                20, vertexBuffer);

        Matrix.setIdentityM(gameSurfaceRenderer.m_fIdentity, 0);
        // Translates by the negated position, so position (100, 50) moves the quad to x -228..-100
        // and y -114..-50; z is shifted by 1.
        Matrix.translateM(gameSurfaceRenderer.m_fIdentity, 0, -position.x, -position.y, 1.0f);

        // Results go into the renderer's shared scratch arrays, so the matrix must be uploaded
        // before another object's draw overwrites them.
        Matrix.multiplyMM(gameSurfaceRenderer.m_fModelViewMatrix, 0, gameSurfaceRenderer.m_fViewMatrix, 0, gameSurfaceRenderer.m_fIdentity, 0);
        Matrix.multiplyMM(gameSurfaceRenderer.m_fVPMatrix, 0, gameSurfaceRenderer.m_fProjMatrix, 0, gameSurfaceRenderer.m_fModelViewMatrix, 0);

        GLES20.glUniformMatrix4fv(gameSurfaceRenderer.iVPMatrix, 1, false, gameSurfaceRenderer.m_fVPMatrix, 0);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, imageID);
        GLES20.glUniform1i(gameSurfaceRenderer.iTexLoc, 0);

        GLES20.glDrawElements(
                GLES20.GL_TRIANGLES, drawOrder.length,
                GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
    }

    public void destroy() {
        GLES20.glDeleteTextures(1, itextIDs, 0);
    }
}
