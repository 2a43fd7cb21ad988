/* Stand-in (stubs/) for the AppBrain ad SDK, which is not rebuilt here: it shows no ad. */
package com.appbrain;

import android.content.Context;

public class AppBrain {
    public static void init(Context context) {
    }
}
