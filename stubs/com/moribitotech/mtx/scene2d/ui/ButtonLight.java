/* Stand-in (stubs/): part of the small working replacement of the MTX libGDX helper library,
 * written from this project's callers, with only the members they use. */
package com.moribitotech.mtx.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.moribitotech.mtx.scene2d.AbstractActorLight;

/**
 * A button drawn as one texture region; callers add its listeners.
 */
public class ButtonLight extends AbstractActorLight {
    public ButtonLight(float width, float height, TextureRegion textureRegion, boolean DIPActive) {
        super(width, height, DIPActive);
        setTextureRegion(textureRegion, true);
    }
}
