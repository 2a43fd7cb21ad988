/*
 * Splash screen that shows a logo from its own atlas on white while the game's AssetManager loads.
 * Each render advances loading. Once loading is finished and the 0.5 loading time has passed,
 * render switches to the main menu with a fade. At that point it also starts background music if
 * enabled and shows an ad on Android. A flag makes this handover happen once.
 */
package com.dordenia.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.dordenia.WordSearch;
import com.dordenia.assets.Assets;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.scene2d.models.EmptyActorLight;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.moribitotech.mtx.screen.AbstractScreenLoading;
import com.moribitotech.mtx.utils.UtilsOrigin;

/**
 * Screen which is loading before we jump in into main menu
 */
public class LoadingScreen extends AbstractScreenLoading {

    /** Helper values **/
    private boolean isNextScreenSet = false;

    private EmptyActorLight loadingImage;
    /**
     * Owned by this screen and released in dispose; the logo region drawn by loadingImage belongs
     * to it.
     */
    private TextureAtlas splashAtlas;

    public LoadingScreen(AbstractGame game, String screenName) {
        super(game, screenName);
    }

    @Override
    public void setUpLoading() {
        /** Basic information **/
        setOpenGLClearColor(1,1,1,1);

        splashAtlas = new TextureAtlas(Gdx.files.internal("gfx/splash.pack"));
        TextureAtlas.AtlasRegion logoTexture = splashAtlas.findRegion("logo");

        /* Loading image */
        loadingImage = new EmptyActorLight(400f, 120f, true);
        loadingImage.setTextureRegion(logoTexture, true);
        // Centring the origin makes any scaling or rotation pivot on the middle of the logo.
        UtilsOrigin.setActorOrigin(loadingImage, UtilsOrigin.Origin.CENTER);

        Table table = new Table();
        table.setFillParent(true);
        table.add(loadingImage).align(Align.center);
        getStage().addActor(table);

        setLoadingTime(0.5f);
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        /** Wait until assets are loaded **/
        if (getGame().getAssets().getAssetManager().update()){
            if (getSecondsTime() > getLoadingTime() && !isNextScreenSet){
                // This is the only screen shown that opens the menu with the app rater enabled.
                AbstractScreen mainMenuScreen = new MainMenuScreen(this.getGame(), "Main Menu", true);

                /** Fadein/out using stage **/
                mainMenuScreen.getStage().addAction(Actions.fadeOut(0.0f));
                AlphaAction fadeOutAction = Actions.fadeOut(0.5f);
                AlphaAction fadeInAction = Actions.fadeIn(0.5f);

                /** Set screen with transition **/
                getGame().setScreenWithTransition(this, fadeOutAction, mainMenuScreen, fadeInAction, true);

                // Music starts only after loading finishes, because Assets.bg_sound is among the
                // loaded assets.
                if (SettingsManager.isMusicOn()) {
                    Assets.bg_sound.play();
                    Assets.bg_sound.setLooping(true);
                }
                if (Gdx.app.getType() == Application.ApplicationType.Android) {
                    ((WordSearch) getGame()).getActionResolver().showAd();
                }
                // Stops later frames from building another menu screen or restarting the music.
                isNextScreenSet = true;

            }
        }

    }

    @Override
    public void dispose() {
        super.dispose();
        // Relies on setUpLoading having created the atlas.
        splashAtlas.dispose();
    }
}
