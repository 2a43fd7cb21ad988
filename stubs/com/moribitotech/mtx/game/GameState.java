/* Stand-in (stubs/): part of the small working replacement of the MTX libGDX helper library,
 * written from this project's callers, with only the members they use. */
package com.moribitotech.mtx.game;

public enum GameState {
    GAME_RUNNING, GAME_PAUSED, GAME_OVER
}
