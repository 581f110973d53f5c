package com.cylario.kugookirin.social;

import com.cylario.kugookirin.utils.Constants;

/**
 * Discover's "popular" tab: the most liked posts.
 */
public class PopularFragment extends DiscoverPageFragment {
    /** Set when a post opened from this tab was deleted. */
    public static boolean isDeleteItem;

    @Override
    String listType() {
        return "popular";
    }

    @Override
    String fragmentType() {
        return Constants.DISCOVER_PAGE_POPULAR;
    }

    @Override
    boolean takeDeleteItem() {
        boolean deleted = isDeleteItem;
        isDeleteItem = false;
        return deleted;
    }
}
