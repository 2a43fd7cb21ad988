/*
 * Draws a colored bar that shrinks over ten seconds and calls a TimeoutListener once that time has
 * passed. Elapsed time is read from GameScreen.getSecondsTime() on each act, relative to the
 * moment of the last reload(). reload() also picks a new random color and clears the timeout flag.
 * While timed out, the bar is not drawn.
 */
package com.dordenia.models;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dordenia.assets.Assets;
import com.dordenia.interfaces.TimeoutListener;
import com.dordenia.screens.GameScreen;
import com.dordenia.world.WorldGridLayer;
import com.moribitotech.mtx.scene2d.AbstractActorLight;
import com.moribitotech.mtx.settings.AppSettings;

/**
 * <p>
 * Stage Actor Drawing A Ten Second Countdown Bar
 */
public class LoadingActor extends AbstractActorLight {


    float time = 10.0f;
    /**
     * getSecondsTime() value at the last reload; zero until reload() is first called.
     */
    float reloadTime = 0;

    GameScreen gameScreen;


    TextureRegion rect1;

    float r, g, b;

    boolean isTimeout;


    TimeoutListener timeOutListener;


    public LoadingActor(GameScreen gameScreen, TimeoutListener timeOutListener) {
        super(480, 30, true);

        this.gameScreen = gameScreen;

        this.timeOutListener = timeOutListener;

        rect1 = new TextureRegion(Assets.img_pixel, 0, 0, 4, 4);

        r = WorldGridLayer.rand.nextFloat();
        g = WorldGridLayer.rand.nextFloat();
        b = WorldGridLayer.rand.nextFloat();

        isTimeout = false;


    }

    /**
     * Reset Time
     */
    public void reload() {
        r = WorldGridLayer.rand.nextFloat();
        g = WorldGridLayer.rand.nextFloat();
        b = WorldGridLayer.rand.nextFloat();

        time = 10.0f;

        reloadTime = gameScreen.getSecondsTime();

        isTimeout = false;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Remaining seconds, wrapping every 10: 3.5 s after reload gives 6.5, and 12 s gives 8,
        // though by then the bar is hidden.
        time = 10.0f - ((gameScreen.getSecondsTime()- reloadTime) % 10f);


        // Once more than 10 s have passed, TimeOut is called on every act() until reload() runs,
        // so the listener sees repeated calls and acts on the first only.
        if (gameScreen.getSecondsTime() - reloadTime > 10) {
            isTimeout = true;
            /**
             * TimeOut Listener
             */
            timeOutListener.TimeOut();
        }

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        if (isTimeout)
            return;

        batch.setColor(r, g, b, 1f);
        // Width is the actor width times the fraction left: 6.5 s remaining on a 480-wide actor
        // draws 312.
        batch.draw(rect1, getX(), getY(), getWidth() * time / 10, 5 * AppSettings.getWorldSizeRatio());

    }

}
