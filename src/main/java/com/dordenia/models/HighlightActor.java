/*
 * Draws a translucent colored bar over the grid between two letters to show a selection.
 * drawHighlighter measures the offset between the start and end letters' anchor points and picks
 * one of eight directions. It then places the actor and stores the bar length in width or height.
 * draw stretches a pixel texture into a bar from those fields, so drawHighlighter must run before
 * the bar can appear. Direction persists between calls, and reset() is what returns the actor to
 * drawing nothing.
 */
package com.dordenia.models;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dordenia.assets.Assets;
import com.dordenia.world.WorldGridLayer;
import com.moribitotech.mtx.scene2d.AbstractActor;
import com.moribitotech.mtx.settings.AppSettings;

/**
 * <p>
 * Stage Actor For Highlight Items.
 */
public class HighlightActor extends AbstractActor {



    /**
     * Bar thickness in world units, 25 scaled by the world size ratio and fixed when the class
     * loads; Letter and LetterActor subtract it when centering their anchor points, so they depend
     * on this same value.
     */
    static float DEFAULT_SIZE = AppSettings.getWorldSizeRatio() * 25;

    /**
     * Draw Data
     */
    float width = 0;
    /**
     * Signed vertical distance from the start letter to the end letter; in the diagonal case it is
     * overwritten with the shorter leg's absolute value.
     */
    float height = 0;
    float rotate = 0;

    enum Direction {
        UP, DOWN, LEFT, RIGHT, UP_LEFT, UP_RIGHT, DOWN_LEFT, DOWN_RIGHT, NULL
    }

    /**
     * NULL is the idle state: draw's default branch puts nothing visible on screen.
     */
    Direction direction = Direction.NULL;

    /**
     * Highlight Is Used In Touch?
     */
    public boolean isUsed = false;

    /**
     * Highlight Texture
     */
    TextureRegion rect;

    /**
     * Highlight Color
     */
    public float r;
    public float b;
    public float g;

    public HighlightActor() {
        super(25, 25, true);
        rect = new TextureRegion(Assets.img_pixel, 0, 0, 4, 4);
        // Each highlight gets its own random color from the shared WorldGridLayer generator.
        r = WorldGridLayer.rand.nextFloat();
        g = WorldGridLayer.rand.nextFloat();
        b = WorldGridLayer.rand.nextFloat();


    }

    /**
     * Reset Highlight Direction
     */
    public void reset() {
        // drawHighlighter leaves direction untouched when it returns false or when start and end
        // are the same point, so clearing it here keeps a stale bar from being drawn.
        direction = Direction.NULL;
    }

    /**
     * Draw Highlighter
     *
     * @param start : First Letter In Draw Sequence
     * @param end   : Last Letter In Draw Sequence
     * @return false if the two letters are not on a straight or diagonal line
     */
    public boolean drawHighlighter(Letter start, Letter end) {
        // Offsets are taken between anchor points; for example start (100,200) and end (100,250)
        // give dx 0 and height 50, the UP case.
        float dx = end.getPosX() - start.getPosX();
        height = end.getPosY() - start.getPosY();

        boolean isDraw = true;

        /** vertical */
        if (dx == 0) {
            if (this.height > 0) {
                direction = Direction.UP;
                setPosition(start.getPosX(), start.getPosY());
            } else if (this.height < 0) {
                direction = Direction.DOWN;
                // Going down, the bar is anchored one cell above the start and drawn with negative
                // height: with DEFAULT_SIZE 25 and height -50, draw uses -75, spanning start+25
                // down to start-50, the bottom of the end cell.
                setPosition(start.getPosX(), start.getPosY() + DEFAULT_SIZE);
            }
        }
        /** horizontal */
        else if (height == 0) {
            if (dx > 0) {
                direction = Direction.RIGHT;
                setPosition(start.getPosX(), start.getPosY());
            } else if (dx < 0) {
                direction = Direction.LEFT;
                // Going left mirrors DOWN: anchored one cell right of the start, and draw uses the
                // negative width minus DEFAULT_SIZE so the bar extends left over both cells.
                setPosition(start.getPosX() + DEFAULT_SIZE, start.getPosY());
            }

            // Only the horizontal case stores width; the vertical cases keep the length in height.
            width = dx;
        }
        /* when rotated */
        else {
            rotate = (float) Math.atan(height / dx);

            // The difference is truncated to an int before the tolerance test.
            int differ = (int) (Math.abs(dx) - Math.abs(this.height)); //difference between horizontal and vertical distance

            // Legs that differ by up to 120 ratio-scaled units count as diagonal; anything else
            // returns false without touching direction or position.
            if (differ >= -120 * AppSettings.getWorldSizeRatio() && differ <= 120 * AppSettings.getWorldSizeRatio())    //close enough to a diagonal
            {

                if (dx > 0 && height > 0) {
                    direction = Direction.UP_RIGHT;
                    setPosition(start.getPosX(), start.getPosY());
                }
                if (dx < 0 && height > 0) {
                    direction = Direction.UP_LEFT;
                    setPosition(start.getPosX(), start.getPosY());
                }

                if (dx > 0 && height < 0) {
                    direction = Direction.DOWN_RIGHT;
                    setPosition(start.getPosX(), start.getPosY());
                }

                if (dx < 0 && height < 0) {
                    direction = Direction.DOWN_LEFT;
                    setPosition(start.getPosX(), start.getPosY());
                }

                // About 0.707 of the bar thickness; 1.5 times this is added to the diagonal length
                // so the bar extends past the line between the two anchor points.
                float corr = (float) (DEFAULT_SIZE * Math.cos(Math.toRadians(45)));

                // The shorter leg replaces the longer one, so the length is always that of an
                // exact 45-degree line.
                if (Math.abs(dx) > Math.abs(height)) {
                    dx = Math.abs(height);
                } else {
                    height = Math.abs(dx);
                }

                // With DEFAULT_SIZE 25, dx 100 and height 90 give differ 10, both legs become 90,
                // and width is sqrt(2)*90 + 1.5*17.68, about 153.8.
                width = (float) Math.sqrt((dx * dx
                        + height * height))
                        + (corr) * 1.5f;


            } else {
                isDraw = false;
            }
        }

        return isDraw;
    }

