/*
 * Draws one selectable category tile as two textured quads: a 512 by 256 background and a 512 by
 * 128 label image passed in as a texture ID, placed at the screen's thumbHolderPos plus the tile's
 * own offset. Vertex and index buffers are static and shared by every instance; a static counter
 * builds them when it moves from zero to one and drops them when destroy or clear brings it back
 * to zero. Touch handling is per frame: onTouchEvent sets a flag, the caller reads it with
 * getIsTouched, and update clears it for the next frame.
 */
package com.peldedex.tilespattern.component.screen;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.peldedex.tilespattern.GL2GameSurfaceRenderer;
import com.peldedex.tilespattern.data.LevelCategoryData;
import com.peldedex.tilespattern.screen.LevelCategorySelectionScreen;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class LevelCategoryThumb {
	private static final String TAG = "LevelCategoryThumb";
	
	/**
	 * Number of live thumbs; it decides when the shared buffers are built and when they are
	 * released.
	 */
	private static int objectCount = 0;
	private float alpha = 1.0f;
	private PointF dimention = new PointF(100, 100);
	private LevelCategoryData data;
	private PointF position;
	private boolean isTouched = false;
	private int numImageID;
	
	// OpenGL
	private static FloatBuffer baseVertexBuffer;
	private static FloatBuffer starVertexBuffer;
	private static FloatBuffer numVertexBuffer;
	private static ShortBuffer drawListBuffer;
	
	public LevelCategoryThumb(GL2GameSurfaceRenderer renderer, PointF position, LevelCategoryData data, int numImageID) {
		objectCount ++;
		// Keeps the caller's PointF itself, so later changes to that object move both the tile's
		// hit box and where it is drawn.
		this.position = position;
		this.data = data;
		this.numImageID = numImageID;

		// initialize vertex byte buffer for shape coordinates
		if (objectCount == 1) {
			// Each vertex is x, y, z, u, v; the quad runs from x -512 to 0 and y 0 to -256, with u
			// going from 1 to 0 as x goes from -512 to 0. Only the first construction since the
			// count last reached zero builds these, so three thumbs made in a row all share the
			// buffers made by the first.
			float vertices[] = {
					// x y z u v
					-512.0f, 0.0f, 0, 1, 0,
					-512.0f, -256.0f, 0, 1, 1,
					0, -256.0f, 0, 0, 1,
					0, 0.0f, 0, 0, 0
			};
			baseVertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
			baseVertexBuffer.put(vertices).position(0);
			
			float numVertices[] = {
					// x y z u v
					-512.0f, 0.0f, 0, 1, 0,
					-512.0f, -128.0f, 0, 1, 1,
					0, -128.0f, 0, 0, 1,
					0, 0.0f, 0, 0, 0
			};
			numVertexBuffer = ByteBuffer.allocateDirect(numVertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
			numVertexBuffer.put(numVertices).position(0);

			// Indices 0,1,2 and 0,2,3 split the four corners into two triangles covering the quad;
			// draw uses this one list for both quads.
			short drawOrder[] = { 0, 1, 2, 0, 2, 3 };
			drawListBuffer = ByteBuffer.allocateDirect(drawOrder.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
			drawListBuffer.put(drawOrder).position(0);
		}
	}
	
	/**
	 * Forces the count to zero and drops the shared buffers even while thumbs are still live, so
	 * the next constructor rebuilds them; with a count already at zero it does nothing.
	 */
	public static void clear() {
		if (objectCount != 0) {
			objectCount = 0;
			destroyStaticProps();
		}
	}
	
	private static void destroyStaticProps() {
		baseVertexBuffer = null;
		starVertexBuffer = null;
		numVertexBuffer = null;
		drawListBuffer = null;
	}
	
	public PointF getPosition() {
		return position;
	}
	
	public boolean getIsTouched() {
		return isTouched;
	}

	/**
	 * Clears the touch flag; it must run after the caller has read getIsTouched, or a tap recorded
	 * by onTouchEvent is lost.
	 */
	public void update() {
		isTouched = false;
	}

	public void onTouchEvent(PointF touch) {
		// Hit box is 500 wide and 128 tall from position with strict bounds: for position (0, 0) a
		// touch at (250, 64) hits, while (0, 64) or (500, 64) on the edge does not.
		if (touch.x > position.x && touch.x < position.x + 500
				&& touch.y > position.y && touch.y <  position.y + 128) {
			isTouched = true;
			Log.d(TAG, "x: " + touch.x + "y: " + touch.y);
		}
	}

	public void draw(GL2GameSurfaceRenderer renderer) {
		// Sets the shader's alpha uniform once, before either quad, so both quads use the tile's
		// alpha.
		GLES20.glUniform1f(renderer.iAlpha, alpha);
		
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

		// Holder offset plus tile offset; for example holder (100, 200) and position (0, 150) give
		// (100, 350).
		PointF screenPos = new PointF(LevelCategorySelectionScreen.thumbHolderPos.x + position.x, LevelCategorySelectionScreen.thumbHolderPos.y + position.y);

		// Apply a ModelView Projection transformation
		baseVertexBuffer.position(0);
		// GL starts reading attribute data at the buffer's current position, and the previous draw
		// left it at 3, so it is reset first. The stride is five 4-byte floats, so positions start
		// at float 0 and texture coordinates at float 3 of each vertex.
		GLES20.glVertexAttribPointer(renderer.iPosition, 3, GLES20.GL_FLOAT, false, 5 * 4, baseVertexBuffer);
		baseVertexBuffer.position(3);
		GLES20.glVertexAttribPointer(renderer.iTexCoords, 2, GLES20.GL_FLOAT, false, 5 * 4, baseVertexBuffer);
		Matrix.setIdentityM(renderer.m_fIdentity, 0);
		// The model matrix is a translation by the negated screen position at z 1; the renderer's
		// matrix arrays are shared scratch space, rebuilt for each quad.
		Matrix.translateM(renderer.m_fIdentity, 0, -screenPos.x, -screenPos.y, 1);
		// Combine the model matrix with the projection and camera view
		Matrix.multiplyMM(renderer.m_fModelViewMatrix, 0, renderer.m_fViewMatrix, 0, renderer.m_fIdentity, 0);
		Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fProjMatrix, 0, renderer.m_fModelViewMatrix, 0);
		GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false, renderer.m_fVPMatrix, 0);
		// Slot 1 of the category screen's texture array is the background; sampler value 0 points
		// the shader at texture unit 0, selected above.
		int texID = renderer.textureSource.levelCategorySelectionScreenTexture[1];
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texID);
		GLES20.glUniform1i(renderer.iTexLoc, 0);
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);

		numVertexBuffer.position(0);
		GLES20.glVertexAttribPointer(renderer.iPosition, 3, GLES20.GL_FLOAT, false, 5 * 4, numVertexBuffer);
		numVertexBuffer.position(3);
		GLES20.glVertexAttribPointer(renderer.iTexCoords, 2, GLES20.GL_FLOAT, false, 5 * 4, numVertexBuffer);
		Matrix.setIdentityM(renderer.m_fIdentity, 0);
		// The label quad is offset by +90 in x and +25 in y from the background; screen position
		// (100, 350) gives (190, 375).
		Matrix.translateM(renderer.m_fIdentity, 0, -(screenPos.x + 90), -(screenPos.y + 25), 1);
		// Combine the model matrix with the projection and camera view
		Matrix.multiplyMM(renderer.m_fModelViewMatrix, 0, renderer.m_fViewMatrix, 0, renderer.m_fIdentity, 0);
		Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fProjMatrix, 0, renderer.m_fModelViewMatrix, 0);
		GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false, renderer.m_fVPMatrix, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, numImageID);
		GLES20.glUniform1i(renderer.iTexLoc, 0);
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
	}

	/**
	 * Once the count reaches zero the shared buffers are dropped; a later constructor rebuilds
	 * them because the count goes back to one.
	 */
	public void destroy() {
		objectCount --;
		if (objectCount == 0) {
			destroyStaticProps();
		}
	}
}
