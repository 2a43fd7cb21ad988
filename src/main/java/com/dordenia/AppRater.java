/*
 * Decides on each launch whether to ask the player to rate the game, and builds the rating dialog.
 * app_launched keeps three preferences through SettingsManager: a launch counter, the first-launch
 * time and an opt-out flag. The dialog's buttons write back to those same preferences, so the
 * player's choice shapes later app_launched calls. Opening the store and logging events go through
 * the game's ActionResolver.
 */
package com.dordenia;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.dordenia.assets.Assets;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.settings.AppSettings;

public class AppRater {
    /**
     * Package id appended to the store details URI that the Rate button opens.
     */
    private final static String PACKAGE_NAME = "com.dordenia";
    private final static int DAYS_UNTIL_PROMPT = 3;
    private final static int LAUNCHES_UNTIL_PROMPT = 7;

    /**
     * Call once per launch; returns true only when the dialog was shown. Once the opt-out flag is
     * set it returns before touching the counter. Otherwise the counter is incremented and saved
     * even when no prompt follows, so launches made before the day limit still count toward the
     * launch limit.
     */
    public static boolean app_launched(final WordSearch game, Stage stage) {
        if (SettingsManager.getBooleanPrefValue("dontshowagain", false))
            return false;
        // Increment launch counter
        int launch_count = SettingsManager.getIntegerPrefValue("launch_count", 0) + 1;
        SettingsManager.setIntegerPrefValue("launch_count", launch_count);
        // Get date of first launch
        Long date_firstLaunch = Long.valueOf(SettingsManager.getStringPrefValue("date_firstlaunch", "0"));
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            SettingsManager.setStringPrefValue("date_firstlaunch", date_firstLaunch.toString());
        }

        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // Both limits must hold. Three days is 3*24*60*60*1000 = 259,200,000 ms, which fits in
            // an int before it is added to the long. Example: the seventh launch, two days after
            // the first, gives no prompt; the counter stays at 7 or more, so the first launch
            // after day three prompts.
            if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                showRateDialog(game, stage);
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a modal dialog with three buttons whose objects 0, 1 and 2 are handed to result().
     * Text is scaled down by the world size ratio when that ratio is below 1, but never scaled up.
     */
    public static void showRateDialog(final WordSearch game, final Stage stage) {
        final Label lblTextOfDialog = new Label("If you enjoy playing this game, please take a moment to rate it. Thanks for your support!",
                Assets.skin);
        lblTextOfDialog.setWrap(true);
        if (AppSettings.getWorldSizeRatio() < 1) {
            lblTextOfDialog.setFontScale(AppSettings.getWorldSizeRatio());
        }
        lblTextOfDialog.setAlignment(Align.center);

        Dialog dialog = new Dialog("", Assets.skin, "dialog") {
            // Preferred size is a 400 by 200 box scaled by the world position ratios.
            public float getPrefWidth() {
                return AppSettings.getWorldPositionXRatio() * 400;
            }

            public float getPrefHeight() {
                return AppSettings.getWorldPositionYRatio() * 200;
            }

            @Override
            protected void result(final Object result) {

                // Rate and Later both reset the launch counter without touching the first-launch
                // time. The day limit has then already passed, so the prompt returns after seven
                // more launches. Only No,thanks sets the opt-out flag that makes app_launched
                // return early from then on.
                if ((Integer) result == 0) {
                    SettingsManager.setIntegerPrefValue("launch_count", 0);
                    // Opening the store is skipped when the game has no action resolver.
                    if (game.getActionResolver() != null) {
                        String url = "market://details?id=" + PACKAGE_NAME;
                        game.getActionResolver().openUri(url);
                    }
                    if (Gdx.app.getType() == Application.ApplicationType.Android) {
                        game.getActionResolver().LogEvent("AppRater", "button_clicked", "Rate", 0l);
                    }
                } else if ((Integer) result == 1) {
                    SettingsManager.setIntegerPrefValue("launch_count", 0);
                    if (Gdx.app.getType() == Application.ApplicationType.Android) {
                        game.getActionResolver().LogEvent("AppRater", "button_clicked", "Later", 0l);
                    }
                } else if ((Integer) result == 2) {
                    SettingsManager.setBooleanPrefValue("dontshowagain", true);
                    if (Gdx.app.getType() == Application.ApplicationType.Android) {
                        game.getActionResolver().LogEvent("AppRater", "button_clicked", "No,thank", 0l);
                    }
                }
            }
        };
        // Cell defaults apply only to cells added afterwards, so they are set before the buttons
        // are added. The wider No,thanks cell is set on its own once that button exists.
        dialog.getButtonTable().defaults().width(AppSettings.getWorldPositionXRatio() * 70);
        dialog.getButtonTable().defaults().height(AppSettings.getWorldPositionYRatio() * 40);
        dialog.padTop(AppSettings.getWorldSizeRatio() * 5).padBottom(AppSettings.getWorldSizeRatio() * 15);
        dialog.getContentTable().add(lblTextOfDialog).width(380).row();
        dialog.getButtonTable().padTop(AppSettings.getWorldSizeRatio() * 5);
        TextButton btnRate = new TextButton("Rate", Assets.skin);
        if (AppSettings.getWorldSizeRatio() < 1)
            btnRate.getLabel().setFontScale(AppSettings.getWorldSizeRatio());
        dialog.button(btnRate, 0);
        TextButton btnLater = new TextButton("Later", Assets.skin);
        if (AppSettings.getWorldSizeRatio() < 1)
            btnLater.getLabel().setFontScale(AppSettings.getWorldSizeRatio());
        dialog.button(btnLater, 1);
        TextButton btnCancel = new TextButton("No,thanks", Assets.skin);
        if (AppSettings.getWorldSizeRatio() < 1)
            btnCancel.getLabel().setFontScale(AppSettings.getWorldSizeRatio());
        dialog.button(btnCancel, 2);
        dialog.getButtonTable().getCell(btnCancel).width(AppSettings.getWorldPositionXRatio() * 130);
        // Enter acts as Rate and Escape acts as Later, so neither key sets the opt-out flag.
        dialog.key(Keys.ENTER, 0).key(Keys.ESCAPE, 1);
        // Layout is recomputed before show so that the overridden preferred sizes and the new cell
        // settings are used for sizing.
        dialog.invalidateHierarchy();
        dialog.invalidate();
        dialog.layout();
        dialog.show(stage);
    }

}
