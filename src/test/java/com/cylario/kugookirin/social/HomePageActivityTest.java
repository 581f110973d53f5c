/*
 * Follows a tap on a ranked rider through to that rider's home page, and from there to the
 * follower list. The home page is expected to show one follower, one visible post and one vehicle.
 * Following from the home page raises the count to 2 and selects the button. A follow from the
 * follower list adds the matching row to Store.
 */
package com.cylario.kugookirin.social;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Store;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest extends SocialTestBase {

    @Test
    public void aRankedRiderOpensTheirHomePageWithPostsFollowersAndAFollowToggle() throws Exception {
        Store.insert("follows", StubServer.json("uid", id(bob), "fid", id(ann)));
        post(ann, "public");
        // This post has scope "2" and is expected not to show to the current user, so the home
        // page lists one post.
        post(ann, "only Ann", "2");
        Store.insert("vehicles", StubServer.json("token", "tok-ann", "model", "Ann's scooter", "mac", "A1", "version", "kgkrn10", "mileage", "12.5", "timelog", "3600", "time", "1700000000"));
        // The current user's vehicle must not appear on Ann's page, so the info list expects only
        // hers.
        Store.insert("vehicles", StubServer.json("token", "tok-me", "model", "My scooter", "mac", "M1", "version", "kgkrn10", "mileage", "12.5", "timelog", "3600", "time", "1700000000"));
        DiscoverFragment discover = discover();
        waitFor(() -> count(discover.socialRankingRv) == 1);
        laidOut(discover.socialRankingRv).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(discover.getActivity()).getNextStartedActivity();
        // The ranking row passes the rider's id to the home page under HOME_PAGE_ID.
        assertEquals(id(ann), started.getStringExtra(Constants.HOME_PAGE_ID));

        HomePageActivity home = open(HomePageActivity.class, started);
        TextView followers = home.findViewById(R.id.follower_tv);
        RecyclerView posts = home.findViewById(R.id.posts_rv);
        RecyclerView vehicles = home.findViewById(R.id.info_rv);
        waitFor(() -> "1".equals(followers.getText().toString()) && count(posts) == 1 && count(vehicles) == 1);
        TextView model = laidOut(vehicles).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.info_model_tv);
        assertEquals("Ann's scooter", model.getText().toString());
        home.findViewById(R.id.follow_btn).performClick();
        waitFor(() -> "2".equals(followers.getText().toString()));
        assertTrue(home.findViewById(R.id.follow_btn).isSelected());

        home.findViewById(R.id.home_follower).performClick();
        FriendListActivity list = open(FriendListActivity.class, shadowOf(home).getNextStartedActivity());
        RecyclerView friends = list.findViewById(R.id.friend_rv);
        // After the follow, Ann's followers are Bob and the current user. Row 1 is Bob, who is not
        // yet followed, so the button shows the add-friend label until it is tapped.
        waitFor(() -> count(friends) == 2);
        Button toggle = laidOut(friends).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.friend_add_btn);
        assertEquals(list.getString(R.string.txt_unadd_friend), toggle.getText().toString());
        toggle.performClick();
        waitFor(() -> ((Button) laidOut(friends).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.friend_add_btn)).isSelected());
        assertTrue(Store.table("follows").stream().anyMatch(f -> f.get("uid").equals(id(me)) && f.get("fid").equals(id(bob))));
    }
}
