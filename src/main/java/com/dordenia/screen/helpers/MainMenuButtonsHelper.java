/*
 * Builds the main menu's scene2d layout and wires every button on it: a logo, three game-mode
 * buttons, and a row of leaderboard, achievement, stats and sound buttons. The constructor calls
 * setUpButtons, which creates the actors, attaches listeners through setUpButtonListeners and adds
 * one table to the menu screen's stage. Choosing a mode writes the static WordSearch.MODE and
 * WordSearch.SIZE fields and then switches to a GameLoadingScreen, so those statics must be set
 * before the transition starts. Two dialogs (normal-mode options and statistics) are rebuilt on
 * each click, and they keep mainMenuScreen.isDialogOpened in step with their visibility. Category
 * and grid choices persist through SettingsManager integer preferences.
 */
package com.dordenia.screen.helpers;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Base64Coder;
import com.dordenia.WordSearch;
import com.dordenia.assets.Assets;
import com.dordenia.managers.CategoryManager;
import com.dordenia.managers.EffectManager;
import com.dordenia.screens.GameLoadingScreen;
import com.dordenia.screens.MainMenuScreen;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.scene2d.models.EmptyActorLight;
import com.moribitotech.mtx.scene2d.ui.ButtonLight;
import com.moribitotech.mtx.scene2d.ui.ButtonToggle;
import com.moribitotech.mtx.scene2d.ui.MenuCreator;
import com.moribitotech.mtx.settings.AppSettings;
import com.moribitotech.mtx.utils.UtilsOrigin;

public class MainMenuButtonsHelper {

    /**
     * Hold only the most recently built dialogs; each click builds a new one and overwrites the
     * field. dismissDialog relies on these references and skips either one that is still null.
     */
    Dialog dialogStat, dialogNormal;

    private ButtonLight btnNormal;
    private ButtonLight btnTimeAttack;
    private ButtonLight btnScramble;

    private ButtonLight btnLeaderboard;

    private ButtonLight btnAchievement;

    private ButtonLight btnStats;

    private ButtonToggle btnSound;

    private EmptyActorLight logo;

    /**
     * Source of the stage, the game object (audio, screen transitions, action resolver) and the
     * isDialogOpened flag that the listeners toggle.
     */
    private MainMenuScreen mainMenuScreen;
    /**
     * Created once and reused by every options dialog, so each new category or grid select box
     * reports to the same handler.
     */
    private CategorySelectionListener categorySelectionListener;
    private GridSelectionListener gridSelectionListener;

    /**
     * setUpButtons runs here, so the whole menu is on the stage as soon as the constructor
     * returns.
     */
    public MainMenuButtonsHelper(final MainMenuScreen mainMenuScreen) {
        this.mainMenuScreen = mainMenuScreen;

        categorySelectionListener = new CategorySelectionListener();
        gridSelectionListener = new GridSelectionListener();

        setUpButtons();

    }

