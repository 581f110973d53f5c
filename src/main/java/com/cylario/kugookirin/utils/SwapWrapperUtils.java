/*
 * Inflates a row layout and wraps it, together with a swipe menu and two interpolators, in a new
 * SwipeMenuLayout.
 */
package com.cylario.kugookirin.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.cylario.kugookirin.view.SwipeMenuLayout;
import com.cylario.kugookirin.view.SwipeMenuView;

/**
 * Wraps a list row's layout together with its swipe menu.
 */
public class SwapWrapperUtils {

    public static SwipeMenuLayout wrap(ViewGroup parent, int layoutRes, SwipeMenuView menu,
                                       Interpolator openInterpolator, Interpolator closeInterpolator) {
        // Passing false for attachToRoot means the parent only supplies layout params, so the row
        // is not yet added to parent and can be handed to the new layout.
        View content = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new SwipeMenuLayout(content, menu, openInterpolator, closeInterpolator);
    }
}
