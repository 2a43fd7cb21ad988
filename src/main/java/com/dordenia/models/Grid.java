package com.dordenia.models;

import com.dordenia.world.WorldGridLayer;
import com.moribitotech.mtx.settings.AppSettings;

/**
 * Word search board. It places WorldGridLayer.words, fills the other cells with random letters,
 * and matches selections against word end points.
 */
public class Grid {
    private char[][] grid;
    private int rows;
    private int cols;
    public int size;
    public int width;
    public int height;
    public float startX;
    public float startY;

    final static String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * width and height are in pixels. For example, 10 rows, 8 cols and size 40 give 320 wide by
     * 400 high.
     */
    public Grid(int rows, int cols, int size) {
        this.rows = rows;
        this.cols = cols;
        this.size = size;
        this.width = this.cols * this.size;
        this.height = this.rows * this.size;
    }
    
    /**
     * grid is null until clear() or fill() has run.
     */
    public Character getLetter(int row, int col){
    	return grid[row][col];
    }

    /**
     * resets the grid to nothing
     */
    public void clear() {
        grid = new char[rows][cols];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                // A space marks an empty cell, and both fill and addWord test for it.
                grid[i][j] = ' ';
            }
        }
    }

    /**
     * Attempts to insert each word from WorldGridLayer.words into the grid,
     * starting at a random location. If a word can't be inserted at a given
     * location, the next location is tried until all locations have been
     * tried; then the word is removed from the list and not displayed.
     * At most 18 words (9 on small screens) are kept.
     * @return "words to find" as an integer
     * 
     */
    public int fill() {
        clear();

        int wordCount = 0;
        int i = 0;
        for (i = 0; i < WorldGridLayer.words.size(); i++) {
            WordActor word = WorldGridLayer.words.get(i);
            // Random start cell. From there every cell is tried once in row-major order, wrapping
            // around.
            int row = (int) (Math.random() * rows);
            int col = (int) (Math.random() * cols);
            boolean added = false;
            // A word longer than the larger dimension cannot fit in any direction.
            if (word.grid.length() <= Math.max(rows, cols)) {
                int origRow = row;
                int origCol = col;
                do {
                    added = addWord(word, row, col);
                    if (!added) {
                        // Step one column, wrap to the next row, and wrap from the last row back
                        // to row 0.
                        col = ++col > cols-1 ? 0 : col;
                        if (col == 0) {
                            row = ++row > rows-1 ? 0 : row;
                        }
                    }
                } while (!added && (row != origRow || col != origCol));
            } else {
                // if the word is too large for the grid
                added = false;
            }

            if (!added) {
                System.out.println("Word '"+WorldGridLayer.words.get(i).list+"' dropped, too long or no suitable space left.");
                // Removing shifts later words down one place, so i steps back to check the word
                // now at this index.
                WorldGridLayer.words.remove(i);
                i--;
            } else {
                wordCount++;
                // At most 18 placed words, or 9 when the screen is under 400 high. Words past the
                // cap are unplaced and get removed.
                int num = 18;
                if(AppSettings.SCREEN_H<400)
                	num = 9;
                if (wordCount >= num) {
                    for (int j = WorldGridLayer.words.size()-1; j >= wordCount; j--) {
                        WorldGridLayer.words.remove(j);
                    }
                    break;
                }
            }
        }

        // fill leftover empty spaces with random letters
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                if (grid[r][c] == ' ') {
                    // Math.random() is below 1, so letterPos is always an index of LETTERS.
                    int letterPos = (int) (Math.random() * LETTERS.length());
                    grid[r][c] = LETTERS.charAt(letterPos);
                }
            }
        }

        // Equals WorldGridLayer.words.size() after this call, since every unplaced word has been
        // removed.
        return wordCount;
    }

    private boolean addWord(WordActor word, int row, int col) {
        // Random direction with each part -1, 0 or 1. The pair (0,0) is rejected below.
        int dirRow = (int) (Math.random() * 3) - 1;
        int dirCol = (int) (Math.random() * 3) - 1;
        // Nine tries step once through all nine direction pairs from the random start, so every
        // real direction is checked.
        int tries = 0;
        boolean canAdd = true;
        int r;
        int c;

        // keep looping until we find a direction that works,
        // or if no direction is found after nine tries, return false
        do {
            // find the final row/col coordinates if we follow
            // the direction specified
            r = row + (word.grid.length()-1) * dirRow;
            c = col + (word.grid.length()-1) * dirCol;

            // see if we can fit the word starting at r,c
            // going in direction dirRow,dirCol
            if (dirCol != 0 || dirRow != 0) {
                // if the ending location is off the grid,
                // don't allow it
                if (r < 0 || r >= rows || c < 0 || c >= cols) {
                    canAdd = false;
                } else {
                    canAdd = true;
                    for (int i = 0; i < word.grid.length(); i++) {
                        char cell = grid[row + (i*dirRow)][col + (i*dirCol)];

                        // if the cell isn't empty
                        // and the cell's value does not match the word's value
                        // for that character, don't allow it
                        if (cell != ' ' && cell != word.grid.charAt(i)) {
                            canAdd = false;
                        }
                    }
                }
            } else {
                canAdd = false;
            }

            if (!canAdd) {  // no direction found yet, find next direction
                dirCol++;
                if (dirCol > 1) {
                    dirRow++;
                    if (dirRow > 1) {
                        // wrap around to the first direction
                        dirCol = -1;
                        dirRow = -1;
                    } else {
                        dirCol = -1;
                    }
                }
            }
            tries++;
        } while (!canAdd && tries <= 8);

        if (canAdd) {
            for (int i = 0; i < word.grid.length(); i++) {
                grid[row + (i*dirRow)][col + (i*dirCol)] = word.grid.charAt(i);
            }

            // mark the start and ending grid cells
            // (used to determine if words have been found)
            word.endpt1 = new GridPosition(col, row);
            word.endpt2 = new GridPosition(c, r);
        }

        return canAdd;
    }

    /**
     * Returns the first unfound word whose end points match the two letters in either order, and
     * marks it found. Returns null if none matches.
     */
    public WordActor checkSelection(Letter l1, Letter l2) {
        WordActor wordActor = null;

        GridPosition pos1 = l1.pos;
        GridPosition pos2 = l2.pos;

        for (int i = 0; i < WorldGridLayer.words.size(); i++) {
            WordActor word = WorldGridLayer.words.get(i);
            // see if the two locations match the word's end points,
            // in either order
            if ((word.endpt1.row == pos1.row && word.endpt1.col == pos1.col
                    && word.endpt2.row == pos2.row && word.endpt2.col == pos2.col)
                    || (word.endpt2.row == pos1.row && word.endpt2.col == pos1.col
                    && word.endpt1.row == pos2.row && word.endpt1.col == pos2.col)) {
                if (!word.found) {
                    wordActor = word;         // word has been found
                    word.found = true;
                    break;
                }
            }
        }

        return wordActor;
    }

    /**
     * Same test, but only against the given word.
     */
    public WordActor checkSelection(Letter l1, Letter l2, WordActor word) {
        WordActor wordActor = null;

        GridPosition pos1 = l1.pos;
        GridPosition pos2 = l2.pos;

            // see if the two locations match the word's end points,
            // in either order
            if ((word.endpt1.row == pos1.row && word.endpt1.col == pos1.col
                    && word.endpt2.row == pos2.row && word.endpt2.col == pos2.col)
                    || (word.endpt2.row == pos1.row && word.endpt2.col == pos1.col
                    && word.endpt1.row == pos2.row && word.endpt1.col == pos2.col)) {
                if (!word.found) {
                    wordActor = word;         // word has been found
                    word.found = true;
                }
            }

        return wordActor;
    }

}