    @Override
    public void draw(Batch batch, float delta) {


        // Highlights marked as used are drawn at half the opacity: alpha 0.3 instead of 0.6.
        if (!isUsed) {
            batch.setColor(r, g, b, 0.6f);
        } else {
            batch.setColor(r, g, b, 0.3f);
        }

        // Straight bars rotate about their center by the actor's rotation; diagonal bars pivot at
        // the middle of the start cell with a fixed angle: 45 up-right, 135 up-left, 225
        // down-left, 315 down-right.
        switch (direction) {
            case UP:
                batch.draw(rect, getX(), getY(), DEFAULT_SIZE / 2, (height + DEFAULT_SIZE) / 2, DEFAULT_SIZE, height + DEFAULT_SIZE, getScaleX(), getScaleY(), getRotation());
                break;
            case DOWN:
                batch.draw(rect, getX(), getY(), DEFAULT_SIZE / 2, (height - DEFAULT_SIZE) / 2, DEFAULT_SIZE, height - DEFAULT_SIZE, getScaleX(), getScaleY(), getRotation());
                break;
            case LEFT:
                batch.draw(rect, getX(), getY(), (width - DEFAULT_SIZE) / 2, DEFAULT_SIZE / 2, width - DEFAULT_SIZE, DEFAULT_SIZE, getScaleX(), getScaleY(), getRotation());
                break;
            case RIGHT:
                batch.draw(rect, getX(), getY(), (width + DEFAULT_SIZE) / 2, DEFAULT_SIZE / 2, width + DEFAULT_SIZE, DEFAULT_SIZE, getScaleX(), getScaleY(), getRotation());
                break;
            case UP_LEFT:
                batch.draw(rect, getX(), getY(), DEFAULT_SIZE / 2, DEFAULT_SIZE / 2, width, DEFAULT_SIZE, getScaleX(), getScaleY(), 90 + 45);
                break;
            case UP_RIGHT:
                batch.draw(rect, getX(), getY(), DEFAULT_SIZE / 2, DEFAULT_SIZE / 2, width, DEFAULT_SIZE, getScaleX(), getScaleY(), 45);
                break;

            case DOWN_LEFT:
                batch.draw(rect, getX(), getY(), DEFAULT_SIZE / 2, DEFAULT_SIZE / 2, width, DEFAULT_SIZE, getScaleX(), getScaleY(), 225);
                break;
            case DOWN_RIGHT:
                batch.draw(rect, getX(), getY(), DEFAULT_SIZE / 2, DEFAULT_SIZE / 2, width, DEFAULT_SIZE, getScaleX(), getScaleY(), 360 - 45);
                break;

            default:
                // Zero width and height, so an idle highlight shows nothing.
                batch.draw(rect, 0, 0, 0, 0);

                break;
        }

    }
}
