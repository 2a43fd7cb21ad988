/* Stand-in (stubs/): part of the small working replacement of the MTX libGDX helper library,
 * written from this project's callers, with only the members they use. */
package com.moribitotech.mtx.scene2d.effects;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Short actions on an actor. After each, the actor is taken out of the given group when
 * removeActor is set; with no group it stays.
 */
public class EffectCreator {
    /**
     * Scales to the given scale, then back to 1.
     */
    public static void create_SC_BTO(Actor actor, float scaleX, float scaleY, float duration,
                                     Group group, boolean removeActor) {
        actor.addAction(Actions.sequence(Actions.scaleTo(scaleX, scaleY, duration),
                Actions.scaleTo(1f, 1f, duration), end(actor, group, removeActor)));
    }

    /**
     * Rotates to the shake angle, to its opposite, then to the original angle.
     */
    public static void create_SHK(Actor actor, float shakeAngle, float originalAngle, float duration,
                                  Group group, boolean removeActor) {
        actor.addAction(Actions.sequence(Actions.rotateTo(shakeAngle, duration),
                Actions.rotateTo(-shakeAngle, duration), Actions.rotateTo(originalAngle, duration),
                end(actor, group, removeActor)));
    }

    private static Action end(final Actor actor, final Group group, final boolean removeActor) {
        return Actions.run(new Runnable() {
            @Override
            public void run() {
                if (removeActor && group != null) {
                    group.removeActor(actor);
                }
            }
        });
    }
}
