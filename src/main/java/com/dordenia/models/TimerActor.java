/*
 * Shows the game clock text centered in the actor, with a timer icon drawn beside it. The text is
 * refreshed from GameScreen.getScreenTime() only while isStop is false and the game state is
 * GAME_RUNNING, so stopping or leaving that state freezes the last value. Every draw rescales and
 * recolors the shared Assets.font_arial, which stays that way for any later user of the font.
 */
package com.dordenia.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.dordenia.assets.Assets;
import com.dordenia.screens.GameScreen;
import com.moribitotech.mtx.game.GameState;
import com.moribitotech.mtx.scene2d.AbstractActorLight;
import com.moribitotech.mtx.settings.AppSettings;

public class TimerActor extends AbstractActorLight {

    String time;
    private GlyphLayout layout = new GlyphLayout();
    GameScreen gameScreen;
    public boolean isStop;
    Color color;

    public TimerActor(GameScreen gameScreen, Color color) {
        super(160, 30, true);

        this.gameScreen = gameScreen;

        this.color = color;

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        super.draw(batch, parentAlpha);


        Assets.font_arial.getData().setScale(0.8f * AppSettings.getWorldSizeRatio());
        Assets.font_arial.setColor(color);

        if (!isStop && gameScreen.gameManager.getGameState() == GameState.GAME_RUNNING) {
            time = gameScreen.getScreenTime();

        }
        // Until a running frame supplies a value, the clock shows 00:00:00.
        if (time == null) {
            time = "00:00:00";
        }

        layout.setText(Assets.font_arial, time);
        // The text is shifted 12 ratio-scaled units left of center.
        Assets.font_arial.draw(batch, time, getX() + ((getWidth() - layout.width) / 2) - 12 * AppSettings.getWorldSizeRatio(),
                getY() + ((getHeight() + layout.height) / 2));


        // The icon is a square as tall as the actor, placed by subtracting its scaled pixel width
        // from the actor width and adding 28 scaled units.
        batch.draw(Assets.img_timer, getX() + ((getWidth() - Assets.img_timer.getRegionWidth() * AppSettings.getWorldSizeRatio() + 28 * AppSettings.getWorldSizeRatio())), getY(),
                getX(), getY(), getHeight(), getHeight(), 1, 1, 0);
    }

    /**
     * @return the last displayed time text
     */
    public String getTime() {
        return time;
    }

}
