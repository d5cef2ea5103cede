/*
 * Drives the whole game through GameDriver under Robolectric, with one test for each job. The jobs
 * are screen changes, sliding tiles, the target window, the tutorial hand, winning, losing,
 * pausing, help, settings, credits and quitting. Taps are given in 640 x 960 design units. The
 * tests check which renderer screens are set or null, private play-screen state read by
 * reflection, the shared preferences and the sounds played. Tests that restart read back what the
 * earlier activity saved.
 */
package com.peldedex.tilespattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.peldedex.tilespattern.component.play.PlayBlock;
import com.peldedex.tilespattern.component.play.TargetWindow;
import com.peldedex.tilespattern.component.screen.CreditDetails;
import com.peldedex.tilespattern.component.screen.LevelThumb;
import com.peldedex.tilespattern.component.screen.PopStar;
import com.peldedex.tilespattern.data.LevelData;
import com.peldedex.tilespattern.data.PlayBlockData;
import com.peldedex.tilespattern.screen.LevelTransitionPopupScreen;
import com.peldedex.tilespattern.screen.PlayScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * One test a job of the game, through GameActivity and its game.renderer.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh activity; start
     * has already run two frames of the start screen.
     */
    private final GameDriver game = new GameDriver().start();

    private int popupType() {
        return game.renderer.levelTransitionPopupScreen.getType();
    }

    private SharedPreferences prefs() {
        // The file the game saves to. The tests read the keys ld<category>level<level> for stars,
        // lastOpenLevelIndex<category> and isSoundOn.
        return game.activity.getSharedPreferences(game.activity.getString(R.string.savedPref), Context.MODE_PRIVATE);
    }

    @Test
    public void categorySelectionOpensWithThreeCategoriesAndBackReturns() {
        // (320, 584) is the centre of the Play button's area at (256, 520).
        game.tap(320, 584);
        assertNull(game.renderer.startScreen);
        assertNotNull(game.renderer.levelCategorySelectionScreen);
        // One thumb for each category.
        assertEquals(3, ReflectionHelpers.<List<?>>getField(game.renderer.levelCategorySelectionScreen, "levelThumbs").size());

        // (117, 862) is the back button on this screen.
        game.tap(117, 862);
        assertNull(game.renderer.levelCategorySelectionScreen);
        assertNotNull(game.renderer.startScreen);
    }

    @Test
    public void levelSelectionShowsLocksTurnsPagesAndBackReturns() {
        // Category thumbs are 190 units apart from y 284, so this opens category 1. Back and then
        // y 284 opens category 0.
        game.tap(320, 584).tap(320, 284 + 190);
        assertEquals(1, game.renderer.levelCategoryIndex);
        assertNotNull(game.renderer.levelSelectionScreen);
        game.tap(117, 862).tap(320, 284);
        List<LevelThumb> thumbs = ReflectionHelpers.getField(game.renderer.levelSelectionScreen, "levelThumbs");
        // Category 0 has 17 levels, and on a fresh start only the first is unlocked.
        assertEquals(17, thumbs.size());
        assertFalse(thumbs.get(0).getIsLocked());
        assertTrue(thumbs.get(1).getIsLocked());

        // Thumbs are 130 units apart from x 95, so (225, 210) is the locked second level, and
        // tapping it opens no play screen.
        game.tap(225, 210);
        assertNull(game.renderer.playScreen);
        assertNotNull(game.renderer.levelSelectionScreen);

        // A 150-unit drag to the left turns to page 1. Ten frames let the holder settle 540 units
        // left of its start at 45.
        game.drag(400, 500, 250, 500).frames(10);
        assertEquals(1, ReflectionHelpers.<Integer>getField(game.renderer.levelSelectionScreen, "pageIndex").intValue());
        assertEquals(45 - 540, game.renderer.levelSelectionScreen.thumbHolderPos.x, 0.001);
        // One thumb destroyed leaves the others their shared buffers to draw with.
        thumbs.remove(0).destroy();
        game.frames(1);

        // (70, 840) is back on the level selection screen.
        game.tap(70, 840);
        assertNull(game.renderer.levelSelectionScreen);
        assertNotNull(game.renderer.levelCategorySelectionScreen);
    }

    @Test
    public void swipeSlidesTileIntoBlankAndPlaysMoveSound() {
        game.openLevel(0, 0);
        ShadowSoundPool sounds = shadowOf(game.renderer.soundManager.soundPool);
        int[] blank = game.blank();
        // The tile above the blank, or the one below it when the blank is on row 0.
        int row = blank[0] > 0 ? blank[0] - 1 : blank[0] + 1;
        PlayBlock tile = game.board()[row][blank[1]];

        // The first swipe goes up only 15 units, which is too short or away from the blank. The
        // second goes 60 units away from the blank. Neither moves the tile, so the tutorial's 10
        // moves stay.
        game.slide(row, blank[1], -1, 0, 15).slide(row, blank[1], row - blank[0], 0, 60);
        assertSame(tile, game.board()[row][blank[1]]);
        assertEquals(10, game.moves());
        assertFalse(sounds.wasResourcePlayed(R.raw.block_move));

        // Toward the blank: the tile moves into it, its old cell becomes the blank, one move is
        // used and the move sound plays.
        game.slide(row, blank[1], blank[0] - row, 0, 60);
        assertSame(tile, game.board()[blank[0]][blank[1]]);
        assertEquals(0, game.board()[row][blank[1]].colourCode);
        assertEquals(9, game.moves());
        assertEquals("9", game.shownMoves());
        assertTrue(sounds.wasResourcePlayed(R.raw.block_move));
    }

    @Test
    public void targetWindowEnlargesOverBoardAndShrinksBack() {
        game.openLevel(0, 0);
        TargetWindow window = ReflectionHelpers.getField(game.renderer.playScreen, "targetWindow");
        // (448, 161) taps the small target window. 30 frames finish its growth to (9, 307) at
        // scale 1.
        game.tap(448, 161).frames(30);
        assertEquals(TargetWindow.STATUS_BIG, window.status);
        assertEquals(9, window.position.x, 0.001);
        assertEquals(307, window.position.y, 0.001);
        assertEquals(1, window.scale, 0.001);

        // A swipe on the enlarged window moves no tile; its release taps the window back small.
        int[] blank = game.blank();
        game.moveBlank(blank[0] > 0 ? -1 : 1, 0);
        assertEquals(10, game.moves());
        game.frames(30);
        assertEquals(TargetWindow.STATUS_SMALL, window.status);
        // The window shrinks back to x 337 at scale 0.37.
        assertEquals(337, window.position.x, 0.001);
        assertEquals(0.37f, window.scale, 0.001);
        // With the window small again, the same swipe moves a tile.
        game.moveBlank(blank[0] > 0 ? -1 : 1, 0);
        assertEquals(9, game.moves());

        // A pattern shorter than the grid leaves empty cells, which destroy passes over.
        LevelData shortPattern = new LevelData();
        shortPattern.targetPlayBlockDataList.add(new PlayBlockData(1));
        new TargetWindow(game.renderer, new PointF(), game.renderer.dataSource.levelCategories.get(0), shortPattern, 0).destroy();
    }

    @Test
    public void tutorialHandShowsOnFirstPlayUntilFirstTouch() {
        game.openLevel(0, 0);
        assertNotNull(ReflectionHelpers.getField(game.renderer.playScreen, "hand"));

        // A down event alone, followed by one frame, removes the hand.
        game.touch(MotionEvent.ACTION_DOWN, 320, 200).frames(1);
        assertNull(ReflectionHelpers.getField(game.renderer.playScreen, "hand"));

        // Pause at (91, 77), then refresh at (308, 712), rebuilds the level, and the hand does not
        // come back.
        game.tap(91, 77).tap(308, 712);
        assertNull(ReflectionHelpers.getField(game.renderer.playScreen, "hand"));
    }

    @Test
    public void winShowsStarsSavesProgressAndPopupButtonsWork() {
        // Fifty frames let the win finish and the success popup appear.
        game.openLevel(0, 0).solveTutorial().frames(50);
        int stars = game.renderer.playScreen.successStar;
        assertTrue(stars >= 2);
        assertEquals(LevelTransitionPopupScreen.TYPE_SUCCEEDED, popupType());
        // The stars are saved under ld0level0, and lastOpenLevelIndex0 now unlocks level 1.
        assertEquals(stars, prefs().getInt("ld0level0", 0));
        assertEquals(1, prefs().getInt("lastOpenLevelIndex0", 0));
        // One star destroyed leaves the other its shared buffers to draw with.
        List<PopStar> pops = ReflectionHelpers.getField(game.frames(40).renderer.levelTransitionPopupScreen, "popStarList");
        assertTrue(pops.size() >= 2);
        pops.remove(0).destroy();
        game.frames(1);

        // (524, 801) is the success popup's next button: level 1 opens with its 75 moves.
        game.tap(524, 801);
        assertEquals(1, game.renderer.levelIndex);
        assertNull(game.renderer.levelTransitionPopupScreen);
        assertEquals(75, game.moves());

        // refresh, level and home, each after another win of the first level
        game.tap(91, 77).tap(506, 712).tap(95, 210).solveTutorial().frames(50).tap(239, 801);
        // Pause, then level at (506, 712), goes back to selection; the first thumb is won again,
        // and refresh at (239, 801) replays level 0.
        assertEquals(0, game.renderer.levelIndex);
        assertNull(game.renderer.levelTransitionPopupScreen);
        // (381, 801) on the success popup goes to level selection, where level 1 is open and level
        // 2 is still locked.
        game.solveTutorial().frames(50).tap(381, 801);
        List<LevelThumb> thumbs = ReflectionHelpers.getField(game.renderer.levelSelectionScreen, "levelThumbs");
        assertFalse(thumbs.get(1).getIsLocked());
        assertTrue(thumbs.get(2).getIsLocked());
        // (100, 801) on the success popup goes home.
        game.tap(95, 210).solveTutorial().frames(50).tap(100, 801);
        assertNotNull(game.renderer.startScreen);

        // Later wins may have raised the stars; the best is kept.
        game.restart().tap(320, 584).tap(320, 284);
        thumbs = ReflectionHelpers.getField(game.renderer.levelSelectionScreen, "levelThumbs");
        // After the restart, the thumb's data carries the stars loaded from the preferences.
        int shownStars = ReflectionHelpers.<LevelData>getField(thumbs.get(0), "data").starCount;
        assertTrue(shownStars >= stars);
        assertEquals(prefs().getInt("ld0level0", 0), shownStars);
        assertFalse(thumbs.get(1).getIsLocked());
        assertTrue(thumbs.get(2).getIsLocked());
    }

    @Test
    public void loseShowsFailedPopupAndItsButtonsWork() {
        // wasteTutorialMoves spends all 10 moves without ever matching the target.
        game.openLevel(0, 0).wasteTutorialMoves().frames(50);
        assertEquals(PlayScreen.STATUS_FAILED, game.renderer.playScreen.status);
        assertEquals(LevelTransitionPopupScreen.TYPE_FAILED, popupType());
        // A loss saves no stars.
        assertEquals(0, prefs().getInt("ld0level0", 0));

        PlayScreen failed = game.renderer.playScreen;
        // (314, 801) retries with a new PlayScreen and a full move count.
        game.tap(314, 801);
        assertNotSame(failed, game.renderer.playScreen);
        assertEquals(10, game.moves());
        // On the failed popup, (495, 801) goes to level selection and (125, 801) goes home.
        game.wasteTutorialMoves().frames(50).tap(495, 801);
        assertNotNull(game.renderer.levelSelectionScreen);
        game.tap(95, 210).wasteTutorialMoves().frames(50).tap(125, 801);
        assertNotNull(game.renderer.startScreen);
    }

    @Test
    public void pausePopupResumesRestartsAndLeaves() {
        game.openLevel(0, 0);
        PlayBlock[][] board = game.board();
        // (91, 77) is the pause button.
        game.tap(91, 77);
        assertEquals(PlayScreen.STATUS_PAUSE, game.renderer.playScreen.status);
        assertEquals(LevelTransitionPopupScreen.TYPE_PAUSED, popupType());

        // (301, 561) resumes. The same board object shows that the level was kept, not rebuilt.
        game.tap(301, 561);
        assertNull(game.renderer.levelTransitionPopupScreen);
        assertEquals(PlayScreen.STATUS_RUNNING, game.renderer.playScreen.status);
        assertSame(board, game.board());

        PlayScreen paused = game.renderer.playScreen;
        // Refresh at (308, 712) builds a new play screen.
        game.tap(91, 77).tap(308, 712);
        assertNotSame(paused, game.renderer.playScreen);
        assertNull(game.renderer.levelTransitionPopupScreen);
        // From the pause popup, (506, 712) goes to level selection and (106, 712) goes home.
        game.tap(91, 77).tap(506, 712);
        assertNotNull(game.renderer.levelSelectionScreen);
        game.tap(95, 210).tap(91, 77).tap(106, 712);
        assertNotNull(game.renderer.startScreen);
        assertNull(game.renderer.playScreen);
    }

    @Test
    public void helpOpensAndBackReturns() {
        // (170, 820) is the centre of the Help area at (110, 760).
        game.tap(170, 820);
        assertNotNull(game.renderer.helpScreen);
        assertNull(game.renderer.startScreen);
        // (100, 861) is the help screen's back button.
        game.tap(100, 861);
        assertNotNull(game.renderer.startScreen);
        assertNull(game.renderer.helpScreen);
    }

    @Test
    public void settingsToggleSoundOpenPrivacyAndCredits() {
        // (470, 820) is the centre of the Settings area. (380, 450) turns sound off and (553, 332)
        // closes the popup.
        game.tap(470, 820);
        assertNotNull(game.renderer.settingPopupScreen);
        game.tap(380, 450).tap(553, 332);
        assertNull(game.renderer.settingPopupScreen);
        assertNotNull(game.renderer.startScreen);
        assertFalse(prefs().getBoolean("isSoundOn", true));

        // After a restart, the saved isSoundOn of false is read again, so a move plays no sound.
        game.restart().openLevel(0, 0);
        int[] blank = game.blank();
        game.moveBlank(blank[0] > 0 ? -1 : 1, 0);
        assertEquals(9, game.moves());
        assertFalse(shadowOf(game.renderer.soundManager.soundPool).wasResourcePlayed(R.raw.block_move));

        // Pause, home, settings and turn sound back on, then (304, 535) opens privacy, which
        // starts a view intent and leaves the popup open.
        game.tap(91, 77).tap(106, 712).tap(470, 820).tap(380, 450).tap(304, 535);
        Intent privacy = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertNotNull(game.renderer.settingPopupScreen);
        // (304, 634) opens the credits.
        game.tap(304, 634);
        assertNotNull(game.renderer.creditScreen);
        assertTrue(prefs().getBoolean("isSoundOn", false));
        // Back from the credits at (70, 910), then a level; with sound on, a move now plays.
        game.tap(70, 910).openLevel(0, 0);
        blank = game.blank();
        game.moveBlank(blank[0] > 0 ? -1 : 1, 0);
        assertTrue(shadowOf(game.renderer.soundManager.soundPool).wasResourcePlayed(R.raw.block_move));
    }

    @Test
    public void creditsScrollWrapDragAndBackReturns() {
        game.tap(470, 820).tap(304, 634);
        CreditDetails credits = ReflectionHelpers.getField(game.renderer.creditScreen, "creditDetails");
        // The credits start at y 150 and rise one unit each frame, so ten frames give 140.
        game.frames(10);
        assertEquals(150 - 10, credits.position.y, 0.001);
        // wraps to the bottom once all 1024 units have passed the top
        game.frames(140 + 1024);
        // After 140 more frames y is 0, and after 1024 more it is -1024.
        assertEquals(-1024, credits.position.y, 0.001);
        game.frames(1);
        // The next frame wraps the block to 960, the bottom of the screen.
        assertEquals(960, credits.position.y, 0.001);

        // A 100-unit drag upward moves the block with the finger, from 960 to about 860.
        game.touch(MotionEvent.ACTION_DOWN, 300, 400).touch(MotionEvent.ACTION_MOVE, 300, 300);
        assertEquals(860, credits.position.y, 1);
        game.touch(MotionEvent.ACTION_UP, 300, 300).tap(70, 910);
        assertNull(game.renderer.creditScreen);
        assertNotNull(game.renderer.startScreen);
    }

    @Test
    public void backKeyAsksToQuit() {
        // The back key opens the quit popup. (481, 637) cancels it and (121, 637) finishes the
        // activity.
        game.back();
        assertNotNull(game.renderer.quitPopupScreen);
        game.tap(481, 637);
        assertNull(game.renderer.quitPopupScreen);
        assertFalse(game.activity.isFinishing());

        game.back().tap(121, 637);
        assertTrue(game.activity.isFinishing());
    }
}
