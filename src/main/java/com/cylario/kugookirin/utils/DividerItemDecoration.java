package com.cylario.kugookirin.utils;

import android.content.Context;

/**
 * A thin line between list rows (androidx's divider, under the name the screens import).
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
