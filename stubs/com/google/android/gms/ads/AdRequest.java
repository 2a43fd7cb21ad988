/* Stand-in (stubs/) for Google Mobile Ads, which is not rebuilt here: no ad is fetched or drawn. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
