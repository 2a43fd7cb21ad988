package com.dordenia.models;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.moribitotech.mtx.scene2d.AbstractActorLight;
import com.moribitotech.mtx.settings.AppSettings;

public class Text extends AbstractActorLight {




    private String text = "";
    private float originalPosY;

    private GlyphLayout layout = new GlyphLayout();


    private BitmapFont bitMapFont;


    /**
     * @param bitMapFont
     * @param x
     * @param y
     * @param isNeedScale
     */
    public Text(BitmapFont bitMapFont, float x, float y, boolean isNeedScale) {
        super(160, 30, true);

        this.bitMapFont = bitMapFont;
        setPosition(x, y);

        if (isNeedScale) {
            // The scale is set on the font's shared data, so it applies to every user of this
            // font. This path uses 0.9 and setBitMapFont uses 1.0.
            bitMapFont.getData().setScale(0.9f * AppSettings.getWorldSizeRatio());
        }

    }

    /**
     * @param bitMapFont
     */
    public void setBitMapFont(BitmapFont bitMapFont, boolean isNeedScale) {
        this.bitMapFont = bitMapFont;

        if (isNeedScale) {
            bitMapFont.getData().setScale(1 * AppSettings.getWorldSizeRatio());
        }
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {

        drawText(batch);

    }



    private void drawText(Batch batch) {

        // With no font nothing is drawn.
        if (bitMapFont != null) {

            // The actor scale is multiplied into the font's current scale for this draw only; the
            // font's own scale is put back after it.
            float fontScaleX = bitMapFont.getScaleX(), fontScaleY = bitMapFont.getScaleY();
            bitMapFont.getData().setScale(fontScaleX * getScaleX(), fontScaleY * getScaleY());

            layout.setText(bitMapFont, text);

            // BitmapFont draws from the top of the text, so adding layout.height centres it
            // vertically. With height 30 and text 10 high it draws at y + 20.
            bitMapFont.draw(batch, text, getX() + ((getWidth() - layout.width) / 2),
                    getY() + ((getHeight() + layout.height) / 2));
            bitMapFont.getData().setScale(fontScaleX, fontScaleY);
        }

    }

    /**
     * @return the text
     */
    public String getText() {
        return text;
    }

    /**
     * @param text the text to set
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * @return the bitMapFont
     */
    public BitmapFont getBitMapFont() {
        return bitMapFont;
    }

    /**
     * @return the originalPosY
     */
    public float getOriginalPosY() {
        return originalPosY;
    }

    /**
     * @param originalPosY the originalPosY to set
     */
    public void setOriginalPosY(float originalPosY) {
        this.originalPosY = originalPosY;
    }
}
