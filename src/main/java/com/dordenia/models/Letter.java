package com.dordenia.models;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.moribitotech.mtx.settings.AppSettings;

/**
 * <p>
 * Stage Actor For Grid Letters
 */
public class Letter extends Label {


    /**
     * Grid Position
     */
    public final GridPosition pos;


    public Letter(CharSequence letter, LabelStyle labelStyle, int x, int y) {
        super(letter, labelStyle);
        this.pos = new GridPosition(x, y);

    }

    /**
     * Get Letter's x Point
     *
     * @return Letter x Point
     */
    public float getPosX() {
        // Left edge of a DEFAULT_SIZE square centred on the label, which is where highlight bars
        // are anchored.
        return getX() + (getWidth() - HighlightActor.DEFAULT_SIZE) / 2;
    }

    /**
     * Get Letter's y Point
     *
     * @return Letter y Point
     */
    public float getPosY() {
        // Also shifted by SCREEN_H minus 520 * ratio. With ratio 1 and SCREEN_H 800, that adds
        // 280.
        return getY() + (getHeight() - HighlightActor.DEFAULT_SIZE) / 2 + (AppSettings.SCREEN_H - (480 * AppSettings.getWorldSizeRatio()) - (40 * AppSettings.getWorldSizeRatio()));
    }
}
