/*
 * Holds a grid letter's character, grid position and color and reports an anchor point for
 * highlight bars; its draw(SpriteBatch, float) draws nothing.
 */
package com.dordenia.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dordenia.screens.GameScreen;
import com.moribitotech.mtx.scene2d.AbstractActor;
import com.moribitotech.mtx.settings.AppSettings;

public class LetterActor extends AbstractActor {

    final public Character letter;
    final public GridPosition pos;
    Color color;

    public LetterActor(GameScreen g, final Character st, int x, int y, Color color) {
        super(40, 40, true);
        this.letter = st;
        this.pos = new GridPosition(x, y);
        this.color = color;
    }

    public void draw(SpriteBatch batch, float parentAlpha) {
    }

    /**
     * Get Letter's x Point
     *
     * @return Letter x Point
     */
    public float getPosX() {
        // Centers a DEFAULT_SIZE square horizontally inside the actor.
        return getX() + (getWidth() - HighlightActor.DEFAULT_SIZE) / 2;
    }

    /**
     * Get Letter's y Point
     *
     * @return Letter y Point
     */
    public float getPosY() {
        // Besides centering vertically, adds SCREEN_H minus 515 ratio-scaled units (480 + 35),
        // whereas Letter subtracts 480 + 40.
        return getY() + (getHeight() - HighlightActor.DEFAULT_SIZE) / 2 + (AppSettings.SCREEN_H - (480 * AppSettings.getWorldSizeRatio()) - (35 * AppSettings.getWorldSizeRatio()));
    }
}
