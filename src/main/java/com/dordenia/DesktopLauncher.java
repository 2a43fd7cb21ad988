package com.dordenia;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Runs the game on libGDX's desktop backend in a window of the game's 480 x 800 design size. Off
 * Android the game takes no ActionResolver.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        new Lwjgl3Application(new WordSearch(null), config());
    }

    static Lwjgl3ApplicationConfiguration config() {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Word Search");
        config.setWindowedMode(480, 800);
        return config;
    }
}
