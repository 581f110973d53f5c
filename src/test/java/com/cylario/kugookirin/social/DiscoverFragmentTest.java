/*
 * Drives the discover fragment's distance and social rankings, its message button and its popular
 * post list against the stub server's tables. Each test seeds Store rows and opens the fragment
 * with discover(). It then polls with waitFor until the asynchronous loads have filled the
 * recycler views. Finally it checks both the displayed values and the table rows that the taps
 * changed.
 */
package com.cylario.kugookirin.social;

import android.widget.TextView;

import com.cylario.kugookirin.R;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

import stubs.server.Store;
import stubs.server.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest extends SocialTestBase {

    @Test
    public void discoverShowsRankingsAndPostsAndTogglesFollow() throws Exception {
        // Ann's single ride has a distance of 12345, which the ranking is expected to display as
        // 12.35.
        Store.insert("rides", StubServer.json("token", "tok-ann", "distance", "12345", "time", "1700000000"));
        // Bob following Ann gives her one follower, so she is the only social ranking entry and
        // shows a count of 1.
        Store.insert("follows", StubServer.json("uid", id(bob), "fid", id(ann)));
        post(ann, "hello");
        DiscoverFragment page = discover();
        waitFor(() -> count(page.odoRankingRv) == 1 && count(page.socialRankingRv) == 1);
        TextView data = laidOut(page.odoRankingRv).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ranking_item_data);
        assertEquals("12.35", data.getText().toString());

        TextView follow = laidOut(page.socialRankingRv).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ranking_item_follow_btn);
        // Following from the ranking adds a follows row for the current user and raises the shown
        // count to 2.
        follow.performClick();
        waitFor(() -> "2".equals(((TextView) laidOut(page.socialRankingRv).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.ranking_item_data)).getText().toString()));
        assertEquals(1, Store.table("follows").stream().filter(f -> f.get("uid").equals(id(me))).count());

        // The clock is advanced a second before the second tap. That tap unfollows, returns the
        // count to 1 and leaves no follows row for the current user.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        laidOut(page.socialRankingRv).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ranking_item_follow_btn).performClick();
        waitFor(() -> "1".equals(((TextView) laidOut(page.socialRankingRv).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.ranking_item_data)).getText().toString()));
        assertEquals(0, Store.table("follows").stream().filter(f -> f.get("uid").equals(id(me))).count());
    }

    @Test
    public void newMessagesLightTheButtonAndOpenTheirPost() throws Exception {
        // An unread comment message, addressed to the current user about their own post, is what
        // lights the message button.
        Map<String, Object> mine = post(me, "mine");
        Store.insert("comments", StubServer.json("did", id(mine), "uid", id(ann), "content", "wow", "toName", "", "time", "1700000000"));
        Store.insert("messages", StubServer.json("to", id(me), "from", id(ann), "type", "comment", "did", id(mine), "content", "wow", "read", false));
        DiscoverFragment page = discover();
        waitFor(() -> page.messageBtn.isSelected());

        // Opening the message list marks the message read in Store. Tapping its row starts the
        // detail screen, with the post id carried in the "infoBundler" bundle.
        page.messageBtn.performClick();
        InfoHintActivity messages = open(InfoHintActivity.class, shadowOf(page.getActivity()).getNextStartedActivity());
        RecyclerView list = messages.findViewById(R.id.message_rv);
        waitFor(() -> count(list) == 1);
        assertEquals(Boolean.TRUE, Store.table("messages").get(0).get("read"));
        laidOut(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(messages).getNextStartedActivity();
        assertEquals(id(mine), detail.getBundleExtra("infoBundler").getString("dynamicID"));

        // Six simulated seconds later, with the message already read, the button is expected to go
        // dark without any further action from the test.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitFor(() -> !page.messageBtn.isSelected());
    }

    @Test
    public void popularPagesByTenAndReloadsAfterADeletedPost() throws Exception {
        // With twelve posts, the first page shows ten and loading more brings in the other two.
        for (int i = 0; i < 12; i++) post(ann, "post " + i);
        DiscoverFragment page = discover();
        PopularFragment popular = (PopularFragment) page.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PopularFragment).findFirst().get();
        RecyclerView posts = popular.getView().findViewById(R.id.posts_rv);
        SmartRefreshLayout more = popular.getView().findViewById(R.id.refreshLayout);
        waitFor(() -> count(posts) == 10);
        more.autoLoadMore();
        waitFor(() -> count(posts) == 12);

        // Four posts are removed directly from the table, and the static isDeleteItem flag is set.
        // Calling onResume should then reload from the start, which leaves 8.
        Store.table("posts").subList(0, 4).clear();
        PopularFragment.isDeleteItem = true;
        popular.onResume();
        waitFor(() -> count(posts) == 8);
    }
}
