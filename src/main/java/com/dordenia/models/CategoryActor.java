/*
 * A 160 by 30 actor that draws a square category icon and then the uppercased category name in a
 * given colour. The shared Arial font is scaled to the world size for the name.
 */
package com.dordenia.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.dordenia.assets.Assets;
import com.dordenia.screens.GameScreen;
import com.moribitotech.mtx.scene2d.AbstractActorLight;
import com.moribitotech.mtx.settings.AppSettings;

public class CategoryActor extends AbstractActorLight{
	
	GlyphLayout layout;

	GameScreen gameScreen;
	String cat;
	Color color;
	
	public CategoryActor(GameScreen gs, String cat, Color color) {
		super(160f , 30f ,true);
		layout = new GlyphLayout();

		this.gameScreen = gs;
		// The name is uppercased once here, so draw reuses the stored text.
		this.cat = cat.toUpperCase();
		this.color = color;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// The font is shared, so its scale and colour are set again on every draw, and later users
		// of Assets.font_arial inherit them.
		Assets.font_arial.getData().setScale(AppSettings.getWorldSizeRatio()*0.8f);
		Assets.font_arial.setColor(color);
		layout.setText(Assets.font_arial, cat);
		// Text starts after the square icon (as wide as the actor's height) plus a 15-unit scaled
		// margin. Its y of bottom plus (height plus text height) over 2 centres the glyphs
		// vertically, because the font draws down from y.
		Assets.font_arial.draw(batch, cat,getX()+AppSettings.getWorldSizeRatio()*15f + getHeight(), getY()+(getHeight()+layout.height)/2);
		
		//draw the category icon
		batch.draw(Assets.img_category, getX()+AppSettings.getWorldSizeRatio()*10f, getY(), getX(), getY(), getHeight(),getHeight(), 1, 1,0);

	}

}
