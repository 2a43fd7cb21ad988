/* Stand-in (stubs/): part of the small working replacement of the MTX libGDX helper library,
 * written from this project's callers, with only the members they use. */
package com.moribitotech.mtx.managers;

public class MusicManager {
    private final AudioManager audioManager = new AudioManager();

    public AudioManager getAudioManager() {
        return audioManager;
    }
}
