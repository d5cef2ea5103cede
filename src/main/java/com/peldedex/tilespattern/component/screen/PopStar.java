/*
 * Plays a short star flash as a 128 by 128 quad whose texture steps through the renderer's
 * starSpriteTexture frames. The constructor copies the position, counts the instance, rebuilds the
 * static vertex and index buffers shared by all stars, and starts the flash at frame 0. Each
 * update moves one frame forward until the end frame and then holds there, and draw binds the
 * texture for the current frame. The shared buffers are dropped when destroy or clear brings the
 * live count to zero.
 */
package com.peldedex.tilespattern.component.screen;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.peldedex.tilespattern.GL2GameSurfaceRenderer;
import com.peldedex.tilespattern.OpenGLUtils;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class PopStar {

	private static final String TAG = "PopStar";
	/**
	 * Live stars: each construction adds one and each destroy takes one away.
	 */
	private static int objectCount = 0;
	private static int FLASH = 0;
	
	public PointF position;
	private float alpha = 1.0f;
	public PointF scale = new PointF(1.0f, 1.0f);

	private boolean isOn = false;

	private PointF velocity = new PointF(0.0f, 0.0f);
	private float angleDegree = 0.0f;

	private int gameFrameCount = 0;

	private int frameIndex = 0;
	private int frameColumn = 1;
	private int frameRow = 1;

	private int graphicWidth = 128;
	private int graphicHeight = 128;

	private boolean startAnimation = true;

	private boolean isAnimationLoop = false;
	public int currentFrameIndex;
	public int endFrameIndex;
	public int startFrameIndex;

	private int status = FLASH;

    // OpenGL
    private static FloatBuffer vertexBuffer;
    private static ShortBuffer drawListBuffer;
    
	public PopStar(GL2GameSurfaceRenderer renderer, PointF position, boolean b) {
		// Copies the coordinates so the star does not follow later changes to the caller's PointF;
		// position is public, so it can still be moved directly.
		this.position = new PointF(position.x, position.y);
		objectCount++;
		
        // initialize vertex byte buffer for shape coordinates
        vertexBuffer = OpenGLUtils.createVertexBuffer(0, 0, 128, 128);
        drawListBuffer = OpenGLUtils.createDrawListBuffer();
        
		flash();
	}
    
    public static void loadStaticTexture(GL2GameSurfaceRenderer renderer) {
    }
	
	/**
	 * Forces the count to zero and drops the shared buffers even while stars are still live; it
	 * does nothing when the count is already zero.
	 */
	public static void clear() {
		if (objectCount != 0) {
			objectCount = 0;
			destroyStaticProps();
		}
	}
	
	private static void destroyStaticProps() {
		vertexBuffer = null;
		drawListBuffer = null;
	}

	private void flash() {
		status = FLASH;
		// Frames 0 to 3 without looping: successive updates take the index through 0, 1, 2 and 3,
		// after which it stays at 3.
		startFrameIndex = 0;
		endFrameIndex = 3;
		currentFrameIndex = 0;
		isAnimationLoop = false;
	}

	public void update() {
		// With isAnimationLoop true the index would wrap from endFrameIndex back to
		// startFrameIndex; flash leaves it false.
		if (currentFrameIndex < endFrameIndex) {
			currentFrameIndex++;
		} else {
			if (isAnimationLoop) {
				currentFrameIndex = startFrameIndex;
			}
		}
	}

	public void draw(GL2GameSurfaceRenderer renderer) {
		GLES20.glUniform1f(renderer.iAlpha, alpha);

		vertexBuffer.position(0);
		GLES20.glVertexAttribPointer(renderer.iPosition, 3, GLES20.GL_FLOAT, false, 5 * 4, vertexBuffer);
		vertexBuffer.position(3);
		GLES20.glVertexAttribPointer(renderer.iTexCoords, 2, GLES20.GL_FLOAT, false, 5 * 4, vertexBuffer);
		Matrix.setIdentityM(renderer.m_fIdentity, 0);
		Matrix.translateM(renderer.m_fIdentity, 0, -position.x, -position.y, 1);
		// The rotation is about the z axis and is applied after the translation, so the quad turns
		// around its own origin at position.
		Matrix.rotateM(renderer.m_fIdentity, 0, angleDegree, 0, 0, 1);
		// Combine the rotation matrix with the projection and camera view
		Matrix.multiplyMM(renderer.m_fModelViewMatrix, 0, renderer.m_fViewMatrix, 0, renderer.m_fIdentity, 0);
		Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fProjMatrix, 0, renderer.m_fModelViewMatrix, 0);
		GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false, renderer.m_fVPMatrix, 0);
		// currentFrameIndex runs up to endFrameIndex, so starSpriteTexture needs at least
		// endFrameIndex + 1 entries, four for the flash.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.textureSource.starSpriteTexture[currentFrameIndex]);
		GLES20.glUniform1i(renderer.iTexLoc, 0);
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
	}

	/**
	 * Drops the buffers shared by every star once the last live star is destroyed.
	 */
	public void destroy() {
		objectCount --;
		if (objectCount == 0) {
			destroyStaticProps();
		}
	}
}
