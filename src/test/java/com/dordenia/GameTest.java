/*
 * Plays the desktop game through GameDriver and checks one feature per test: the splash and menu,
 * Normal, Time Attack and Scramble play, the quit dialog, statistics, the sound toggle, the rate
 * prompt and Back. The test thread only posts work. Every read of actors, preferences or static
 * state such as WorldGridLayer.words goes through driver.call or driver.run so that it happens on
 * the render thread, and helpers such as labels and wordCount wrap those calls. Preferences are
 * seeded through SettingsManager before the screen that reads them opens. Timers are moved with
 * setSecondsTime instead of waiting.
 */
package com.dordenia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.utils.Base64Coder;
import com.dordenia.assets.Assets;
import com.dordenia.models.CategoryActor;
import com.dordenia.models.GridPosition;
import com.dordenia.models.HighlightActor;
import com.dordenia.models.Letter;
import com.dordenia.models.LoadingActor;
import com.dordenia.models.Text;
import com.dordenia.models.WordActor;
import com.dordenia.screens.GameLoadingScreen;
import com.dordenia.screens.GameScreen;
import com.dordenia.screens.LoadingScreen;
import com.dordenia.screens.MainMenuScreen;
import com.dordenia.world.WorldGridLayer;
import com.moribitotech.mtx.game.GameState;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.scene2d.ui.ButtonToggle;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the game does, each run through the desktop launcher's window (under Xvfb where there is no
 * display) as a player would: taps, drags and keys on the current screen's stage.
 */
public class GameTest {
    /**
     * Gives each test an empty preferences folder, so every game starts as a first launch.
     */
    @Rule
    public TemporaryFolder prefs = new TemporaryFolder();

    private GameDriver driver;

    @After
    public void exit() {
        // driver is null if the test failed before starting the game.
        if (driver != null) driver.exit();
    }

    private GameState state(GameScreen screen) {
        // Reads the state on the render thread, since the game changes it there.
        return driver.call(() -> screen.gameManager.getGameState());
    }

    private List<String> labels() {
        return driver.call(() -> {
            List<String> texts = new ArrayList<>();
            for (Label label : driver.find(Label.class)) texts.add(label.getText().toString());
            return texts;
        });
    }

    private String wordCount() {
        // The first Text actor on the stage is the found-word count, shown as found/total, for
        // example 1/10.
        return driver.call(() -> driver.find(Text.class).get(0).getText());
    }

    private static char[] sorted(String text) {
        // Keeps only capital letters before sorting, so two texts compare as the same letters in
        // any order: "C-AT" becomes CAT and then ACT.
        char[] letters = text.replaceAll("[^A-Z]", "").toCharArray();
        Arrays.sort(letters);
        return letters;
    }

    @Test
    public void startShowsTheSplashThenTheMenuWithDefaultsAndMusic() {
        driver = new GameDriver(prefs.getRoot());
        // Straight after start the screen is still the LoadingScreen splash, and the menu follows.
        assertTrue(driver.call(() -> driver.game.getScreen()) instanceof LoadingScreen);

        MainMenuScreen menu = driver.waitForScreen(MainMenuScreen.class);
        for (String name : new String[]{"btnNormal", "btnTimeAttack", "btnScramble", "btnLeaderboard",
                "btnAchievement", "btnStats", "btnSound"}) {
            assertNotNull(name, driver.menuButton(name).getStage());
        }
        // A logo scale below 0.99 shows that its pulsing has begun.
        driver.waitUntil("the logo pulses", () -> menu.getMainMenuButtonsHelper().getLogo().getScaleX() < 0.99f);
        // The first launch stores its defaults: sound and music on, and both tip flags set to true
        // so that each tip still shows.
        assertTrue(driver.call(() -> SettingsManager.isFirstLaunchDone() && SettingsManager.isSoundOn()
                && SettingsManager.isMusicOn() && SettingsManager.getBooleanPrefValue("time-attack-tip", false)
                && SettingsManager.getBooleanPrefValue("scramble-tip", false)));
        assertTrue(driver.call(() -> Assets.bg_sound.isPlaying()));
    }

