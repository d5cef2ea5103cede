package com.peldedex.tilespattern.data;

import java.util.ArrayList;

/**
 * One level: its star thresholds, its moves, its source and target boards, and the saved
 * progress.
 */
public class LevelData {
    public int[] successStars = new int[3];
    public int move;
    public ArrayList<PlayBlockData> sourcePlayBlockDataList = new ArrayList<PlayBlockData>();
    public ArrayList<PlayBlockData> targetPlayBlockDataList = new ArrayList<PlayBlockData>();
    public int starCount;
    public boolean isLocked = true;
}
