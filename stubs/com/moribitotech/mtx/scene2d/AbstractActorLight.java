/* Stand-in (stubs/): part of the small working replacement of the MTX libGDX helper library,
 * written from this project's callers, with only the members they use. */
package com.moribitotech.mtx.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.moribitotech.mtx.settings.AppSettings;

/**
 * An actor that may draw one texture region with its colour, its parent's alpha, origin, scale and
 * rotation.
 */
public class AbstractActorLight extends Actor {
    private TextureRegion textureRegion;
    private boolean isTextureRegionActive;

    /**
     * With DIPActive the size is multiplied by the world size ratio.
     */
    public AbstractActorLight(float width, float height, boolean DIPActive) {
        float ratio = DIPActive ? AppSettings.getWorldSizeRatio() : 1f;
        setSize(width * ratio, height * ratio);
    }

    public void setTextureRegion(TextureRegion textureRegion, boolean isTextureRegionActive) {
        this.textureRegion = textureRegion;
        this.isTextureRegionActive = isTextureRegionActive;
    }

    /**
     * Leaves the batch in the actor's colour, so subclasses that draw after it fade with it.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        if (isTextureRegionActive && textureRegion != null) {
            batch.draw(textureRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(),
                    getHeight(), getScaleX(), getScaleY(), getRotation());
        }
    }
}
