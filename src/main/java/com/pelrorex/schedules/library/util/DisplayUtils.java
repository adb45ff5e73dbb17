package com.pelrorex.schedules.library.util;

import com.pelrorex.schedules.library.SportsApp;

public class DisplayUtils {

    public static int dpToPx(int dp) {
        return Math.round(dp * SportsApp.getInstance().getResources().getDisplayMetrics().density);
    }

    public static float dpToPx(float dp) {
        return dp * SportsApp.getInstance().getResources().getDisplayMetrics().density;
    }
}
