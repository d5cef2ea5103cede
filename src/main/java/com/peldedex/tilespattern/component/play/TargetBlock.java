/*
 * Draws one coloured tile of a target pattern as a textured quad inside its TargetWindow. The
 * constructor picks the quad size and the texture from the renderer's level category and the
 * tile's colour code, and keeps the window as parent. Each draw places the tile at the parent's
 * position plus the tile's own offset scaled by the parent's scale. It then sets the uniforms,
 * vertex pointers and texture binding on the renderer's shader and issues one indexed draw for the
 * quad. After destroy drops the buffers, draw can no longer run.
 */
package com.peldedex.tilespattern.component.play;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.peldedex.tilespattern.GL2GameSurfaceRenderer;
import com.peldedex.tilespattern.OpenGLUtils;
import com.peldedex.tilespattern.data.LevelCategoryData;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * TargetWindow builds one of these per entry of a pattern's target list. Each tile holds only
 * Java-side vertex and index buffers and a texture name borrowed from the renderer's table.
 */
public class TargetBlock {

    private static final String TAG = "TargetBlock";

    /**
     * Interleaved vertices, five floats each: three for position, then two texture coordinates.
     * The two glVertexAttribPointer calls in draw read them with a 20-byte stride.
     */
    private FloatBuffer vertexBuffer;
    /**
     * Index list read by glDrawElements as six unsigned shorts, the quad's two triangles.
     */
    private ShortBuffer drawListBuffer;

    /**
     * Holds a GL texture name taken from renderer.textureSource.playScreenTextures, not an RGB
     * value. It stays 0 when the colour code has no mapping.
     */
    private int colour;
    private float width;
    private float height;

    /**
     * Offset inside the parent window in the window's unscaled units; draw multiplies it by
     * parent.scale before adding parent.position.
     */
    public PointF position = new PointF();
    /**
     * Rotation about the z axis applied in draw; it starts at 0 and no method here changes it.
     */
    private float angleDegree = 0;
    /**
     * Sent to the shader's alpha uniform on every draw, apart from the parent's own alpha field.
     */
    public float alpha = 1f;

    /**
     * Kept as given after construction; inside this class only the constructor reads it, to choose
     * the texture.
     */
    public int colourCode;
    /**
     * draw reads position and scale from this on every call, so it must be non-null before the
     * first draw.
     */
    public TargetWindow parent;

