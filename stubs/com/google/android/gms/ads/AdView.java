/* Stand-in (stubs/) for Google Mobile Ads, which is not rebuilt here: no ad is fetched or drawn. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * A plain, empty View where the banner would be. Its lifecycle calls are logged (tag "AdView").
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
        Log.i("AdView", "destroy");
    }

    public void resume() {
        Log.i("AdView", "resume");
    }

    public void pause() {
        Log.i("AdView", "pause");
    }
}
