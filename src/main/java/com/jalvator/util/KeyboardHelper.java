package com.jalvator.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

/**
 * Each method checks the activity, input service and window for null and does nothing when any is
 * missing.
 */
public final class KeyboardHelper {

    /**
     * Toggle keyboard visibility on/off.
     *
     * @param activity the activity that contains the keyboard
     */
    public static void toggleKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // A forced show stays up until it is explicitly hidden.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        }
    }

    /**
     * Close the keyboard on the current window if present.
     *
     * @param activity the activity to close the keyboard from
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                Window window = activity.getWindow();
                if (window != null) {
                    // The decor view's token covers the whole window, so the keyboard is hidden
                    // whichever view holds focus.
                    View view = window.getDecorView();
                    if(view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
        }
    }
}
