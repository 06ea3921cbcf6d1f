/*
 * Sets the activity window's soft input mode so the on-screen keyboard stays hidden whenever that
 * window gains focus.
 */
package com.belvitia.materiallauncher.Helper;

import android.app.Activity;
import android.view.WindowManager;

public class WindowHelper {

    public static void hideKeyborad(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
