/*
 * Touch callback whose onTouchListeners list is implicitly static and final, so all code shares
 * it.
 */
package com.teldatro.cylario.bean;

import android.view.MotionEvent;

import java.util.ArrayList;

public interface MyOnTouchListener {
    ArrayList<MyOnTouchListener> onTouchListeners =
        new ArrayList<>(10);

    boolean onTouch(MotionEvent ev);
}
