/*
 * Builds and runs one word-search round on a scene2d layer. The constructor sizes the grid from
 * WordSearch.SIZE. setupGrid then loads and shuffles the word list for the current mode and builds
 * the Grid, and drawGameDisplay lays out the header, the letter table, and either the word list or
 * a single current word. Touches on the letter table go through setLetter, which tracks a start
 * and an end letter while isDrawing is set. On release, checkSelection asks the Grid for a match,
 * marks the word found, adds a fresh highlighter and, in time-attack and scramble modes, moves to
 * the next word. When all words are found, checkIsGameover stores Base64-encoded stats and shows a
 * result dialog; in time-attack mode a countdown can instead end the round through TimeOut.
 */
package com.dordenia.world;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Timer;
import com.dordenia.WordSearch;
import com.dordenia.WordSearch.GAME_MODE;
import com.dordenia.WordSearch.GRID_SIZE;
import com.dordenia.assets.Assets;
import com.dordenia.interfaces.DialogResultListener;
import com.dordenia.interfaces.TimeoutListener;
import com.dordenia.managers.CategoryManager;
import com.dordenia.managers.EffectManager;
import com.dordenia.managers.GameManager;
import com.dordenia.models.CategoryActor;
import com.dordenia.models.Grid;
import com.dordenia.models.HealthBar;
import com.dordenia.models.HighlightActor;
import com.dordenia.models.Letter;
import com.dordenia.models.LoadingActor;
import com.dordenia.models.Text;
import com.dordenia.models.TimerActor;
import com.dordenia.models.WordActor;
import com.dordenia.screens.GameScreen;
import com.moribitotech.mtx.game.GameState;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.scene2d.AbstractWorldScene2d;
import com.moribitotech.mtx.scene2d.effects.EffectCreator;
import com.moribitotech.mtx.settings.AppSettings;
import com.moribitotech.mtx.utils.UtilsOrigin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class WorldGridLayer extends AbstractWorldScene2d implements TimeoutListener {

	/**
	 * Static, so one list serves the whole process, and each constructor call replaces it with a
	 * new one. setupGrid fills it in shuffled order. That order is both the word-list layout in
	 * normal mode and the order in which time-attack and scramble present words.
	 */
	public static ArrayList<WordActor> words;
	private Grid grid;
	/**
	 * Set only in time-attack and scramble modes, where it is the one word to find next.
	 * checkSelection passes it to the grid and swaps it for the next entry.
	 */
	private WordActor currentWord;
	private Text wordCount;
	private CategoryActor cat;
	public String subjText;
	private HighlightActor highlighter;
	private TimerActor timer;
	/**
	 * Start and end of the drag in progress. Both are cleared on touch up, and checkSelection
	 * tests nothing unless both are set.
	 */
	private Letter startingLetter;
	private Letter lastLetter;
	
	/**
	 * Index into words of the word shown in time-attack and scramble modes. It starts at 0 and
	 * rises by one per found word.
	 */
	private int currentWordId;		
	public boolean isDrawing = false;	
	
	/**
	 * Default ten-by-ten grid. The constructor lowers rows and cols for the six and eight size
	 * settings before setupGrid reads them; size goes to the Grid as its third argument.
	 */
	private int rows = 10;
	private int cols = 10;
	private int size = 40;
	
	/**
	 * Created only in time-attack mode and null otherwise. checkSelection and TimeOut rely on that
	 * to tell the modes apart.
	 */
	LoadingActor loadingActor;
	HealthBar healthBar;
	public static Random rand = new Random();	
	public int fileId;

	public GameManager gameManager;
	
	/**
	 * rows and cols are set before setupGrid and drawGameDisplay because both read them; any
	 * GRID_SIZE other than SIX or EIGHT keeps ten by ten. The static words list is also recreated
	 * before setupGrid clears and fills it.
	 */
	public WorldGridLayer(GameManager gameManager, float position_x,
			float position_y, float world_w, float world_h) {
		super(position_x, position_y, world_w, world_h);		
				
		
		if (WordSearch.SIZE == GRID_SIZE.SIX) {
			rows = 6;
			cols = 6;
		} else if (WordSearch.SIZE == GRID_SIZE.EIGHT) {
			rows = 8;
			cols = 8;
		}
		
		this.gameManager = gameManager;		
		
		
		words = new ArrayList<WordActor>();
		
		// create a grid of size rows/cols
		setupGrid();

		// draw the display of text and such
		drawGameDisplay();
		
		// While the time-attack tip preference is still true, a tip dialog appears half a second
		// after construction, and the game is paused until it is answered.
		if(WordSearch.MODE == GAME_MODE.TIME_ATTACK && SettingsManager.getBooleanPrefValue("time-attack-tip", true)) {
			Timer.schedule(new Timer.Task(){
			    @Override
			    public void run() {
			    	gameManager.setGameState(GameState.GAME_PAUSED);
			    	
			    	final Label text = new Label("You have exactly 10 sec for each word. Good Luck!", Assets.skin);
			    	// The dialog hands back the same object given to button and key, so the
			    	// reference comparison in result matches both the OK button and Enter.
			    	final Boolean CHOSEN_OK = true;
					text.setWrap(true);
					if (AppSettings.getWorldSizeRatio() < 1.0f)
						text.setFontScale(AppSettings.getWorldSizeRatio());
					text.setAlignment(Align.center);
					final Dialog dialog = new Dialog("",
							Assets.skin, "dialog") {
						@Override
						public float getPrefWidth() {
							return AppSettings.getWorldPositionXRatio() * 320.0f;
						}

						@Override
						public float getPrefHeight() {
							return AppSettings.getWorldPositionYRatio() * 160.0f;
						}

						@Override
						protected void result(Object object) {
							// The tip flag is cleared on any result, so the tip never shows again
							// once dismissed.
							SettingsManager.setBooleanPrefValue("time-attack-tip", false);
							if (object == CHOSEN_OK) {
								// Resumes play and sets the screen's seconds time back to 0, so
								// counting starts over after the tip.
								gameManager.setGameState(GameState.GAME_RUNNING);
								gameManager.getScreen().setSecondsTime(0);
							} 
						}
					};
					// Padding and button size scale with the world ratios, while the text column
					// stays a fixed 300 units wide.
					dialog.padTop(
							AppSettings.getWorldSizeRatio() * 5.0f).padBottom(
							AppSettings.getWorldSizeRatio() * 10.0f);
					dialog.getContentTable().add(text).width(300.0f).row();
					dialog.getButtonTable().padTop(
							AppSettings.getWorldSizeRatio() * 5.0f);
					final TextButton buttonOK = new TextButton("OK", Assets.skin);
					if (AppSettings.getWorldSizeRatio() < 1.0f)
						buttonOK.getLabel().setFontScale(
								AppSettings.getWorldSizeRatio());

					dialog.button(buttonOK, CHOSEN_OK);                	
					dialog.getButtonTable()
							.getCell(buttonOK)
							.width(
									AppSettings.getWorldPositionXRatio() * 60.0f);
					dialog.getButtonTable()
							.getCell(buttonOK)
							.height(
									AppSettings.getWorldPositionYRatio() * 35.0f);
					dialog.key(Input.Keys.ENTER, CHOSEN_OK);
					// Forces a layout pass, so the dialog is sized from its overridden preferred
					// width and height before it is shown.
					dialog.invalidateHierarchy();
					dialog.invalidate();
					dialog.layout();
					dialog.show(getStage());
			    }
			}, 0.5f);
		} // end of time-attack mode for dialogbox
		
		// Same tip flow as the time-attack block, keyed to the scramble-tip preference and with
		// its own message.
		if(WordSearch.MODE == GAME_MODE.SCRAMBLE && SettingsManager.getBooleanPrefValue("scramble-tip", true)) {
			Timer.schedule(new Timer.Task(){
			    @Override
			    public void run() {
			    	gameManager.setGameState(GameState.GAME_PAUSED);
			    	
			    	final Label text = new Label("Unscramble the word and find it!", Assets.skin);
			    	final Boolean CHOSEN_OK = true;
					text.setWrap(true);
					if (AppSettings.getWorldSizeRatio() < 1.0f)
						text.setFontScale(AppSettings.getWorldSizeRatio());
					text.setAlignment(Align.center);
					final Dialog dialog = new Dialog("",
							Assets.skin, "dialog") {
						@Override
						public float getPrefWidth() {
							return AppSettings.getWorldPositionXRatio() * 320.0f;
						}

						@Override
						public float getPrefHeight() {
							return AppSettings.getWorldPositionYRatio() * 160.0f;
						}

						@Override
						protected void result(Object object) {
							SettingsManager.setBooleanPrefValue("scramble-tip", false);
							if (object == CHOSEN_OK) {
								gameManager.setGameState(GameState.GAME_RUNNING);
								gameManager.getScreen().setSecondsTime(0);
							} 
						}
					};
					dialog.padTop(
							AppSettings.getWorldSizeRatio() * 5.0f).padBottom(
							AppSettings.getWorldSizeRatio() * 10.0f);
					dialog.getContentTable().add(text).width(300.0f).row();
					dialog.getButtonTable().padTop(
							AppSettings.getWorldSizeRatio() * 5.0f);
					final TextButton buttonOK = new TextButton("OK", Assets.skin);
					if (AppSettings.getWorldSizeRatio() < 1.0f)
						buttonOK.getLabel().setFontScale(
								AppSettings.getWorldSizeRatio());

					dialog.button(buttonOK, CHOSEN_OK);                	
					dialog.getButtonTable()
							.getCell(buttonOK)
							.width(
									AppSettings.getWorldPositionXRatio() * 60.0f);
					dialog.getButtonTable()
							.getCell(buttonOK)
							.height(
									AppSettings.getWorldPositionYRatio() * 35.0f);
					dialog.key(Input.Keys.ENTER, CHOSEN_OK);
					dialog.invalidateHierarchy();
					dialog.invalidate();
					dialog.layout();
					dialog.show(getStage());
			    }
			}, 0.5f);
		} // end of scramble mode for dialogbox
	}
	
	private void setupGrid() {
		words.clear();
		
		String filename = "";
		
		// This index is used in every mode, so it must be in range of
		// CategoryManager.getFilenames() even when the mode then switches to the random list.
		fileId = SettingsManager.getIntegerPrefValue("category", 0);
		
		filename = CategoryManager.getFilenames()[fileId].toString();
		
		if (WordSearch.MODE == GAME_MODE.TIME_ATTACK || WordSearch.MODE == GAME_MODE.SCRAMBLE) {
			// Time-attack and scramble always read data/random.txt instead of the chosen category.
			filename = "random";
		}
		
		subjText = "";
		Gdx.app.log("MODE", WordSearch.MODE.toString());
		
		if (WordSearch.MODE == GAME_MODE.NORMAL || WordSearch.MODE == GAME_MODE.TIME_ATTACK || WordSearch.MODE == GAME_MODE.SCRAMBLE) {
			String s;
			FileHandle file = Gdx.files.internal("data/" + filename + ".txt");
			InputStream in;
			try {
				in = file.read();
				BufferedReader reader = new BufferedReader(new InputStreamReader(in));
				while ((s = reader.readLine()) != null) {
					// A line starting with '#' sets the subject text, and a later one replaces an
					// earlier one. Every other non-empty line becomes one word. Example:
					// "#Fruits", "APPLE", "", "PEAR" gives subject "Fruits" and two words.
					if (s.startsWith("#")) {
						subjText = s.substring(1);
					} else {
						if (s.length() > 0) {
							words.add(new WordActor(s));				
						}
					}
				}
				// If a read throws, control skips this close and the empty catch swallows the
				// IOException. The round then goes on with whatever words were read.
				reader.close();
			} catch (IOException e) {
			}
			
			// The mode titles replace any '#' subject taken from the file.
			if (WordSearch.MODE == GAME_MODE.TIME_ATTACK) {
				subjText = "Time Attack";
			}
			
			if (WordSearch.MODE == GAME_MODE.SCRAMBLE) {
				subjText = "Scramble";
			}
		}
		
		Collections.shuffle(words);
		
		// Built only after the word list is ready; clear and fill then run on the new grid in that
		// order.
		grid = new Grid(rows, cols, size);
		grid.clear();
		grid.fill();
	}

	private void drawGameDisplay() {
		int currentTheme = WordSearch.getThemeId();
		
		Color wordTextColor = WordSearch.getTheme(currentTheme).getWordColor();
		
		cat = new CategoryActor((GameScreen) gameManager.getScreen(), subjText, Color.BLACK);
		
		// touchDown returns true, which makes scene2d deliver the matching touchUp to this
		// listener. A tap on the category actor therefore acts like the back key.
		cat.addListener(new InputListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				
				gameManager.getScreen().keyBackPressed();
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				super.touchDragged(event, x, y, pointer);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}
		});
		
		timer = new TimerActor((GameScreen) gameManager.getScreen(), Color.BLACK);
		
		// Shows found over total, starting from 0 over the loaded word count, e.g. "0/12".
		wordCount = new Text(Assets.font_arial, 160, 40, true);
		wordCount.setColor(Color.BLACK);
		wordCount.setText("0/" + words.size());
				
		Table table_header = new Table();		
		// The header is 480 by 40 units times the size ratio and pinned to the top edge. The grid,
		// the list and the current word are placed below it using its height.
		table_header.setSize(AppSettings.getWorldSizeRatio() * 480, AppSettings.getWorldSizeRatio() * 40);
		table_header.setPosition(0, AppSettings.SCREEN_H - table_header.getHeight());
		table_header.setBackground(new Image(Assets.img_cat_bg).getDrawable());
		
		if (WordSearch.MODE == GAME_MODE.TIME_ATTACK) {
			Table table_header2 = new Table();
			table_header2.setSize(AppSettings.getWorldSizeRatio() * 480, AppSettings.getWorldSizeRatio() * 10);
			// The countdown strip takes the header's own y, so its 10-unit height lies over the
			// lower part of the header band.
			table_header2.setPosition(0, AppSettings.SCREEN_H - table_header.getHeight());
			
			// The layer is handed to the LoadingActor. This class implements TimeoutListener,
			// whose TimeOut ends the round.
			loadingActor = new LoadingActor((GameScreen) gameManager.getScreen(), this);
			table_header2.add(loadingActor).fill();
			addActor(table_header2);
		}
		
		healthBar = new HealthBar();
		
		LabelStyle subjStyle = new LabelStyle();
		subjStyle.font = Assets.font;
		subjStyle.fontColor = wordTextColor;
		
		Label subject = new Label(subjText, subjStyle);
		subject.setAlignment(Align.center);
		
        // Three cells, each expanding to share the width: category on the left, counter in the
        // centre, timer on the right.
        table_header.add(cat).expand().left();
        table_header.add(wordCount).expand().center();
        table_header.add(timer).expand().right();
		addActor(table_header);
			
		
		Table table_grid = new Table();		
		table_grid.setSize(AppSettings.getWorldSizeRatio() * 480, AppSettings.getWorldSizeRatio() * 480);
		// The grid table's top edge meets the header's bottom edge, at SCREEN_H minus the header
		// height.
		table_grid.setPosition(0, AppSettings.SCREEN_H - table_grid.getHeight() - table_header.getHeight());
		
		Color letterTextColor = WordSearch.getTheme(currentTheme).getLetterColor();
		
		LabelStyle letterStyle = new LabelStyle();
		letterStyle.font = Assets.font;
		letterStyle.fontColor = letterTextColor;
		letterStyle.background = new Image(Assets.img_letter_bg).getDrawable();
		// Assets.font is one shared object, so this scale applies to every style that uses it,
		// including the found-word labels built in checkSelection.
		letterStyle.font.getData().setScale(AppSettings.getWorldSizeRatio()*0.4f);
				
		// i is the row and j the column. The grid is read as (row, column), but the Letter
		// receives (column, row). Each cell is 40 units square with 1.5 units of padding, all
		// times the size ratio.
		for (int i = 0 ; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				Letter letterAct = new Letter(grid.getLetter(i, j).toString(), letterStyle, j, i);
				letterAct.setAlignment(Align.center);
				
				table_grid.add(letterAct).size(AppSettings.getWorldSizeRatio() * 40, AppSettings.getWorldSizeRatio() * 40).pad(AppSettings.getWorldSizeRatio() * 1.5f).align(Align.center);
			}
			
			table_grid.row();
		}
		addActor(table_grid);
		
		
		table_grid.addListener(new InputListener () {
			
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				Letter letterAct = (Letter) table_grid.hit(x, y, true);
				// A touch on a letter records it as the start, because isDrawing is still false
				// here. It then resets the highlighter and only afterwards turns drawing on. A
				// touch between cells returns null and leaves no start.
				if (letterAct != null) {
					setLetter(letterAct);
					if (highlighter == null) addHighlighter();
					highlighter.reset();
					isDrawing = true;
				}
				return true;
			}
			
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// Drawing is switched on even when the touch began between cells; setLetter then
				// returns early because there is no starting letter.
				isDrawing = true;
				Letter letterAct = (Letter) table_grid.hit(x, y, true);
				if (letterAct != null) {
					setLetter(letterAct);
				}
			}
			
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// The match test must run before the start and end letters are cleared below.
				checkSelection();
				isDrawing = false;
				startingLetter = null;
				lastLetter = null;
			}
		});
		
		// Added after the letter table, so it is drawn above the letters.
		addHighlighter();
		
		if (WordSearch.MODE == GAME_MODE.NORMAL) {
			// number of rows for a three-column word list
			int size = (int) Math.ceil(words.size() * 100.0f / 300.0f);
			
			Table words_table = new Table();
			// For the row count above, 10 words give ceil(1000 / 300) = ceil(3.33) = 4 rows, so
			// the table is 4 × 24 units high before scaling.
			words_table.setSize(AppSettings.getWorldSizeRatio() * 480, size * 24 * AppSettings.getWorldSizeRatio());
			
			// On screens shorter than 400, the list is moved up by 10 scaled units, closer to the
			// grid.
			float raise = AppSettings.SCREEN_H < 400 ? AppSettings.getWorldSizeRatio() * 10 : 0; 
			words_table.setPosition(0, AppSettings.SCREEN_H - table_grid.getHeight() - words_table.getHeight() - table_header.getHeight() + raise);
			
			int colCount = 0;
			Color wordColor = WordSearch.getTheme(currentTheme).getWordColor();
			
			for ( int i = 0; i < words.size(); i++ ) {
				WordActor word = words.get(i);
				
				if (word != null) {
					word.setColor(wordColor);
					words_table.add(word).size(AppSettings.getWorldSizeRatio() * 154, AppSettings.getWorldSizeRatio() * 24).pad(AppSettings.getWorldSizeRatio() * 1).center();
				}
				
				// Every slot is counted, null or not, and a new table row starts after each third,
				// so words fill rows of three from left to right.
				colCount++;								
				 
				if ( colCount == 3 ) {
					colCount = 0;					
					words_table.row();
				}							
			}
			
			// Neither the list table nor its word actors receive touches.
			words_table.setTouchable(Touchable.disabled);
			addActor(words_table);
			
			// On screens taller than 720, an ad is hidden when the list's bottom edge lies within
			// 90 scaled units of the bottom.
			if(AppSettings.SCREEN_H > 720) {
				if ( words_table.getY() <= AppSettings.getWorldSizeRatio() * 90 ) {
					((WordSearch)gameManager.getScreen().getGame()).getActionResolver().hideAd();
					Gdx.app.log("ads", "hide");
				}
			}
		} else if (WordSearch.MODE == GAME_MODE.TIME_ATTACK || WordSearch.MODE == GAME_MODE.SCRAMBLE) {
			float verticalSpacing = AppSettings.getWorldSizeRatio() * 50;
			Color wordColor = WordSearch.getTheme(currentTheme).getWordColor();

			// Starts with the first shuffled word. words must hold at least one entry here, since
			// get(0) on an empty list throws.
			currentWord = words.get(currentWordId);
			
			if (WordSearch.MODE == GAME_MODE.SCRAMBLE) {
				// Scramble mode replaces the word actor's grid string with a shuffled copy before
				// it is shown.
				currentWord.grid = this.scramble(new Random(), currentWord.grid);
			}
			
			if ( currentWord != null ) {
				currentWord.setColor(wordColor);
			}
			UtilsOrigin.setActorOrigin(currentWord, UtilsOrigin.Origin.CENTER);
			
			currentWord.setWidth(AppSettings.getWorldSizeRatio() * 200);
			
			// The word starts one width left of the screen, 50 scaled units below the grid, and is
			// then handed to runWordEntryEffect.
			currentWord.setPosition( - currentWord.getWidth(), 
					(AppSettings.SCREEN_H - table_grid.getHeight() - table_header.getHeight() - verticalSpacing));
			
			
			if (AppSettings.SCREEN_H > 720) {
				if ( currentWord.getY() <= AppSettings.getWorldSizeRatio() * 90 ) {
					((WordSearch)gameManager.getScreen().getGame()).getActionResolver().hideAd();
					Gdx.app.log("ads", "hide");
				}				
			}
			
			EffectManager.runWordEntryEffect(currentWord);
			addActor(currentWord);
		}
	}
	
	/**
	 * Shuffles the letters of a word.
	 */
	String scramble(Random random, String inputString) 
	{ 
	    // Convert your string into a simple char array:
	    char a[] = inputString.toCharArray(); 
	 
	    // Swap each letter but the last with a random position before the last
	    for( int i=0 ; i<a.length-1 ; i++ ) 
	    {
	        // j runs from 0 to length minus 2, and the loop stops before the last index, so the
	        // final letter never moves: "ABCD" always keeps D last. Strings of length 0 or 1 skip
	        // the loop, so nextInt never gets a bound of 0.
	        int j = random.nextInt(a.length-1);
	        // Swap letters
	        char temp = a[i]; 
	        a[i] = a[j]; 
	        a[j] = temp;
	    }      
	    return new String(a); 
	} 	
	
	/**
	 * Outside a drag, the touched letter becomes the start. During a drag, it ignores the last
	 * accepted letter, the start itself, a missing start and null. Otherwise it asks the
	 * highlighter to draw from the start to this letter and keeps it as lastLetter only if
	 * drawHighlighter returns true. A refused letter leaves the previous end in place for
	 * checkSelection.
	 */
	public void setLetter( Letter letter) {
		if (!isDrawing) {
			startingLetter = letter;
		} else {
			if (letter == lastLetter)
				return;
			if (letter == startingLetter || startingLetter == null || letter == null) return;
				if (highlighter.drawHighlighter(startingLetter, letter)) {
					lastLetter = letter;
				}
		}
	}
	
	/**
	 * Counts words flagged found; the header counter is rebuilt from it after each match.
	 */
	private int getWordFoundCount()
	{
		int count = 0;
		for ( int i = 0; i < words.size(); i++ ) {
			if (words.get(i).found == true) {
				count++;
			}
		}
		return count;
	}
	
	/**
	 * Called on touch up. Time-attack and scramble pass the current word to the grid's
	 * three-argument checkSelection, while normal mode uses the two-argument form. A null result
	 * is a miss, and the highlighter is reset for the next drag.
	 */
	public void checkSelection() {
		if ( lastLetter == null || startingLetter == null) {
			return;
		}
		
		WordActor foundWord;
        
		if (WordSearch.MODE == GAME_MODE.TIME_ATTACK || WordSearch.MODE == GAME_MODE.SCRAMBLE) {
			foundWord = grid.checkSelection(startingLetter, lastLetter, this.currentWord);
		} else {
			foundWord = grid.checkSelection(startingLetter, lastLetter);
		}
			
		if (foundWord != null) {
			// The matching highlighter is marked used, its colour is copied to the word, and it
			// stays on the stage. addHighlighter below supplies a new one for the next drag.
			highlighter.isUsed = true;
			foundWord.found = true;
			foundWord.setColor(highlighter.r, highlighter.g, highlighter.b);
			
			if (WordSearch.MODE == GAME_MODE.NORMAL) {
				// Normal mode also places a label with the word's text left of the screen, 65
				// scaled units below the top, and hands it to runWordFoundEntryEffect.
				LabelStyle foundWordStyle = new LabelStyle();
				foundWordStyle.font = Assets.font;
				foundWordStyle.background = new Image(Assets.img_word_bg).getDrawable();
				foundWordStyle.fontColor = Color.DARK_GRAY;
				foundWordStyle.font.getData().setScale(AppSettings.getWorldSizeRatio()*0.4f);
				
				Label act = new Label(foundWord.grid, foundWordStyle);
				act.setSize(AppSettings.getWorldSizeRatio() * 180, AppSettings.getWorldSizeRatio() * 24);
				act.setAlignment(Align.center);
				act.setPosition(-act.getWidth(), (AppSettings.SCREEN_H - AppSettings.getWorldSizeRatio() * 65) );
				
				addActor(act);
				
				EffectManager.runWordFoundEntryEffect(act);
			}			
			
			// Recounted from the found flags, e.g. "3/12" after the third match.
			wordCount.setText(getWordFoundCount() + "/" + words.size());			
			
			// loadingActor is created only in time-attack mode. Reloading it restarts the countdown
			// for the next word.
			if (WordSearch.MODE == GAME_MODE.TIME_ATTACK)
				loadingActor.reload();

			highlighter.clearActions();
			// do shake
			EffectCreator.create_SHK(highlighter, highlighter.getRotation() + 10f, 0f, 0.1f, null, true);
			
			gameManager.getScreen().getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_found,1f);
			
			// Runs after the found flag is set, so the final match triggers game over, and before
			// the word advance below.
			checkIsGameover();
			addHighlighter();
			
			if (WordSearch.MODE == GAME_MODE.TIME_ATTACK || WordSearch.MODE == GAME_MODE.SCRAMBLE) {
				// Once currentWordId reaches words.size(), the last word stays on screen and no
				// further word is shown.
				currentWordId += 1;
				
				if ( currentWordId < words.size() ) {
					currentWord.remove();
					
					// The next word reuses the previous word's y and the same off-screen x. That x
					// is -(200 × size ratio), since every current word is given that width.
					float old_x = - currentWord.getWidth();
					float old_y = currentWord.getY();
					
					currentWord = words.get(currentWordId);
					
					if (WordSearch.MODE == GAME_MODE.SCRAMBLE) {
						currentWord.grid = this.scramble(new Random(), currentWord.grid);
					}
				    
					UtilsOrigin.setActorOrigin(currentWord, UtilsOrigin.Origin.CENTER);
					currentWord.setPosition(old_x, old_y);
					currentWord.setWidth(AppSettings.getWorldSizeRatio() * 200);
					addActor(currentWord);
					EffectManager.runWordEntryEffect(currentWord);									
				} 
			}
			
		} else {
			highlighter.reset();
		}
	}
	
	/**
	 * Each call creates a new, non-touchable highlighter and adds it on top of existing actors;
	 * used highlighters stay where they are.
	 */
	private void addHighlighter() {
		highlighter = new HighlightActor();
		highlighter.setTouchable(Touchable.disabled);
		addActor(highlighter);
	}
	
	/**
	 * Does nothing until every word is found. Then it stops the timer, sets GAME_OVER and, in
	 * normal mode on Android, logs a "Gameover" event with the category name and elapsed seconds.
	 * Stats and the result dialog follow after half a second.
	 */
	private void checkIsGameover () {
		if ( isGameover() ) {
			timer.isStop = true;
			gameManager.setGameState(GameState.GAME_OVER);
			
			if (WordSearch.MODE == GAME_MODE.NORMAL) {
				if (Gdx.app.getType() == ApplicationType.Android) {
					((WordSearch)gameManager.getScreen().getGame()).getActionResolver().LogEvent(
							"Gameover", "Light", 
							CategoryManager.getCategories()[fileId].toString(), 
							(long) getSecond(timer.getTime()));
				}
			}
			
			if (WordSearch.MODE == GAME_MODE.NORMAL || WordSearch.MODE == GAME_MODE.TIME_ATTACK || WordSearch.MODE == GAME_MODE.SCRAMBLE) {
				Timer.schedule(new Timer.Task(){
				    @Override
				    public void run() {
				    	// Best time, total time and word count are stored as Base64-encoded
				    	// strings. The times use the "hh:mm:ss" form that getSecond reads.
				    	int currentTimeSeconds = getSecond(timer.getTime());
						String bestTime;
						String stored;
						// = 00:12:05
						stored = SettingsManager.getStringPrefValue("besttime", null);
						if(stored != null) {
							// A new best needs strictly fewer seconds. If the stored time is
							// "00:01:30" (90 s), a 70 s round replaces it, while a 90 s round
							// keeps it.
							if (currentTimeSeconds < getSecond(Base64Coder.decodeString(stored))) {
								bestTime = timer.getTime();
							} else {
								bestTime = Base64Coder.decodeString(stored);
							}
						} else {
							bestTime = timer.getTime();
						}
						
						String bestTimeStr = Base64Coder.encodeString(bestTime);
						SettingsManager.setStringPrefValue("besttime", bestTimeStr);
						
						stored = SettingsManager.getStringPrefValue("totaltime", null);
						String total;
						if(stored != null) {
							// Get total seconds
							int previousTotal = getSecond(Base64Coder.decodeString(stored));
							// Current total
							long currentTotal = previousTotal + getSecond(timer.getTime());
							// Totals add in seconds and are then reformatted: "00:59:30" plus a 70
							// s round gives 3570 + 70 = 3640 s, stored as "01:00:40".
							total = getTimeString(currentTotal);
						} else {
							total = timer.getTime();
						}
						String totalTimeStr = Base64Coder.encodeString(total);						
						SettingsManager.setStringPrefValue("totaltime", totalTimeStr);
						
						// Defaults to "0" when nothing is stored or when decoding throws a
						// RuntimeException, which is swallowed.
						stored = "0";
						try {
							String storedWordFound = SettingsManager.getStringPrefValue("wordfound", null);
							if(storedWordFound != null) {
								stored = Base64Coder.decodeString(storedWordFound);
							}
						} catch (RuntimeException e) {						
						}
						int currentWordFound = Integer.valueOf(stored);
						// A finished round means every word was found, so the full list size is
						// added.
						currentWordFound += words.size();					
						SettingsManager.setStringPrefValue("wordfound", Base64Coder.encodeString(String.valueOf(currentWordFound)));
						
						
						// On Android, the score is sent as milliseconds (seconds × 1000), the
						// achievement call receives this round's word count, and the running total
						// is submitted.
						if (Gdx.app.getType() == ApplicationType.Android) {
							((WordSearch)gameManager.getScreen().getGame()).getActionResolver().submitScoreGPGS(currentTimeSeconds*1000);
							((WordSearch)gameManager.getScreen().getGame()).getActionResolver().unlockAchievementGPGS(words.size());
							((WordSearch)gameManager.getScreen().getGame()).getActionResolver().submitTotalWordsFoundGPGS(currentWordFound);
						}
							
						// sb is reused. The first pass builds the dialog caption, and after
						// clearing it builds the share text for the Tweet button.
						StringBuffer sb = new StringBuffer();			
						sb.append(getRandomCaption()).append(" You have found all the hidden words in ").append(timer.getTime()).append(". Your current best time is ").append(bestTime).append(".");
						
						String caption = sb.toString();
						
						sb.delete(0, sb.length());
						sb.append("I've solved a puzzle in Word Search game and my best time is ").append(bestTime).append(".").append("Try it now and see if you can beat me !").append(" https://play.google.com/store/apps/details?id=YOUR_APP_ID");
						
						final String tweet = sb.toString();
						
						final Label text = new Label(caption, Assets.skin);
						text.setWrap(true);
						if (AppSettings.getWorldSizeRatio() < 1.0f)
							text.setFontScale(AppSettings.getWorldSizeRatio());
						text.setAlignment(Align.center);
						final Dialog dialog = new Dialog("",
								Assets.skin, "dialog") {
							@Override
							public float getPrefWidth() {
								return AppSettings.getWorldPositionXRatio() * 400.0f;
							}

							@Override
							public float getPrefHeight() {
								return AppSettings.getWorldPositionYRatio() * 200.0f;
							}

							@Override
							protected void result(Object object) {
								// Codes 0 (Menu, also Enter and Escape) and 2 (Tweet) post
								// POSITIVE, and code 1 (Restart) posts NEUTRAL. Tweet also sends
								// the share text on Android.
								Integer code = (Integer)object;
								
								if (code == 0) {									
									gameManager.postAction(DialogResultListener.RESULT.POSITIVE);
								} else if (code == 1)
								{									
									
									gameManager.postAction(DialogResultListener.RESULT.NEUTRAL);
								} else if (code == 2 ) {										
									
									gameManager.postAction(DialogResultListener.RESULT.POSITIVE);
									if (Gdx.app.getType() == ApplicationType.Android) {
										((WordSearch)gameManager.getScreen().getGame()).getActionResolver().tweet(tweet);
									}									
								}
							}
						};
						dialog.padTop(
								AppSettings.getWorldSizeRatio() * 5.0f).padBottom(
								AppSettings.getWorldSizeRatio() * 15.0f);
						dialog.getContentTable().add(text).width(350.0f).row();
						dialog.getButtonTable().padTop(
								AppSettings.getWorldSizeRatio() * 5.0f);
						final TextButton buttonMenu = new TextButton("Menu", Assets.skin);
						dialog.button(buttonMenu, 0);
						if (AppSettings.getWorldSizeRatio() < 1.0f)
							buttonMenu.getLabel().setFontScale(
									AppSettings.getWorldSizeRatio());                	
						dialog.getButtonTable()
								.getCell(buttonMenu)
								.width(
										AppSettings.getWorldPositionXRatio() * 80.0f);
						
												
						final TextButton buttonRestart = new TextButton("Restart", Assets.skin);
						if (AppSettings.getWorldSizeRatio() < 1.0f)
							buttonRestart.getLabel().setFontScale(AppSettings.getWorldSizeRatio());
						dialog.button(buttonRestart, 1);
						dialog.getButtonTable()
								.getCell(buttonRestart)
								.width(
										AppSettings.getWorldPositionXRatio() * 100.0f);
						
						final TextButton buttonTweet = new TextButton("Tweet", Assets.skin);
						if (AppSettings.getWorldSizeRatio() < 1.0f)
							buttonTweet.getLabel().setFontScale(AppSettings.getWorldSizeRatio());
						dialog.button(buttonTweet, 2);                	
						dialog.getButtonTable()
								.getCell(buttonTweet)
								.width(
										AppSettings.getWorldPositionXRatio() * 90.0f);
						dialog.key(Input.Keys.ENTER, 0).key(Input.Keys.ESCAPE, 0);
						dialog.invalidateHierarchy();
						dialog.invalidate();
						dialog.layout();
						dialog.show(getStage());
				    }
				}, 0.5f);
			}			
		}
	}
	
	/**
	 * Turns "hh:mm:ss" into seconds: "00:12:05" gives 0 + 720 + 5 = 725. Fewer than three
	 * colon-separated parts throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
	 * NumberFormatException.
	 */
	private int getSecond(String time) {
		// = 00:12:05
		String[] sp = time.split(":");
		int hr = Integer.valueOf(sp[0]) * 3600;
		int min = Integer.valueOf(sp[1]) * 60;
		int sec = Integer.valueOf(sp[2]);
		return hr + min + sec;
	}
	
	/**
	 * Inverse of getSecond. For 3640, the remainder gives 40 s, then 60 minutes leaves 0 min, then
	 * 1 hour, so the result is "01:00:40". Each part is zero-padded to two digits; hours do not
	 * wrap, so 100 hours or more give three digits.
	 */
	private String getTimeString(long seconds) {
		int sec = (int) (seconds % 60);
	    seconds /= 60;
	    int min = (int) (seconds % 60);
	    seconds /= 60;
	    int hour = (int) seconds;
	    
	    String sec_text = sec < 10 ? "0" + sec : "" + sec;
	    String min_text = min < 10 ? "0" + min : "" + min;
	    String hour_text = hour < 10 ? "0" + hour : "" + hour;
	    
		return hour_text + ":" + min_text + ":" + sec_text;
	}
	
	/**
	 * True only when every word is flagged found; an empty list counts as finished.
	 */
	private boolean isGameover() {
		for ( int i = 0; i < words.size(); i++ ) {
			if ( !words.get(i).found ) {
				return false;
			}
		}
		return true;
	}
	/**
	 * Called on countdown expiry. It only acts when loadingActor exists, which is in time-attack
	 * mode only, and while the game runs, so one time-out shows one dialog and none comes once the
	 * game is won or paused.
	 */
	@Override
	public void TimeOut() {		
		if (loadingActor != null && gameManager.getGameState() == GameState.GAME_RUNNING) {
			// Stops the timer and sets GAME_OVER right away, before the dialog is shown after a
			// 0.35 s delay.
			timer.isStop = true;
			gameManager.setGameState(GameState.GAME_OVER);			
			Timer.schedule(new Timer.Task(){
			    @Override
			    public void run() {
			    	final Label text = new Label("Oppsss, you're not fast enough. Please try again!", Assets.skin);
			    	final Boolean CHOSEN_OK = true;
					text.setWrap(true);
					if (AppSettings.getWorldSizeRatio() < 1.0f)
						text.setFontScale(AppSettings.getWorldSizeRatio());
					text.setAlignment(Align.center);
					final Dialog dialog = new Dialog("",
							Assets.skin, "dialog") {
						@Override
						public float getPrefWidth() {
							return AppSettings.getWorldPositionXRatio() * 320.0f;
						}

						@Override
						public float getPrefHeight() {
							return AppSettings.getWorldPositionYRatio() * 190.0f;
						}

						@Override
						protected void result(Object object) {
							// Try Again and Enter give true and post NEUTRAL; Back and Escape give
							// false and post POSITIVE. This matches the Restart and Menu codes of
							// the game-over dialog.
							if ((Boolean) object) {								
								gameManager.postAction(DialogResultListener.RESULT.NEUTRAL);
							} else {
								gameManager.postAction(DialogResultListener.RESULT.POSITIVE);
							}
						}
					};
					// Every button defaults to 80 scaled units wide. Try Again overrides this with
					// 150, while Back keeps the default.
					dialog.getButtonTable()
					.defaults()
					.width(AppSettings.getWorldPositionXRatio() * 80.0f);

					dialog.padTop(
							AppSettings.getWorldSizeRatio() * 5.0f).padBottom(
							AppSettings.getWorldSizeRatio() * 15.0f);					
					dialog.getContentTable().add(text).width(300.0f).row();
					dialog.getButtonTable().padTop(
							AppSettings.getWorldSizeRatio() * 5.0f);
					
					final TextButton buttonTryAgain = new TextButton("Try Again", Assets.skin);
					dialog.button(buttonTryAgain, CHOSEN_OK);
					if (AppSettings.getWorldSizeRatio() < 1.0f)
						buttonTryAgain.getLabel().setFontScale(
								AppSettings.getWorldSizeRatio());                	
					dialog.getButtonTable()
							.getCell(buttonTryAgain)
							.width(
									AppSettings.getWorldPositionXRatio() * 150.0f);
					
					final TextButton buttonBack = new TextButton("Back", Assets.skin);
					if (AppSettings.getWorldSizeRatio() < 1.0f)
						buttonBack.getLabel().setFontScale(AppSettings.getWorldSizeRatio());
					dialog.button(buttonBack, false);                	
					dialog.key(Input.Keys.ENTER, CHOSEN_OK).key(Input.Keys.ESCAPE, false);
					dialog.invalidateHierarchy();
					dialog.invalidate();
					dialog.layout();
					dialog.show(getStage());
			    }
			}, 0.35f);
			
		}
	}
	
	/**
	 * Picks one of five captions with a new Random on each call; the result starts the game-over
	 * message.
	 */
	private String getRandomCaption() {
		final String []captions = { "Congratulations!","Well Done!", "Impressive!", "Nice Job!", "Bravo!"};
		return captions[new Random().nextInt(captions.length)];
	}
}
