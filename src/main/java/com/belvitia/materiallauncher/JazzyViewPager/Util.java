/*
 * Converts a dp value to whole pixels using the given resources' display metrics.
 */
package com.belvitia.materiallauncher.JazzyViewPager;

import android.content.res.Resources;
import android.util.TypedValue;

public class Util {
    public static int dpToPx(Resources res, int dp){
        // The cast truncates the float result, so 2.75 px becomes 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }
}
