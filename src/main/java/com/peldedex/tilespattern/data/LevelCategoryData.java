package com.peldedex.tilespattern.data;

import java.util.ArrayList;

/**
 * One board size: its block geometry, its levels and the last level unlocked.
 */
public class LevelCategoryData {
    public int blockLength;
    public float blockHeight;
    public float blockWidth;
    public float playBlockPosX;
    public float playBlockPosY;
    public ArrayList<LevelData> levelDataList = new ArrayList<LevelData>();
    public int lastOpenLevelIndex;
}
