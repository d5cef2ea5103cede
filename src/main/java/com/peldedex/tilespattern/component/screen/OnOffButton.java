/*
 * Draws a two-state toggle as a 128 by 32 textured quad whose texture follows isOn. The
 * constructor builds this instance's own vertex and index buffers and loads the on and off images
 * from Android resources into two GL textures. A touch inside the hit box flips isOn and raises
 * isStateChanged, which the caller reads with getIsStateChanged before update clears it. destroy
 * deletes both textures.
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

public class OnOffButton {
	private static final String TAG = "OnOffButton";

	public static final int TYPE_SMALL = 1;
	public static final int TYPE_BIG = 2;

	private float alpha = 1.0f;
	private boolean isStateChanged = false;
	private PointF position;
	private PointF dimention;

	/**
	 * Public, so callers may also set the state directly; onTouchEvent and draw both read it.
	 */
	public boolean isOn = true;

	/**
	 * Slot 0 holds the GL texture for the on image and slot 1 the one for the off image.
	 */
	private int[] itextIDs = new int[2];
	private int onImageID;
	private int offImageID;
	
	// OpenGL
	private FloatBuffer vertexBuffer;
	private ShortBuffer drawListBuffer;

	public OnOffButton(GL2GameSurfaceRenderer renderer, PointF position, boolean isOn, 
			int onImageID, int offImageID) {
		this.position = position;
		this.isOn = isOn;
		this.onImageID = onImageID;
		this.offImageID = offImageID;
		
		// initialize vertex byte buffer for shape coordinates
		float vertices[] = {
				// x y z u v
				-128.0f, 0.0f, 0, 1, 0,
				-128.0f, -32.0f, 0, 1, 1,
				0, -32.0f, 0, 0, 1,
				0, 0.0f, 0, 0, 0
		};
		vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		vertexBuffer.put(vertices).position(0);

		short drawOrder[] = { 0, 1, 2, 0, 2, 3 };
		drawListBuffer = ByteBuffer.allocateDirect(drawOrder.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		drawListBuffer.put(drawOrder).position(0);

		loadTexture(renderer);
	}

	/**
	 * Decodes each drawable resource into a bitmap and uploads it through OpenGLUtils.LoadTexture,
	 * so it must run on a thread with the GL context current.
	 */
	public void loadTexture(GL2GameSurfaceRenderer renderer) {
		itextIDs[0] = OpenGLUtils.LoadTexture(BitmapFactory.decodeResource(
				renderer.context.getResources(), onImageID), true);
		itextIDs[1] = OpenGLUtils.LoadTexture(BitmapFactory.decodeResource(
				renderer.context.getResources(), offImageID), true);
	}

	public boolean getIsStateChanged() {
		return isStateChanged;
	}

	public boolean getIsOn() {
		return isOn;
	}

	/**
	 * Clears only the change flag; isOn keeps its new value.
	 */
	public void update() {
		isStateChanged = false;
	}

	public void onTouchEvent(PointF touch) {
		// The hit box reaches 10 before position and 80 past it on each axis, a 90 by 90 square.
		// With position (500, 40), a touch at (495, 100) toggles, and one at (580, 100) does not
		// because the bounds are strict.
		if (touch.x > position.x - 10 && touch.x < position.x + 80
				&& touch.y > position.y - 10 && touch.y < position.y + 80) {
			// Two hits before update leave isOn at its old value, yet isStateChanged stays true.
			isOn = !isOn;
			isStateChanged = true;
		}
	}

	public void draw(GL2GameSurfaceRenderer renderer) {
		// Apply a ModelView Projection transformation
		vertexBuffer.position(0);
		GLES20.glVertexAttribPointer(renderer.iPosition, 3, GLES20.GL_FLOAT, false, 5 * 4, vertexBuffer);
		vertexBuffer.position(3);
		GLES20.glVertexAttribPointer(renderer.iTexCoords, 2, GLES20.GL_FLOAT, false, 5 * 4, vertexBuffer);
		Matrix.setIdentityM(renderer.m_fIdentity, 0);
		// The model matrix is only a translation by the negated position at z 1, with no rotation
		// or scale.
		Matrix.translateM(renderer.m_fIdentity, 0, -position.x, -position.y, 1);
		// Combine the model matrix with the projection and camera view
		Matrix.multiplyMM(renderer.m_fModelViewMatrix, 0, renderer.m_fViewMatrix, 0, renderer.m_fIdentity, 0);
		Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fProjMatrix, 0, renderer.m_fModelViewMatrix, 0);
		GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false, renderer.m_fVPMatrix, 0);
		// Set the active texture unit to texture unit 0.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		if (isOn) {
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, itextIDs[0]);
		} else {
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, itextIDs[1]);
		}
		GLES20.glUniform1i(renderer.iTexLoc, 0);
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
	}

	public void destroy() {
		// Clean and destroy the On-Off textures.
		GLES20.glDeleteTextures(2, itextIDs, 0);
		vertexBuffer = null;
		drawListBuffer = null;
	}
}
