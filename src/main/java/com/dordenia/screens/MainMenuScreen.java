/*
 * Main menu with the theme background. Its buttons and logo are built by MainMenuButtonsHelper,
 * and it can optionally start the app rater. Each render keeps the logo pulsing by adding a scale
 * action about every 0.9 s. Pressing back exits the app. A POSITIVE dialog result, routed through
 * postAction, requests the achievements view.
 */
package com.dordenia.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dordenia.AppRater;
import com.dordenia.WordSearch;
import com.dordenia.interfaces.DialogResultListener;
import com.dordenia.screen.helpers.MainMenuButtonsHelper;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.interfaces.IScreen;
import com.moribitotech.mtx.screen.AbstractScreen;

public class MainMenuScreen extends AbstractScreen implements IScreen, DialogResultListener {

    /**
     * Public so the buttons helper or a dialog can see it; it is set by back and cleared by
     * postAction.
     */
    public boolean isDialogOpened;
    /**
     * Value of getSecondsTime at which the next pulse action is due.
     */
    private float timer = 0;
    private MainMenuButtonsHelper mainMenuButtonsHelper;

    public MainMenuScreen(AbstractGame game, String screenName, boolean isAppRaterActive) {
        super(game, screenName);

        setUpScreenElements();
        setUpMenu();
        setBackButtonActive(true);

        // Passed true from LoadingScreen and false from GameScreen, so the rater runs only on the
        // first menu after startup.
        if (isAppRaterActive) {
            AppRater.app_launched((WordSearch) game, getStage());
        }
    }

    @Override
    public void setUpScreenElements() {
        setOpenGLClearColor(1, 1, 1, 1);
        setBackgroundTexture(WordSearch.getTheme(WordSearch.getThemeId()).getBackground());
    }

    @Override
    public void setUpMenu() {
        this.mainMenuButtonsHelper = new MainMenuButtonsHelper(this);
    }

    public MainMenuButtonsHelper getMainMenuButtonsHelper(){
        return mainMenuButtonsHelper;
    }

    /**
     * Does nothing off Android; there it shows the banner ad and then requests the interstitial
     * with the given index.
     */
    public void showInterstitial(int i){
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            ((WordSearch) getGame()).getActionResolver().showAd();
            ((WordSearch) getGame()).getActionResolver().showInterstitial(i);
        }
    }

    /**
     * Back button action
     */
    @Override
    public void keyBackPressed() {
        // Back is ignored during the first half second and while a dialog is flagged open.
        if (getSecondsTime() > 0.5f && !isDialogOpened) {
            isDialogOpened = true;
            super.keyBackPressed();
            Gdx.app.exit();
        }
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        if (mainMenuButtonsHelper.getLogo() != null) {
            if (getSecondsTime() > timer) {

                // Alternates shrink and grow because each 1 s action is only 90% done at the next
                // check. From 1.0 the logo shrinks toward 0.93 and reaches about 0.937, which is
                // below 0.95, so it grows back toward 1 and reaches about 0.994, so it shrinks
                // again.
                if ((mainMenuButtonsHelper.getLogo().getScaleX() > 0.95f)
                        && (mainMenuButtonsHelper.getLogo().getScaleX() < 1.1f)) {
                    mainMenuButtonsHelper.getLogo().addAction(Actions.scaleTo(0.93f, 0.93f, 1f));
                } else {
                    mainMenuButtonsHelper.getLogo().addAction(Actions.scaleTo(1f, 1f, 1f));
                }

                timer = getSecondsTime() + (0.9f);
            }
        }
    }

    /**
     * What to do after postNegative or positive
     *
     * @param result
     */
    @Override
    public void postAction(RESULT result) {
        // Only POSITIVE does anything more; other results just clear the flag.
        isDialogOpened = false;
        switch (result) {
            case POSITIVE: {
                ((WordSearch) getGame()).getActionResolver().getAchievementsGPGS();
                break;
            }
        }
    }


}
