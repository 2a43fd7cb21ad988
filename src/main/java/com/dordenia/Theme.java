/*
 * Describes a visual theme: a background texture region, letter and word colours, and an install
 * hook.
 */
package com.dordenia;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public interface Theme {
    TextureRegion getBackground();

    Color getLetterColor();

    Color getWordColor();

    void install(TextureRegion background, Color letterColor, Color wordColor);
}
