package com.cylario.kugookirin.vehicle.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons of a row's swipe menu, left to right; a button's index is its place in this list.
 */
public class SwipeMenu {
    private final Context context;
    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }

    public Context getContext() {
        return context;
    }
}
