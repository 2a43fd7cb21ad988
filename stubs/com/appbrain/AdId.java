/* Stand-in (stubs/) for the AppBrain ad SDK, which is not rebuilt here: it shows no ad. */
package com.appbrain;

public class AdId {
    public static final AdId STARTUP = new AdId();
}
