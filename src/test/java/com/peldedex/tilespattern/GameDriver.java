package com.peldedex.tilespattern;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.peldedex.tilespattern.component.play.PlayBlock;
import com.peldedex.tilespattern.data.LevelCategoryData;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs GameActivity as the program joins it, doing the GL thread's part itself: the surface is
 * created and sized, and each frame is one onDrawFrame. Touches are given in design units and
 * sent through the GLSurfaceView in surface pixels.
 */
class GameDriver {
    static final int WIDTH = 720;
    static final int HEIGHT = 1280;

    ActivityController<GameActivity> controller;
    GameActivity activity;
    GL2GameSurfaceRenderer renderer;

    GameDriver start() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        renderer = activity.renderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, WIDTH, HEIGHT);
        return frames(2);
    }

    /** Ends this activity and starts a new one, as a restart of the app does. */
    GameDriver restart() {
        controller.pause().stop().destroy();
        return start();
    }

    GameDriver frames(int count) {
        for (int i = 0; i < count; i++) {
            renderer.onDrawFrame(null);
        }
        return this;
    }

    GameDriver touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x * WIDTH / 640, y * HEIGHT / 960, 0);
        activity.findViewById(R.id.gameScreen).dispatchTouchEvent(event);
        event.recycle();
        return this;
    }

    /** A tap: down and up, then a frame. */
    GameDriver tap(float x, float y) {
        return touch(MotionEvent.ACTION_DOWN, x, y).touch(MotionEvent.ACTION_UP, x, y).frames(1);
    }

    /** A swipe as PlayScreen reads it: down, a frame, up, a frame. */
    GameDriver swipe(float x1, float y1, float x2, float y2) {
        return touch(MotionEvent.ACTION_DOWN, x1, y1).frames(1).touch(MotionEvent.ACTION_UP, x2, y2).frames(1);
    }

    /** A drag with a move between, as the selection screens page by. */
    GameDriver drag(float x1, float y1, float x2, float y2) {
        return touch(MotionEvent.ACTION_DOWN, x1, y1).touch(MotionEvent.ACTION_MOVE, x2, y2)
                .touch(MotionEvent.ACTION_UP, x2, y2).frames(1);
    }

    GameDriver back() {
        activity.onBackPressed();
        return frames(1);
    }

    /** From the start screen: Play, the category, then the level's thumb on the first page. */
    GameDriver openLevel(int category, int level) {
        tap(320, 584);
        tap(320, 284 + 190 * category);
        return tap(95 + level % 4 * 130, 210 + level / 4 * 155);
    }

    PlayBlock[][] board() {
        return ReflectionHelpers.getField(renderer.playScreen, "playBlocks");
    }

    int moves() {
        return ReflectionHelpers.<Integer>getField(renderer.playScreen, "moveCount");
    }

    /** The move count that the play screen shows. */
    String shownMoves() {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(renderer.playScreen, "moveNumView"), "digits");
    }

    int[] blank() {
        PlayBlock[][] board = board();
        for (int row = 0; row < board.length; row++) {
            for (int column = 0; column < board.length; column++) {
                if (board[row][column].colourCode == 0) {
                    return new int[]{row, column};
                }
            }
        }
        throw new AssertionError("no blank");
    }

    /** Swipes the tile at (row, column) by length units toward (dRow, dColumn). */
    GameDriver slide(int row, int column, int dRow, int dColumn, float length) {
        LevelCategoryData category = renderer.dataSource.levelCategories.get(renderer.levelCategoryIndex);
        PointF centre = new PointF(category.playBlockPosX + column * category.blockWidth,
                category.playBlockPosY + row * category.blockHeight);
        return swipe(centre.x, centre.y, centre.x + dColumn * length, centre.y + dRow * length);
    }

    /** Moves the blank one cell by (dRow, dColumn): the tile there slides into it. */
    GameDriver moveBlank(int dRow, int dColumn) {
        int[] blank = blank();
        return slide(blank[0] + dRow, blank[1] + dColumn, -dRow, -dColumn, 60);
    }

    /** Solves the tutorial level (one colour, its blank at the bottom right) in the fewest moves. */
    GameDriver solveTutorial() {
        int[] blank = blank();
        if (blank[0] == 3 && blank[1] == 3) {
            moveBlank(-1, 0);
        }
        for (blank = blank(); blank[0] != 3 || blank[1] != 3; blank = blank()) {
            moveBlank(blank[1] < 3 ? 0 : 1, blank[1] < 3 ? 1 : 0);
        }
        return this;
    }

    /** Moves the blank without ever matching the tutorial, until the moves run out. */
    GameDriver wasteTutorialMoves() {
        while (moves() > 0) {
            int[] blank = blank();
            moveBlank(blank[0] > 0 ? -1 : 1, 0);
        }
        return this;
    }

    /**
     * Restarts the tutorial (pause, refresh) until it can be won with movesLeft moves to spare,
     * then wastes moves away from the target and wins it so.
     */
    GameDriver winTutorialLeaving(int movesLeft) {
        for (int tries = 0; tries < 100; tries++) {
            int[] blank = blank();
            int spare = moves() - (6 - blank[0] - blank[1]) - movesLeft;
            if (blank[0] + blank[1] < 6 && spare >= 0 && spare % 2 == 0) {
                break;
            }
            tap(91, 77).tap(308, 712);
        }
        for (int[] blank = blank(); moves() > 6 - blank[0] - blank[1] + movesLeft; blank = blank()) {
            moveBlank(blank[0] > 0 ? -1 : 1, 0).moveBlank(blank[0] > 0 ? 1 : -1, 0);
        }
        return solveTutorial();
    }
}
