/*
 * Shows the logo over the current theme's background as a brief pause before a puzzle starts.
 * setUpLoading builds the scene and sets a 0.3 loading time. Each render checks whether
 * getSecondsTime has passed that time. The first time it has, render builds a GameScreen and hands
 * over to it with a fade transition.
 */
package com.dordenia.screens;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.dordenia.WordSearch;
import com.dordenia.assets.Assets;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.screen.AbstractScreenLoading;
import com.moribitotech.mtx.settings.AppSettings;

/**
 * Short loading screen shown before the game screen.
 */
public class GameLoadingScreen extends AbstractScreenLoading{

    /**
     * Set once the transition has started, so later frames past the loading time do not build more
     * GameScreens.
     */
    private boolean isNextScreenSet = false;

    public GameLoadingScreen(AbstractGame game, String screenName) {
        super(game, screenName);
    }

    @Override
    public void setUpLoading() {
        /** Basic information **/
        setOpenGLClearColor(0.0f,0.0f,0.0f,1);

        setBackgroundTexture(WordSearch.getTheme(WordSearch.getThemeId()).getBackground());

         /* Logo */
        Image imageLoading = new Image(Assets.img_logo);
        Table table = new Table();
        table.setFillParent(true);
        // The logo is drawn at 80% of its own size times the world size ratio; for example, a
        // 500-wide image with a ratio of 1.5 becomes 600 wide.
        table.add(imageLoading).size(imageLoading.getWidth() * 0.8f * AppSettings.getWorldSizeRatio(),
                imageLoading.getHeight() * 0.8f * AppSettings.getWorldSizeRatio()).align(Align.center);
        getStage().addActor(table);
        setLoadingTime(0.3f);
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        if (getSecondsTime() > getLoadingTime() && !isNextScreenSet){
            GameScreen nextScreen = new GameScreen(this.getGame(), "Game Screen");

            /** Fadein/out using stage **/
            nextScreen.getStage().addAction(Actions.fadeOut(0.0f));
            // The new stage was just made fully transparent, so its 0.5 s fade-in starts from zero
            // alpha while this screen uses a 1 s fade-out.
            AlphaAction fadeOutAction = Actions.fadeOut(1f);
            AlphaAction fadeInAction = Actions.fadeIn(0.5f);

            /** Set screen with transition **/
            getGame().setScreenWithTransition(this, fadeOutAction, nextScreen, fadeInAction, true);
            isNextScreenSet = true;
        }
    }
}
