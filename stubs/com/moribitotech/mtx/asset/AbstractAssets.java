/* Stand-in (stubs/): part of the small working replacement of the MTX libGDX helper library,
 * written from this project's callers, with only the members they use. */
package com.moribitotech.mtx.asset;

import com.badlogic.gdx.assets.AssetManager;

public abstract class AbstractAssets {
    private final AssetManager assetManager = new AssetManager();

    public AssetManager getAssetManager() {
        return assetManager;
    }
}