    /**
     * Builds all menu actors and adds them to the stage. Sizes and paddings are multiplied by
     * AppSettings.getWorldSizeRatio(), so they follow the world size. Calling this again would add
     * a second main table and replace the button fields.
     */
    public void setUpButtons() {

        Table mainTable = new Table();

        //Single Player
        btnNormal = new ButtonLight(212, 68, Assets.img_btn_normal, true);
        btnTimeAttack = new ButtonLight(212, 68, Assets.img_btn_time_attack, true);
        btnScramble = new ButtonLight(212, 68, Assets.img_btn_scramble, true);

        // Sound
        btnSound = MenuCreator.createCustomToggleButton(Assets.font_arial_narrow,
                Assets.img_toggle_on, Assets.img_toggle_off, false);

        // Sets the toggle's starting state from the saved sound setting, so the icon matches
        // preferences before any touch.
        if (!SettingsManager.isSoundOn()) {
            btnSound.setToggleActive(false);
        } else {
            btnSound.setToggleActive(true);
        }

        // Register Listener
        btnSound.addListener(new ActorGestureListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                mainMenuScreen.getGame().getMusicManager().
                        getAudioManager().playSound(Assets.bubble_click, 1);

                // The state is read before setToggleSwitch flips it, so an inactive toggle means
                // the user is turning sound on. Sound and music are always set together, and the
                // looping background track is started or paused to match.
                if (!btnSound.isToggleActive()) {
                    SettingsManager.setSound(true);
                    SettingsManager.setMusic(true);
                    Assets.bg_sound.play();
                    Assets.bg_sound.setLooping(true);
                } else {
                    SettingsManager.setSound(false);
                    SettingsManager.setMusic(false);
                    Assets.bg_sound.pause();
                }

                // Flipping last keeps the visible toggle consistent with the settings written just
                // above. Moving this before the check would invert the logic.
                btnSound.setToggleSwitch();

            }
        });

        //Leaderboard buttons
        btnLeaderboard = new ButtonLight(69, 64, Assets.img_leaderboard, true);

        //Stats button
        btnStats = new ButtonLight(69, 64, Assets.img_btn_stats, true);

        //Achievement button
        btnAchievement = new ButtonLight(69, 64, Assets.img_btn_settings, true);

        // Centre origins let scale effects, such as the press effect run on touchDown, grow and
        // shrink each button around its middle.
        UtilsOrigin.setActorsOrigin(UtilsOrigin.Origin.CENTER, btnNormal, btnLeaderboard, btnStats, btnAchievement,
                btnTimeAttack, btnScramble);

        // Listeners must be attached after the buttons are constructed, because each anonymous
        // listener captures and animates the button field.
        setUpButtonListeners();

        // The logo only decorates the menu, so touch is disabled and it never takes input meant
        // for the buttons below it. getLogo exposes it to other code.
        logo = new EmptyActorLight(400, 180, true);
        logo.setTouchable(Touchable.disabled);
        logo.setTextureRegion(Assets.img_logo, true);

        // The logo spans both columns with colspan(2). Its padding scales with the ratio, so at a
        // ratio of 1.5 it gets 30 units above and 75 below.
        mainTable.add(logo).padTop(AppSettings.getWorldSizeRatio() * 20).
                padBottom(AppSettings.getWorldSizeRatio() * 50).colspan(2);
        mainTable.row();
        UtilsOrigin.setActorOrigin(logo, UtilsOrigin.Origin.TOP_CENTER);

        //Single Player
        mainTable.add(btnNormal).
                size(AppSettings.getWorldSizeRatio() * 212, AppSettings.getWorldSizeRatio() * 64).pad(AppSettings.getWorldSizeRatio() * 5).align(Align.center).row();
        // Each mode button takes its own row. At a world size ratio of 1.5 a cell is 318 by 96
        // with 7.5 padding on every side.
        mainTable.add(btnTimeAttack).
                size(AppSettings.getWorldSizeRatio() * 212, AppSettings.getWorldSizeRatio() * 64).pad(AppSettings.getWorldSizeRatio() * 5).align(Align.center).row();
        mainTable.add(btnScramble).
                size(AppSettings.getWorldSizeRatio() * 212, AppSettings.getWorldSizeRatio() * 64).pad(AppSettings.getWorldSizeRatio() * 5).align(Align.center).row();

        //leaderboard, achievement, stats and sound buttons
        Table sounds = new Table();

        // The four small buttons sit in one row of a nested table, so they don't disturb the
        // single-column layout of the mode buttons. Each cell is 64 by 64 times the ratio.
        sounds.add(btnLeaderboard).size(AppSettings.getWorldSizeRatio() * 64, AppSettings.getWorldSizeRatio() * 64).pad(AppSettings.getWorldSizeRatio() * 5).align(Align.center);
        sounds.add(btnAchievement).size(AppSettings.getWorldSizeRatio() * 64, AppSettings.getWorldSizeRatio() * 64).pad(AppSettings.getWorldSizeRatio() * 5).align(Align.center);
        sounds.add(btnStats).size(AppSettings.getWorldSizeRatio() * 64, AppSettings.getWorldSizeRatio() * 64).pad(AppSettings.getWorldSizeRatio() * 5).align(Align.center);
        sounds.add(btnSound).size(AppSettings.getWorldSizeRatio() * 64, AppSettings.getWorldSizeRatio() * 64).pad(AppSettings.getWorldSizeRatio() * 5).align(Align.center).row();
        mainTable.add(sounds).padTop(AppSettings.getWorldSizeRatio() * 40).align(Align.center).row();

        // The table's anchor is placed with the separate X and Y position ratios, so it moves with
        // the world's position scaling rather than with the size ratio.
        mainTable.setPosition(AppSettings.getWorldPositionXRatio() * 240,
                AppSettings.getWorldPositionYRatio() * 460);
        mainMenuScreen.getStage().addActor(mainTable);

    }

    private void setUpButtonListeners() {

        // Normal mode doesn't start a game directly. Its click builds an options dialog, and the
        // game starts only from that dialog's result.
        btnNormal.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Runs the visual press effect on touch-down, then defers to ClickListener so
                // click tracking still works and clicked can fire on release.
                EffectManager.runGeneralButtonEffect(btnNormal);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                mainMenuScreen.getGame().getMusicManager().
                        getAudioManager().playSound(Assets.bubble_click, 1);

                // Raised here and lowered in the dialog's result, so the screen can tell a modal
                // dialog is showing.
                mainMenuScreen.isDialogOpened = true;

                // Create a styles
                SelectBox.SelectBoxStyle selectBoxStyle = new SelectBox.SelectBoxStyle();
                selectBoxStyle.fontColor = Color.DARK_GRAY;
                selectBoxStyle.background = Assets.skin.getDrawable("list-theme");
                selectBoxStyle.font = Assets.font_arial_narrow;
                // font_arial_narrow is a shared asset. Setting its scale here also changes it for
                // the list style and the grid select box, which use the same font object.
                selectBoxStyle.font.getData().setScale(AppSettings.getWorldSizeRatio() * 0.6f);

                ScrollPane.ScrollPaneStyle sps = new ScrollPane.ScrollPaneStyle();
                sps.background = Assets.skin.getDrawable("bg");
                selectBoxStyle.scrollStyle = sps;

                List.ListStyle ls = new List.ListStyle();
                ls.selection = Assets.skin.getDrawable("bttn-bg");
                ls.font = Assets.font_arial_narrow;
                ls.font.getData().setScale(AppSettings.getWorldSizeRatio() * 0.6f);
                ls.fontColorUnselected = Color.DARK_GRAY;

                selectBoxStyle.listStyle = ls;

                // The stored category index defaults to 0 (the first category) when no preference
                // exists, and it indexes into the list from CategoryManager.getStringCategories().
                int selected = SettingsManager.getIntegerPrefValue("category", 0);

                // Create the select box and add some elements
                final SelectBox<String> categorySelectBox = new SelectBox<String>(selectBoxStyle);
                // Items must be set before setSelectedIndex, since the index refers to this list.
                // The change listener is added after selection, so restoring the saved index
                // doesn't play a click or rewrite the preference.
                categorySelectBox.setItems(CategoryManager.getStringCategories());
                categorySelectBox.setSelectedIndex(selected);
                categorySelectBox.addListener(categorySelectionListener);
                // Limits how many rows the dropdown shows at once; longer category lists scroll
                // inside the styled scroll pane.
                categorySelectBox.setMaxListCount(15);

                // A second style set for the grid box. It has no scale call of its own, but it
                // points at the same font already scaled above.
                SelectBox.SelectBoxStyle selectBoxStyle1 = new SelectBox.SelectBoxStyle();
                selectBoxStyle1.fontColor = Color.DARK_GRAY;
                selectBoxStyle1.background = Assets.skin.getDrawable("list-theme");
                selectBoxStyle1.font = Assets.font_arial_narrow;

                ScrollPane.ScrollPaneStyle sps1 = new ScrollPane.ScrollPaneStyle();
                sps1.background = Assets.skin.getDrawable("bg");
                selectBoxStyle1.scrollStyle = sps1;

                List.ListStyle ls1 = new List.ListStyle();
                ls1.selection = Assets.skin.getDrawable("bttn-bg");
                ls1.font = Assets.font_arial_narrow;
                ls1.fontColorUnselected = Color.DARK_GRAY;

                selectBoxStyle1.listStyle = ls1;

                final SelectBox<String> gridSelectBox = new SelectBox<String>(selectBoxStyle1);
                // The item order must match the index mapping in result and in
                // GridSelectionListener: 0 is 6 x 6, 1 is 8 x 8, any other index is 10 x 10.
                gridSelectBox.setItems(" 6 x 6", " 8 x 8", " 10 x 10");
                // The saved grid index defaults to 2, so without a preference the box shows " 10 x
                // 10". For example, a stored 1 shows " 8 x 8".
                gridSelectBox.setSelectedIndex(SettingsManager.getIntegerPrefValue("grid", 2));
                gridSelectBox.addListener(gridSelectionListener);

                // Overrides the preferred size so the dialog scales with the world position
                // ratios. At ratios of 1 it is 320 by 270.
                dialogNormal = new Dialog("", Assets.skin, "dialog") {
                    public float getPrefWidth() {
                        return AppSettings.getWorldPositionXRatio() * 320;
                    }

                    public float getPrefHeight() {
                        return AppSettings.getWorldPositionYRatio() * 270;
                    }

                    // Runs when the dialog closes through its button or a bound key. The argument
                    // isn't read, so the same steps run on each path. Both select boxes are
                    // captured as finals from the enclosing click.
                    protected void result(Object object) {
                        mainMenuScreen.isDialogOpened = false;

                        SettingsManager.setIntegerPrefValue("category", categorySelectBox.getSelectedIndex());
                        // Repeats the GridSelectionListener mapping, so WordSearch.SIZE is right
                        // even when the user never touched the grid box. For example, index 0
                        // gives SIX.
                        int index = gridSelectBox.getSelectedIndex();

                        if (index == 0) {
                            WordSearch.SIZE = WordSearch.GRID_SIZE.SIX;
                        } else if (index == 1) {
                            WordSearch.SIZE = WordSearch.GRID_SIZE.EIGHT;
                        } else {
                            WordSearch.SIZE = WordSearch.GRID_SIZE.TEN;
                        }

                        // The mode is set last, just before the loading screen, so whatever mode
                        // was chosen earlier is replaced by NORMAL for this game.
                        WordSearch.MODE = WordSearch.GAME_MODE.NORMAL;

                        mainMenuScreen.getGame().getMusicManager().
                                getAudioManager().playSound(Assets.bubble_click, 1);

                        GameLoadingScreen gameScreen =
                                new GameLoadingScreen(mainMenuScreen.getGame(), "Loading Screen");

                        // Fades the menu out and the loading screen in over half a second each.
                        // The loading screen reads the static MODE and SIZE that were just set.
                        mainMenuScreen.getGame().setScreenWithTransition(mainMenuScreen, Actions.fadeOut(0.5f), gameScreen, Actions.fadeIn(0.5f), true);

                    }
                };

                // Button table defaults apply to buttons added later through button(), so they
                // must be set before btnPlay is added.
                dialogNormal.getButtonTable().defaults().
                        width(AppSettings.getWorldPositionXRatio() * 85);
                dialogNormal.getButtonTable().defaults().
                        height(AppSettings.getWorldPositionYRatio() * 40);

                Label.LabelStyle topLabelStyle = new Label.LabelStyle();
                topLabelStyle.font = Assets.font;
                topLabelStyle.background = new Image(Assets.img_cat_bg).getDrawable();
                topLabelStyle.fontColor = Color.BLACK;

                // Assets.font is shared too, so this scale lasts beyond the dialog. The stats
                // dialog sets the same value later.
                topLabelStyle.font.getData().setScale(AppSettings.getWorldSizeRatio() * 0.4f);

                Label settingsLabel = new Label("OPTIONS", topLabelStyle);
                settingsLabel.setWrap(true);
                settingsLabel.setAlignment(Align.center);

                Label labelCategory = new Label("Category:", Assets.skin);
                labelCategory.setWrap(true);
                // Skin fonts are only shrunk when the ratio is below 1; on larger worlds the
                // labels keep the skin's base size.
                if (AppSettings.getWorldSizeRatio() < 1) {
                    labelCategory.setFontScale(AppSettings.getWorldSizeRatio());
                }
                labelCategory.setAlignment(Align.center);

                Label labelGrid = new Label("Grid Size:", Assets.skin);
                labelGrid.setWrap(true);
                if (AppSettings.getWorldSizeRatio() < 1) {
                    labelGrid.setFontScale(AppSettings.getWorldSizeRatio());
                }
                labelGrid.setAlignment(Align.center);

                dialogNormal.padTop(AppSettings.getWorldSizeRatio() * 5).
                        padBottom(AppSettings.getWorldSizeRatio() * 15);

                dialogNormal.getContentTable().add(settingsLabel).
                        width(AppSettings.getWorldSizeRatio() * 300).row();
                dialogNormal.getContentTable().add(labelCategory).
                        width(AppSettings.getWorldSizeRatio() * 300).row();
                dialogNormal.getContentTable().add(categorySelectBox).
                        width(AppSettings.getWorldSizeRatio() * 200).height(AppSettings.getWorldSizeRatio() * 40).row();
                dialogNormal.getContentTable().add(labelGrid).
                        width(AppSettings.getWorldSizeRatio() * 300).row();
                dialogNormal.getContentTable().add(gridSelectBox).
                        width(AppSettings.getWorldSizeRatio() * 120).height(AppSettings.getWorldSizeRatio() * 40).row();

                dialogNormal.getButtonTable().padTop(AppSettings.getWorldSizeRatio() * 5);

                TextButton btnPlay = new TextButton("PLAY", Assets.skin);
                if (AppSettings.getWorldSizeRatio() < 1) {
                    btnPlay.getLabel().setFontScale(AppSettings.getWorldSizeRatio());
                }

                // Adds PLAY to the button table with the result object true; result receives it
                // when the button is pressed.
                dialogNormal.button(btnPlay, true);

                // Binds ENTER and ESCAPE to the dialog's result with true and false.
                dialogNormal.key(Input.Keys.ENTER, true).key(Input.Keys.ESCAPE, false);

                // Forces layout to be recomputed with the overridden preferred sizes before show,
                // which places the dialog on the stage.
                dialogNormal.invalidateHierarchy();
                dialogNormal.invalidate();
                dialogNormal.layout();
                dialogNormal.show(mainMenuScreen.getStage());

                // Analytics are sent through the game's action resolver only on Android; other
                // platforms skip the call.
                if (Gdx.app.getType() == Application.ApplicationType.Android) {
                    ((WordSearch) mainMenuScreen.getGame()).getActionResolver().
                            LogEvent("ui_action", "button_pressed", "Normal", null);
                }

            }

        });

        btnTimeAttack.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                EffectManager.runGeneralButtonEffect(btnTimeAttack);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Time-attack games always use the 10 x 10 grid and ignore the saved grid
                // preference, unlike normal mode.
                WordSearch.MODE = WordSearch.GAME_MODE.TIME_ATTACK;
                WordSearch.SIZE = WordSearch.GRID_SIZE.TEN;

                mainMenuScreen.getGame().getMusicManager().
                        getAudioManager().playSound(Assets.bubble_click, 1);

                GameLoadingScreen gameScreen =
                        new GameLoadingScreen(mainMenuScreen.getGame(), "Loading Screen");

                // The transition starts straight from the click, with no dialog, so the mode and
                // size above must be set before this call.
                mainMenuScreen.getGame().setScreenWithTransition(mainMenuScreen, Actions.fadeOut(0.5f), gameScreen, Actions.fadeIn(0.5f), true);

                // Logs which mode was chosen, with the same Android-only guard as the other
                // analytics calls.
                if (Gdx.app.getType() == Application.ApplicationType.Android) {
                    ((WordSearch) mainMenuScreen.getGame()).getActionResolver().
                            LogEvent("ui_action", "button_pressed", "Time Attack", null);
                }
            }
        });

        btnScramble.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                EffectManager.runGeneralButtonEffect(btnScramble);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Scramble also fixes the grid at TEN and starts right away, like time attack.
                WordSearch.MODE = WordSearch.GAME_MODE.SCRAMBLE;
                WordSearch.SIZE = WordSearch.GRID_SIZE.TEN;

                mainMenuScreen.getGame().getMusicManager().
                        getAudioManager().playSound(Assets.bubble_click, 1);

                GameLoadingScreen gameScreen =
                        new GameLoadingScreen(mainMenuScreen.getGame(), "Loading Screen");

                mainMenuScreen.getGame().setScreenWithTransition(mainMenuScreen, Actions.fadeOut(0.5f), gameScreen, Actions.fadeIn(0.5f), true);

                if (Gdx.app.getType() == Application.ApplicationType.Android) {
                    ((WordSearch) mainMenuScreen.getGame()).getActionResolver().
                            LogEvent("ui_action", "button_pressed", "Scramble", null);
                }
            }
        });

        //Button Leaderboard
        btnLeaderboard.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                EffectManager.runGeneralButtonEffect(btnLeaderboard);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                mainMenuScreen.getGame().getMusicManager().
                        getAudioManager().playSound(Assets.bubble_click, 1);

                // The leaderboard is opened only through the Android action resolver. On other
                // platforms the click only plays the sound.
                if (Gdx.app.getType() == Application.ApplicationType.Android) {
                    ((WordSearch) mainMenuScreen.getGame()).getActionResolver().
                            getLeaderboardGPGS();
                }
            }
        });

        //Button Achievements
        btnAchievement.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                EffectManager.runGeneralButtonEffect(btnAchievement);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                mainMenuScreen.getGame().getMusicManager().
                        getAudioManager().playSound(Assets.bubble_click, 1);

                // Achievements follow the same Android-only path as the leaderboard.
                if (Gdx.app.getType() == Application.ApplicationType.Android) {
                    ((WordSearch) mainMenuScreen.getGame()).getActionResolver().
                            getAchievementsGPGS();
                }
            }
        });

        //Button Stats
        btnStats.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                EffectManager.runGeneralButtonEffect(btnStats);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                mainMenuScreen.getGame().getMusicManager().
                        getAudioManager().playSound(Assets.bubble_click, 1);
                // Set before the dialog is built and lowered in its result, so the screen can tell
                // the stats overlay is showing.
                mainMenuScreen.isDialogOpened = true;

                // Placeholders that stay on screen when a stat hasn't been saved or can't be
                // decoded.
                String bestTime = "-- : -- : --";
                String totalTime = "-- : -- : --";
                String wordFound = "0";

                // Stats are stored as Base64 strings. A missing key leaves the placeholder, and a
                // decode error resets it in the catch.
                try {
                    String str = SettingsManager.getStringPrefValue("besttime", null);
                    if (str != null) {
                        bestTime = Base64Coder.decodeString(str);
                    }

                } catch (RuntimeException e) {
                    bestTime = "-- : -- : --";
                }

                // Any RuntimeException while reading or decoding the word count falls back to "0",
                // so the dialog always has a value to show.
                try {
                    wordFound = Base64Coder.decodeString(SettingsManager.getStringPrefValue("wordfound", null));
                } catch (RuntimeException e) {
                    wordFound = "0";
                }

                try {
                    String str = SettingsManager.getStringPrefValue("totaltime", null);
                    if (str != null) {
                        totalTime = Base64Coder.decodeString(str);
                    }

                } catch (RuntimeException e) {
                    totalTime = "-- : -- : --";
                }

                // Each label joins a caption with its value. For example, a decoded total time is
                // shown after "Total Time: ".
                final String[] text = {"Best Time: " + bestTime, "Total Time: " + totalTime, "Word Found: " + wordFound};

                // Stats Dialog;
                dialogStat = new Dialog("", Assets.skin, "dialog") {
                    // Preferred size follows the world position ratios, giving 320 by 260 at
                    // ratios of 1, slightly shorter than the options dialog.
                    public float getPrefWidth() {
                        return AppSettings.getWorldPositionXRatio() * 320;
                    }

                    public float getPrefHeight() {
                        return AppSettings.getWorldPositionYRatio() * 260;
                    }

                    // Only plays the click and clears the dialog flag. Closing statistics doesn't
                    // change any game setting.
                    protected void result(Object object) {
                        mainMenuScreen.getGame().getMusicManager().
                                getAudioManager().playSound(Assets.bubble_click, 1);
                        mainMenuScreen.isDialogOpened = false;
                    }
                };

                // Button defaults must be set before btnOk is added for its width and height to
                // apply.
                dialogStat.getButtonTable().defaults().
                        width(AppSettings.getWorldPositionXRatio() * 60);
                dialogStat.getButtonTable().defaults().
                        height(AppSettings.getWorldPositionYRatio() * 40);

                Label labelBestTime = new Label(text[0], Assets.skin);
                labelBestTime.setWrap(true);
                if (AppSettings.getWorldSizeRatio() < 1) {
                    labelBestTime.setFontScale(AppSettings.getWorldSizeRatio());
                }
                labelBestTime.setAlignment(Align.center);

                Label labelTotalTime = new Label(text[1], Assets.skin);
                labelTotalTime.setWrap(true);
                if (AppSettings.getWorldSizeRatio() < 1) {
                    labelTotalTime.setFontScale(AppSettings.getWorldSizeRatio());
                }
                labelTotalTime.setAlignment(Align.center);

                Label labelWordFound = new Label(text[2], Assets.skin);
                labelWordFound.setWrap(true);
                if (AppSettings.getWorldSizeRatio() < 1) {
                    labelWordFound.setFontScale(AppSettings.getWorldSizeRatio());
                }
                labelWordFound.setAlignment(Align.center);

                dialogStat.padTop(AppSettings.getWorldSizeRatio() * 5).
                        padBottom(AppSettings.getWorldSizeRatio() * 15);

                Label.LabelStyle topLabelStyle = new Label.LabelStyle();
                topLabelStyle.font = Assets.font;
                topLabelStyle.background = new Image(Assets.img_cat_bg).getDrawable();
                topLabelStyle.fontColor = Color.BLACK;

                // Rescales the shared Assets.font, as the options dialog does, so later text drawn
                // with it uses this scale.
                topLabelStyle.font.getData().setScale(AppSettings.getWorldSizeRatio() * 0.4f);

                Label statsLabel = new Label("STATISTICS", topLabelStyle);
                statsLabel.setWrap(true);
                statsLabel.setAlignment(Align.center);

                dialogStat.getContentTable().add(statsLabel).
                        width(AppSettings.getWorldSizeRatio() * 300).center().row();
                dialogStat.getContentTable().add(labelBestTime).
                        width(AppSettings.getWorldSizeRatio() * 300).pad(AppSettings.getWorldSizeRatio() * 5).row();
                dialogStat.getContentTable().add(labelTotalTime).
                        width(AppSettings.getWorldSizeRatio() * 300).pad(AppSettings.getWorldSizeRatio() * 5).row();
                dialogStat.getContentTable().add(labelWordFound).
                        width(AppSettings.getWorldSizeRatio() * 300).pad(AppSettings.getWorldSizeRatio() * 5).row();

                dialogStat.getButtonTable().padTop(AppSettings.getWorldSizeRatio() * 5);

                TextButton btnOk = new TextButton("OK", Assets.skin);
                if (AppSettings.getWorldSizeRatio() < 1) {
                    btnOk.getLabel().setFontScale(AppSettings.getWorldSizeRatio());
                }

                // OK passes true to result, and the key bindings below also go through result, so
                // isDialogOpened is cleared however the dialog closes.
                dialogStat.button(btnOk, true);

                dialogStat.key(Input.Keys.ENTER, true).key(Input.Keys.ESCAPE, false);

                // Layout is recomputed before show so the ratio-based preferred size is used on
                // the first frame.
                dialogStat.invalidateHierarchy();
                dialogStat.invalidate();
                dialogStat.layout();
                dialogStat.show(mainMenuScreen.getStage());

            }
        });
    }

    /**
     * Returns null until setUpButtons has run. The constructor calls it, so any built helper
     * returns the logo actor.
     */
    public EmptyActorLight getLogo() {
        return logo;
    }

    /**
     * Closes whichever dialogs have been built. cancel() followed by hide() removes them without
     * calling result, so no game starts and isDialogOpened isn't reset here.
     */
    public void dismissDialog() {
        if (dialogNormal != null) {
            dialogNormal.cancel();
            dialogNormal.hide();
        }

        if (dialogStat != null) {
            dialogStat.cancel();
            dialogStat.hide();
        }
    }

    /**
     * Attached to each new category box. It saves the selection as soon as it changes, so the
     * choice survives even if the dialog is dismissed without playing.
     */
    private class CategorySelectionListener extends ChangeListener {
        @Override
        public void changed(ChangeEvent event, Actor actor) {
            mainMenuScreen.getGame().getMusicManager().
                    getAudioManager().playSound(Assets.bubble_click, 1);
            // The cast relies on this listener being attached only to a SelectBox<String>, as in
            // the options dialog.
            SettingsManager.setIntegerPrefValue("category", ((SelectBox<String>) actor).getSelectedIndex());
            // Sets the normal game mode each time the category changes; the dialog's result sets
            // it again before the game starts.
            WordSearch.MODE = WordSearch.GAME_MODE.NORMAL;
        }
    }


    /**
     * Attached to each new grid box. It saves the index and updates WordSearch.SIZE at once.
     */
    private class GridSelectionListener extends ChangeListener {
        @Override
        public void changed(ChangeEvent event, Actor actor) {
            mainMenuScreen.getGame().getMusicManager().
                    getAudioManager().playSound(Assets.bubble_click, 1);
            // The index follows the order of the grid items: 0 is SIX, 1 is EIGHT, and any other
            // value, including 2, is TEN.
            int index = ((SelectBox<String>) actor).getSelectedIndex();
            SettingsManager.setIntegerPrefValue("grid", index);
            if (index == 0) {
                WordSearch.SIZE = WordSearch.GRID_SIZE.SIX;
            } else if (index == 1) {
                WordSearch.SIZE = WordSearch.GRID_SIZE.EIGHT;
            } else {
                WordSearch.SIZE = WordSearch.GRID_SIZE.TEN;
            }
        }
    }
}
