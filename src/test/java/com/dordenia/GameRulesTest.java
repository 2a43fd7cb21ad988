/*
 * Checks two rules in the running game through GameDriver. The first is when AppRater.app_launched
 * brings up the rate prompt, which depends on the launch_count and date_firstlaunch preferences.
 * The second is how Time Attack treats a wrong word, the time-out dialog, a pause and a win. Each
 * test starts its own GameDriver on an empty temporary preferences folder, and exit closes the
 * game after the test.
 */
package com.dordenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.dordenia.models.WordActor;
import com.dordenia.screens.GameLoadingScreen;
import com.dordenia.screens.GameScreen;
import com.dordenia.screens.MainMenuScreen;
import com.dordenia.world.WorldGridLayer;
import com.moribitotech.mtx.game.GameState;
import com.moribitotech.mtx.managers.SettingsManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Rules the game rests on, in the running game.
 */
public class GameRulesTest {
    /**
     * A fresh folder for each test means preferences such as launch_count start unset and do not
     * carry from one test to the next.
     */
    @Rule
    public TemporaryFolder prefs = new TemporaryFolder();

    private GameDriver driver;

    @After
    public void exit() {
        // driver stays null if the test failed before building one, and exit does nothing once the
        // game thread has ended.
        if (driver != null) driver.exit();
    }

    private boolean launched(MainMenuScreen menu) {
        // Calls app_launched on the render thread as one more launch of the game would, and
        // returns its answer for that launch.
        return driver.call(() -> AppRater.app_launched(driver.game, menu.getStage()));
    }

    /** Call on the render thread. */
    private int tryAgainButtons() {
        // Counts the buttons instead of testing for one, so a second time-out dialog stacked on
        // the first shows up as 2.
        int count = 0;
        for (TextButton button : driver.find(TextButton.class)) {
            if (button.getText().toString().equals("Try Again")) count++;
        }
        return count;
    }

    @Test
    public void appRaterWaitsForSevenLaunchesAndThreeDaysAndStopsAfterNoThanks() {
        driver = new GameDriver(prefs.getRoot());
        MainMenuScreen menu = driver.waitForScreen(MainMenuScreen.class);
        // At 6 the next call is the 7th launch, but date_firstlaunch is still the first run's, so
        // the three days have not passed.
        driver.run(() -> SettingsManager.setIntegerPrefValue("launch_count", 6));
        assertFalse("7th launch on the first day", launched(menu));
        driver.run(() -> {
            // Count 5 and a first launch 4 x 24 x 3600 x 1000 = 345,600,000 ms back: the next call
            // is the 6th launch, the one after it the 7th, so each call adds one.
            SettingsManager.setIntegerPrefValue("launch_count", 5);
            SettingsManager.setStringPrefValue("date_firstlaunch",
                    String.valueOf(System.currentTimeMillis() - 4 * 24 * 3600 * 1000L));
        });
        assertFalse("6th launch", launched(menu));
        assertTrue("7th launch", launched(menu));

        // ENTER rates: the count starts again.
        driver.key(Keys.ENTER);
        // The default of -1 keeps an unset count from passing as the reset 0.
        driver.waitUntil("the count starts again", () -> SettingsManager.getIntegerPrefValue("launch_count", -1) == 0);
        driver.run(() -> SettingsManager.setIntegerPrefValue("launch_count", 6));
        assertTrue(launched(menu));
        // After No,thanks the next launch neither prompts nor counts: launch_count stays at the 7
        // it reached before.
        driver.tapButton("No,thanks");
        assertFalse(launched(menu));
        assertEquals(7, (int) driver.call(() -> SettingsManager.getIntegerPrefValue("launch_count", 0)));
    }

    @Test
    public void timeAttackTakesOnlyTheShownWordAndTimesOutOnceAndNotWhenPausedOrWon() {
        driver = new GameDriver(prefs.getRoot());
        GameScreen screen = driver.startTimed("btnTimeAttack");

        WordActor shown = driver.shownWord();
        // The test takes words.get(1) as a grid word that is not the one shown.
        WordActor other = driver.call(() -> WorldGridLayer.words.get(1));
        driver.dragWord(other, false);
        assertFalse(other.found);
        assertTrue(driver.call(() -> shown.getStage() != null));

        // 11 s is past the 10 s the bar gives the first word.
        driver.run(() -> screen.setSecondsTime(11));
        driver.waitUntil("the time-out dialog shows", () -> tryAgainButtons() > 0);
        // The 600 ms leave time for later frames to open a second dialog, and exactly one must be
        // there.
        GameDriver.sleep(600);
        assertEquals(1, (int) driver.call(this::tryAgainButtons));

        driver.tapButton("Try Again");
        driver.waitForScreen(GameLoadingScreen.class);
        GameScreen again = driver.waitForScreen(GameScreen.class);
        // Escape pauses the game behind the quit question, and a time of 30 s set during the pause
        // must bring no time-out.
        driver.key(Keys.ESCAPE);
        driver.run(() -> again.setSecondsTime(30));
        GameDriver.sleep(600);
        assertEquals(0, (int) driver.call(this::tryAgainButtons));
        driver.tapButton("NO");

        // Copied on the render thread, so the loop does not read the game's static list from the
        // test thread.
        List<WordActor> words = driver.call(() -> new ArrayList<>(WorldGridLayer.words));
        for (WordActor word : words) {
            driver.dragWord(word, true);
        }
        // GAME_OVER holds straight after the last drag, before any dialog has shown.
        assertEquals(GameState.GAME_OVER, driver.call(() -> again.gameManager.getGameState()));
        // A time past the limit after the win must add no time-out dialog beside the game over
        // one.
        driver.run(() -> again.setSecondsTime(60));
        driver.waitUntil("the game over dialog shows", () -> driver.button("Restart") != null);
        GameDriver.sleep(600);
        assertEquals(0, (int) driver.call(this::tryAgainButtons));

        // Escape, the desktop's Back, leaves the game over dialog for the menu like Menu.
        driver.key(Keys.ESCAPE);
        driver.waitForScreen(MainMenuScreen.class);
    }
}
