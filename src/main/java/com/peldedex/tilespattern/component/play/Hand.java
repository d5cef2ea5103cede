/*
 * Draws one textured rectangle at a stored position with adjustable transparency, using the shader
 * handles and scratch matrices of the renderer passed to draw. The constructor copies the start
 * position and builds the vertex and index buffers once. setImg chooses the texture that draw
 * binds. destroy drops the buffers, after which draw must not run. Each draw rebuilds the model
 * matrix, combines it with the renderer's view and projection, and issues one indexed draw.
 */
package com.peldedex.tilespattern.component.play;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.peldedex.tilespattern.GL2GameSurfaceRenderer;
import com.peldedex.tilespattern.OpenGLUtils;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class Hand {
    private static final String TAG = "Hand";
    private FloatBuffer vertexBuffer;
    private ShortBuffer drawListBuffer;
    public PointF position;
    private int imgID;
    public float alpha  = 1.0f;
    private float angleDegree = 0.0f;

    private GL2GameSurfaceRenderer renderer;

    public Hand(GL2GameSurfaceRenderer renderer, PointF position) {
        Log.d(TAG, "Ball created");
        this.renderer = renderer;
        // Copies the point so later changes to the caller's PointF do not move this object.
        this.position = new PointF(position.x, position.y);

        // The bounds here start at 0,0 rather than being symmetric about zero as in PlayBlock.
        vertexBuffer = OpenGLUtils.createVertexBuffer(0f, 0f, 256.0f, 128.0f);
        drawListBuffer = OpenGLUtils.createDrawListBuffer();
    }

    private int getImgID() {
        return imgID;
    }
    public void setImg(int imgID)
    {
        this.imgID = imgID;
    }


    public void draw(GL2GameSurfaceRenderer renderer)
    {
        // Set the alpha value
        GLES20.glUniform1f(renderer.iAlpha, alpha);

        // Set vertex points (5 floats per vertex: x, y, z, u, v)
        vertexBuffer.position(0);
        // Five floats of 4 bytes each give 20 bytes, so each attribute steps over the other's
        // fields in the interleaved buffer.
        final int vertexStrideBytes = 20;
        GLES20.glVertexAttribPointer(renderer.iPosition, 3, GLES20.GL_FLOAT,
                false, vertexStrideBytes, vertexBuffer);

        // Set texture coordinates
        vertexBuffer.position(3);
        final int texStrideBytes = 20;
        GLES20.glVertexAttribPointer(renderer.iTexCoords, 2, GLES20.GL_FLOAT,
                false, texStrideBytes, vertexBuffer);

        // Set translation and rotation
        Matrix.setIdentityM(renderer.m_fIdentity, 0);
        // Position is negated, so a position of (10, 20) gives a translation of (-10, -20); the z
        // translation is fixed at 1.
        Matrix.translateM(renderer.m_fIdentity, 0, -position.x, -position.y, 1.0f);
        Matrix.rotateM(renderer.m_fIdentity, 0, angleDegree, 0, 0, 1.0f);

        // Set ModelViewProjection matrix
        Matrix.multiplyMM(renderer.m_fModelViewMatrix, 0, renderer.m_fViewMatrix, 0, renderer.m_fIdentity, 0);
        // The renderer's matrices are shared scratch arrays, so this result has to be uploaded
        // before another object's draw overwrites them.
        Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fProjMatrix, 0, renderer.m_fModelViewMatrix, 0);
        GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false, renderer.m_fVPMatrix, 0);

        // Draw the rectangle
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, imgID);
        GLES20.glUniform1i(renderer.iTexLoc, 0);
        // Six indices make the two triangles of the rectangle.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6,
                GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
    }


    public void destroy() {

        vertexBuffer = null;
        drawListBuffer = null;
    }

    public void update() {
    }
}
