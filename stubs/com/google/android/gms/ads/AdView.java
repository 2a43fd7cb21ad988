/* Stand-in (stubs/) for Google Mobile Ads, which is not rebuilt here: no ad is fetched or drawn. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A plain, empty View where the banner would be.
 */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void destroy() {
    }

    public void resume() {
    }

    public void pause() {
    }
}
