/*
 * Shows the levels as thumbnails in 4x4 pages of sixteen that the player swipes between
 * horizontally, plus a drawn back button. onTouchEvent drags the shared offset thumbHolderPos. On
 * release, changePage either tweens to another page or, for a tap, passes the point to the current
 * page's unlocked thumbs and to the back button. update advances the tween and polls the button
 * and the unlocked thumbs; a hit sets isBackButtonPressed or selectedLevelIndex and clears
 * enabled, which stops touch handling. draw offsets each thumb by the holder and skips those
 * outside the visible x range.
 */
package com.peldedex.tilespattern.screen;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.Log;
import android.view.MotionEvent;

import com.peldedex.tilespattern.GL2GameSurfaceRenderer;
import com.peldedex.tilespattern.component.screen.Background;
import com.peldedex.tilespattern.component.screen.Button;
import com.peldedex.tilespattern.component.screen.LevelThumb;
import com.peldedex.tilespattern.component.screen.TxtBackground;
import com.peldedex.tilespattern.data.LevelData;
import com.peldedex.tilespattern.utils.Tween;

import java.util.ArrayList;

public class LevelSelectionScreen {
    private static final int INVALID_POINTER_ID = -1;
    /**
     * Sixteen thumbs per page, laid out as four rows of four.
     */
    public static final int PER_PAGE_THUMB_COUNT = 16;
    private static final String TAG = "LevelSelectionScreen";
    /**
     * Holder rest position on page 0; page n rests at x = 45 - n * 540.
     */
    public static final PointF PAGE_POS = new PointF(45, 160);
    private GL2GameSurfaceRenderer renderer;
    private Background bg;
    private Button backButton;
    private int pageIndex = 0;
    private int pageCount = 0;
    /**
     * Static, so all instances share it, and each constructor resets it to PAGE_POS; thumb
     * positions are relative to it.
     */
    public static PointF thumbHolderPos = new PointF();
    public boolean enabled = false;
    /**
     * -1 until an unlocked level is chosen; update stops scanning once it is set, and nothing here
     * resets it.
     */
    public int selectedLevelIndex = -1;
    private ArrayList<LevelThumb> levelThumbs = new ArrayList<LevelThumb>();
    private int numIndex = 0;
    private Tween thumbHolderTween;
    public boolean isBackButtonPressed = false;
    /**
     * Scaled x of the previous touch sample; each move shifts the holder by the difference only.
     */
    private float lastTouchX;
    private int mActivePointerId = INVALID_POINTER_ID;

