/*
 * Fills the picker's extras: single mode sets the max to one, and the camera flag is ignored.
 */
package com.lidong.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.lidong.photopicker.PhotoPickerActivity;
import com.lidong.photopicker.SelectModel;

import java.util.ArrayList;

/**
 * Stand-in for the photo picker's pick intent (see PhotoPickerActivity).
 */
public class PhotoPickerIntent extends Intent {
    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    public void setSelectModel(SelectModel model) {
        putExtra(PhotoPickerActivity.EXTRA_MAX, model == SelectModel.SINGLE ? 1 : getIntExtra(PhotoPickerActivity.EXTRA_MAX, 9));
    }

    public void setShowCarema(boolean show) {
    }

    public void setMaxTotal(int total) {
        putExtra(PhotoPickerActivity.EXTRA_MAX, total);
    }

    public void setSelectedPaths(ArrayList<String> paths) {
        putStringArrayListExtra(PhotoPickerActivity.EXTRA_PATHS, paths);
    }
}
