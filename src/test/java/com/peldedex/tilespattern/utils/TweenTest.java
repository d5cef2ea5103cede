/*
 * Steps a two-value Tween by hand and checks its ease-out positions against values worked out by
 * hand. Then it checks that the final update lands both positions exactly on their targets and
 * sets isMotionFinished.
 */
package com.peldedex.tilespattern.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TweenTest {

    @Test
    public void easesOutFrameByFrameAndEndsExactlyOnTarget() {
        Tween tween = new Tween(new float[]{0, 50}, new float[]{100, 20}, 100, 2);
        assertArrayEquals(new float[]{0, 50}, tween.positions, 0);

        tween.update();
        // t = 1/6 of 100 ms: 1 - (5/6)^2 of the way
        assertEquals(100 * 11f / 36, tween.positions[0], 0.01);
        assertEquals(50 - 30 * 11f / 36, tween.positions[1], 0.01);
        // After these four, five updates in all leave the tween unfinished, and the sixth finishes
        // it, matching steps of 1/6 each.
        for (int i = 0; i < 4; i++) {
            tween.update();
        }
        assertFalse(tween.isMotionFinished);
        tween.update();
        assertTrue(tween.isMotionFinished);
        assertArrayEquals(new float[]{100, 20}, tween.positions, 0);
    }
}
