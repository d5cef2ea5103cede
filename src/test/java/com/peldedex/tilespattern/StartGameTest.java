/*
 * Launches the game through GameDriver under Robolectric and checks the renderer right after
 * start. The start screen must exist while no quit popup does, and level data and the default
 * sound setting must be loaded. Textures must also be uploaded.
 */
package com.peldedex.tilespattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command of the README: GameActivity starts, the GL surface is created and the start
 * screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGameTest {

    @Test
    public void launchShowsStartScreen() {
        GameDriver game = new GameDriver().start();
        GL2GameSurfaceRenderer renderer = game.renderer;

        assertNotNull(renderer.startScreen);
        assertNull(renderer.quitPopupScreen);
        assertEquals(3, renderer.dataSource.levelCategories.size());
        assertEquals(17, renderer.dataSource.levelCategories.get(0).levelDataList.size());
        assertTrue(renderer.dataSource.getIsSoundOn());
        // OpenGL reserves texture name 0 for no texture, so a nonzero entry in each of these three
        // arrays shows every slot got a texture at launch.
        for (int[] textures : new int[][]{renderer.textureSource.startScreenTextures,
                renderer.textureSource.decoratedNumberTextures, renderer.textureSource.starSpriteTexture}) {
            for (int texture : textures) {
                assertNotEquals(0, texture);
            }
        }
        // Of the play screen textures only index 96 is checked, so the other slots may still be
        // empty at this point without failing.
        assertNotEquals(0, renderer.textureSource.playScreenTextures[96]);
    }
}
