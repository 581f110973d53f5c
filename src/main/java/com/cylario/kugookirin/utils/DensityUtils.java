/*
 * Holds static helpers for the screens: a network check that delegates to toolUtil, an email
 * format test, hiding the soft keyboard, and a dialog saying no scooter is connected. None of them
 * keeps state.
 */
package com.cylario.kugookirin.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cylario.kugookirin.R;

/**
 * Network and input checks, the soft keyboard, and the "not connected" dialog.
 */
public class DensityUtils {

    public static boolean isNetworkAvailable(Context context) {
        // EmailForgotActivity calls this before sending anything, so its answer decides whether a
        // request is made.
        return toolUtil.isNetworkConnected(context);
    }

    public static boolean isEmail(String email) {
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    public static void hideInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // With no input service the call does nothing. The view must be attached to a window
            // for its token to hide the keyboard.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Tells that no scooter is connected. */
    public static void disconnectDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.dialog_warn);
        dialog.setContentView(R.layout.dialog_disconnected);
        // Back or a tap outside closes it; it has no button of its own.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
