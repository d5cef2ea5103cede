/*
 * Shows the level categories as thumbnails on horizontal pages of five, which the player swipes
 * between, plus an invisible back-button region. onTouchEvent drags the shared holder offset
 * thumbHolderPos. On release, changePage either snaps to a new page with a tween or, for a tap,
 * passes the point to the current page's thumbs and to the back button. update advances the tween
 * into thumbHolderPos and polls the thumbs and the button, recording the first touched category in
 * selectedLevelIndex and clearing enabled. draw offsets each thumb by thumbHolderPos and skips
 * those off screen.
 */
package com.peldedex.tilespattern.screen;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.Log;
import android.view.MotionEvent;

import com.peldedex.tilespattern.GL2GameSurfaceRenderer;
import com.peldedex.tilespattern.component.screen.Background;
import com.peldedex.tilespattern.component.screen.InvisibleButton;
import com.peldedex.tilespattern.component.screen.LevelCategoryThumb;
import com.peldedex.tilespattern.component.screen.TxtBackground;
import com.peldedex.tilespattern.data.LevelCategoryData;
import com.peldedex.tilespattern.utils.Tween;

import java.util.ArrayList;

public class LevelCategorySelectionScreen
{
    private static final int INVALID_POINTER_ID = -1;
    /**
     * Thumbs per page; also the divisor that gives each thumb its page and row in the constructor.
     */
    public static final int PER_PAGE_THUMB_COUNT = 5;
    private static final String TAG = "LevelCategorySelectionScreen";
    /**
     * Rest position of the holder on page 0; page n rests at PAGE_POS.x - n * 540.
     */
    public static final PointF PAGE_POS = new PointF(70, 220);
    private GL2GameSurfaceRenderer renderer;
    private Background bg;
    private InvisibleButton backButton;
    private int pageIndex = 0;
    private int pageCount = 0;
    /**
     * Static, so all instances share it, and each constructor resets it to PAGE_POS; thumb
     * positions are relative to it.
     */
    public static PointF thumbHolderPos = new PointF();
    public boolean enabled = false;
    /**
     * -1 while nothing is chosen; update stops scanning once it is set, and nothing here resets
     * it.
     */
    public int selectedLevelIndex = -1;
    private ArrayList<LevelCategoryThumb> levelThumbs = new ArrayList<LevelCategoryThumb>();
    private int numIndex = 0;
    private Tween thumbHolderTween;
    public boolean isBackButtonPressed = false;
    private float lastTouchX;
    private int mActivePointerId = INVALID_POINTER_ID;

    public LevelCategorySelectionScreen(GL2GameSurfaceRenderer renderer, ArrayList<LevelCategoryData> levelCategories)
    {
        Log.d(TAG, "LevelCategorySelectionScreen created");
        this.renderer = renderer;
        thumbHolderPos.x = PAGE_POS.x;
        thumbHolderPos.y = PAGE_POS.y;
        bg = new Background(renderer, TxtBackground.TYPE_FULL_SCREEN, new PointF(0, 0), renderer.textureSource.levelCategorySelectionScreenTexture[0]);
        backButton = new InvisibleButton(new PointF(67, 812), new PointF(100, 100));

        // There are only three category textures, so levelCategories must hold at most three
        // entries or categoryNumTextures[i] throws.
        int[] categoryNumTextures = {
                renderer.textureSource.levelCategorySelectionScreenTexture[2],
                renderer.textureSource.levelCategorySelectionScreenTexture[3],
                renderer.textureSource.levelCategorySelectionScreenTexture[4]
        };

        for (int i = 0; i < levelCategories.size(); i++) {

            LevelCategoryData levelCategoryData = levelCategories.get(i);
            PointF levelThumbPos = new PointF();
            // Pages sit 540 apart and i % 1 is 0, so each page is a single column; i /
            // PER_PAGE_THUMB_COUNT is already integer division. For example, i = 7 gives x = 540,
            // and its row 2 gives y = 380.
            levelThumbPos.x = (float) (Math.floor(i / PER_PAGE_THUMB_COUNT) * 540.0 + (i % 1 * 150));
            int row = i % PER_PAGE_THUMB_COUNT;
            levelThumbPos.y = (float) (Math.floor(row / 1) * 190.0);
            levelThumbs.add(new LevelCategoryThumb(renderer, levelThumbPos, levelCategoryData, categoryNumTextures[i]));
            // A page starts at every multiple of five, so pageCount counts the pages begun; three
            // categories give one page.
            if (row == 0) {
                pageCount++;
            }
        }

        enabled = true;
    }

    public void update()
    {
        // Cleared every frame, so the flag is true only on the frame the press is seen.
        isBackButtonPressed = false;
        if (backButton.getIsTouched()) {
            isBackButtonPressed = true;
            enabled = false;
            backButton.update();
        }

        // While a snap runs, its current value replaces the holder's x each frame; the finished
        // tween is dropped so that later drags are not overwritten.
        if (thumbHolderTween != null) {
            thumbHolderTween.update();
            thumbHolderPos.x = thumbHolderTween.positions[0];
            if (thumbHolderTween.isMotionFinished) {
                thumbHolderTween = null;
            }
        }

        int start = pageIndex * PER_PAGE_THUMB_COUNT;
        // Last index on the current page. With 12 thumbs, page 1 gives start 5 and end 9, and page
        // 2 gives start 10 and end 11, since 12 is not above 15.
        int end = (levelThumbs.size() > (start + PER_PAGE_THUMB_COUNT)) ? (start + PER_PAGE_THUMB_COUNT - 1) : levelThumbs.size() - 1;

        // Only the current page is checked, and the loop ends at the first touched thumb, so at
        // most one is selected.
        for (int i = start; selectedLevelIndex == -1 && i <= end; i++) { // if none is selected
            LevelCategoryThumb thumb = levelThumbs.get(i);

                // if mouse or touch press inside the thumb rect
                if (thumb.getIsTouched()) {
                    selectedLevelIndex = i;
                    Log.d(TAG, "selectedLevelIndex  " + selectedLevelIndex);
                    thumb.update();
                    enabled = false;
                }
        }
    }

