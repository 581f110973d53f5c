package com.cylario.kugookirin.social;

import androidx.fragment.app.Fragment;

/**
 * The "for you" feed page. Nothing in the app shows it; the post screens only raise its two flags.
 */
public class ForYouFragment extends Fragment {
    /** Set when a post opened from this page was deleted. */
    public static boolean isDeleteItem;
    /** Set when a new post was published. */
    public static boolean publishRefresh;
}