    public LevelSelectionScreen(GL2GameSurfaceRenderer renderer, ArrayList<LevelData> levelDatas) {
        Log.d(TAG, "LevelSelectionScreen created");
        this.renderer = renderer;
        thumbHolderPos.x = PAGE_POS.x;
        thumbHolderPos.y = PAGE_POS.y;
        bg = new Background(renderer, TxtBackground.TYPE_FULL_SCREEN, new PointF(0, 0), renderer.textureSource.levelSelectionScreenTexture[0]);
        backButton = new Button(renderer, Button.TYPE_BACK, new PointF(20, 790), renderer.textureSource.levelSelectionScreenTexture[5]);

        // 41 textures (indices 6 to 46), so levelDatas must hold at most 41 entries or
        // levelNumTextures[i] throws.
        int[] levelNumTextures = {
                renderer.textureSource.levelSelectionScreenTexture[6],
                renderer.textureSource.levelSelectionScreenTexture[7],
                renderer.textureSource.levelSelectionScreenTexture[8],
                renderer.textureSource.levelSelectionScreenTexture[9],
                renderer.textureSource.levelSelectionScreenTexture[10],
                renderer.textureSource.levelSelectionScreenTexture[11],
                renderer.textureSource.levelSelectionScreenTexture[12],
                renderer.textureSource.levelSelectionScreenTexture[13],
                renderer.textureSource.levelSelectionScreenTexture[14],
                renderer.textureSource.levelSelectionScreenTexture[15],
                renderer.textureSource.levelSelectionScreenTexture[16],
                renderer.textureSource.levelSelectionScreenTexture[17],
                renderer.textureSource.levelSelectionScreenTexture[18],
                renderer.textureSource.levelSelectionScreenTexture[19],
                renderer.textureSource.levelSelectionScreenTexture[20],
                renderer.textureSource.levelSelectionScreenTexture[21],
                renderer.textureSource.levelSelectionScreenTexture[22],
                renderer.textureSource.levelSelectionScreenTexture[23],
                renderer.textureSource.levelSelectionScreenTexture[24],
                renderer.textureSource.levelSelectionScreenTexture[25],
                renderer.textureSource.levelSelectionScreenTexture[26],
                renderer.textureSource.levelSelectionScreenTexture[27],
                renderer.textureSource.levelSelectionScreenTexture[28],
                renderer.textureSource.levelSelectionScreenTexture[29],
                renderer.textureSource.levelSelectionScreenTexture[30],
                renderer.textureSource.levelSelectionScreenTexture[31],
                renderer.textureSource.levelSelectionScreenTexture[32],
                renderer.textureSource.levelSelectionScreenTexture[33],
                renderer.textureSource.levelSelectionScreenTexture[34],
                renderer.textureSource.levelSelectionScreenTexture[35],
                renderer.textureSource.levelSelectionScreenTexture[36],
                renderer.textureSource.levelSelectionScreenTexture[37],
                renderer.textureSource.levelSelectionScreenTexture[38],
                renderer.textureSource.levelSelectionScreenTexture[39],
                renderer.textureSource.levelSelectionScreenTexture[40],
                renderer.textureSource.levelSelectionScreenTexture[41],
                renderer.textureSource.levelSelectionScreenTexture[42],
                renderer.textureSource.levelSelectionScreenTexture[43],
                renderer.textureSource.levelSelectionScreenTexture[44],
                renderer.textureSource.levelSelectionScreenTexture[45],
                renderer.textureSource.levelSelectionScreenTexture[46]
        };

        for (int i = 0; i < levelDatas.size(); i++) {

            LevelData levelData = levelDatas.get(i);
            Log.d(TAG, " level size " + i);
            PointF levelThumbPos = new PointF();
            // Columns step 130 and pages step 540. For example, i = 21 is page 1, column 1, so x =
            // 540 + 130 = 670.
            levelThumbPos.x = (float) (Math.floor(i / PER_PAGE_THUMB_COUNT) * 540.0 + (i % 4 * 130));
            int row = i % PER_PAGE_THUMB_COUNT;
            // Rows of four step 155; for i = 21, row 5 / 4 = 1, so y = 155.
            levelThumbPos.y = (float) (Math.floor(row / 4) * 155.0);
            levelThumbs.add(new LevelThumb(renderer, levelThumbPos, levelData, levelNumTextures[i]));
            // With 41 levels, row 0 falls at i = 0, 16 and 32, so pageCount ends at 3.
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

        // While a snap runs, its value replaces the holder's x each frame; the finished tween is
        // dropped so later drags are not overwritten.
        if (thumbHolderTween != null) {
            thumbHolderTween.update();
            thumbHolderPos.x = thumbHolderTween.positions[0];
            if (thumbHolderTween.isMotionFinished) {
                thumbHolderTween = null;
            }
        }

        int start = pageIndex * PER_PAGE_THUMB_COUNT;
        // Last index on the current page. With 41 levels on page 2, start is 32 and 41 is not
        // above 48, so end is 40.
        int end = (levelThumbs.size() > (start + PER_PAGE_THUMB_COUNT)) ? (start + PER_PAGE_THUMB_COUNT - 1) : levelThumbs.size() - 1;

        // Only the current page is scanned, and the loop stops at the first hit, so at most one
        // level is selected.
        for (int i = start; selectedLevelIndex == -1 && i <= end; i++) { // if none is selected
            LevelThumb thumb = levelThumbs.get(i);

                // if mouse or touch press inside the thumb rect
                if (!thumb.getIsLocked() && thumb.getIsTouched()) {
                    selectedLevelIndex = i;
                    thumb.update();
                    enabled = false;
                }
        }
    }

    public int getSelectedLevelIndex() {
        return selectedLevelIndex;
    }

    public void draw(GL2GameSurfaceRenderer renderer)
    {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glUniform1f(renderer.iAlpha, 1);// full opacity

        bg.draw(renderer);
        // The back button is drawn before the thumbs, so any thumb overlapping it appears on top.
        backButton.draw(renderer);


        for (int i = 0; i < levelThumbs.size(); i++) {
            LevelThumb levelThumb = levelThumbs.get(i);
            // Screen x is the holder offset plus the thumb's relative x; only thumbs with this
            // inside (-100, 540) are drawn.
            float levelThumbPosX = thumbHolderPos.x + levelThumb.getPosition().x;
            // draw only the thumbs that are horizontally on screen
            if (levelThumbPosX > -100 && levelThumbPosX < 540) {
                levelThumb.draw(renderer);
            }
        }
    }

    public void onTouchEvent(MotionEvent event) {
        // After a level or the back button is chosen, enabled is false and every touch is ignored.
        if (!enabled) {
            return;
        }
        final int action = event.getAction();
        final int pointerIndex;


        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // Raw coordinates are scaled into layout units before they are stored.
                PointF touchPoint = renderer.getScaledTouchLocation(event.getX(), event.getY());
                lastTouchX = touchPoint.x;

                // Only the first finger starts a drag; its id is kept so that moves of other
                // fingers are ignored.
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
                    // Dragging changes only the holder's x; its y stays at PAGE_POS.y.
                    thumbHolderPos.x += dx;
                    lastTouchX = touchPoint.x;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (mActivePointerId != INVALID_POINTER_ID) {
                    // A release past the page threshold is a swipe and is not passed on, so ending
                    // a swipe over a thumb does not open it.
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
                            LevelThumb thumb = levelThumbs.get(i);
                            // Locked thumbs never receive the release point.
                            if (!thumb.getIsLocked())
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
                // A cancelled drag still snaps the holder back to a page rest position.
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

        // Measures how far the holder sits left of the current page's rest x. For example, on page
        // 1 with holder x -400, 45 - 540 + 400 = -95, which is within ±100, so the page stays and
        // the tween returns the holder to -495.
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
        float[] endPos = {PAGE_POS.x - pageIndex * 540};
        // A tween is always started, so a drag too short to change page springs back to the
        // current page.
        thumbHolderTween = new Tween(startPos, endPos, 100, 6);
        return isPageChanged;
    }

    public void destroy() {
        bg.destroy();
        backButton.destroy();
        // Destroys and removes thumbs from the front until the list is empty.
        while (levelThumbs.size() > 0) {
            levelThumbs.get(0).destroy();
            levelThumbs.remove(0);
        }
    }
}
