/*
 * Loads the game's shared graphics, fonts and audio and holds them in static fields, so any class
 * can read them as Assets fields once loadAll has run. loadAll first drops the skin and atlas
 * references, then rebuilds the skin and pulls each named image region from the lazily built
 * atlas. It then recreates three fonts with linear filtering and loads two sounds and one music
 * track. The static fields are global state, so each loadAll call replaces objects that earlier
 * readers may still hold.
 */
package com.dordenia.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.moribitotech.mtx.asset.AbstractAssets;
import com.moribitotech.mtx.interfaces.IAssets;

public class Assets extends AbstractAssets implements IAssets {

	private static final String FILE_IMAGE_ATLAS = "gfx/atlas.pack";
	private static final String FILE_UI_SKIN = "skin/uiskin.json";

	public static BitmapFont font;
	public static BitmapFont font_arial;

	public static BitmapFont font_arial_narrow;

	public static TextureAtlas imageAtlas;

	public static TextureRegion img_bg_light;
	public static TextureRegion img_bg_dark;

	public static TextureRegion img_logo;

	public static TextureRegion img_btn_play;
	public static TextureRegion img_btn_time_attack;
	public static TextureRegion img_btn_scramble;

	public static TextureRegion img_btn_normal;
	public static TextureRegion img_btn_settings;
	public static TextureRegion img_btn_stats;

	public static TextureRegion img_pixel;
	public static TextureRegion img_timer;

	public static TextureRegion img_category;

	public static TextureRegion img_toggle_on;
	public static TextureRegion img_toggle_off;

	public static TextureRegion img_leaderboard;
	public static TextureRegion img_achievement;

	public static TextureRegion img_letter_bg;
	public static TextureRegion img_word_bg;
	public static TextureRegion img_cat_bg;

	public static Skin skin;

	public static Sound bubble_click;
	public static Sound bubble_found;
	public static Music bg_sound;

	/**
	 * Creates a new Texture from an internal asset path on every call. Nothing is cached here, so
	 * the caller owns the texture.
	 */
	public static Texture loadTexture(String file) {
		return new Texture(Gdx.files.internal(file));
	}

	public static TextureAtlas getAtlas() {
		// Built lazily on first use; later calls return the same atlas until releaseResources nulls
		// it.
		if (imageAtlas == null)
			imageAtlas = new TextureAtlas(Gdx.files.internal(FILE_IMAGE_ATLAS));

		return imageAtlas;
	}

	/**
	 * Only the skin and atlas are cleared. Image regions, fonts and sounds keep their old objects
	 * until loadAll reassigns them.
	 */
	private static void releaseResources() {
		Assets.skin = null;
		Assets.imageAtlas = null;
	}

	@Override
	public void loadAll() {
		releaseResources();

		// The skin and images rebuild only because releaseResources cleared them first. Fonts and
		// sounds are recreated on every call.
		loadSkin();
		loadImages();
		loadFonts();
		loadAnimations();
		loadSoundsAndMusics();
	}

	@Override
	public void loadSkin() {
		if (skin == null) {
			FileHandle fontFile = Gdx.files.internal(FILE_UI_SKIN);
			Assets.skin = new Skin(fontFile);

			// Linear min and mag filtering smooths the skin font's texture when it is drawn
			// scaled, instead of sampling the nearest pixels.
			Assets.skin.getFont("default-font").getRegion().getTexture()
					.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}

	}

	@Override
	public void loadImages() {
		// findRegion returns null for a name absent from the atlas. A mistyped region name
		// therefore leaves its field null instead of failing here.
		img_bg_light = getAtlas().findRegion("game_bg_light");
		img_bg_dark = getAtlas().findRegion("game_bg_dark");

		img_btn_play = getAtlas().findRegion("bttn-new-game");

		img_btn_time_attack = getAtlas().findRegion("btn_time_attack");
		img_btn_scramble = getAtlas().findRegion("btn_scramble");

		img_btn_normal = getAtlas().findRegion("btn_normal");
		img_btn_settings = getAtlas().findRegion("star");
		img_btn_stats = getAtlas().findRegion("stats");

		img_pixel = getAtlas().findRegion("pixel");
		img_timer = getAtlas().findRegion("timer");

		img_category = getAtlas().findRegion("category");
		img_logo = getAtlas().findRegion("logo");
		img_toggle_off = getAtlas().findRegion("sound_off");
		img_toggle_on = getAtlas().findRegion("sound_on");

		img_leaderboard = getAtlas().findRegion("scores");
		img_achievement = getAtlas().findRegion("achievement");

		img_letter_bg = getAtlas().findRegion("letter_bg");
		img_word_bg = getAtlas().findRegion("category_bg");
		img_cat_bg = getAtlas().findRegion("word_bg");

	}

	@Override
	public void loadFonts() {
		// This overload reads the page image named inside default.fnt. Passing false keeps glyphs
		// unflipped for a y-up coordinate system.
		font = new BitmapFont(Gdx.files.internal("font/default.fnt"), false);
		font.getRegion().getTexture()
				.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		// The arial fonts pass their page image explicitly alongside the .fnt file.
		font_arial = new BitmapFont(Gdx.files.internal("font/arial.fnt"),
				Gdx.files.internal("font/arial.png"), false);
		font_arial.getRegion().getTexture()
				.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		font_arial_narrow = new BitmapFont(
				Gdx.files.internal("font/arial-narrow.fnt"),
				Gdx.files.internal("font/arial-narrow.png"), false);
		font_arial_narrow.getRegion().getTexture()
				.setFilter(TextureFilter.Linear, TextureFilter.Linear);

	}

	@Override
	public void loadAnimations() {

	}

	@Override
	public void loadSoundsAndMusics() {
		// Sounds are decoded into memory for short effects, while Music streams the longer
		// background track from its file.
		bubble_click = Gdx.audio.newSound(Gdx.files.internal("mfx/bubble.mp3"));

		bubble_found = Gdx.audio.newSound(Gdx.files.internal("mfx/found.ogg"));

		bg_sound = Gdx.audio.newMusic(Gdx.files.internal("mfx/music_fx.ogg"));
	}

	@Override
	public void loadTextureAtlas() {

	}

}
