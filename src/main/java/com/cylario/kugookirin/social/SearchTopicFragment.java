/*
 * Asks the server for posts of kind "topic" matching the typed text and lists them, showing a
 * no-result label when none come back. onCreate hands the fragment to DiscoverSearchActivity as
 * its post-search listener. onCreateView builds the adapter over the shared posts list. Each
 * searchPost call then refills that list in place from an asynchronous Retrofit callback.
 */
package com.cylario.kugookirin.social;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.social.adapter.DynamicListAdapter;
import com.cylario.kugookirin.social.bean.DynDetailInfo;
import com.cylario.kugookirin.social.bean.DynamicListInfo;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The search screen's topic tab: the posts under a topic whose name holds the text.
 */
public class SearchTopicFragment extends Fragment implements DiscoverSearchActivity.onSearchPostListener {
    /**
     * The same list instance goes to the adapter, so results are swapped in place and the adapter
     * is never rebuilt.
     */
    private final ArrayList<DynDetailInfo.DynamicArrEntity> posts = new ArrayList<>();
    private DynamicListAdapter adapter;
    private TextView noResult;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before any view exists. A search answered before onCreateView finds
        // adapter null and is dropped by the check in onResponse.
        DiscoverSearchActivity.setOnSearchPostListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_result, container, false);
        RecyclerView resultRv = rootView.findViewById(R.id.search_result);
        noResult = rootView.findViewById(R.id.no_result);
        // Tapped posts reach the detail screen under the extra key "infoBundler"; the null page
        // mark arrives there as a null "fragmentType".
        adapter = new DynamicListAdapter(getContext(), posts, "infoBundler", null);
        resultRv.setLayoutManager(new LinearLayoutManager(getContext()));
        resultRv.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void searchPost(String content) {
        // The token falls back to "" when none is stored. Retrofit on Android delivers the
        // callback on the main thread, so the views can be touched directly.
        MyApplication.getNetLink().getDynamicList(MyApplication.preferences.getString(Constants.PREFERENCES_USER_TOKEN, ""),
                "topic", "", content, 0, 50, "getDynamicList").enqueue(new Callback<DynamicListInfo>() {
            @Override
            public void onResponse(Call<DynamicListInfo> call, Response<DynamicListInfo> response) {
                DynamicListInfo body = response.body();
                // Only a body with status "0" changes anything; any other status or a missing body
                // leaves the previous results on screen.
                if (body != null && "0".equals(body.getStatus()) && adapter != null) {
                    // Clearing before adding replaces the previous search's results instead of
                    // appending to them.
                    posts.clear();
                    posts.addAll(body.getResult());
                    adapter.notifyDataSetChanged();
                    noResult.setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            // Network failures are ignored; the list keeps whatever it last showed.
            @Override
            public void onFailure(Call<DynamicListInfo> call, Throwable t) {
            }
        });
    }
}
