/* Stand-in (stubs/): part of the small working replacement of the MTX libGDX helper library,
 * written from this project's callers, with only the members they use. */
package com.moribitotech.mtx.settings;

public class MtxLogger {
    private static boolean logsActive;

    public static void setLogs(boolean active) {
        logsActive = active;
    }
}
