/*
 * Types queries into the discover search screen and expects exactly one match on each of its three
 * tabs: vehicles, users and topics.
 */
package com.cylario.kugookirin.social;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cylario.kugookirin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubs.server.Store;
import stubs.server.StubServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverSearchActivityTest extends SocialTestBase {

    private static RecyclerView results(DiscoverSearchActivity search, int page) {
        // Picks the tab's fragment by exact class, where page 0 is vehicles, 1 is users and 2 is
        // topics. An index outside 0 to 2 throws, and a tab with no fragment yet makes get()
        // throw.
        Fragment fragment = search.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass() == new Class<?>[]{SearchVehicleFragment.class, SearchUserFragment.class, SearchTopicFragment.class}[page])
                .findFirst().get();
        return fragment.getView().findViewById(R.id.search_result);
    }

    @Test
    public void searchFindsVehiclesUsersAndTopicsAsTheTabsAreShown() throws Exception {
        // The lower-case query "kirin" is expected to match this vehicle's model "Kirin M4".
        Store.insert("vehicles", StubServer.json("token", "tok-bob", "model", "Kirin M4", "bluetooth", "KM4-01"));
        Map<String, Object> topic = Store.insert("topics", StubServer.json("name", "andes loop"));
        Map<String, Object> tagged = post(ann, "moon");
        // labelid holds a JSON array of topic ids. Tagging only one post lets the topic tab count
        // exactly one result.
        tagged.put("labelid", "[\"" + id(topic) + "\"]");
        post(bob, "untagged");
        DiscoverSearchActivity search = open(DiscoverSearchActivity.class, intent(DiscoverSearchActivity.class));

        search.searchEt.setText("kirin");
        waitFor(() -> count(results(search, 0)) == 1);

        search.discoverSearchViewPager.setCurrentItem(1);
        shadowOf(getMainLooper()).idle();
        search.searchEt.setText("an");
        waitFor(() -> count(results(search, 1)) == 1);

        // The topic tab searches with the text already typed, "an", which matches "andes loop", so
        // no new typing is needed.
        search.discoverSearchViewPager.setCurrentItem(2);
        waitFor(() -> count(results(search, 2)) == 1);
    }
}
