/* Stand-in (stubs/): part of the small working replacement of the MTX libGDX helper library,
 * written from this project's callers, with only the members they use. */
package com.moribitotech.mtx.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Every value lives in one libGDX Preferences and is flushed as soon as it is set.
 */
public class SettingsManager {
    private static final String PREFS_NAME = "settings";

    private static Preferences prefs() {
        return Gdx.app.getPreferences(PREFS_NAME);
    }

    public static boolean isFirstLaunchDone() {
        return getBooleanPrefValue("first_launch_done", false);
    }

    public static void setFirstLaunchDone(boolean done) {
        setBooleanPrefValue("first_launch_done", done);
    }

    public static boolean isSoundOn() {
        return getBooleanPrefValue("sound", true);
    }

    public static void setSound(boolean on) {
        setBooleanPrefValue("sound", on);
    }

    public static boolean isMusicOn() {
        return getBooleanPrefValue("music", true);
    }

    public static void setMusic(boolean on) {
        setBooleanPrefValue("music", on);
    }

    public static void setVibration(boolean on) {
        setBooleanPrefValue("vibration", on);
    }

    public static int getIntegerPrefValue(String key, int defValue) {
        return prefs().getInteger(key, defValue);
    }

    public static void setIntegerPrefValue(String key, int value) {
        prefs().putInteger(key, value).flush();
    }

    public static boolean getBooleanPrefValue(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void setBooleanPrefValue(String key, boolean value) {
        prefs().putBoolean(key, value).flush();
    }

    public static String getStringPrefValue(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void setStringPrefValue(String key, String value) {
        prefs().putString(key, value).flush();
    }
}
