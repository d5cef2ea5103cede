package com.peldedex.tilespattern;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Quad buffers and texture loading shared by the components.
 */
public class OpenGLUtils {

    /**
     * A quad from corner (x1, y1) to corner (x2, y2), x, y, z, u, v a vertex, coordinates negated
     * as the components translate by their negated position.
     */
    public static FloatBuffer createVertexBuffer(float x1, float y1, float x2, float y2) {
        float vertices[] = {
                // x y z u v
                -x2, -y1, 0, 1, 0,
                -x2, -y2, 0, 1, 1,
                -x1, -y2, 0, 0, 1,
                -x1, -y1, 0, 0, 0
        };
        FloatBuffer vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(vertices).position(0);
        return vertexBuffer;
    }

    public static ShortBuffer createDrawListBuffer() {
        short drawOrder[] = {0, 1, 2, 0, 2, 3};
        ShortBuffer drawListBuffer = ByteBuffer.allocateDirect(drawOrder.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        drawListBuffer.put(drawOrder).position(0);
        return drawListBuffer;
    }

    /**
     * Needs a current GL context. Returns the new texture name.
     */
    public static int LoadTexture(Bitmap bitmap, boolean recycle) {
        int[] textureIDs = new int[1];
        GLES20.glGenTextures(1, textureIDs, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIDs[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        if (recycle) {
            bitmap.recycle();
        }
        return textureIDs[0];
    }

    /**
     * Draws a quad of the vertex buffer with the texture, translated by the negated position as
     * the components do.
     */
    public static void drawQuad(GL2GameSurfaceRenderer renderer, FloatBuffer vertexBuffer, ShortBuffer drawListBuffer,
                                float x, float y, int textureID) {
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(renderer.iPosition, 3, GLES20.GL_FLOAT, false, 5 * 4, vertexBuffer);
        vertexBuffer.position(3);
        GLES20.glVertexAttribPointer(renderer.iTexCoords, 2, GLES20.GL_FLOAT, false, 5 * 4, vertexBuffer);
        Matrix.setIdentityM(renderer.m_fIdentity, 0);
        Matrix.translateM(renderer.m_fIdentity, 0, -x, -y, 1);
        Matrix.multiplyMM(renderer.m_fModelViewMatrix, 0, renderer.m_fViewMatrix, 0, renderer.m_fIdentity, 0);
        Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fProjMatrix, 0, renderer.m_fModelViewMatrix, 0);
        GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false, renderer.m_fVPMatrix, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureID);
        GLES20.glUniform1i(renderer.iTexLoc, 0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
    }
}
