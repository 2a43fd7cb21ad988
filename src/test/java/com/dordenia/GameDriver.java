package com.dordenia;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.moribitotech.mtx.screen.AbstractScreen;

import java.io.File;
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

    public Stage stage() {
        return call(() -> ((AbstractScreen) game.getScreen()).getStage());
    }

    public void tap(Actor actor) {
        run(() -> {
            Vector2 p = screenCenter(actor);
            InputProcessor input = Gdx.input.getInputProcessor();
            input.touchDown((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
            input.touchUp((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
        });
    }

    public void drag(Actor from, Actor to) {
        run(() -> {
            Vector2 a = screenCenter(from);
            Vector2 b = screenCenter(to);
            InputProcessor input = Gdx.input.getInputProcessor();
            input.touchDown((int) a.x, (int) a.y, 0, Input.Buttons.LEFT);
            input.touchDragged((int) ((a.x + b.x) / 2), (int) ((a.y + b.y) / 2), 0);
            input.touchDragged((int) b.x, (int) b.y, 0);
            input.touchUp((int) b.x, (int) b.y, 0, Input.Buttons.LEFT);
        });
    }

    public void key(int keycode) {
        run(() -> {
            Gdx.input.getInputProcessor().keyDown(keycode);
            Gdx.input.getInputProcessor().keyUp(keycode);
        });
    }

    /** Waits until a text button with this text is on the stage, and taps it. */
    public void tapButton(String text) {
        waitUntil("a " + text + " button shows", () -> button(text) != null);
        tap(call(() -> button(text)));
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
