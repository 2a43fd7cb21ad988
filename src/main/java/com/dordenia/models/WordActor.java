/*
 * Draws one word-list entry as a background panel with its letters centered on it, and stops
 * drawing its own panel and text once found is set. Like Word, it keeps list, the uppercase text,
 * and grid, the uppercase letters only; grid is what gets drawn. Layout depends on
 * WordSearch.MODE. NORMAL uses a full-height panel and font_arial; other modes use a 28-unit panel
 * and Assets.font raised by its ascent.
 */
package com.dordenia.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dordenia.WordSearch;
import com.dordenia.assets.Assets;
import com.moribitotech.mtx.scene2d.AbstractActorLight;
import com.moribitotech.mtx.settings.AppSettings;

public class WordActor extends AbstractActorLight {


    public String list = null;
    public String grid = null;
    public GridPosition endpt1 = null;
    public GridPosition endpt2 = null;
    float r;
    float g;
    float b;
    public boolean found = false;

    /**
     * Starts as the current theme's word color; setColor(Color) replaces it without calling the
     * superclass, so the actor's own inherited color is left as it was.
     */
    Color color = WordSearch.getTheme(WordSearch.getThemeId()).getWordColor();
    private GlyphLayout layout = new GlyphLayout();
    TextureRegion rect;

    /**
     * @param text
     */
    public WordActor(String text) {
        super(160, 20, true);


        list = text.toUpperCase();

        String letters = "";

        // Non-letters are skipped: "NEW-YORK" gives grid "NEWYORK".
        for (int i = 0; i < text.length(); i++) {

            char c = text.charAt(i);
            if (Character.isLetter(c)) {
                letters += c;
            }
        }

        grid = letters.toUpperCase();

        rect = new TextureRegion(Assets.img_pixel, 0, 0, 4, 4);

    }

    /**
     * @param r
     * @param g
     * @param b
     */
    public void setColor(float r, float g, float b) {
        this.r = r;
        this.g = g;
        this.b = b;

    }
    @Override
   public void setColor(Color color) {
        this.color = color;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        super.draw(batch, parentAlpha);

        // A found word draws only what the superclass draws.
        if (found)
            return;

        if (WordSearch.MODE == WordSearch.GAME_MODE.NORMAL) {

            batch.draw(Assets.img_word_bg,getX(), getY(), getWidth(), getHeight());

            // font_arial is shared, so the scale and color set here remain on it for later draws
            // elsewhere.
            Assets.font_arial.getData().setScale(0.7f * AppSettings.getWorldSizeRatio());
            Assets.font_arial.setColor(color);

            if (found) {
                Assets.font_arial.setColor(Color.DARK_GRAY);
            }

            layout.setText(Assets.font_arial, grid);
            Assets.font_arial.draw(batch, grid, getX() + ((getWidth() - layout.width) / 2),
                    getY() + ((getHeight() + layout.height) / 2));

        } else {

            // Panel height is a fixed 28 ratio-scaled units rather than the actor height.
            batch.draw(Assets.img_word_bg, getX(), getY(), getWidth(), 28 * AppSettings.getWorldSizeRatio() );

            Assets.font.setColor(color);

            layout.setText(Assets.font, grid);
            Assets.font.draw(batch, grid, getX() + ((getWidth() - layout.width) / 2),
                    getY() + ((getHeight() + layout.height) / 2) +  Assets.font.getAscent() );
        }
    }

}
