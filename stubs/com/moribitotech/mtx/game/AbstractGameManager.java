/* Stand-in (stubs/): part of the small working replacement of the MTX libGDX helper library,
 * written from this project's callers, with only the members they use. */
package com.moribitotech.mtx.game;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.moribitotech.mtx.screen.AbstractScreen;

/**
 * Holds the stage and screen a game manager works on, and the game's state.
 */
public abstract class AbstractGameManager {
    private final Stage stage;
    private final AbstractScreen screen;
    private GameState gameState;

    public AbstractGameManager(Stage stage, AbstractScreen screen) {
        this.stage = stage;
        this.screen = screen;
    }

    public Stage getStage() {
        return stage;
    }

    public AbstractScreen getScreen() {
        return screen;
    }

    public GameState getGameState() {
        return gameState;
    }

    public void setGameState(GameState gameState) {
        this.gameState = gameState;
    }
}
