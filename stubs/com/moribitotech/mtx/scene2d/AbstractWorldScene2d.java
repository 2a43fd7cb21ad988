/* Stand-in (stubs/): part of the small working replacement of the MTX libGDX helper library,
 * written from this project's callers, with only the members they use. */
package com.moribitotech.mtx.scene2d;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A group that holds a game world's actors, placed and sized in screen pixels.
 */
public class AbstractWorldScene2d extends Group {
    public AbstractWorldScene2d(float posX, float posY, float worldWidth, float worldHeight) {
        setBounds(posX, posY, worldWidth, worldHeight);
    }
}
