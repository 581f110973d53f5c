/*
 * Shows the server's topic list as ticks and returns the ticked ids and names on confirm. Adding a
 * topic sends its name with a new list request, and the reply redraws the list, keeping earlier
 * ticks and ticking the new name. topics and names stay index-aligned, so a row position picks its
 * topic.
 */
package com.cylario.kugookirin.social;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.social.bean.TopicInfo;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;

import org.json.JSONArray;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The topics of a new post: tick existing ones or add a new one; answers "labelIDArray" (a JSON
 * array of ids, "[]" for none) and "labelTxtArray" (their names).
 */
public class PublishTopicActivity extends AppCompatActivity {
    private final ArrayList<TopicInfo.ResultList> topics = new ArrayList<>();
    private final ArrayList<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView topicLv;
    /**
     * Read once in onCreate and sent with every topic request.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_topic);
        ((TextView) findViewById(R.id.top_back_title)).setText(R.string.title_topic);
        findViewById(R.id.top_back_btn).setOnClickListener(v -> finish());
        token = MyApplication.preferences.getString(Constants.PREFERENCES_USER_TOKEN, "");
        topicLv = findViewById(R.id.listView);
        topicLv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names);
        topicLv.setAdapter(adapter);
        EditText topicEt = findViewById(R.id.topic_et);
        findViewById(R.id.new_topic).setOnClickListener(v -> {
            String name = topicEt.getText().toString().trim();
            // Blank input is ignored; otherwise the field is cleared at once and the name goes to
            // the server.
            if (!name.isEmpty()) {
                topicEt.setText("");
                getTopics(name);
            }
        });
        findViewById(R.id.top_tv_ok).setOnClickListener(v -> {
            JSONArray ids = new JSONArray();
            ArrayList<String> chosen = new ArrayList<>();
            SparseBooleanArray checked = topicLv.getCheckedItemPositions();
            // Ticking rows 1 and 3 returns the ids and names of topics 1 and 3, in list order.
            for (int i = 0; i < topics.size(); i++) {
                if (checked.get(i)) {
                    ids.put(topics.get(i).getId());
                    chosen.add(topics.get(i).getName());
                }
            }
            setResult(RESULT_OK, new Intent().putExtra("labelIDArray", ids.toString()).putStringArrayListExtra("labelTxtArray", chosen));
            finish();
        });
        // The first load passes an empty name.
        getTopics("");
    }

    /**
     * Replaces both lists with the server's reply and restores the ticks; newName is the topic
     * just added, if any.
     */
    private void getTopics(final String newName) {
        MyApplication.getNetLink().getTopics(token, newName, "getTopics").enqueue(new Callback<TopicInfo>() {
            @Override
            public void onResponse(Call<TopicInfo> call, Response<TopicInfo> response) {
                TopicInfo body = response.body();
                if (body != null && "0".equals(body.getStatus())) {
                    // Copied before the rows are reset, because setItemChecked below writes to the
                    // list's own checked array while the loop still reads the old ticks.
                    SparseBooleanArray checked = topicLv.getCheckedItemPositions().clone();
                    topics.clear();
                    names.clear();
                    topics.addAll(body.getResult());
                    for (TopicInfo.ResultList topic : topics) {
                        names.add(topic.getName());
                    }
                    adapter.notifyDataSetChanged();
                    // the list only grows at its end, so the ticks keep their rows; a new topic is ticked
                    for (int i = 0; i < names.size(); i++) {
                        // For example, with rows 0 and 2 ticked and a new topic landing at row 5,
                        // rows 0, 2 and 5 end up ticked; every row whose name matches newName is
                        // ticked.
                        topicLv.setItemChecked(i, checked.get(i) || names.get(i).equals(newName));
                    }
                }
            }

            @Override
            public void onFailure(Call<TopicInfo> call, Throwable t) {
            }
        });
    }
}
