/*
 * Builds image-loader display options that show one placeholder while loading, for an empty URI
 * and on failure, with memory and disk caching on. It also tests whether a touch falls outside a
 * focused EditText.
 */
package com.cylario.kugookirin.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.cylario.kugookirin.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Image options of the image loader, and the soft-keyboard rule.
 */
public class Utils {

    /**
     * Each call builds a new options object. The public getters differ only in the placeholder
     * drawable.
     */
    private static DisplayImageOptions options(int placeholder) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public static DisplayImageOptions getClubsCarouselOptions() {
        return options(R.mipmap.default_clubs_carousel_pic);
    }

    public static DisplayImageOptions getCountryFlagImageOptions() {
        return options(R.mipmap.default_country_flag);
    }

    public static DisplayImageOptions getImageOptions() {
        return options(R.mipmap.default_pic);
    }

    public static DisplayImageOptions getPortraitImageOptions() {
        return options(R.mipmap.main_user_logo);
    }

    public static DisplayImageOptions getMainCarouselOptions() {
        return options(R.mipmap.default_main_carousel_pic);
    }

    /** True when the focused view is an EditText and the touch falls outside it. */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        // Any other view type, including null, returns false.
        if (v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0], top = location[1];
            // The bounds are strict, so a touch exactly on an edge counts as outside. For example,
            // with left 100 and width 200, x 100 or x 300 gives true, and x 150 gives false when y
            // is inside.
            return !(event.getX() > left && event.getX() < left + v.getWidth()
                    && event.getY() > top && event.getY() < top + v.getHeight());
        }
        return false;
    }
}
