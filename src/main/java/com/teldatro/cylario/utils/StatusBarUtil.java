package com.teldatro.cylario.utils;

import android.view.View;
import android.view.Window;

/**
 * Status bar helpers.
 */
public class StatusBarUtil {

    /** Dark status-bar text and icons when isBlack, light ones otherwise. */
    public static void changeStatusBarTextColor(Window window, boolean isBlack) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (isBlack) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
