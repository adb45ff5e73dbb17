/*
 * Converts dp to pixels by multiplying by the screen density; the int results round to the nearest
 * whole pixel.
 */
package com.pelrorex.schedules.library.util;

import com.pelrorex.schedules.library.SportsApp;

public class DisplayUtils {

    /**
     * Read once when the class loads, so SportsApp's instance must exist by then, and later
     * changes are not seen.
     */
    public static final int screenWidth = SportsApp.getInstance().getResources().getDisplayMetrics().widthPixels;
    public static final float density = SportsApp.getInstance().getResources().getDisplayMetrics().density;

    public static int dpToPx(int dp) {
        // Reads the density afresh on each call; at density 1.5, 3 dp gives 4.5, which rounds to
        // 5.
        return Math.round(dp * SportsApp.getInstance().getResources().getDisplayMetrics().density);
    }

    public static float dpToPx(float dp) {
        return dp * SportsApp.getInstance().getResources().getDisplayMetrics().density;
    }

    public static float dpToPxFloat(int dp) {
        return dp * density;
    }

    public static int roundDpToPx(float dp) {
        return Math.round(dp * density);
    }

    public static float toPixels(int dp) {
        return dp * density;
    }
}
