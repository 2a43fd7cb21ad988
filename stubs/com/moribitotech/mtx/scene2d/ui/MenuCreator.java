/* Stand-in (stubs/): part of the small working replacement of the MTX libGDX helper library,
 * written from this project's callers, with only the members they use. */
package com.moribitotech.mtx.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class MenuCreator {
    /**
     * A toggle the size of its on region; the regions carry their own words, so the font is not
     * drawn.
     */
    public static ButtonToggle createCustomToggleButton(BitmapFont bitmapFont, TextureRegion toggleOn,
                                                        TextureRegion toggleOff, boolean DIPActive) {
        return new ButtonToggle(toggleOn, toggleOff, toggleOn.getRegionWidth(),
                toggleOn.getRegionHeight(), DIPActive);
    }
}