    @Test
    @SuppressWarnings("rawtypes")
    public void normalPlaysTheCategoryAndGridChosenInOptions() {
        driver = new GameDriver(prefs.getRoot());
        driver.waitForScreen(MainMenuScreen.class);
        driver.tap(driver.menuButton("btnNormal"));
        // The options dialog has two SelectBoxes, the category first and the grid size second.
        driver.waitUntil("the options show", () -> driver.find(SelectBox.class).size() == 2);
        driver.run(() -> {
            List<SelectBox> boxes = driver.find(SelectBox.class);
            assertArrayEquals(new Object[]{" Animals", " Fruits", " Colours"}, boxes.get(0).getItems().toArray());
            // Index 1 in both boxes picks Fruits and the second grid size, which the asserts below
            // expect to be 8 x 8.
            boxes.get(0).setSelectedIndex(1);
            boxes.get(1).setSelectedIndex(1);
        });
        driver.tapButton("PLAY");
        driver.waitForScreen(GameLoadingScreen.class);
        driver.waitForScreen(GameScreen.class);

        driver.run(() -> {
            // The choices are saved as indexes in the category and grid preferences.
            assertEquals(1, SettingsManager.getIntegerPrefValue("category", 0));
            assertEquals(1, SettingsManager.getIntegerPrefValue("grid", 0));
            assertEquals("Fruits", driver.find(WorldGridLayer.class).get(0).subjText);
            assertEquals(1, driver.find(CategoryActor.class).size());
            assertEquals("0/" + WorldGridLayer.words.size(), driver.find(Text.class).get(0).getText());
            // 64 letters means 8 x 8 for grid index 1, where index 0 is 6 x 6.
            assertEquals(64, driver.find(Letter.class).size());
            assertTrue(WorldGridLayer.words.size() >= 10);
            for (WordActor word : WorldGridLayer.words) {
                assertNotNull(word.getStage());
                // The word is spelled on the grid from one end point to the other.
                int dc = Integer.signum(word.endpt2.col - word.endpt1.col);
                int dr = Integer.signum(word.endpt2.row - word.endpt1.row);
                StringBuilder spelled = new StringBuilder();
                for (int i = 0; i < word.grid.length(); i++) {
                    GridPosition pos = new GridPosition(word.endpt1.col + i * dc, word.endpt1.row + i * dr);
                    spelled.append(driver.letterAt(pos).getText());
                }
                assertEquals(word.grid, spelled.toString());
            }

            // The count drawn at twice its size leaves the shared font's scale as it was.
            Text count = driver.find(Text.class).get(0);
            float fontScale = Assets.font_arial.getScaleX();
            count.setScale(2);
            // Draws the count at scale 2 with the stage's own batch, then checks that the shared
            // font's scale matches exactly, with a tolerance of 0.
            Batch batch = count.getStage().getBatch();
            batch.begin();
            count.draw(batch, 1);
            batch.end();
            assertEquals(fontScale, Assets.font_arial.getScaleX(), 0);
        });
    }

    @Test
    public void dragFindsAWordFromItsLastLetterAndAWrongDragClearsTheHighlight() throws Exception {
        driver = new GameDriver(prefs.getRoot());
        driver.startNormal(2);
        WordActor word = driver.call(() -> WorldGridLayer.words.get(0));
        int total = driver.call(() -> WorldGridLayer.words.size());

        // Drags from the last letter back to the first, so a word counts when it is dragged in
        // reverse.
        driver.dragWord(word, true);
        assertTrue(word.found);
        assertEquals("1/" + total, wordCount());
        assertTrue(labels().contains(word.grid));
        // Exactly one HighlightActor is marked isUsed: the one left over the found word.
        assertEquals(1L, (long) driver.call(() -> driver.find(HighlightActor.class).stream().filter(h -> h.isUsed).count()));

        // direction is private, so it is read by reflection and compared by its toString.
        Field direction = HighlightActor.class.getDeclaredField("direction");
        direction.setAccessible(true);
        // The test takes the second HighlightActor as the live one that follows the current drag.
        HighlightActor live = driver.call(() -> driver.find(HighlightActor.class).get(1));
        // (0,0) and (1,0) are neighbours in one row, so the drag runs RIGHT. The release finds no
        // word, resets the direction to NULL and leaves the count at 1.
        Letter a = driver.call(() -> driver.letterAt(new GridPosition(0, 0)));
        Letter b = driver.call(() -> driver.letterAt(new GridPosition(1, 0)));
        driver.press(a);
        driver.dragTo(b);
        assertEquals("RIGHT", direction.get(live).toString());
        driver.release(b);
        assertEquals("NULL", direction.get(live).toString());
        assertEquals("1/" + total, wordCount());
    }

