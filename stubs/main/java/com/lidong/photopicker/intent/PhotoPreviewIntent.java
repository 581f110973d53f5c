package com.lidong.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.lidong.photopicker.PhotoPickerActivity;

import java.util.ArrayList;

/**
 * Stand-in for the photo picker's preview intent (see PhotoPickerActivity): the chosen photos,
 * any of which can be unticked.
 */
public class PhotoPreviewIntent extends Intent {
    public PhotoPreviewIntent(Context context) {
        super(context, PhotoPickerActivity.class);
        putExtra(PhotoPickerActivity.EXTRA_PREVIEW, true);
    }

    public void setCurrentItem(int position) {
    }

    public void setPhotoPaths(ArrayList<String> paths) {
        putStringArrayListExtra(PhotoPickerActivity.EXTRA_PATHS, paths);
    }
}
