/*
 * Shows like any Dialog but posts a dismiss on the main thread that runs 1500 ms after each show.
 */
package com.cylario.kugookirin.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A dialog that closes itself a moment after it is shown.
 */
public class AutoDismissDialog extends Dialog {
    private static final long SHOW_MILLIS = 1500;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AutoDismissDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        super.show();
        // Clears a pending dismiss first, so showing again restarts the timer: shows at 0 ms and
        // 1000 ms close the dialog at 2500 ms, not 1500 ms.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check skips dismiss when the dialog was already closed another way before
                // the delay ran out.
                if (isShowing()) {
                    dismiss();
                }
            }
        }, SHOW_MILLIS);
    }
}
