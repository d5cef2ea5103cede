package com.peldedex.tilespattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.peldedex.tilespattern.component.play.PlayBlock;
import com.peldedex.tilespattern.screen.LevelCategorySelectionScreen;
import com.peldedex.tilespattern.screen.LevelSelectionScreen;
import com.peldedex.tilespattern.screen.LevelTransitionPopupScreen;
import com.peldedex.tilespattern.screen.PlayScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules that play and the selection screens rest on: swipe directions, edges and length, the
 * match on the last move, the star thresholds and the page change.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayRulesTest {
    private final GameDriver game = new GameDriver().start();

    /** Swipes the tile (dRow, dColumn) from the blank into it, 35 degrees off the axis. */
    private void slantedMoveBlank(int dRow, int dColumn) {
        int[] blank = game.blank();
        float x = 76 + (blank[1] + dColumn) * 116;
        float y = 374 + (blank[0] + dRow) * 116;
        game.swipe(x, y, x - dColumn * 60 + dRow * 42, y - dRow * 60 + dColumn * 42);
    }

    @Test
    public void swipesMoveTilesInEachDirectionAndNotPastTheEdges() {
        game.openLevel(1, 0);
        int[] start = game.blank();
        int dColumn = start[1] < 2 ? 1 : -1;
        int dRow = start[0] < 2 ? 1 : -1;
        PlayBlock tile = game.board()[start[0]][start[1] + dColumn];
        slantedMoveBlank(0, dColumn);
        assertSame(tile, game.board()[start[0]][start[1]]);
        // Swipes toward the blank that start off the board or on the blank move no tile.
        game.swipe(200, 260, 200 + dColumn * 60, 260);
        assertSame(tile, game.board()[start[0]][start[1]]);
        assertEquals(139, game.moves());
        game.slide(start[0], start[1] + dColumn, 0, dColumn, 60);
        assertSame(tile, game.board()[start[0]][start[1]]);
        assertEquals(139, game.moves());
        slantedMoveBlank(0, -dColumn);
        slantedMoveBlank(dRow, 0);
        slantedMoveBlank(-dRow, 0);
        assertSame(tile, game.board()[start[0]][start[1] + dColumn]);
        assertEquals(0, game.board()[start[0]][start[1]].colourCode);
        assertEquals(136, game.moves());

        // A tile on each edge swiped off the board stays.
        int row = (start[0] + 1) % 5;
        int column = (start[1] + 1) % 5;
        game.slide(0, column, -1, 0, 60).slide(row, 0, 0, -1, 60);
        game.slide(4, column, 1, 0, 60).slide(row, 4, 0, 1, 60);
        assertEquals(136, game.moves());
        assertEquals(PlayScreen.STATUS_RUNNING, game.renderer.playScreen.status);
    }

    @Test
    public void swipeMustBeLongerThanTwentyUnits() {
        game.openLevel(1, 0);
        int[] blank = game.blank();
        int row = blank[0] > 0 ? blank[0] - 1 : 1;
        game.slide(row, blank[1], blank[0] - row, 0, 19.5f);
        assertEquals(140, game.moves());
        game.slide(row, blank[1], blank[0] - row, 0, 20.5f);
        assertEquals(139, game.moves());
    }

    @Test
    public void matchOnLastMoveWinsAndStarsFollowMovesLeft() {
        game.openLevel(0, 0);
        int[][] movesLeftToStars = {{0, 1}, {6, 2}, {7, 3}};
        for (int[] expected : movesLeftToStars) {
            game.winTutorialLeaving(expected[0]).frames(50);
            assertEquals(expected[0], game.moves());
            assertEquals(PlayScreen.STATUS_SUCCEED, game.renderer.playScreen.status);
            assertEquals(expected[1], game.renderer.playScreen.successStar);
            assertEquals(LevelTransitionPopupScreen.TYPE_SUCCEEDED, game.renderer.levelTransitionPopupScreen.getType());
            game.tap(239, 801);
        }
    }

    @Test
    public void swipeOfMoreThanHundredUnitsTurnsPageWithinTheEnds() {
        // One page of categories: a long swipe turns none and selects none.
        game.tap(320, 584).drag(300, 284, 450, 284).frames(10);
        assertNotNull(game.renderer.levelCategorySelectionScreen);
        assertEquals(70, LevelCategorySelectionScreen.thumbHolderPos.x, 0.001);

        // Before the first page: no turn, and the release is no tap on the first level under it.
        game.tap(320, 284).drag(95, 210, 245, 210).frames(10);
        assertNull(game.renderer.playScreen);
        assertEquals(45, LevelSelectionScreen.thumbHolderPos.x, 0.001);
        // Past the last page: the second page stays.
        game.drag(400, 500, 250, 500).frames(10).drag(400, 500, 250, 500).frames(10);
        assertEquals(45 - 540, LevelSelectionScreen.thumbHolderPos.x, 0.001);
        game.drag(250, 500, 400, 500).frames(10);
        assertEquals(45, LevelSelectionScreen.thumbHolderPos.x, 0.001);
        // A swipe of exactly 100 turns no page and counts as a tap.
        game.drag(95, 210, 195, 210);
        assertNotNull(game.renderer.playScreen);
    }
}
