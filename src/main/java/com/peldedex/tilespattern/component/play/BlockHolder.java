package com.peldedex.tilespattern.component.play;

import android.graphics.PointF;

/**
 * The origin, and scale, that a grid of PlayBlocks is drawn and touched from.
 */
public class BlockHolder {
    public PointF position;
    public float scale = 1;

    public BlockHolder(PointF position) {
        this.position = position;
    }
}
