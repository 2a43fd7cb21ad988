package com.dordenia;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.dordenia.models.GridPosition;
import com.dordenia.models.Letter;
import com.dordenia.models.WordActor;
import com.dordenia.screen.helpers.MainMenuButtonsHelper;
import com.dordenia.screens.GameScreen;
import com.dordenia.screens.MainMenuScreen;
import com.moribitotech.mtx.screen.AbstractScreen;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Runs the game as DesktopLauncher starts it, on a thread of its own and with its preferences in
 * the given folder, and drives the stage of its current screen with input events.
 */
public class GameDriver {
    public final WordSearch game = new WordSearch(null);
    private final Thread thread;

    public GameDriver(File prefsDir) {
        final Lwjgl3ApplicationConfiguration config = DesktopLauncher.config();
        config.setPreferencesConfig(prefsDir.getAbsolutePath() + "/", Files.FileType.Absolute);
        thread = new Thread(() -> new Lwjgl3Application(game, config));
        thread.start();
        long end = System.currentTimeMillis() + 20000;
        while (game.getScreen() == null && thread.isAlive() && System.currentTimeMillis() < end) {
            sleep(5);
        }
        assertTrue("the game started", game.getScreen() != null);
    }

    /** Runs on the game's render thread and waits for the result. */
    public <T> T call(Callable<T> callable) {
        FutureTask<T> task = new FutureTask<>(callable);
        Gdx.app.postRunnable(task);
        try {
            return task.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public void run(Runnable runnable) {
        call(() -> {
            runnable.run();
            return null;
        });
    }

    public void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            if (call(condition)) return;
            sleep(30);
        }
        fail("timed out waiting until " + what);
    }

    @SuppressWarnings("unchecked")
    public <T extends Screen> T waitForScreen(Class<T> type) {
        waitUntil("the screen is a " + type.getSimpleName(), () -> type.isInstance(game.getScreen()));
        return (T) game.getScreen();
    }

    public void tap(Actor actor) {
        press(actor);
        release(actor);
    }

    public void press(Actor actor) {
        run(() -> {
            Vector2 p = screenCenter(actor);
            Gdx.input.getInputProcessor().touchDown((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
        });
    }

    public void dragTo(Actor actor) {
        run(() -> {
            Vector2 p = screenCenter(actor);
            Gdx.input.getInputProcessor().touchDragged((int) p.x, (int) p.y, 0);
        });
    }

    public void release(Actor actor) {
        run(() -> {
            Vector2 p = screenCenter(actor);
            Gdx.input.getInputProcessor().touchUp((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
        });
    }

    public void drag(Actor from, Actor to) {
        press(from);
        dragTo(to);
        release(to);
    }

    /** Drags over a word of the grid, from its first letter or from its last. */
    public void dragWord(WordActor word, boolean fromLast) {
        Letter first = call(() -> letterAt(word.endpt1));
        Letter last = call(() -> letterAt(word.endpt2));
        if (fromLast) drag(last, first);
        else drag(first, last);
    }

    public Letter letterAt(GridPosition pos) {
        for (Letter letter : find(Letter.class)) {
            if (letter.pos.col == pos.col && letter.pos.row == pos.row) return letter;
        }
        return null;
    }

    /** A button of the main menu, by its field in MainMenuButtonsHelper. */
    public Actor menuButton(String field) {
        return call(() -> {
            Field f = MainMenuButtonsHelper.class.getDeclaredField(field);
            f.setAccessible(true);
            return (Actor) f.get(((MainMenuScreen) game.getScreen()).getMainMenuButtonsHelper());
        });
    }

    /** From the main menu: Time Attack or Scramble, by its button's field, then OK on its tip. */
    public GameScreen startTimed(String buttonField) {
        waitForScreen(MainMenuScreen.class);
        tap(menuButton(buttonField));
        GameScreen screen = waitForScreen(GameScreen.class);
        tapButton("OK");
        return screen;
    }

    /** The word that Time Attack and Scramble show, the only one on their stage. */
    public WordActor shownWord() {
        return call(() -> find(WordActor.class).get(0));
    }

    /** From the main menu: Normal, a grid size in the options (0 is 6 x 6), PLAY. */
    @SuppressWarnings("rawtypes")
    public GameScreen startNormal(int gridIndex) {
        waitForScreen(MainMenuScreen.class);
        tap(menuButton("btnNormal"));
        waitUntil("the options show", () -> find(SelectBox.class).size() == 2);
        run(() -> find(SelectBox.class).get(1).setSelectedIndex(gridIndex));
        tapButton("PLAY");
        return waitForScreen(GameScreen.class);
    }

    public void key(int keycode) {
        run(() -> {
            Gdx.input.getInputProcessor().keyDown(keycode);
            Gdx.input.getInputProcessor().keyUp(keycode);
        });
    }

    /**
     * Waits until a text button with this text is on the stage, taps it, and waits until its
     * dialog has closed or the screen has changed.
     */
    public void tapButton(String text) {
        waitUntil("a " + text + " button shows", () -> button(text) != null);
        TextButton button = call(() -> button(text));
        Screen screen = call(() -> game.getScreen());
        tap(button);
        waitUntil(text + "'s dialog closes", () -> button.getStage() == null || game.getScreen() != screen);
    }

    public TextButton button(String text) {
        for (TextButton button : find(TextButton.class)) {
            if (button.getText().toString().equals(text)) return button;
        }
        return null;
    }

    /** The actors of this type on the current stage, in drawing order. Call on the render thread. */
    public <T extends Actor> List<T> find(Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(((AbstractScreen) game.getScreen()).getStage().getRoot(), type, found);
        return found;
    }

    private static <T extends Actor> void collect(Group group, Class<T> type, List<T> found) {
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor)) found.add(type.cast(actor));
            if (actor instanceof Group) collect((Group) actor, type, found);
        }
    }

    private static Vector2 screenCenter(Actor actor) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        return actor.getStage().stageToScreenCoordinates(p);
    }

    public boolean exited() {
        try {
            thread.join(10000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return !thread.isAlive();
    }

    public void exit() {
        if (thread.isAlive()) {
            Gdx.app.exit();
            assertTrue("the game exited", exited());
        }
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
