/*
 * Draws a two-sided bar that compares the home player's and the opponent's word counts, each out
 * of 9. The opponent's bar is on the left, the home player's on the right, and a "me(n) vs xx(m)"
 * label sits between them. Each side draws a red track when its count is above zero, then a green
 * fill over it scaled by count/9. The home fill is anchored to the right end of its track, so it
 * shrinks toward the outer edge.
 */
package com.dordenia.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dordenia.assets.Assets;
import com.moribitotech.mtx.scene2d.AbstractActorLight;
import com.moribitotech.mtx.settings.AppSettings;

/**
 * Class to display an in-game health bar.
 */
public class HealthBar extends AbstractActorLight{

	/**
	 * Both counts start at 9, the value that fills a bar completely.
	 */
	int wordCount1 = 9;                // home player's word count
	int wordCount2 = 9;          // opponent's word count
	String text = "me("+wordCount1+") vs xx("+wordCount2+")";
	boolean p1 = true;
	GlyphLayout layout;
	/**
	 * All four regions cut the same 4x4 corner of the pixel texture, and the batch colour tints
	 * each one.
	 */
	TextureRegion rect1 = new TextureRegion(Assets.img_pixel,0,0,4,4);
	TextureRegion rect2 = new TextureRegion(Assets.img_pixel,0,0,4,4);
	TextureRegion rect3 = new TextureRegion(Assets.img_pixel,0,0,4,4);
	TextureRegion rect4 = new TextureRegion(Assets.img_pixel,0,0,4,4);

	/**
	 * Constructor.
	 */
    public HealthBar() {
    	super(160f , 30f ,true);
    	layout = new GlyphLayout();

    }

    public void setCount(int wordCount1, int wordCount2, boolean p1) {

    	this.wordCount1 = wordCount1;
    	this.wordCount2 = wordCount2;
    	
    	// The label is rebuilt only when the counts change, so draw reuses it.
    	text = "me("+wordCount1+") vs xx("+wordCount2+")";
    	this.p1 = p1;
    }

    @Override
	public void draw(Batch batch,float parentAlpha) {
        super.draw(batch, parentAlpha);
        Assets.font_arial.getData().setScale(AppSettings.getWorldSizeRatio()*0.8f);

        //draw the opponent's bar
        
        if(wordCount2>0){
        	batch.setColor(Color.RED);
        	batch.draw(rect3, getX(), getY()+getHeight()*0.5f, getWidth()/2-AppSettings.getWorldSizeRatio()*20f, AppSettings.getWorldSizeRatio()*6f);
        }

    	batch.setColor(Color.GREEN);
        // Fill width is half the actor width less 20 scaled units, times count/9: with width 320,
        // ratio 1 and count 3, that is 140*3/9, about 46.7.
        batch.draw(rect1, getX(), getY()+getHeight()*0.5f, (getWidth()/2-AppSettings.getWorldSizeRatio()*20f)*wordCount2/9f*100/100* (p1?1f:1f), AppSettings.getWorldSizeRatio()*6f);
        
        layout.setText(Assets.font_arial, text);


        // The label is centred horizontally using its measured width truncated to an int.
        Assets.font_arial.draw(batch, text, getX()+(getWidth()-(int)layout.width)/2, getY()+getHeight()/2);
        
        //draw the home player's bar

        if(wordCount1>0){
        	batch.setColor(Color.RED);
        	// The home track starts 15 scaled units right of the centre.
        	batch.draw(rect4, getX()+getWidth()/2f+AppSettings.getWorldSizeRatio()*15f, getY()+getHeight()*0.5f, getWidth()/2-AppSettings.getWorldSizeRatio()*20f, AppSettings.getWorldSizeRatio()*6f);
        }

    	batch.setColor(Color.GREEN);
        // x is the track's right end minus the fill width: with a 140-unit track and count 3, the
        // fill covers the track's last 46.7 units.
        batch.draw(rect2, getX()+getWidth()/2f+AppSettings.getWorldSizeRatio()*15f+(getWidth()/2-AppSettings.getWorldSizeRatio()*20f)*100/100 - (getWidth()/2-AppSettings.getWorldSizeRatio()*20f)*wordCount1/9f*100/100* (p1?1f:1f)
        , getY()+getHeight()*0.5f, (getWidth()/2-AppSettings.getWorldSizeRatio()*20f)*wordCount1/9f*100/100* (p1?1f:1f), AppSettings.getWorldSizeRatio()*6f);
    }

}
