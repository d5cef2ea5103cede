/*
 * Shows a full-screen credits page with a back button; the credit text scrolls upward by itself
 * and can be dragged vertically, wrapping between the top and bottom edges. The owner passes input
 * to onTouchEvent, and calls update once per frame and draw after it. Touch handling only records
 * drag offsets and hands the release point to the button. update reads the button's state, raises
 * isBackButtonPressed and clears enabled, after which touches are ignored. mActivePointerId is
 * shared by both paths: while a finger is down, auto-scrolling pauses.
 */
package com.peldedex.tilespattern.screen;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.view.MotionEvent;

import com.peldedex.tilespattern.GL2GameSurfaceRenderer;
import com.peldedex.tilespattern.component.screen.Background;
import com.peldedex.tilespattern.component.screen.Button;
import com.peldedex.tilespattern.component.screen.CreditDetails;
import com.peldedex.tilespattern.component.screen.TxtBackground;

public class CreditScreen
{
    /**
     * Means no finger is dragging the credits; update auto-scrolls only in this state.
     */
    private static final int INVALID_POINTER_ID = -1;
    private static final String TAG = "CreditScreen";
    private GL2GameSurfaceRenderer renderer;

    private Background background;
    private Button backButton;
    private CreditDetails creditDetails;

    /**
     * True only on a frame where update finds the back button touched, because update clears it
     * first.
     */
    public boolean isBackButtonPressed = false;
    /**
     * Cleared once the back button fires and never set back here, so the screen stops reacting to
     * touches after that.
     */
    public boolean enabled = true;
    private int mActivePointerId = INVALID_POINTER_ID;
    /**
     * Scaled y of the previous touch sample; each move adds only the difference from this sample
     * to the credits' position.
     */
    private float lastTouchY;

    public CreditScreen(GL2GameSurfaceRenderer renderer)
    {
        this.renderer = renderer;
        background = new Background(renderer, TxtBackground.TYPE_FULL_SCREEN, new PointF(0, 0), renderer.textureSource.creditScreenTextures[0]);
        backButton = new Button(renderer, Button.TYPE_BACK, new PointF(20, 860), renderer.textureSource.creditScreenTextures[1]);
        creditDetails = new CreditDetails(renderer, new PointF(40, 150));
    }

    public void update()
    {
        isBackButtonPressed = false;
        if (backButton.getIsTouched()) {
            isBackButtonPressed = true;
            backButton.update();
            enabled = false;
        }

        // auto-scroll the credits while they are not being dragged
        if (mActivePointerId == INVALID_POINTER_ID) {
            // Moves the credits up one unit per update. For example, with height 2000, y = -2001
            // is below -2000 and jumps to 960, so the block re-enters from the bottom.
            creditDetails.position.y -= 1;
            if (creditDetails.position.y < -creditDetails.height) {
                creditDetails.position.y = 960;
            }
        }
    }

    public void draw(GL2GameSurfaceRenderer renderer)
    {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glUniform1f(renderer.iAlpha, 1);// full opacity
        // Drawn in the order background, credits, button, so each later item appears over the
        // earlier ones.
        background.draw(renderer);
        creditDetails.draw(renderer);
        backButton.draw(renderer);
    }


    public void onTouchEvent(MotionEvent event)
    {
        if (!enabled) {
            return;
        }
        final int action = event.getAction();
        final int pointerIndex;

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // The renderer scales raw touch coordinates into the screen's layout units before
                // they are compared with positions.
                PointF touchPoint = renderer.getScaledTouchLocation(event.getX(), event.getY());
                lastTouchY = touchPoint.y;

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
                    final float dy = touchPoint.y - lastTouchY;
                    // Dragging wraps the same way auto-scrolling does: past 960 the top goes to
                    // -height, above -height it goes to 960, and otherwise the offset is applied
                    // as is.
                    if (creditDetails.position.y + dy > 960) {
                        creditDetails.position.y = -creditDetails.height;
                    } else if (creditDetails.position.y + dy < -creditDetails.height) {
                        creditDetails.position.y = 960;
                    } else {
                        creditDetails.position.y += dy;
                    }

                    // Stored after any wrap, so the next move applies only new finger motion.
                    lastTouchY = touchPoint.y;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (mActivePointerId != INVALID_POINTER_ID) {
                    pointerIndex = event.findPointerIndex(mActivePointerId);

                    PointF touchPoint = renderer.getScaledTouchLocation(event.getX(pointerIndex), event.getY(pointerIndex));
                    // The button receives only the release point; update checks on a later frame
                    // whether it registered a touch.
                    backButton.onTouchEvent(touchPoint);

                    // Clearing the id lets update resume auto-scrolling.
                    mActivePointerId = INVALID_POINTER_ID;
                }

                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // A cancelled gesture ends the drag without passing any point to the button.
                mActivePointerId = INVALID_POINTER_ID;
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                // Pulls the index of the finger that lifted out of the action bits.
                pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == mActivePointerId) {
                    // When the tracked finger lifts, the other of the first two fingers takes
                    // over, and lastTouchY is reset to it so the credits do not jump.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    PointF touchPoint = renderer.getScaledTouchLocation(event.getX(newPointerIndex), event.getY(newPointerIndex));
                    lastTouchY = touchPoint.y;
                    mActivePointerId = event.getPointerId(newPointerIndex);
                }
                break;
            }
        }
    }

    public void destroy()
    {
        // Releases the three components created in the constructor.
        background.destroy();
        backButton.destroy();
        creditDetails.destroy();
    }
}
