/* Stand-in (stubs/) for the AppBrain ad SDK, which is not rebuilt here: it shows no ad. */
package com.appbrain;

import android.content.Context;

public class InterstitialBuilder {
    public static InterstitialBuilder create() {
        return new InterstitialBuilder();
    }

    public InterstitialBuilder setAdId(AdId adId) {
        return this;
    }

    /**
     * Returns whether an ad was shown: never here.
     */
    public boolean maybeShow(Context context) {
        return false;
    }
}
