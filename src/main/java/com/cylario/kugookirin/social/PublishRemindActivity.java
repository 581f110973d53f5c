/*
 * Loads the users the signed-in user follows into a multiple-choice list, then on confirm returns
 * the ticked users' ids and avatars to the caller. users and names are kept index-aligned, so a
 * ticked row position picks its user directly. Back closes without setting a result.
 */
package com.cylario.kugookirin.social;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.social.bean.FriendInfo;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;

import org.json.JSONArray;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Whom a new post mentions, from the users I follow; answers "remindIDArray" (a JSON array of
 * their ids) and "remindPICArray" (their avatars).
 */
public class PublishRemindActivity extends AppCompatActivity {
    private final ArrayList<FriendInfo.ResultList> users = new ArrayList<>();
    /**
     * Row labels for the list adapter; entry i is the nickname of users entry i.
     */
    private final ArrayList<String> names = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_remind);
        ((TextView) findViewById(R.id.top_back_title)).setText(R.string.title_remind);
        findViewById(R.id.top_back_btn).setOnClickListener(v -> finish());
        final ListView remindLv = findViewById(R.id.remind_lv);
        remindLv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names);
        remindLv.setAdapter(adapter);
        findViewById(R.id.top_tv_ok).setOnClickListener(v -> {
            JSONArray ids = new JSONArray();
            ArrayList<String> portraits = new ArrayList<>();
            // Positions are tested up to users.size(), the same count as the rows, so every row is
            // checked once.
            SparseBooleanArray checked = remindLv.getCheckedItemPositions();
            // Order follows the list: ticking rows 0 and 2 returns the ids and avatars of users 0
            // and 2, in that order. Ticking nothing returns "[]" and an empty list.
            for (int i = 0; i < users.size(); i++) {
                if (checked.get(i)) {
                    ids.put(users.get(i).getUid());
                    portraits.add(users.get(i).getPortraitUrl());
                }
            }
            // Ids go as one JSON string and avatars as a string list, matched by position.
            setResult(RESULT_OK, new Intent().putExtra("remindIDArray", ids.toString()).putStringArrayListExtra("remindPICArray", portraits));
            finish();
        });
        MyApplication.getNetLink().getUserList(MyApplication.preferences.getString(Constants.PREFERENCES_USER_TOKEN, ""), "following",
                MyApplication.preferences.getString(Constants.PREFERENCES_USER_ID, ""), "", "getUserList").enqueue(new Callback<FriendInfo>() {
            @Override
            public void onResponse(Call<FriendInfo> call, Response<FriendInfo> response) {
                FriendInfo body = response.body();
                if (body != null && "0".equals(body.getStatus())) {
                    users.addAll(body.getResult());
                    // Both lists start empty and are filled once here, which keeps them aligned.
                    for (FriendInfo.ResultList user : users) {
                        names.add(user.getNickName());
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<FriendInfo> call, Throwable t) {
            }
        });
    }
}
