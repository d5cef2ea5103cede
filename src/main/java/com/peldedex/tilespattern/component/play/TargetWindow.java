/*
 * Builds and draws a target pattern: a textured backdrop quad with a grid of TargetBlock tiles
 * laid over it. The constructor turns each entry of the pattern's target list into a tile, placed
 * by its list index on a blockLength-wide grid with a margin set by the category. draw issues the
 * backdrop and then has each tile draw itself. Tiles read this window's position and scale, so
 * changing either moves the whole group. onTouchEvent hit-tests a 600-by-600 box scaled by the
 * same factor.
 */
package com.peldedex.tilespattern.component.play;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.peldedex.tilespattern.GL2GameSurfaceRenderer;
import com.peldedex.tilespattern.OpenGLUtils;
import com.peldedex.tilespattern.data.LevelCategoryData;
import com.peldedex.tilespattern.data.LevelData;
import com.peldedex.tilespattern.data.PlayBlockData;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class TargetWindow {

    private static final String TAG = "TargetWindow";

    public static final int STATUS_BIG = 0;
    public static final int STATUS_SMALL = 1;
    public static final int STATUS_GOING_BIG = 2;
    public static final int STATUS_GOING_SMALL = 3;

    public int status = STATUS_SMALL;
    public PointF position = new PointF();

    private float width = 600;
    private float height = 600;

    /**
     * Shared with the tiles: TargetBlock.draw scales both their size and their offset by it, so
     * the grid stays aligned to the backdrop.
     */
    public float scale = 0.37f;

    public float alpha = 1.0f;

    /**
     * onTouchEvent only ever sets this to true; nothing in this class clears it.
     */
    public Boolean isTouched = false;

    private FloatBuffer vertexBuffer;
    private ShortBuffer drawListBuffer;

    private int imgID;

    private TargetBlock[][] targetBlocks;

    private LevelCategoryData levelCategoryData;

    public TargetWindow(GL2GameSurfaceRenderer renderer, PointF position, LevelCategoryData levelCategoryData, LevelData pattern, int imgID) {

        // Copied, so later changes to the caller's PointF do not move the window.
        this.position = new PointF(position.x, position.y);
        this.levelCategoryData = levelCategoryData;

        this.imgID = imgID;

        vertexBuffer = OpenGLUtils.createVertexBuffer(0, 0, 1024, 1024);

        drawListBuffer = OpenGLUtils.createDrawListBuffer();

        // Cells are filled row-major: entry t goes to row t / blockLength, column t % blockLength.
        // The list must hold at most blockLength² entries. draw and destroy skip empty cells.
        targetBlocks = new TargetBlock[levelCategoryData.blockLength][levelCategoryData.blockLength];

        // Margin from the window origin to the first tile, chosen by category; a negative category
        // index keeps 0.
        int offset = 0;

        if(renderer.levelCategoryIndex == 0)
            offset = 82;

        if(renderer.levelCategoryIndex == 1)
            offset = 67;

        if(renderer.levelCategoryIndex >= 2)
            offset = 59;

        // CREATE TARGET BLOCKS
        for(int t=0;t<pattern.targetPlayBlockDataList.size();t++) {

            PlayBlockData playBlockData = pattern.targetPlayBlockDataList.get(t);

            TargetBlock targetBlock = new TargetBlock(renderer, playBlockData.colourCode, levelCategoryData, this);

            // Example: with blockLength 3, blockWidth and blockHeight 128, offset 67 and t = 5,
            // the tile lands in column 2, row 1. That gives x = 2 × 128 + 67 = 323 and y = 128 +
            // 67 = 195.
            targetBlock.position.x = ((t % levelCategoryData.blockLength) * levelCategoryData.blockWidth) + offset ;
            targetBlock.position.y = ((t / levelCategoryData.blockLength) * levelCategoryData.blockHeight) + offset;

            targetBlocks[t / levelCategoryData.blockLength][t % levelCategoryData.blockLength] = targetBlock;

        }

    }

    public void update() {


    }


    public void onTouchEvent(PointF touchPosition) {

        // Strict comparisons, so points on the edge miss. With position (10, 20) and scale 0.37
        // the box is 222 wide, accepting x in (10, 232) and y in (20, 242).
        if(touchPosition.x > this.position.x &&
                touchPosition.x < this.position.x + width*scale &&
                touchPosition.y > this.position.y &&
                touchPosition.y < this.position.y + height*scale) {

            isTouched = true;

            Log.d(TAG,"touched");

        }

    }

    public void draw(GL2GameSurfaceRenderer renderer) {

        GLES20.glUniform1f(renderer.iAlpha,alpha);


        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(renderer.iPosition, 3, GLES20.GL_FLOAT, false, 5* 4, vertexBuffer);
        vertexBuffer.position(3);
        GLES20.glVertexAttribPointer(renderer.iTexCoords, 2, GLES20.GL_FLOAT, false, 5* 4, vertexBuffer);

        Matrix.setIdentityM(renderer.m_fIdentity, 0);
        Matrix.translateM(renderer.m_fIdentity, 0, -position.x, -position.y, 1);

        Matrix.multiplyMM(renderer.m_fModelViewMatrix, 0, renderer.m_fViewMatrix, 0, renderer.m_fIdentity, 0);
        Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fProjMatrix, 0, renderer.m_fModelViewMatrix, 0);
        Matrix.scaleM(renderer.m_fVPMatrix, 0, scale, scale, 0);

        GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false, renderer.m_fVPMatrix, 0);

         /* tell texture uniform sampler to use this texture in the shader by binding to texture unit 0. */
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, imgID);
        GLES20.glUniform1i(renderer.iTexLoc, 0);

        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);

        // Tiles come after the backdrop. Each tile's draw resets alpha, attribute pointers, matrix
        // and texture, so nothing set for the backdrop carries into them.
        for(int row=0;row<targetBlocks.length;row++) {

            for(int col=0;col<targetBlocks[row].length;col++) {

                if(targetBlocks[row][col] != null) {
                    targetBlocks[row][col].draw(renderer);
                }

            }

        }

    }

    /**
     * Releases the window's buffers, then each tile's; after this neither this window nor its
     * tiles may draw.
     */
    public void destroy() {

        vertexBuffer = null;
        drawListBuffer = null;

        for(int row=0;row<targetBlocks.length;row++) {
            for(int col=0;col<targetBlocks[row].length;col++) {

                if(targetBlocks[row][col] != null) {
                    targetBlocks[row][col].destroy();
                }

            }
        }

    }

}
