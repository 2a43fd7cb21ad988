/* Stand-in (stubs/): part of the small working replacement of the MTX libGDX helper library,
 * written from this project's callers, with only the members they use. */
package com.moribitotech.mtx.managers;

import com.badlogic.gdx.audio.Sound;

public class AudioManager {
    /**
     * Plays only while sound is on in the settings.
     */
    public void playSound(Sound sound, float volume) {
        if (SettingsManager.isSoundOn()) {
            sound.play(volume);
        }
    }
}
