/*
 * Fetches the users for the type and user id from the launching intent, fills the adapter's shared
 * list once the reply arrives, and shows a placeholder when nothing came back. The list is loaded
 * a single time in onCreate, with the saved token sent along.
 */
package com.cylario.kugookirin.social;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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
 * A user's followers ("type" "follower") or followed users ("following"), the user's id in
 * Constants.HOME_PAGE_ID, each with a follow toggle.
 */
public class FriendListActivity extends AppCompatActivity {
    /**
     * Backs the adapter directly, so the adapter must be notified after every change to it.
     */
    private final ArrayList<FriendInfo.ResultList> friends = new ArrayList<>();
    private FriendFollowerAdapter adapter;
    private View noFollower;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_list);
        String type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.friend_tv)).setText("follower".equals(type) ? R.string.followers : R.string.following);
        findViewById(R.id.top_back_btn).setOnClickListener(v -> finish());
        noFollower = findViewById(R.id.no_follower_item);
        RecyclerView friendRv = findViewById(R.id.friend_rv);
        adapter = new FriendFollowerAdapter(friends, this);
        friendRv.setLayoutManager(new LinearLayoutManager(this));
        friendRv.setAdapter(adapter);
        MyApplication.getNetLink().getUserList(MyApplication.preferences.getString(Constants.PREFERENCES_USER_TOKEN, ""), type,
                getIntent().getStringExtra(Constants.HOME_PAGE_ID), "", "getUserList").enqueue(new Callback<FriendInfo>() {
            @Override
            public void onResponse(Call<FriendInfo> call, Response<FriendInfo> response) {
                FriendInfo body = response.body();
                // A reply counts only when it has a body and status "0"; anything else leaves the
                // list untouched.
                if (body != null && "0".equals(body.getStatus())) {
                    friends.addAll(body.getResult());
                    adapter.notifyDataSetChanged();
                }
                // Runs after every reply, good or not, so an error status shows the placeholder; a
                // network failure leaves it as laid out.
                noFollower.setVisibility(friends.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<FriendInfo> call, Throwable t) {
            }
        });
    }
}
