/* Stand-in (stubs/): part of the small working replacement of the MTX libGDX helper library,
 * written from this project's callers, with only the members they use. */
package com.moribitotech.mtx.scene2d.models;

import com.moribitotech.mtx.scene2d.AbstractActorLight;

public class EmptyActorLight extends AbstractActorLight {
    public EmptyActorLight(float width, float height, boolean DIPActive) {
        super(width, height, DIPActive);
    }
}
