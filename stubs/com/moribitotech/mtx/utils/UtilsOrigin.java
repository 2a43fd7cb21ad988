/* Stand-in (stubs/): part of the small working replacement of the MTX libGDX helper library,
 * written from this project's callers, with only the members they use. */
package com.moribitotech.mtx.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class UtilsOrigin {
    public enum Origin {
        CENTER, TOP_CENTER
    }

    public static void setActorOrigin(Actor actor, Origin origin) {
        float y = origin == Origin.TOP_CENTER ? actor.getHeight() : actor.getHeight() / 2;
        actor.setOrigin(actor.getWidth() / 2, y);
    }

    public static void setActorsOrigin(Origin origin, Actor... actors) {
        for (Actor actor : actors) {
            setActorOrigin(actor, origin);
        }
    }
}
