/* Stand-in (stubs/): part of the small working replacement of the MTX libGDX helper library,
 * written from this project's callers, with only the members they use. */
package com.moribitotech.mtx.screen;

import com.moribitotech.mtx.game.AbstractGame;

/**
 * A screen that sets up what it shows while loading as soon as it is built, and keeps the least
 * time it stays.
 */
public abstract class AbstractScreenLoading extends AbstractScreen {
    private float loadingTime;

    public AbstractScreenLoading(AbstractGame game, String screenName) {
        super(game, screenName);
        setUpLoading();
    }

    public abstract void setUpLoading();

    public float getLoadingTime() {
        return loadingTime;
    }

    public void setLoadingTime(float loadingTime) {
        this.loadingTime = loadingTime;
    }
}
