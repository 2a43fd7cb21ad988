/*
 * Builds the game screen's scene, with a WorldGridLayer nested inside a World and both sized to
 * the full screen. It also reacts to dialog results by switching screens. The constructor hands
 * the stage and next screen to the base class before it builds the world. update checks the game
 * condition on each frame. As a DialogResultListener, postAction turns POSITIVE into a fade to the
 * main menu and NEUTRAL into a fade to the loading screen, while NEGATIVE leaves the game as it
 * is.
 */
package com.dordenia.managers;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.dordenia.interfaces.DialogResultListener;
import com.dordenia.screens.GameLoadingScreen;
import com.dordenia.screens.GameScreen;
import com.dordenia.screens.MainMenuScreen;
import com.dordenia.world.World;
import com.dordenia.world.WorldGridLayer;
import com.moribitotech.mtx.game.AbstractGameManager;
import com.moribitotech.mtx.interfaces.IGameManager;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.moribitotech.mtx.settings.AppSettings;

public class GameManager extends AbstractGameManager implements IGameManager,DialogResultListener {

    //=========================================================
    // VARIABLES
    //=========================================================
	
	private WorldGridLayer gridWorld ;
	private World world ;

    //=========================================================
    // CONSTRUCTOR
    //=========================================================
    public GameManager(Stage stage,AbstractScreen prevScreen,GameScreen nextScreen) {
        // This runs first so that setUpWorld can reach the stage through getStage.
        super(stage,nextScreen);
    	
        setUpWorld();
        
    }


    //=========================================================
    // UPDATE
    //=========================================================
    @Override
    public void update(float delta) {
    	// Check if the game ends
    	checkGameCondition();
    	
    }
    
	//=========================================================
    // WORLD
    //=========================================================
	
	@Override
	public void setUpWorld() {
		//Setup world
		world =  new World(this,0, 0, AppSettings.SCREEN_W, AppSettings.SCREEN_H) ;
		// The grid layer becomes a child of the world, so it draws inside the world and follows
		// the world's transforms.
		gridWorld = new WorldGridLayer(this,0, 0, AppSettings.SCREEN_W, AppSettings.SCREEN_H);
		world.addActor(gridWorld);
		// Adding the world to the stage is what gets both layers drawn and acted on each frame.
		getStage().addActor(world);

	}


	
	//=========================================================
    // DEPENDENCIES
    //=========================================================
	@Override
	public void setUpData() {
	}
	
	
	//=========================================================
    // READY
    //=========================================================
    @Override
    public void setUpPreManagers() {
    }

    @Override
    public void setUpPostManagers() {
        
    }
    
    //=========================================================
    // LEVEL
    //=========================================================
    @Override
    public void startLevel(int index) {
    }
    
    //=========================================================
    // GAME CONDITION
    //=========================================================
	@Override
	public void checkGameCondition() {

	}
	
	//=========================================================
    // SAVE GAME
    //=========================================================
	@Override
	public void saveGame() {
		
	}
	
	@Override
	public void postAction(RESULT result) {
		switch(result){
		case POSITIVE:
			//exit game
			getStage().getRoot().setTouchable(Touchable.disabled);
			// A new menu screen is built on each exit, reusing the current game object.
			MainMenuScreen mainScreen = new MainMenuScreen(getScreen().getGame(), "Main Menu Screen",false);
			// Requests the interstitial at index 1 before the transition starts.
			mainScreen.showInterstitial(1);
			// The menu stage starts fully transparent so that its 0.5 second fade-in is what the
			// player sees first, with no flash at full opacity.
			mainScreen.getStage().addAction(Actions.fadeOut(0));
			// A fade-out of 0 seconds ends the game screen at once, and the menu then fades in
			// over 0.5 seconds.
			AlphaAction action1 = Actions.fadeOut(0);
			AlphaAction action2 = Actions.fadeIn(0.5f);
			getScreen().getGame().setScreenWithTransition( getScreen(), action1, mainScreen, action2, true);
			
			break;
		case NEUTRAL:
			// Touch is disabled so the player can't act on the grid while the screens fade.
			getStage().getRoot().setTouchable(Touchable.disabled);
			GameLoadingScreen loadingScreen = new GameLoadingScreen(getScreen().getGame(), "Loading Screen");
			// Unlike POSITIVE, the game screen fades out over 0.5 seconds before the loading
			// screen fades in over 0.5 seconds.
			AlphaAction myAction1 = Actions.fadeOut(0.5f);
			AlphaAction myAction2 = Actions.fadeIn(0.5f);
			getScreen().getGame().setScreenWithTransition( getScreen(), myAction1, loadingScreen, myAction2, true);
			break;
		// NEGATIVE does nothing here, so play continues on this screen.
		case NEGATIVE:
			break;
		default:
			break;
		}
		
	}

}
