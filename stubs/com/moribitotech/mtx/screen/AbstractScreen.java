/* Stand-in (stubs/): part of the small working replacement of the MTX libGDX helper library,
 * written from this project's callers, with only the members they use. */
package com.moribitotech.mtx.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.settings.AppSettings;

/**
 * A screen with its own stage in screen pixels, a clear colour, a background texture and a clock
 * of the seconds it has been rendered.
 */
public abstract class AbstractScreen implements Screen {
    private final AbstractGame game;
    private final Stage stage;
    private float r, g, b, a;
    private TextureRegion backgroundTexture;
    private float secondsTime;
    private boolean backButtonActive;

    public AbstractScreen(AbstractGame game, String screenName) {
        this.game = game;
        stage = new Stage(new StretchViewport(AppSettings.SCREEN_W, AppSettings.SCREEN_H));
        // Android's Back key, or Escape where there is none, goes to keyBackPressed.
        stage.addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                if (backButtonActive && (keycode == Keys.BACK || keycode == Keys.ESCAPE)) {
                    keyBackPressed();
                }
                return false;
            }
        });
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(r, g, b, a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        if (backgroundTexture != null) {
            Batch batch = stage.getBatch();
            stage.getViewport().apply();
            batch.setProjectionMatrix(stage.getCamera().combined);
            batch.begin();
            batch.setColor(1, 1, 1, stage.getRoot().getColor().a);
            batch.draw(backgroundTexture, 0, 0, AppSettings.SCREEN_W, AppSettings.SCREEN_H);
            batch.end();
        }
        stage.act(delta);
        stage.draw();
        secondsTime += delta;
    }

    public void keyBackPressed() {
    }

    public void setBackButtonActive(boolean active) {
        backButtonActive = active;
        Gdx.input.setCatchKey(Keys.BACK, active);
    }

    public void setOpenGLClearColor(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    public void setBackgroundTexture(TextureRegion backgroundTexture) {
        this.backgroundTexture = backgroundTexture;
    }

    /**
     * Whole seconds since the screen was first rendered, or since setSecondsTime.
     */
    public long getSecondsTime() {
        return (long) secondsTime;
    }

    public void setSecondsTime(long seconds) {
        secondsTime = seconds;
    }

    /**
     * The seconds as "hh:mm:ss".
     */
    public String getScreenTime() {
        long seconds = getSecondsTime();
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public Stage getStage() {
        return stage;
    }

    public AbstractGame getGame() {
        return game;
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
