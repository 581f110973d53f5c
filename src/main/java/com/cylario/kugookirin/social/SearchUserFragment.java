/*
 * Searches users for the typed text and lists them with the follow-toggle adapter, showing a
 * no-result label on an empty answer. Two hooks set the behaviour: register() chooses which
 * DiscoverSearchActivity listener slot the fragment takes, and searchType() chooses the type
 * argument sent to getUserList. SearchVehicleFragment overrides both and reuses the rest.
 * searchUser refills the shared users list in place from an asynchronous callback.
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
import com.cylario.kugookirin.social.adapter.FriendFollowerAdapter;
import com.cylario.kugookirin.social.bean.FriendInfo;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The search screen's user tab: users whose name holds the text, each with a follow toggle.
 */
public class SearchUserFragment extends Fragment implements DiscoverSearchActivity.onSearchUserListener {
    /**
     * This is the adapter's own backing list; it is refilled in place and never replaced.
     */
    private final ArrayList<FriendInfo.ResultList> users = new ArrayList<>();
    private FriendFollowerAdapter adapter;
    private TextView noResult;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // register() is virtual, so a subclass takes its own listener slot here instead of the
        // user one.
        register();
    }

    void register() {
        DiscoverSearchActivity.setOnSearchUserListener(this);
    }

    /** The kind of user search the server is asked for. */
    String searchType() {
        // Sent as the type argument of getUserList; SearchVehicleFragment sends "vehicle" instead.
        return "search";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_result, container, false);
        RecyclerView resultRv = rootView.findViewById(R.id.search_result);
        noResult = rootView.findViewById(R.id.no_result);
        // The adapter shares the users list, so each refill is visible after notifyDataSetChanged.
        adapter = new FriendFollowerAdapter(users, getContext());
        resultRv.setLayoutManager(new LinearLayoutManager(getContext()));
        resultRv.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void searchUser(String content) {
        // searchType() is read on each call, so the same request code serves both the user tab and
        // the vehicle tab.
        MyApplication.getNetLink().getUserList(MyApplication.preferences.getString(Constants.PREFERENCES_USER_TOKEN, ""),
                searchType(), "", content, "getUserList").enqueue(new Callback<FriendInfo>() {
            @Override
            public void onResponse(Call<FriendInfo> call, Response<FriendInfo> response) {
                FriendInfo body = response.body();
                // A body with status "0" is required. The adapter check drops answers that arrive
                // before onCreateView has run.
                if (body != null && "0".equals(body.getStatus()) && adapter != null) {
                    // Clearing first makes each search replace the last one rather than add to it.
                    users.clear();
                    users.addAll(body.getResult());
                    adapter.notifyDataSetChanged();
                    noResult.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            // Failures are ignored and the previous results stay on screen.
            @Override
            public void onFailure(Call<FriendInfo> call, Throwable t) {
            }
        });
    }
}
