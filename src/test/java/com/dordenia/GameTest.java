package com.dordenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dordenia.assets.Assets;
import com.dordenia.screen.helpers.MainMenuButtonsHelper;
import com.dordenia.screens.LoadingScreen;
import com.dordenia.screens.MainMenuScreen;
import com.moribitotech.mtx.managers.SettingsManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.lang.reflect.Field;

/**
 * The game's jobs, run through the desktop launcher's window (under Xvfb where there is no display).
 */
public class GameTest {
    @Rule
    public TemporaryFolder prefs = new TemporaryFolder();

    private GameDriver driver;

    @After
    public void exit() {
        if (driver != null) driver.exit();
    }

    private Actor menuButton(String field) {
        return driver.call(() -> {
            MainMenuScreen menu = (MainMenuScreen) driver.game.getScreen();
            Field f = MainMenuButtonsHelper.class.getDeclaredField(field);
            f.setAccessible(true);
            return (Actor) f.get(menu.getMainMenuScreenButtons());
        });
    }

    @Test
    public void startShowsTheSplashThenTheMenuWithDefaultsAndMusic() {
        driver = new GameDriver(prefs.getRoot());
        assertTrue(driver.call(() -> driver.game.getScreen()) instanceof LoadingScreen);

        MainMenuScreen menu = driver.waitForScreen(MainMenuScreen.class);
        for (String name : new String[]{"btnNormal", "btnTimeAttack", "btnScramble", "btnLeaderboard",
                "btnAchievement", "btnStats", "btnSound"}) {
            assertNotNull(name, menuButton(name).getStage());
        }
        driver.waitUntil("the logo pulses", () -> menu.getMainMenuScreenButtons().getLogo().getScaleX() < 0.99f);
        assertTrue(driver.call(() -> SettingsManager.isFirstLaunchDone() && SettingsManager.isSoundOn()
                && SettingsManager.isMusicOn() && SettingsManager.getBooleanPrefValue("time-attack-tip", false)
                && SettingsManager.getBooleanPrefValue("scramble-tip", false)));
        assertTrue(driver.call(() -> Assets.bg_sound.isPlaying()));
    }
}
