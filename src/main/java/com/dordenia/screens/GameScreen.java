/*
 * Runs a puzzle by creating a GameManager and updating it every frame. Pressing back while the
 * game is running pauses it and opens a YES/NO quit dialog. The dialog's answer goes to
 * postAction, which either fades to the main menu or resumes the game. isDialogOpened and
 * secondsTime carry state from keyBackPressed to postAction, so a pause must happen before the
 * NEGATIVE path restores the time.
 */
package com.dordenia.screens;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.dordenia.assets.Assets;
import com.dordenia.interfaces.DialogResultListener;
import com.dordenia.managers.GameManager;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.game.GameState;
import com.moribitotech.mtx.interfaces.IGameScreen;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.moribitotech.mtx.settings.AppSettings;

public class GameScreen extends AbstractScreen implements IGameScreen, DialogResultListener {

    public GameManager gameManager;
    private boolean isDialogOpened = false;
    /**
     * Value of getSecondsTime when back paused the game, passed back to setSecondsTime on NEGATIVE
     * so the counter resumes from the pause point.
     */
    private long secondsTime;

    public GameScreen(AbstractGame game, String screenName) {
        super(game, screenName);
        setOpenGLClearColor(0.1f, 0.1f, 0.1f, 1);
        setUpGameManager();
        setBackButtonActive(true);
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // Guards frames where no manager exists; setUpGameManager normally creates it in the
        // constructor.
        if (gameManager != null) {
            gameManager.update(delta);
        }
    }

    @Override
    public void setUpGameMenu() {

    }

    @Override
    public void setUpGameManager() {
        // The screen is passed twice, once as the owning screen and once as the receiver for
        // dialog results.
        gameManager = new GameManager(getStage(), this, this);
        gameManager.setGameState(GameState.GAME_RUNNING);
    }

    @Override
    public void keyBackPressed() {
        super.keyBackPressed();
        // If a dialog is flagged open after the game has ended, back acts like YES and leaves for
        // the main menu.
        if (isDialogOpened && gameManager.getGameState() == GameState.GAME_OVER){
            postAction(RESULT.POSITIVE);
        }

        // A dialog opens only while the game is running and none is open, so extra back presses
        // during the dialog do nothing.
        if (!isDialogOpened && gameManager.getGameState() == GameState.GAME_RUNNING) {
            isDialogOpened = true;
            /** GamePause **/
            gameManager.setGameState(GameState.GAME_PAUSED);
            secondsTime = getSecondsTime();
            /** Dialog **/
            Label textLabel = new Label("Quit playing current puzzle?", Assets.skin);
            textLabel.setWrap(true);
            // Fonts are only ever scaled down; on a ratio of 1 or more the skin's size is kept.
            if (AppSettings.getWorldSizeRatio() < 1f){
                textLabel.setFontScale(AppSettings.getWorldSizeRatio());
            }
            textLabel.setAlignment(Align.center);

            // Width and height come from the position ratios; for example, an X ratio of 0.5 gives
            // a 150-wide dialog.
            Dialog dialog = new Dialog("", Assets.skin, "dialog") {
                @Override
                public float getPrefWidth() {
                    // force dialog width
                    return 300f * AppSettings.getWorldPositionXRatio();
                }

                @Override
                public float getPrefHeight() {
                    // force dialog height
                    return 150f * AppSettings.getWorldPositionYRatio();
                }

                @Override
                protected void result(Object object) {
                    // The Boolean is the value bound to the pressed button or key below: true for
                    // YES and ENTER, false for NO and ESCAPE.
                    if ((Boolean) object) {
                        postAction(RESULT.POSITIVE);
                    } else {
                        postAction(RESULT.NEGATIVE);
                    }
                }
            };
            dialog.getButtonTable().defaults().width(60 * AppSettings.getWorldPositionXRatio());
            dialog.getButtonTable().defaults().height(40 * AppSettings.getWorldPositionYRatio());
            dialog.padTop(5 * AppSettings.getWorldSizeRatio()).padBottom((15) * AppSettings.getWorldSizeRatio());
            // The label width is a fixed 300, not scaled like the dialog width.
            dialog.getContentTable().add(textLabel).width(300f).row();
            dialog.getButtonTable().padTop(5 * AppSettings.getWorldSizeRatio());

            TextButton yesButton = new TextButton("YES", Assets.skin);
            if (AppSettings.getWorldSizeRatio() < 1f){
                yesButton.getLabel().setFontScale(AppSettings.getWorldSizeRatio());
            }
            dialog.button(yesButton, true);
            TextButton noButton = new TextButton("NO", Assets.skin);
            if (AppSettings.getWorldSizeRatio() < 1f){
                noButton.getLabel().setFontScale(AppSettings.getWorldSizeRatio());
            }
            dialog.button(noButton, false);
            dialog.key(Input.Keys.ENTER, true).key(Input.Keys.ESCAPE, false);
            // Layout is recomputed before show so the forced preferred sizes and button defaults
            // are applied to the first displayed frame.
            dialog.invalidateHierarchy();
            dialog.invalidate();
            dialog.layout();
            dialog.show(getStage());
        }
    }

    /**
     * What to do after postNegative or positive
     *
     * @param result
     */
    @Override
    public void postAction(RESULT result) {
        // the dialog is not shown anymore
        isDialogOpened = false;
        switch (result) {
            case POSITIVE: {
                // Disables touch on the whole stage so taps during the fade cannot reach the game.
                getStage().getRoot().setTouchable(Touchable.disabled);
                // The menu is built with the app rater off, and interstitial index 0 is requested.
                MainMenuScreen nextScreen = new MainMenuScreen(this.getGame(), "Main Menu Screen", false);
                nextScreen.showInterstitial(0);
                nextScreen.getStage().addAction(Actions.fadeOut(0.f));
                getGame().setScreenWithTransition(this,
                        Actions.fadeOut(0.f),
                        nextScreen,
                        Actions.fadeIn(0.5f),
                        true);

                break;
            }
            case NEGATIVE: {
                // Unpauses the game and puts back the time saved when the dialog opened.
                gameManager.setGameState(GameState.GAME_RUNNING);
                setSecondsTime(secondsTime);
                break;
            }
        }
    }
}
