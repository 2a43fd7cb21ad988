/* Stand-in (stubs/): part of the small working replacement of the MTX libGDX helper library,
 * written from this project's callers, with only the members they use. */
package com.moribitotech.mtx.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.moribitotech.mtx.asset.AbstractAssets;
import com.moribitotech.mtx.managers.MusicManager;
import com.moribitotech.mtx.screen.AbstractScreen;

public abstract class AbstractGame extends Game {
    private AbstractAssets assets;
    private final MusicManager musicManager = new MusicManager();

    @Override
    public void create() {
        setUpAppSettings();
        setUpAssets();
        setUpLoadingScreen();
    }

    public abstract void setUpAppSettings();

    public abstract void setUpAssets();

    public abstract void setUpLoadingScreen();

    /**
     * Runs outAction on the current screen's stage, then shows the next screen and runs inAction
     * on its stage. The current screen is disposed on the next frame, once its stage is done.
     */
    public void setScreenWithTransition(final AbstractScreen current, Action outAction,
                                        final AbstractScreen next, final Action inAction,
                                        final boolean disposeCurrent) {
        current.getStage().addAction(Actions.sequence(outAction, Actions.run(new Runnable() {
            @Override
            public void run() {
                setScreen(next);
                next.getStage().addAction(inAction);
                if (disposeCurrent) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            current.dispose();
                        }
                    });
                }
            }
        })));
    }

    public AbstractAssets getAssets() {
        return assets;
    }

    public void setAssets(AbstractAssets assets) {
        this.assets = assets;
    }

    public MusicManager getMusicManager() {
        return musicManager;
    }
}
