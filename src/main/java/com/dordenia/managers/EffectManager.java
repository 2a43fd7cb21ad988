/*
 * Static helpers that run scene2d action effects on actors: a short scale pulse for buttons, and
 * move and fade sequences for word labels, two of which remove the actor when done. Each helper
 * clears the actor's current actions first, so effects never stack on one actor.
 */
package com.dordenia.managers;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.moribitotech.mtx.scene2d.effects.EffectCreator;
import com.moribitotech.mtx.settings.AppSettings;

public class EffectManager {
	private static final float GENERAL_BUTTON_SCALE = 1.1f ;
	private static final float GENERAL_BUTTON_EFFECT_DURATION = 0.1f;
	
    public static void runGeneralButtonEffect(final Actor a) {
        a.clearActions();
        // Scales the actor to 1.1 over 0.1 seconds through the library's effect creator, with no
        // follow-up action.
        EffectCreator.create_SC_BTO(a,
                GENERAL_BUTTON_SCALE, GENERAL_BUTTON_SCALE,
                GENERAL_BUTTON_EFFECT_DURATION, null, false);
    }
    
    public static void runWordFoundEffect(final Actor a) {
    	
    	final float xPos = a.getX();
    	final float yPos = a.getY();
    	a.clearActions();
    	
    	// moveTo targets the actor's current position, so the move only holds it in place for 0.5
    	// seconds while the fade runs in parallel; the custom action then removes the actor.
    	a.addAction(Actions.sequence(Actions.parallel(
    	        Actions.moveTo(xPos,yPos, 0.5f),
    	        Actions.fadeOut(0.5f)
    	        ), new Action() {
			
			@Override
			public boolean act(float delta) {
				a.remove();
				return false;
			}
		}));
    }
    
    public static void runWordEntryEffect(final Actor a) {
    	
    	// The target x centres the actor horizontally: with SCREEN_W 480 and width 200, x is 140,
    	// and y stays unchanged.
    	final float xPos = (AppSettings.SCREEN_W-a.getWidth())/2;
    	final float yPos = a.getY();
    	a.clearActions();
    	a.addAction(Actions.moveTo(xPos,yPos, 0.5f, Interpolation.bounceOut));

    }
    
    public static void runWordFoundEntryEffect(final Actor a) {
    	final float xPos = (AppSettings.SCREEN_W-a.getWidth())/2;
    	final float yPos = a.getY();
    	a.clearActions();
    	// Bounces to the centre over 0.5 seconds, waits 0.5, fades over 1, then removes the actor,
    	// about 2 seconds in all.
    	a.addAction(Actions.sequence(Actions.moveTo(xPos,yPos, 0.5f, Interpolation.bounceOut), Actions.delay(0.5f), Actions.fadeOut(1f), new Action() {
			
			@Override
			public boolean act(float delta) {
				a.remove();
				return false;
			}
		}));
    	

    }
}
