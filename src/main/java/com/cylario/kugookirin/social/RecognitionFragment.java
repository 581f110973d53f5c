package com.cylario.kugookirin.social;

import com.cylario.kugookirin.utils.Constants;

/**
 * Discover's "public recognition" tab: the most commented posts.
 */
public class RecognitionFragment extends DiscoverPageFragment {
    /** Set when a post opened from this tab was deleted. */
    public static boolean isDeleteItem;

    @Override
    String listType() {
        return "recognition";
    }

    @Override
    String fragmentType() {
        return Constants.DISCOVER_PAGE_RECOGNITION;
    }

    @Override
    boolean takeDeleteItem() {
        boolean deleted = isDeleteItem;
        isDeleteItem = false;
        return deleted;
    }
}
