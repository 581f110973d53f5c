/*
 * Loads one kind of post list page by page and shows it in a RecyclerView, with a placeholder when
 * the list is empty. Subclasses supply the list type, the detail-screen mark and a one-shot
 * deleted flag. onCreateView requests offset 0, pulling up asks for the next offset, and onResume
 * reloads from 0 when the flag was set. getPosts updates limit and isLastData on each good reply,
 * and the view fields are nulled in onDestroyView, so a reply that arrives later changes nothing.
 */
package com.cylario.kugookirin.social;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Discover tab: one kind of post list ("popular" or "recognition"), paged by SIZE as it is pulled
 * up, reloaded by refreshData() and after a post opened from it was deleted.
 */
abstract class DiscoverPageFragment extends Fragment {
    /**
     * Page size sent with every request, and also the step between offsets.
     */
    private static final int SIZE = 10;

    private final ArrayList<DynDetailInfo.DynamicArrEntity> posts = new ArrayList<>();
    private DynamicListAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private View noData;
    /**
     * Offset of the last page that loaded; it starts at 0.
     */
    private int limit = 0;
    /**
     * Set from the server's reply; while it is true, a pull-up ends at once without a request.
     */
    private boolean isLastData;

    /** The list the server is asked for. */
    abstract String listType();

    /** The page mark handed to the detail screen. */
    abstract String fragmentType();

    /** Reads and clears the page's isDeleteItem flag. */
    abstract boolean takeDeleteItem();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_discover_pager, container, false);
        RecyclerView postsRv = rootView.findViewById(R.id.posts_rv);
        noData = rootView.findViewById(R.id.no_post_data_view);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        adapter = new DynamicListAdapter(getContext(), posts, "discoveryPageBundler", fragmentType());
        postsRv.setLayoutManager(new LinearLayoutManager(getContext()));
        postsRv.setAdapter(adapter);
        // Pull-down refresh is turned off, which is why onRefresh stays empty; reloading goes
        // through refreshData.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                if (isLastData) {
                    layout.finishLoadMore();
                } else {
                    // Asks for the page after the last loaded one: with limit 10 this requests
                    // offset 20. limit moves only when that reply succeeds, so a page that failed
                    // is asked for again on the next pull-up.
                    getPosts(limit + SIZE);
                }
            }
        });
        getPosts(0);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // takeDeleteItem clears the flag, so one deletion causes only one reload.
        if (takeDeleteItem()) {
            refreshData();
        }
    }

    public void refreshData() {
        // adapter is null before onCreateView and after onDestroyView, when there is no list to
        // fill.
        if (adapter != null) {
            getPosts(0);
        }
    }

    private void getPosts(final int offset) {
        MyApplication.getNetLink().getDynamicList(MyApplication.preferences.getString(Constants.PREFERENCES_USER_TOKEN, ""),
                listType(), "", "", offset, SIZE, "getDynamicList").enqueue(new Callback<DynamicListInfo>() {
            @Override
            public void onResponse(Call<DynamicListInfo> call, Response<DynamicListInfo> response) {
                DynamicListInfo body = response.body();
                if (body != null && "0".equals(body.getStatus()) && adapter != null) {
                    limit = offset;
                    isLastData = body.isIsLastData();
                    // Offset 0 replaces the list, and any other offset appends to it.
                    if (offset == 0) {
                        posts.clear();
                    }
                    posts.addAll(body.getResult());
                    adapter.notifyDataSetChanged();
                    noData.setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
                }
                // Load-more is finished for any reply, good or not, so the loading indicator stops
                // whatever the server answered.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailure(Call<DynamicListInfo> call, Throwable t) {
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = null;
        refreshLayout = null;
    }
}
