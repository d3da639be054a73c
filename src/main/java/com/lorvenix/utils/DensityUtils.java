/*
 * Reads the current display metrics for screen and status bar sizes and converts dp values to
 * whole pixels.
 */
package com.lorvenix.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen sizes and dp to px conversion.
 */
public class DensityUtils {

    /**
     * dp to whole pixels of this screen.
     */
    public static int dp2px(Context context, float dpVal) {
        // The cast truncates. For example, 1.5 dp at density 1.5 gives 2.25, which becomes 2 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Screen width in px.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The value follows the current metrics, so it changes when the screen rotates.
        return dm.widthPixels;
    }

    /**
     * Screen height in px.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Height of the status bar in px, 0 when the system does not name one.
     */
    public static int getStatusHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name. An id of 0 means it was not
        // found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
