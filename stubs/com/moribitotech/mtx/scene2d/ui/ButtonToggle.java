/* Stand-in (stubs/): part of the small working replacement of the MTX libGDX helper library,
 * written from this project's callers, with only the members they use. */
package com.moribitotech.mtx.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.moribitotech.mtx.scene2d.AbstractActorLight;

/**
 * A two-state button that shows its on or its off region; callers add its listeners.
 */
public class ButtonToggle extends AbstractActorLight {
    private final TextureRegion toggleOn;
    private final TextureRegion toggleOff;
    private boolean toggleActive;

    public ButtonToggle(TextureRegion toggleOn, TextureRegion toggleOff, float width, float height,
                        boolean DIPActive) {
        super(width, height, DIPActive);
        this.toggleOn = toggleOn;
        this.toggleOff = toggleOff;
        setToggleActive(true);
    }

    public boolean isToggleActive() {
        return toggleActive;
    }

    public void setToggleActive(boolean toggleActive) {
        this.toggleActive = toggleActive;
        setTextureRegion(toggleActive ? toggleOn : toggleOff, true);
    }

    public void setToggleSwitch() {
        setToggleActive(!toggleActive);
    }
}