    @Test
    public void lastWordEndsTheGameAndSavesTheStatistics() {
        driver = new GameDriver(prefs.getRoot());
        driver.waitForScreen(MainMenuScreen.class);
        driver.run(() -> {
            // Statistics are stored as Base64 strings. The seed is a best time of ten minutes, a
            // total of one hour and 5 words.
            SettingsManager.setStringPrefValue("besttime", Base64Coder.encodeString("00:10:00"));
            SettingsManager.setStringPrefValue("totaltime", Base64Coder.encodeString("01:00:00"));
            SettingsManager.setStringPrefValue("wordfound", Base64Coder.encodeString("5"));
        });
        GameScreen screen = driver.startNormal(0);
        List<WordActor> words = driver.call(() -> new ArrayList<>(WorldGridLayer.words));
        for (WordActor word : words) {
            // Grid index 0 is 6 x 6, so no word is longer than 6 letters.
            assertTrue(word.grid.length() <= 6);
        }
        for (int i = 0; i < words.size() - 1; i++) {
            // Alternates the drag direction from word to word.
            driver.dragWord(words.get(i), i % 2 == 1);
        }
        // Set just before the last word, so the game ends at 3 s. The best time becomes 00:00:03
        // because it beats 00:10:00, the total becomes 01:00:00 + 3 s = 01:00:03, and the word
        // count grows by the number of words.
        driver.run(() -> screen.setSecondsTime(3));
        driver.dragWord(words.get(words.size() - 1), false);
        assertEquals(GameState.GAME_OVER, state(screen));
        driver.waitUntil("the game over dialog shows", () -> driver.button("Restart") != null);
        assertNotNull(driver.call(() -> driver.button("Menu")));
        assertNotNull(driver.call(() -> driver.button("Tweet")));
        driver.run(() -> {
            assertEquals("00:00:03", Base64Coder.decodeString(SettingsManager.getStringPrefValue("besttime", null)));
            assertEquals("01:00:03", Base64Coder.decodeString(SettingsManager.getStringPrefValue("totaltime", null)));
            assertEquals(String.valueOf(5 + words.size()),
                    Base64Coder.decodeString(SettingsManager.getStringPrefValue("wordfound", null)));
        });

        driver.tapButton("Restart");
        driver.waitForScreen(GameLoadingScreen.class);
        // Restart goes through GameLoadingScreen to a new GameScreen that is already running.
        assertEquals(GameState.GAME_RUNNING, state(driver.waitForScreen(GameScreen.class)));
    }

    @Test
    public void timeAttackGivesOneWordAtATimeAgainstTheBar() {
        driver = new GameDriver(prefs.getRoot());
        GameScreen screen = driver.startTimed("btnTimeAttack");
        assertEquals(GameState.GAME_RUNNING, state(screen));
        // Tapping OK on the tip clears its flag, so the tip does not show again.
        assertFalse(driver.call(() -> SettingsManager.getBooleanPrefValue("time-attack-tip", true)));
        // The single LoadingActor is the time bar.
        assertEquals(1, (int) driver.call(() -> driver.find(LoadingActor.class).size()));
        assertEquals("Time Attack", driver.call(() -> driver.find(WorldGridLayer.class).get(0).subjText));

        WordActor first = driver.shownWord();
        // The word is found at 8 s, which reloads the bar for the next word.
        driver.run(() -> screen.setSecondsTime(8));
        driver.dragWord(first, false);
        WordActor next = driver.shownWord();
        assertTrue(first.found);
        assertFalse(next.found);
        // The bar reloaded at 8 s, so 12 s is still within the next word's 10 s.
        driver.run(() -> screen.setSecondsTime(12));
        GameDriver.sleep(200);
        assertEquals(GameState.GAME_RUNNING, state(screen));

        // 19 s is 11 s after the reload at 8 s, past the next word's 10 s.
        driver.run(() -> screen.setSecondsTime(19));
        driver.waitUntil("the time-out dialog shows", () -> driver.button("Try Again") != null);
        // Back on the time-out dialog returns to the menu.
        driver.tapButton("Back");
        driver.waitForScreen(MainMenuScreen.class);
    }

    @Test
    public void scrambleShowsTheWordScrambledAndFindsItOnTheGrid() {
        driver = new GameDriver(prefs.getRoot());
        GameScreen screen = driver.startTimed("btnScramble");
        assertEquals(GameState.GAME_RUNNING, state(screen));
        assertFalse(driver.call(() -> SettingsManager.getBooleanPrefValue("scramble-tip", true)));

        WordActor word = driver.shownWord();
        // list is the scrambled text shown to the player and grid is the word as spelled on the
        // grid, and both hold the same letters.
        assertArrayEquals(sorted(word.list), sorted(word.grid));
        driver.dragWord(word, true);
        assertTrue(word.found);
        WordActor next = driver.shownWord();
        assertFalse(next.found);
        assertArrayEquals(sorted(next.list), sorted(next.grid));
    }