    public int getSelectedLevelIndex()
    {
        return selectedLevelIndex;
    }

    public void draw(GL2GameSurfaceRenderer renderer)
    {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glUniform1f(renderer.iAlpha, 1);// full opacity

        bg.draw(renderer);

        for (int i = 0; i < levelThumbs.size(); i++) {
            LevelCategoryThumb levelThumb = levelThumbs.get(i);
            // Thumb positions are relative to the holder, so a thumb's screen x is the sum of the
            // two.
            float levelThumbPosX = thumbHolderPos.x + levelThumb.getPosition().x;
            // draw only the thumbs that are horizontally on screen
            if (levelThumbPosX > -100 && levelThumbPosX < 540) {
                levelThumb.draw(renderer);
            }
        }
    }

    public void onTouchEvent(MotionEvent event)
    {

        final int action = event.getAction();
        final int pointerIndex;


        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // Raw coordinates are scaled into layout units before they are stored.
                PointF touchPoint = renderer.getScaledTouchLocation(event.getX(), event.getY());
                lastTouchX = touchPoint.x;

                mActivePointerId = event.getPointerId(0);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (mActivePointerId != INVALID_POINTER_ID) {
                    // Find the index of the active pointer and fetch its position
                    pointerIndex = event.findPointerIndex(mActivePointerId);
                    // Calculate the distance moved

                    PointF touchPoint = renderer.getScaledTouchLocation(event.getX(pointerIndex), event.getY(pointerIndex));
                    final float dx = touchPoint.x - lastTouchX;
                    // Dragging moves the holder only in x; its y stays at PAGE_POS.y.
                    thumbHolderPos.x += dx;
                    lastTouchX = touchPoint.x;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (mActivePointerId != INVALID_POINTER_ID) {
                    // A release past the page threshold counts as a swipe and is not passed on, so
                    // ending a swipe over a thumb does not select it.
                    if (!changePage()) {
                        // Find the index of the active pointer and fetch its position
                        pointerIndex = event.findPointerIndex(mActivePointerId);

                        PointF touchPoint = renderer.getScaledTouchLocation(event.getX(pointerIndex), event.getY(pointerIndex));
                        // Converted to holder-relative coordinates to match the thumbs' own
                        // positions.
                        PointF modifiedTouchPoint = new PointF(touchPoint.x - thumbHolderPos.x, touchPoint.y - thumbHolderPos.y);
                        // check for thumb events
                        int start = pageIndex * PER_PAGE_THUMB_COUNT;
                        int end = (levelThumbs.size() > (start + PER_PAGE_THUMB_COUNT)) ? (start + PER_PAGE_THUMB_COUNT - 1) : levelThumbs.size() - 1;
                        for (int i = start; i <= end; i++) {
                            LevelCategoryThumb thumb = levelThumbs.get(i);
                                thumb.onTouchEvent(modifiedTouchPoint);
                        }
                        // back button event
                        backButton.onTouchEvent(touchPoint);
                    }

                    mActivePointerId = INVALID_POINTER_ID;
                }

                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // A cancelled drag still snaps the holder to a page rest position.
                changePage();
                mActivePointerId = INVALID_POINTER_ID;
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                // Pulls the index of the finger that lifted out of the action bits.
                pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == mActivePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    PointF touchPoint = renderer.getScaledTouchLocation(event.getX(newPointerIndex), event.getY(newPointerIndex));
                    lastTouchX = touchPoint.x;
                    mActivePointerId = event.getPointerId(newPointerIndex);
                }
                break;
            }
        }
    }

    private boolean changePage() // returns true if the swipe passed the page threshold
    {
        boolean isPageChanged = false;

        // The left side is how far the holder sits left of the current page's rest x. For example,
        // on page 0 with holder x -50, 70 - 0 + 50 = 120 > 100, so the next page is chosen if one
        // exists. On the last page the method still returns true and the tween snaps back.
        if (PAGE_POS.x - pageIndex * 540 - thumbHolderPos.x > 100) {
            if (pageIndex < pageCount - 1) {
                pageIndex++;
            }
            isPageChanged = true;
        } else if (PAGE_POS.x - pageIndex * 540 - thumbHolderPos.x < -100) {
            if (pageIndex > 0) {
                pageIndex--;
            }
            isPageChanged = true;

        }

        // tween animation calls

        float[] startPos = {thumbHolderPos.x};
        // A tween is always started, even when the page is unchanged, so a short drag springs
        // back. In the example above, the end x is 70 - 540 = -470.
        float[] endPos = {PAGE_POS.x - pageIndex * 540};
        thumbHolderTween = new Tween(startPos, endPos, 100, 6);
        return isPageChanged;
    }

    public void destroy()
    {
        bg.destroy();
        // Destroys and removes thumbs from the front until the list is empty.
        while (levelThumbs.size() > 0) {
            levelThumbs.get(0).destroy();
            levelThumbs.remove(0);
        }
    }
}
