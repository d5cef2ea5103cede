package com.peldedex.tilespattern.component.screen;

import android.graphics.PointF;

/**
 * A touch area that draws nothing: position to position + dimension, edges excluded.
 */
public class InvisibleButton {
    private static final String TAG = "InvisibleButton";
    protected PointF position;
    protected PointF dimension;
    private boolean isTouched = false;

    public InvisibleButton(PointF position, PointF dimension) {
        this.position = position;
        this.dimension = dimension;
    }

    public boolean getIsTouched() {
        return isTouched;
    }

    /**
     * Clears the flag. Read getIsTouched before this runs.
     */
    public void update() {
        isTouched = false;
    }

    public void onTouchEvent(PointF touch) {
        if (touch.x > position.x && touch.x < position.x + dimension.x
                && touch.y > position.y && touch.y < position.y + dimension.y) {
            isTouched = true;
        }
    }
}
