package com.cylario.kugookirin.social;

import android.widget.TextView;

import com.cylario.kugookirin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Store;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest extends SocialTestBase {

    @Test
    public void discoverShowsRankingsAndPostsAndTogglesFollow() throws Exception {
        Store.insert("rides", StubServer.json("token", "tok-ann", "distance", "12345", "time", "1700000000"));
        Store.insert("follows", StubServer.json("uid", id(bob), "fid", id(ann)));
        post(ann, "hello");
        DiscoverFragment page = discover();
        waitFor(() -> count(page.odoRankingRv) == 1 && count(page.socialRankingRv) == 1);
        TextView data = laidOut(page.odoRankingRv).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ranking_item_data);
        assertEquals("12.35", data.getText().toString());

        TextView follow = laidOut(page.socialRankingRv).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ranking_item_follow_btn);
        follow.performClick();
        waitFor(() -> "2".equals(((TextView) laidOut(page.socialRankingRv).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.ranking_item_data)).getText().toString()));
        assertEquals(1, Store.table("follows").stream().filter(f -> f.get("uid").equals(id(me))).count());
    }
}
