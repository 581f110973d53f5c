/*
 * Holds one swipe menu button's width, background and icon, set through chained setters.
 */
package com.cylario.kugookirin.vehicle.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a row's swipe menu: its width in pixels, background and icon.
 */
public class SwipeMenuItem {
    private final Context context;
    /**
     * Stays 0 until setWidth is called; background and icon likewise stay null until set.
     */
    private int width;
    private Drawable background;
    private Drawable icon;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    /**
     * Each setter returns this, so an item can be built in one chain such as
     * setWidth(w).setBackground(b).setIcon(i).
     */
    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setBackground(Drawable background) {
        this.background = background;
        return this;
    }

    public SwipeMenuItem setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public Drawable getBackground() {
        return background;
    }

    public Drawable getIcon() {
        return icon;
    }
}
