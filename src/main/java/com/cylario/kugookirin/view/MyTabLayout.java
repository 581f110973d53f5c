/*
 * Adds nothing to TabLayout; the only constructor is the attribute one, so it is created from a
 * layout.
 */
package com.cylario.kugookirin.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * The bottom tab bar of MainActivity.
 */
public class MyTabLayout extends TabLayout {

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
