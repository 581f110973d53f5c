package com.teldatro.cylario.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The navigation page's speed ring, drawn like the dashboard's.
 */
public class NavigationRoundProgressBar extends RoundProgressBar {

    public NavigationRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
