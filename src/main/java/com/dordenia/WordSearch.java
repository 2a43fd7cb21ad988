/*
 * Game root handed to the libGDX backend. It overrides AbstractGame's setup hooks to size
 * AppSettings to the screen, seed default preferences, load every asset and open the loading
 * screen. It also holds process-wide static game options and two fixed colour themes. It carries
 * the platform ActionResolver, which AppRater reaches through getActionResolver.
 */
package com.dordenia;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dordenia.assets.Assets;
import com.dordenia.interfaces.ActionResolver;
import com.dordenia.managers.CategoryManager;
import com.dordenia.screens.LoadingScreen;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.settings.AppSettings;
import com.moribitotech.mtx.settings.MtxLogger;

public class WordSearch extends AbstractGame implements ApplicationListener {
    public enum GRID_SIZE {
        SIX, EIGHT, TEN,
    }
    public enum GAME_MODE{
        NORMAL,TIME_ATTACK,SCRAMBLE
    }
    /**
     * Static, so a single grid size and a single mode are shared by all code for the life of the
     * process. The defaults are a ten grid in normal mode.
     */
    public static GRID_SIZE SIZE = GRID_SIZE.TEN;
    public static GAME_MODE MODE = GAME_MODE.NORMAL;
    /**
     * Light theme: light background, black letters and dark gray words.
     */
    public static Theme themeLight = new Theme() {
        @Override
        public TextureRegion getBackground() {
            return Assets.img_bg_light;
        }

        @Override
        public Color getLetterColor() {
            return Color.BLACK;
        }

        @Override
        public Color getWordColor() {
            return Color.DARK_GRAY;
        }

        @Override
        public void install(TextureRegion background, Color letterColor, Color wordColor) {

        }
    };
    /**
     * Dark theme: dark background, light gray letters and gray words.
     */
    public static Theme themeDark = new Theme() {
        @Override
        public TextureRegion getBackground() {
            return Assets.img_bg_dark;
        }

        @Override
        public Color getLetterColor() {
            return Color.LIGHT_GRAY;
        }

        @Override
        public Color getWordColor() {
            return Color.GRAY;
        }

        @Override
        public void install(TextureRegion background, Color letterColor, Color wordColor) {

        }
    };
    /**
     * Platform bridge given at construction. AppRater checks it for null before opening the store.
     */
    ActionResolver actionResolver;

    public WordSearch(ActionResolver actionResolver) {
        this.actionResolver = actionResolver;
    }

    @Override
    public void create() {
        super.create();
    }


    @Override
    public void setUpAppSettings() {

        // setting up the app settings
        AppSettings.setUp(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),
                Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 480, 800);

        // change it to true to log the info
        MtxLogger.setLogs(false);

        //checking if it is the first launch of the game
        if (SettingsManager.isFirstLaunchDone()) {
            SettingsManager.setIntegerPrefValue("theme", 0);
        } else {
            //Setting up the default preferences
            SettingsManager.setMusic(true);
            SettingsManager.setSound(true);
            SettingsManager.setVibration(true);
            SettingsManager.setIntegerPrefValue("theme", 0);
            SettingsManager.setIntegerPrefValue("category", 0);
            SettingsManager.setBooleanPrefValue("time-attack-tip", true);
            SettingsManager.setBooleanPrefValue("scramble-tip", true);
            SettingsManager.setFirstLaunchDone(true);
        }
        CategoryManager.load();
    }


    @Override
    public void setUpAssets() {
        Assets assets = new Assets();
        // The asset manager is cleared before loadAll queues the full set, so nothing left from an
        // earlier setup stays in it.
        assets.getAssetManager().clear();
        assets.loadAll();
        setAssets(assets);
    }


    @Override
    public void setUpLoadingScreen() {
        setScreen(new LoadingScreen(this, "Loading Screen"));
    }

    public ActionResolver getActionResolver() {
        return actionResolver;
    }

    public static void setThemeId(int id) {
        SettingsManager.setIntegerPrefValue("theme", id);
    }

    public static Theme getTheme(int id) {
        return themeLight;
    }

    public static int getThemeId() {
        return 0;
    }
}
