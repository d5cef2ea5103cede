/*
 * Represents one coloured tile on a board kept by a BlockHolder: it stores its colour code and
 * grid row and column, draws itself as a textured quad offset from and scaled by the holder, and
 * marks itself touched when a world point falls inside its bounds. The constructor picks quad size
 * and texture from renderer.levelCategoryIndex and the colour code, and nothing in the class
 * changes them afterwards. draw reads the renderer's shader handles and scratch matrices on each
 * call, while onTouchEvent takes the block size from the LevelCategoryData. destroy drops the
 * buffers, so draw must not follow it.
 */
package com.peldedex.tilespattern.component.play;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.peldedex.tilespattern.GL2GameSurfaceRenderer;
import com.peldedex.tilespattern.OpenGLUtils;
import com.peldedex.tilespattern.data.LevelCategoryData;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class PlayBlock {
    private static final String TAG = "PlayBlock";
    private FloatBuffer vertexBuffer;
    private ShortBuffer drawListBuffer;
    /**
     * Relative to holder.position; draw and the hit test both add the two together.
     */
    public PointF position = new PointF();
    private float angleDegree = 0.0f;
    /**
     * Texture name bound in draw; it keeps its default of 0 when neither the colour code nor the
     * category matches a branch below.
     */
    private int colour;
    /**
     * Only onTouchEvent writes this, and only ever to true, so any reset has to happen outside
     * this class.
     */
    public Boolean isTouched = false;
    public int colourCode;
    /**
     * Supplies the base position and the scale that draw applies.
     */
    public BlockHolder holder;
    private LevelCategoryData levelCategoryData;
    public int row;
    public int column;

    /**
     * The renderer is only read here, to choose texture and quad size, and is not stored; draw
     * receives it again on every call.
     */
    public PlayBlock(GL2GameSurfaceRenderer renderer, int colourCode, LevelCategoryData levelCategoryData, BlockHolder holder, int row, int column) {

        this.colourCode = colourCode;
        this.holder = holder;
        this.row = row;
        this.column = column;
        this.levelCategoryData = levelCategoryData;

        // Category 0 gets a quad 256 units across, from -128 to 128, while every other category
        // gets 128 units, from -64 to 64. The hit test reads block size from levelCategoryData
        // instead, so changing these bounds does not change the touch area.
        if (renderer.levelCategoryIndex == 0 ) {
            vertexBuffer = OpenGLUtils.createVertexBuffer(-128.0f, -128.0f, 128.0f, 128.0f);
            drawListBuffer = OpenGLUtils.createDrawListBuffer();

        }
        else
        {
            vertexBuffer = OpenGLUtils.createVertexBuffer(-64.0f, -64.0f, 64.0f, 64.0f);
            drawListBuffer = OpenGLUtils.createDrawListBuffer();
        }

        // set texture block
        switch (colourCode) {
            // Code 0 is the first regular code: slot 5, 34 or 63, the bottom of each 29-slot
            // range.
            case 0: {
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[5];
                }
                else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[5 + 29];
                }
                else if (renderer.levelCategoryIndex > 1) {
                    // 34 + 29 = 63, which is the category 1 slot plus another 29.
                    colour = renderer.textureSource.playScreenTextures[34 + 29];
                }

                break;
            }
            // Code 1: slot 6 in category 0, 35 in category 1, 64 above that.
            case 1: {
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[6];
                }
                else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[6 + 29];
                }
                else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[ 35 + 29];
                }
                break;
            }
            // Code 2: slots 7, 36 and 65.
            case 2: {
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[7];
                }
                else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[7 + 29];
                }
                else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[36 + 29];
                }
                break;
            }
            // Code 3: slots 8, 37 and 66.
            case 3: {
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[8];
                }
                else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[8 + 29];
                }
                else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[37 + 29];
                }
                break;
            }
            // Code 4: slots 9, 38 and 67.
            case 4: {
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[9];
                }
                else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[9 + 29];
                }
                else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[38 + 29];
                }
                break;
            }

            // Code 5: slots 10, 39 and 68.
            case 5: {
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[10];
                }
                else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[10 + 29];
                }
                else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[39 + 29];
                }
                break;
            }
            // Code 6: slots 11, 40 and 69.
            case 6: {
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[11];
                }
                else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[11 + 29];
                }
                else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[40 + 29];
                }
                break;
            }

            // Code 7: slots 12, 41 and 70.
            case 7: {
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[12];
                }
                else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[12 + 29];
                }
                else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[41 + 29];
                }
                break;
            }

            // Code 8: slots 13, 42 and 71.
            case 8: {
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[13];
                }
                else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[13 + 29];
                }
                else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[42 + 29];
                }
                break;
            }
            // Code 9: slots 14, 43 and 72.
            case 9: {
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[14];
                }
                else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[14 + 29];
                }
                else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[43 + 29];
                }
                break;
            }
            // Code 10: slots 15, 44 and 73.
            case 10: {
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[15];
                }
                else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[15 + 29];
                }
                else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[44 + 29];
                }
                break;
            }

            // Code 11: slots 16, 45 and 74.
            case 11: {
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[16];
                }
                else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[16 + 29];
                }
                else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[45 + 29];
                }
                break;
            }
            // Code 12: slots 17, 46 and 75.
            case 12: {
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[17];
                }
                else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[17 + 29];
                }
                else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[46 + 29];
                }
                break;
            }

            // Code 13: slots 18, 47 and 76.
            case 13: {
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[18];
                }
                else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[18 + 29];
                }
                else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[47 + 29];
                }
                break;
            }
            // Code 14: slots 19, 48 and 77.
            case 14: {
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[19];
                }
                else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[19 + 29];
                }
                else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[48 + 29];
                }
                break;
            }
            // Code 15: slots 20, 49 and 78.
            case 15: {
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[20];
                }
                else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[20 + 29];
                }
                else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[49 + 29];
                }
                break;
            }
            // Code 16: slots 21, 50 and 79.
            case 16: {
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[21];
                }
                else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[21 + 29];
                }
                else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[50 + 29];
                }
                break;
            }
            // Code 17: slots 22, 51 and 80.
            case 17: {
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[22];
                }
                else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[22 + 29];
                }
                else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[51 + 29];
                }
                break;
            }

            // Code 18: slots 23, 52 and 81.
            case 18: {
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[23];
                }
                else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[23 + 29];
                }
                else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[52 + 29];
                }
                break;
            }
            // Code 19: slots 24, 53 and 82.
            case 19: {
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[24];
                }
                else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[24 + 29];
                }
                else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[53 + 29];
                }
                break;
            }
            // Code 20: slots 25, 54 and 83.
            case 20: {
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[25];
                }
                else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[25 + 29];
                }
                else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[54 + 29];
                }
                break;
            }
            // Code 21: slots 26, 55 and 84.
            case 21: {
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[26];
                }
                else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[26 + 29];
                }
                else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[55 + 29];
                }
                break;
            }
            // Code 22: slots 27, 56 and 85.
            case 22: {
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[27];
                }
                else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[27 + 29];
                }
                else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[56 + 29];
                }
                break;
            }

            // Code 23: slots 28, 57 and 86.
            case 23: {
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[28];
                }
                else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[28 + 29];
                }
                else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[57 + 29];
                }
                break;
            }

            // Code 24: slots 29, 58 and 87; here the category 0 slot equals the added step of 29.
            case 24: {
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[29];
                }
                else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[29 + 29];
                }
                else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[58 + 29];
                }
                break;
            }

            // Code 25: slots 30, 59 and 88.
            case 25: {

                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[30];
                }
                else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[30 + 29];
                }
                else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[59 + 29];
                }
                break;
            }
            // Code 26: slots 31, 60 and 89.
            case 26: {

                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[31];
                }
                else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[31 + 29];
                }
                else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[60 + 29];
                }
                break;
            }
            // Code 27: slots 32, 61 and 90.
            case 27: {
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[32];
                }
                else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[32 + 29];
                }
                else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[61 + 29];
                }

                break;
            }
            // Code 28 is the last regular code: slot 33, 62 or 91, the top of each range, so the
            // three ranges together cover slots 5 to 91.
            case 28: {
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[33];
                }
                else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[33 + 29];
                }
                else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[62 + 29];
                }
                break;
            }

            // Code 87 does not use the per-category offset; it takes the three slots right after
            // the regular ranges, 92, 93 and 94, one for each category.
            case 87: {

                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[92];
                }
                else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[93];
                }
                else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[94];
                }
                break;
            }

            // Code 90 has a texture only in category 1, slot 95; in any other category colour
            // stays 0.
            case 90: {

                if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[95];
                }
                break;
            }

        }

    }

    /**
     * Axis-aligned test around the block's world centre, holder.position plus position, reaching
     * half the block width and height on each side. Comparisons are strict, so a point exactly on
     * an edge does not count. Example: holder x 100, position x 50 and blockWidth 128 give a hit
     * only for x strictly between 86 and 214. A miss leaves isTouched as it was.
     */
    public void onTouchEvent(PointF worldCoord) {
        if (worldCoord.x > holder.position.x + (position.x) - levelCategoryData.blockWidth/2
                && worldCoord.x < holder.position.x + (position.x) + levelCategoryData.blockWidth/2
                && worldCoord.y > holder.position.y + (position.y) - levelCategoryData.blockHeight/2
                && worldCoord.y < holder.position.y + (position.y) + levelCategoryData.blockHeight/2) {
            isTouched = true;
            Log.d(TAG, "touched");
        }
    }
    public void draw(GL2GameSurfaceRenderer r)
    {
        // Set vertex points (5 floats per vertex: x, y, z, u, v)
        vertexBuffer.position(0);
        // 20 bytes is five 4-byte floats, the size of one interleaved vertex, for both the
        // position and the texture attribute.
        final int vertexStrideBytes = 20;
        GLES20.glVertexAttribPointer(r.iPosition, 3, GLES20.GL_FLOAT, false,
                vertexStrideBytes, vertexBuffer);

        // Set texture coordinates
        vertexBuffer.position(3);
        final int texStrideBytes = 20;
        GLES20.glVertexAttribPointer(r.iTexCoords, 2, GLES20.GL_FLOAT, false,
                texStrideBytes, vertexBuffer);

        // Set translation and rotation
        Matrix.setIdentityM(r.m_fIdentity, 0);
        // Adds the holder and block offsets, then negates them as Hand does: a block at (50, 0) in
        // a holder at (100, 200) is translated by (-150, -200).
        Matrix.translateM(r.m_fIdentity, 0, -(position.x + holder.position.x), -(position.y + holder.position.y), 1.0f);
        Matrix.rotateM(r.m_fIdentity, 0, angleDegree, 0, 0, 1.0f);


        // Set ModelViewProjection matrix
        Matrix.multiplyMM(r.m_fModelViewMatrix, 0, r.m_fViewMatrix, 0, r.m_fIdentity, 0);
        // The renderer's matrices are shared scratch arrays, so the result is uploaded below
        // before any other object's draw reuses them.
        Matrix.multiplyMM(r.m_fVPMatrix, 0, r.m_fProjMatrix, 0, r.m_fModelViewMatrix, 0);
        // scaleM multiplies on the right, so holder.scale resizes the quad's local x and y about
        // its local origin, the quad centre given its symmetric bounds, while the translation
        // stays as it is. Block spacing therefore does not scale.
        Matrix.scaleM(r.m_fVPMatrix, 0, holder.scale, holder.scale, 0);

        GLES20.glUniformMatrix4fv(r.iVPMatrix, 1, false, r.m_fVPMatrix, 0);

        // Draw the rectangle
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, colour);
        // Points the sampler at texture unit 0.
        GLES20.glUniform1i(r.iTexLoc, 0);
        // Six indices form the two triangles of the quad.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6,
                GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
    }

    /**
     * After this draw would work on null buffers, so it must not be called again.
     */
    public void destroy() {
        vertexBuffer = null;
        drawListBuffer = null;
    }
    public void update()
    {

    }
}