    /**
     * Reads renderer.levelCategoryIndex twice, once for the quad extents and once for the texture,
     * so both follow the same category.
     */
    public TargetBlock(GL2GameSurfaceRenderer renderer, int colourCode, LevelCategoryData levelCategoryData, TargetWindow targetWindow) {

        this.colourCode = colourCode;

        this.parent = targetWindow;

        // Category 0 gets corner arguments of ±128, twice the ±64 used for every other category,
        // so its tiles come out twice as large at the same parent scale. Both branches build the
        // index list the same way.
        if (renderer.levelCategoryIndex == 0) {

            vertexBuffer = OpenGLUtils.createVertexBuffer(-128, -128, 128, 128);
            drawListBuffer = OpenGLUtils.createDrawListBuffer();

        } else {

            vertexBuffer = OpenGLUtils.createVertexBuffer(-64, -64, 64, 64);
            drawListBuffer = OpenGLUtils.createDrawListBuffer();

        }


        // Codes 0 to 28 map linearly onto three runs of 29 textures: index = 5 + code for
        // category 0, 34 + code for category 1, and 63 + code above that. For example, 10 gives
        // 15, 44 or 73. Codes 87 and 90 sit past these runs, at 92 to 95. Any other code, or a
        // negative category index, leaves colour at 0, so draw then binds texture name 0.
        switch (colourCode) {
            // Each case ends in break; without it the next case would also run and overwrite
            // colour with the following code's texture. The else-if chain tests 0, then 1, then
            // above 1, so at most one assignment runs per case.
            case 0:
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[5];
                } else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[34];
                } else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[63];
                }

                break;
            case 1:
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[6];
                } else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[35];
                } else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[64];
                }
                break;
            case 2:
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[7];
                } else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[36];
                } else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[65];
                }

                break;
            case 3:
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[8];
                } else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[37];
                } else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[66];
                }
                break;
            case 4:
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[9];
                } else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[38];
                } else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[67];
                }
                break;
            case 5:
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[10];
                } else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[39];
                } else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[68];
                }

                break;
            case 6:
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[11];
                } else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[40];
                } else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[69];
                }


                break;
            case 7:
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[12];
                } else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[41];
                } else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[70];
                }


                break;
            case 8:
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[13];
                } else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[42];
                } else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[71];
                }


                break;

            case 9:
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[14];
                } else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[43];
                } else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[72];
                }
                break;

            case 10:
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[15];
                } else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[44];
                } else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[73];
                }


                break;

            case 11:
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[16];
                } else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[45];
                } else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[74];
                }
                break;

            case 12:
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[17];
                } else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[46];
                } else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[75];
                }


                break;
            case 13:
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[18];
                } else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[47];
                } else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[76];
                }


                break;
            case 14:
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[19];
                } else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[48];
                } else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[77];
                }


                break;
            case 15:
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[20];
                } else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[49];
                } else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[78];
                }


                break;
            case 16:
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[21];
                } else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[50];
                } else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[79];
                }


                break;
            case 17:
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[22];
                } else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[51];
                } else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[80];
                }


                break;
            case 18:
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[23];
                } else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[52];
                } else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[81];
                }


                break;
            case 19:
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[24];
                } else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[53];
                } else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[82];
                }


                break;
            case 20:
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[25];
                } else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[54];
                } else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[83];
                }


                break;

            case 21:
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[26];
                } else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[55];
                } else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[84];
                }


                break;

            case 22:
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[27];
                } else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[56];
                } else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[85];
                }


                break;


            case 23:
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[28];
                } else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[57];
                } else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[86];
                }

                break;

            case 24:
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[29];
                } else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[58];
                } else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[87];
                }

                break;
            case 25:
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[30];
                } else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[59];
                } else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[88];
                }

                break;

            case 26:
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[31];
                } else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[60];
                } else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[89];
                }


                break;


            case 27:
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[32];
                } else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[61];
                } else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[90];
                }


                break;


            // Last code of the linear runs: 5 + 28 = 33, 34 + 28 = 62 and 63 + 28 = 91. The three
            // runs therefore fill indices 5 to 91 back to back with no gap.
            case 28:
                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[33];
                } else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[62];
                } else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[91];
                }

                break;


            // Code 90 has a texture only in category 1. In every other category colour stays 0.
            case 90:

                // Index 95 is the highest read anywhere in this switch. The texture array needs at
                // least 96 entries before a code-90 tile is built in category 1, or the lookup
                // throws ArrayIndexOutOfBoundsException.
                if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[95];
                }

                break;
            // One texture per category rather than a run: 92 for category 0, 93 for category 1,
            // and 94 shared by every category from 2 up.
            case 87:

                if (renderer.levelCategoryIndex == 0) {
                    colour = renderer.textureSource.playScreenTextures[92];
                } else if (renderer.levelCategoryIndex == 1) {
                    colour = renderer.textureSource.playScreenTextures[93];
                } else if (renderer.levelCategoryIndex > 1) {
                    colour = renderer.textureSource.playScreenTextures[94];
                }

                break;
        }

    }

    /**
     * Must run on the GL thread with the renderer's shader program in use, since it writes
     * uniforms and attribute pointers at the locations the renderer holds. It uses the renderer's
     * shared matrices as scratch space and overwrites whatever they held.
     */
    public void draw(GL2GameSurfaceRenderer renderer) {

        // A uniform, so one value covers the whole quad and stays set for later draws until
        // something changes it.
        GLES20.glUniform1f(renderer.iAlpha, alpha);


        // One buffer feeds both attributes. Position 0 points at the first x, position 3 skips the
        // three position floats to reach the first texture coordinate, and the 5 * 4 stride then
        // steps one whole vertex.
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(renderer.iPosition, 3, GLES20.GL_FLOAT, false, 5 * 4, vertexBuffer);
        vertexBuffer.position(3);
        GLES20.glVertexAttribPointer(renderer.iTexCoords, 2, GLES20.GL_FLOAT, false, 5 * 4, vertexBuffer);


        // m_fIdentity is shared scratch state; resetting it keeps the previous object's transform
        // from carrying over into this tile.
        Matrix.setIdentityM(renderer.m_fIdentity, 0);
        // Negated window position plus the scaled local offset. With the parent at (100, 200),
        // scale 0.37 and the tile at (82, 82), 82 × 0.37 = 30.34, so the translation is (-130.34,
        // -230.34, 1).
        Matrix.translateM(renderer.m_fIdentity, 0, -(parent.position.x + position.x * parent.scale), -(parent.position.y + position.y * parent.scale), 1);

        // rotateM post-multiplies, so vertices turn about the tile's own origin before the
        // translation moves them.
        Matrix.rotateM(renderer.m_fIdentity, 0, angleDegree, 0, 0, 1);

        // Projection × view × model, built in two steps into the renderer's shared result
        // matrices.
        Matrix.multiplyMM(renderer.m_fModelViewMatrix, 0, renderer.m_fViewMatrix, 0, renderer.m_fIdentity, 0);
        Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fProjMatrix, 0, renderer.m_fModelViewMatrix, 0);
        // Scaling the finished matrix multiplies on the right, so the scale hits the vertices
        // first and the quad shrinks by the same factor as its offset. A ±128 quad ends up 256 ×
        // 0.37 = 94.72 wide. Z is scaled by 0, so every vertex lands on the translated z of 1.
        Matrix.scaleM(renderer.m_fVPMatrix, 0, parent.scale, parent.scale, 0);

        // Uploaded at once, before another object's draw overwrites the shared matrix arrays.
        GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false, renderer.m_fVPMatrix, 0);

         /* tell texture uniform sampler to use this texture in the shader by binding to texture unit 0. */
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, colour);
        GLES20.glUniform1i(renderer.iTexLoc, 0);


        // Six indices make two triangles. Both the index list and the vertices are read from the
        // Java buffers on every call.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);

    }

    /**
     * Drops only the buffer references. The texture name in colour comes from the renderer's table
     * and is not deleted here. A later draw would throw NullPointerException.
     */
    public void destroy() {

        vertexBuffer = null;
        drawListBuffer = null;

    }

}
