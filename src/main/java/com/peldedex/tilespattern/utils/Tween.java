package com.peldedex.tilespattern.utils;

/**
 * Eases a set of values from one array to another over a duration in ms, one 60 fps frame per
 * update: from + (to - from) * (1 - (1 - t)^type).
 */
public class Tween {
    public float[] positions;
    public boolean isMotionFinished = false;
    private float[] from;
    private float[] to;
    private int duration;
    private int type;
    private int frameCount = 0;

    public Tween(float[] from, float[] to, int duration, int type) {
        this.from = from;
        this.to = to;
        this.duration = duration;
        this.type = type;
        positions = from.clone();
    }

    public void update() {
        float t = Math.min(++frameCount * 1000.0f / 60 / duration, 1);
        float ease = 1 - (float) Math.pow(1 - t, type);
        for (int i = 0; i < positions.length; i++) {
            positions[i] = t < 1 ? from[i] + (to[i] - from[i]) * ease : to[i];
        }
        isMotionFinished = t >= 1;
    }
}
