/*
 * Fetches the signed-in user's messages once, shows them through an inline adapter over a shared
 * list, and opens a target screen when a row is tapped. Each row's text is a hint chosen by
 * message type, followed by the message content when there is any. A message with a post id goes
 * to DynamicDetailActivity; one without goes to the sender's HomePageActivity.
 */
package com.cylario.kugookirin.social;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.social.bean.MessageInfo;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;
import com.cylario.kugookirin.utils.Utils;
import com.cylario.kugookirin.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * My messages, newest first (reading them marks them read). A message about a post opens the
 * post; a new follower opens their home page.
 */
public class InfoHintActivity extends AppCompatActivity {
    /**
     * Read by the inline adapter at bind time; it is appended to once and never cleared.
     */
    private final ArrayList<MessageInfo.ResultList> messages = new ArrayList<>();
    private RecyclerView.Adapter<MessageHolder> adapter;
    private TextView emptyTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_hint);
        ((TextView) findViewById(R.id.top_back_title)).setText(R.string.txt_msg_notice);
        findViewById(R.id.top_back_btn).setOnClickListener(v -> finish());
        emptyTv = findViewById(R.id.no_data_view);
        RecyclerView messageRv = findViewById(R.id.message_rv);
        // Each holder inflates message_item and binds one message by position from the shared
        // list.
        adapter = new RecyclerView.Adapter<MessageHolder>() {
            @Override
            public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new MessageHolder(LayoutInflater.from(InfoHintActivity.this).inflate(R.layout.message_item, parent, false));
            }

            @Override
            public void onBindViewHolder(MessageHolder holder, int position) {
                holder.bind(messages.get(position));
            }

            @Override
            public int getItemCount() {
                return messages.size();
            }
        };
        messageRv.setLayoutManager(new LinearLayoutManager(this));
        messageRv.setAdapter(adapter);
        MyApplication.getNetLink().getMessages(MyApplication.preferences.getString(Constants.PREFERENCES_USER_TOKEN, ""), "getMessages")
                .enqueue(new Callback<MessageInfo>() {
                    @Override
                    public void onResponse(Call<MessageInfo> call, Response<MessageInfo> response) {
                        MessageInfo body = response.body();
                        // Only a body with status "0" adds messages.
                        if (body != null && "0".equals(body.getStatus())) {
                            messages.addAll(body.getResult());
                            adapter.notifyDataSetChanged();
                        }
                        // Set after every reply, so an error status also shows the empty view; a
                        // network failure leaves it as laid out.
                        emptyTv.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Call<MessageInfo> call, Throwable t) {
                    }
                });
    }

    /**
     * Maps a message type to its hint text; any type not listed, follower notices included, gets
     * the follower hint.
     */
    private static int hintOf(String type) {
        switch (type) {
            case "comment":
                return R.string.msg_hint_comment;
            case "like":
                return R.string.msg_hint_like;
            case "share":
                return R.string.msg_hint_share;
            case "remind":
                return R.string.msg_hint_remind;
            default:
                return R.string.msg_hint_follower;
        }
    }

    /**
     * Inner rather than static, so bind can call getString and build intents with the activity.
     */
    class MessageHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        TextView name, info;

        MessageHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.msg_item_avatar);
            name = itemView.findViewById(R.id.msg_item_name);
            info = itemView.findViewById(R.id.msg_item_info);
        }

        void bind(final MessageInfo.ResultList message) {
            ImageLoader.getInstance().displayImage(Constants.ABSOLUTE_URL + message.getPortraitUrl(), avatar, Utils.getPortraitImageOptions());
            name.setText(message.getNickName());
            String hint = getString(hintOf(message.getType()));
            // For example, a "comment" message with content "Nice" reads as the comment hint, a
            // colon, then "Nice"; with empty content only the hint shows.
            info.setText(TextUtils.isEmpty(message.getContent()) ? hint : hint + ": " + message.getContent());
            // The listener is replaced on every bind, so a recycled row always opens the message
            // it currently shows.
            itemView.setOnClickListener(v -> {
                Intent intent;
                // A null or empty post id routes to the sender's profile by uid.
                if (TextUtils.isEmpty(message.getDid())) {
                    intent = new Intent(InfoHintActivity.this, HomePageActivity.class);
                    intent.putExtra(Constants.HOME_PAGE_ID, message.getUid());
                } else {
                    // The post id and its author's id travel in a bundle under "infoBundler", the
                    // key this screen gives DynamicDetailActivity.
                    Bundle bundle = new Bundle();
                    bundle.putString("dynamicID", message.getDid());
                    bundle.putString("dynamicUID", message.getDynamicUID());
                    intent = new Intent(InfoHintActivity.this, DynamicDetailActivity.class);
                    intent.putExtra("infoBundler", bundle);
                }
                startActivity(intent);
            });
        }
    }
}
