/* Stand-in (stubs/): part of the small working replacement of the MTX libGDX helper library,
 * written from this project's callers, with only the members they use. */
package com.moribitotech.mtx.settings;

/**
 * Screen size and the ratios that scale the design size (480 x 800 here) to the screen.
 */
public class AppSettings {
    public static float SCREEN_W;
    public static float SCREEN_H;

    private static float worldPositionXRatio = 1;
    private static float worldPositionYRatio = 1;
    private static float worldSizeRatio = 1;

    /**
     * The position ratios are world width / target width and world height / target height; the
     * size ratio is the smaller of the two, so a target-wide row of actors stays on the screen.
     */
    public static void setUp(float screenW, float screenH, float worldW, float worldH,
                             float targetW, float targetH) {
        SCREEN_W = screenW;
        SCREEN_H = screenH;
        worldPositionXRatio = worldW / targetW;
        worldPositionYRatio = worldH / targetH;
        worldSizeRatio = Math.min(worldPositionXRatio, worldPositionYRatio);
    }

    public static float getWorldSizeRatio() {
        return worldSizeRatio;
    }

    public static float getWorldPositionXRatio() {
        return worldPositionXRatio;
    }

    public static float getWorldPositionYRatio() {
        return worldPositionYRatio;
    }
}
