/* Stand-in (stubs/) for Google Mobile Ads, which is not rebuilt here: no ad is fetched or drawn. */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
