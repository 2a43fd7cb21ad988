/* Stand-in (stubs/): part of the small working replacement of the MTX libGDX helper library,
 * written from this project's callers, with only the members they use. */
package com.moribitotech.mtx.interfaces;

public interface IGameManager {
    void update(float delta);

    void setUpWorld();

    void setUpData();

    void setUpPreManagers();

    void setUpPostManagers();

    void startLevel(int index);

    void checkGameCondition();

    void saveGame();
}
