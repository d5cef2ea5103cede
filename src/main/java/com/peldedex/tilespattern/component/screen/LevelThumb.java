/*
 * Draws one level tile on the level selection screen: a 128 by 128 background with a locked or
 * unlocked texture, and for unlocked levels a 128 by 64 number image and a row of three 32 by 32
 * stars filled up to the level's star count. Its position is an offset inside
 * LevelSelectionScreen.thumbHolderPos. The three vertex buffers and the index buffer are static
 * and shared by all instances. Each constructor rewrites them, and they are released when the live
 * count returns to zero. onTouchEvent marks a hit, getIsTouched reports it, and update clears it
 * each frame.
 */
package com.peldedex.tilespattern.component.screen;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.peldedex.tilespattern.GL2GameSurfaceRenderer;
import com.peldedex.tilespattern.data.LevelData;
import com.peldedex.tilespattern.screen.LevelSelectionScreen;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class LevelThumb {
	private static final String TAG = "LevelThumb";

	private float alpha = 1.0f;
	private PointF dimention = new PointF(100, 100);
	private LevelData data;
	private PointF position;
	private boolean isTouched = false;
	private int numImageID;
	
	// OpenGL
	private static FloatBuffer baseVertexBuffer;
	private static FloatBuffer starVertexBuffer;
	private static FloatBuffer numVertexBuffer;
	private static ShortBuffer drawListBuffer;
	
	/**
	 * Live thumbs: each construction adds one and each destroy takes one away.
	 */
	private static int objectCount = 0;
	
	public LevelThumb(GL2GameSurfaceRenderer renderer, PointF position, LevelData data, int numImageID) {
		objectCount ++;
		// Copies the coordinates, so the caller can reuse or change its PointF without moving this
		// tile.
		this.position = new PointF(position.x, position.y);
		this.data = data;
		this.numImageID = numImageID;

		// initialize vertex byte buffer for shape coordinates
		float baseVertices[] = {
				// x y z u v
				-128.0f, 0.0f, 0, 1, 0,
				-128.0f, -128.0f, 0, 1, 1,
				0, -128.0f, 0, 0, 1,
				0, 0.0f, 0, 0, 0
		};
		// Every construction makes fresh buffers and replaces the static ones, so all tiles draw
		// with the latest constructor's buffers; their contents are the same each time.
		baseVertexBuffer = ByteBuffer.allocateDirect(baseVertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		baseVertexBuffer.put(baseVertices).position(0);
		
		float numVertices[] = {
				// x y z u v
				-128.0f, 0.0f, 0, 1, 0,
				-128.0f, -64.0f, 0, 1, 1,
				0, -64.0f, 0, 0, 1,
				0, 0.0f, 0, 0, 0
		};
		numVertexBuffer = ByteBuffer.allocateDirect(numVertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		numVertexBuffer.put(numVertices).position(0);
		
		// The star quad uses the same x, y, z, u, v layout at 32 by 32, with u running from 1 to 0
		// as x goes from -32 to 0, like the other quads.
		float starVertices[] = {
				// x y z u v
				-32.0f, 0.0f, 0, 1, 0,
				-32.0f, -32.0f, 0, 1, 1,
				0, -32.0f, 0, 0, 1,
				0, 0.0f, 0, 0, 0
		};
		starVertexBuffer = ByteBuffer.allocateDirect(starVertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		starVertexBuffer.put(starVertices).position(0);

		// Two triangles, 0,1,2 and 0,2,3, cover each four-corner quad; all three quads share this
		// list.
		short drawOrder[] = { 0, 1, 2, 0, 2, 3 };
		drawListBuffer = ByteBuffer.allocateDirect(drawOrder.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		drawListBuffer.put(drawOrder).position(0);
	}
	
	public PointF getPosition() {
		return position;
	}
	
	public boolean getIsTouched() {
		return isTouched;
	}
	
	/**
	 * Reads straight from the level data, so any change to data.isLocked shows here at once.
	 */
	public boolean getIsLocked() {
		return data.isLocked; 
	}

	public void update() {
		isTouched = false;
	}

	public void onTouchEvent(PointF touch) {
		// Logs every touch, whether it hits or not.
		Log.d(TAG, "x: " + touch.x + "y: " + touch.y);
		
		// dimention is fixed at 100 by 100 and bounds are strict: for position (0, 0) a touch at
		// (50, 50) hits and (100, 50) misses.
		if (touch.x > position.x && touch.x < position.x + dimention.x
				&& touch.y > position.y && touch.y <  position.y + dimention.y) {
			isTouched = true;
		}
	}

	public void draw(GL2GameSurfaceRenderer renderer) {
		GLES20.glUniform1f(renderer.iAlpha, alpha);
		
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

		// Holder position plus tile offset; for example holder (40, 300) and position (160, 0)
		// give (200, 300).
		PointF screenPos = new PointF(LevelSelectionScreen.thumbHolderPos.x + position.x, LevelSelectionScreen.thumbHolderPos.y + position.y);

		// Apply a ModelView Projection transformation
		baseVertexBuffer.position(0);
		// The buffer position sets where GL starts reading: 0 for x, y, z and 3 for u, v, with a
		// 20-byte stride of five 4-byte floats.
		GLES20.glVertexAttribPointer(renderer.iPosition, 3, GLES20.GL_FLOAT, false, 5 * 4, baseVertexBuffer);
		baseVertexBuffer.position(3);
		GLES20.glVertexAttribPointer(renderer.iTexCoords, 2, GLES20.GL_FLOAT, false, 5 * 4, baseVertexBuffer);
		Matrix.setIdentityM(renderer.m_fIdentity, 0);
		Matrix.translateM(renderer.m_fIdentity, 0, -screenPos.x, -screenPos.y, 1);
		// Combine the model matrix with the projection and camera view
		Matrix.multiplyMM(renderer.m_fModelViewMatrix, 0, renderer.m_fViewMatrix, 0, renderer.m_fIdentity, 0);
		Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fProjMatrix, 0, renderer.m_fModelViewMatrix, 0);
		GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false, renderer.m_fVPMatrix, 0);
		// Locked levels get slot 2 of the level screen's texture array and unlocked levels get
		// slot 1.
		if (data.isLocked) {
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.textureSource.levelSelectionScreenTexture[2]);
		} else {
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.textureSource.levelSelectionScreenTexture[1]);
		}
		GLES20.glUniform1i(renderer.iTexLoc, 0);
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);

		if (!data.isLocked) {
			numVertexBuffer.position(0);
			GLES20.glVertexAttribPointer(renderer.iPosition, 3, GLES20.GL_FLOAT, false, 5 * 4, numVertexBuffer);
			numVertexBuffer.position(3);
			GLES20.glVertexAttribPointer(renderer.iTexCoords, 2, GLES20.GL_FLOAT, false, 5 * 4, numVertexBuffer);
			Matrix.setIdentityM(renderer.m_fIdentity, 0);
			// The number quad is offset by -12 in x and +18 in y from the tile, so (200, 300)
			// gives (188, 318); it uses the numImageID texture given to the constructor.
			Matrix.translateM(renderer.m_fIdentity, 0, -(screenPos.x - 12), -(screenPos.y + 18), 1);
			// Combine the model matrix with the projection and camera view
			Matrix.multiplyMM(renderer.m_fModelViewMatrix, 0, renderer.m_fViewMatrix, 0, renderer.m_fIdentity, 0);
			Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fProjMatrix, 0, renderer.m_fModelViewMatrix, 0);
			GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false, renderer.m_fVPMatrix, 0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, numImageID);
			GLES20.glUniform1i(renderer.iTexLoc, 0);
			GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
		}

		if (!data.isLocked) {
			// Star display
			for (int i = 0; i < 3; i ++) {	
				starVertexBuffer.position(0);
				GLES20.glVertexAttribPointer(renderer.iPosition, 3, GLES20.GL_FLOAT, false, 5 * 4, starVertexBuffer);
				starVertexBuffer.position(3);
				GLES20.glVertexAttribPointer(renderer.iTexCoords, 2, GLES20.GL_FLOAT, false, 5 * 4, starVertexBuffer);
				Matrix.setIdentityM(renderer.m_fIdentity, 0);
				// Stars step 30 apart, starting at x + 6 and sitting at y + 100: with screen
				// position (200, 300) they are at (206, 400), (236, 400) and (266, 400).
				float starScreenPosX = screenPos.x + 6 + i * 30; 
				float starScreenPosY = screenPos.y + 100; 
				Matrix.translateM(renderer.m_fIdentity, 0, -starScreenPosX, -starScreenPosY, 1);
				// Combine the model matrix with the projection and camera view
				Matrix.multiplyMM(renderer.m_fModelViewMatrix, 0, renderer.m_fViewMatrix, 0, renderer.m_fIdentity, 0);
				Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fProjMatrix, 0, renderer.m_fModelViewMatrix, 0);
				GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false, renderer.m_fVPMatrix, 0);
				// Slot 3 is the filled star and slot 4 the empty one. starCount 2 draws filled,
				// filled, empty; 0 draws three empty; 3 or more draws three filled.
				if (i < data.starCount) {
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.textureSource.levelSelectionScreenTexture[3]);
				} else {
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.textureSource.levelSelectionScreenTexture[4]);
				}
				GLES20.glUniform1i(renderer.iTexLoc, 0);
				GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
			}
		}
	}

	/**
	 * Nulls the buffers shared by all thumbs once the last live thumb is destroyed.
	 */
	public void destroy() {
		// Nothing is rebuilt here; the next constructor recreates the buffers in any case.
		objectCount --;
		if (objectCount == 0) {
			baseVertexBuffer = null;
			numVertexBuffer = null;
			starVertexBuffer = null;
			drawListBuffer = null;
		}
	}
}