    @Test
    public void backOrTheHeaderAsksToQuitNoPlaysOnAndYesLeaves() {
        driver = new GameDriver(prefs.getRoot());
        GameScreen screen = driver.startNormal(2);
        // The timer is set to 20 s before the pause.
        driver.run(() -> screen.setSecondsTime(20));

        driver.key(Keys.ESCAPE);
        assertTrue(labels().contains("Quit playing current puzzle?"));
        assertEquals(GameState.GAME_PAUSED, state(screen));
        // The 90 s set during the pause does not survive NO: after resuming the time is under 30
        // s, near the 20 s it had.
        driver.run(() -> screen.setSecondsTime(90));
        driver.tapButton("NO");
        assertEquals(GameState.GAME_RUNNING, state(screen));
        assertTrue(driver.call(screen::getSecondsTime) < 30);

        // Tapping the category header pauses the game and asks the same question.
        driver.tap(driver.call(() -> driver.find(CategoryActor.class).get(0)));
        assertEquals(GameState.GAME_PAUSED, state(screen));
        driver.tapButton("YES");
        driver.waitForScreen(MainMenuScreen.class);
    }

    @Test
    public void statsShowPlaceholdersBeforeAnyGameThenTheSavedFigures() {
        driver = new GameDriver(prefs.getRoot());
        MainMenuScreen menu = driver.waitForScreen(MainMenuScreen.class);
        driver.tap(driver.menuButton("btnStats"));
        // Before any game the statistics show dashes and 0.
        assertTrue(labels().containsAll(Arrays.asList("STATISTICS", "Best Time: -- : -- : --",
                "Total Time: -- : -- : --", "Word Found: 0")));
        driver.tapButton("OK");
        // Waits for isDialogOpened to clear, so the next tap can open the statistics again.
        driver.waitUntil("the stats close", () -> !menu.isDialogOpened);

        driver.run(() -> {
            SettingsManager.setStringPrefValue("besttime", Base64Coder.encodeString("00:01:05"));
            SettingsManager.setStringPrefValue("totaltime", Base64Coder.encodeString("00:04:00"));
            SettingsManager.setStringPrefValue("wordfound", Base64Coder.encodeString("42"));
        });
        driver.tap(driver.menuButton("btnStats"));
        assertTrue(labels().containsAll(Arrays.asList("Best Time: 00:01:05", "Total Time: 00:04:00", "Word Found: 42")));
    }

    @Test
    public void soundToggleTurnsSoundAndMusicOffAndOnTogether() {
        driver = new GameDriver(prefs.getRoot());
        driver.waitForScreen(MainMenuScreen.class);
        // menuButton returns an Actor, and the sound button is a ButtonToggle.
        ButtonToggle toggle = (ButtonToggle) driver.menuButton("btnSound");
        assertTrue(driver.call(() -> Assets.bg_sound.isPlaying()));

        // One tap turns off sound and music together, stops the background music and deactivates
        // the toggle.
        driver.tap(toggle);
        assertFalse(driver.call(() -> SettingsManager.isSoundOn() || SettingsManager.isMusicOn()
                || Assets.bg_sound.isPlaying() || toggle.isToggleActive()));

        driver.tap(toggle);
        assertTrue(driver.call(() -> SettingsManager.isSoundOn() && SettingsManager.isMusicOn()
                && Assets.bg_sound.isPlaying() && toggle.isToggleActive()));
    }

    @Test
    public void appRaterAsksOnTheSeventhLaunchAfterThreeDays() {
        driver = new GameDriver(prefs.getRoot());
        driver.waitForScreen(MainMenuScreen.class);
        // No rate prompt shows on the first launch.
        assertNull(driver.call(() -> driver.button("Rate")));
        driver.run(() -> {
            // Seeds 6 launches with a first launch four days back. Exiting makes the next start
            // the 7th launch.
            SettingsManager.setIntegerPrefValue("launch_count", 6);
            SettingsManager.setStringPrefValue("date_firstlaunch",
                    String.valueOf(System.currentTimeMillis() - 4 * 24 * 3600 * 1000L));
        });
        driver.exit();

        driver = new GameDriver(prefs.getRoot());
        driver.waitForScreen(MainMenuScreen.class);
        // The prompt appears on its own once the menu shows.
        driver.waitUntil("the rate prompt shows", () -> driver.button("Rate") != null);
        assertNotNull(driver.call(() -> driver.button("No,thanks")));
        driver.tapButton("Later");
        // Later sets launch_count back to 0, so seven more launches are needed.
        assertEquals(0, (int) driver.call(() -> SettingsManager.getIntegerPrefValue("launch_count", -1)));
    }

    @Test
    public void backOnTheMainMenuExits() {
        driver = new GameDriver(prefs.getRoot());
        MainMenuScreen menu = driver.waitForScreen(MainMenuScreen.class);
        // Escape is sent only after the menu's timer has reached 1 s.
        driver.waitUntil("the menu has shown for a second", () -> menu.getSecondsTime() >= 1);
        driver.key(Keys.ESCAPE);
        // exited waits up to 10 s for the game thread to end.
        assertTrue(driver.exited());
    }
}
