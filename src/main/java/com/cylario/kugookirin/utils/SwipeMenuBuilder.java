package com.cylario.kugookirin.utils;

import com.cylario.kugookirin.view.SwipeMenuView;

/**
 * Makes the swipe menu of one list row (implemented by the screen that hosts the list).
 */
public interface SwipeMenuBuilder {
    SwipeMenuView create();
}
