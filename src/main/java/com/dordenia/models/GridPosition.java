package com.dordenia.models;

/**
 * A cell of the letter grid, by column and row.
 */
public class GridPosition {
    public int col;
    public int row;

    public GridPosition(int col, int row) {
        this.col = col;
        this.row = row;
    }
}
