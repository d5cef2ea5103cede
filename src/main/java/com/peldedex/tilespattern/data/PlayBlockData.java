package com.peldedex.tilespattern.data;

/**
 * One cell of a board: its colour code, 0 for the blank.
 */
public class PlayBlockData {
    public int colourCode;

    public PlayBlockData(int colourCode) {
        this.colourCode = colourCode;
    }
}
