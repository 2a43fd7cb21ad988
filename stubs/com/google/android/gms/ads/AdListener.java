/* Stand-in (stubs/) for Google Mobile Ads, which is not rebuilt here: no ad is fetched or drawn. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
