/*
 * Lists friends or followers with a portrait, a nickname and a follow button, whose selected state
 * and label reflect each item's isattention flag. Tapping the portrait opens that user's home
 * page. Tapping the button sends a follow request through the Retrofit NetLink service, and the
 * status in the reply rewrites the item's flag before the row is rebound. The signed-in user id is
 * read once from shared preferences when the adapter is built.
 */
package com.cylario.kugookirin.social.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.social.HomePageActivity;
import com.cylario.kugookirin.social.bean.FollowUserInfo;
import com.cylario.kugookirin.social.bean.FriendInfo;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;
import com.cylario.kugookirin.utils.NetLink;
import com.cylario.kugookirin.utils.Utils;
import com.cylario.kugookirin.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendFollowerAdapter extends RecyclerView.Adapter<FriendFollowerAdapter.infoAdapter> {
    private ArrayList<FriendInfo.ResultList> mDataList;
    private Context mContext;
    private SharedPreferences prefrence;
    /**
     * Captured in the constructor and sent as uid with every follow request this adapter makes.
     */
    private String userID;

    public FriendFollowerAdapter(ArrayList<FriendInfo.ResultList> dataList, Context mContext) {
        this.mDataList = dataList;
        this.mContext = mContext;
        prefrence = MyApplication.preferences;
        userID = prefrence.getString(Constants.PREFERENCES_USER_ID, "");
    }

    @Override
    public infoAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_friend_follower, parent, false);

        return new infoAdapter(view);
    }

    @Override
    public void onBindViewHolder(infoAdapter holder, final int position) {
        final FriendInfo.ResultList info = mDataList.get(position);
        ImageLoader.getInstance().displayImage(Constants.ABSOLUTE_URL + info.getPortraitUrl(), holder.personAvatar, Utils.getPortraitImageOptions());
        final String isFollow = info.getIsattention();
        holder.personName.setText(info.getNickName());
        holder.personAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HomePageActivity.class);
                // The uid is looked up from the list at click time, using the position captured at
                // bind.
                intent.putExtra(Constants.HOME_PAGE_ID, mDataList.get(position).getUid());
                mContext.startActivity(intent);
            }
        });
        holder.friendAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String fid = mDataList.get(position).getUid();
                // The same request is sent whether or not the button shows the added state; the
                // status the server returns decides the new state.
                postFollow(userID, fid, position);
            }
        });
        // Only "Y" selects the button and shows the added label; null or any other value gives the
        // unselected, not-added state.
        if ("Y".equals(isFollow)) {
            holder.friendAddBtn.setSelected(true);
        } else holder.friendAddBtn.setSelected(false);
        holder.friendAddBtn.setText("Y".equals(isFollow) ? mContext.getString(R.string.txt_added_friend) : mContext.getString(R.string.txt_unadd_friend));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Non-static holder that looks its three row views up once per inflated row.
     */
    public class infoAdapter extends RecyclerView.ViewHolder {
        private CircleImageView personAvatar;
        private TextView personName;
        private Button friendAddBtn;

        public infoAdapter(View itemView) {
            super(itemView);
            personAvatar = (CircleImageView) itemView.findViewById(R.id.person_item_Avatar);
            personName = (TextView) itemView.findViewById(R.id.person_item_name);
            friendAddBtn = (Button) itemView.findViewById(R.id.friend_add_btn);
        }
    }

    private void postFollow(final String uid, final String fid, final int position) {

        NetLink mService = MyApplication.getNetLink();
        Log.i("testFollow002", "all== " + " uid==" + uid + "  fid==" + fid + "   position==" + position);

        Call<FollowUserInfo> call = mService.postFollowUser(uid, fid, "followUser");
        call.enqueue(new Callback<FollowUserInfo>() {
            @Override
            public void onResponse(Call<FollowUserInfo> call, Response<FollowUserInfo> response) {
                // Retrofit returns a null body for non-2xx replies; such a reply is logged with
                // its HTTP code and leaves the row unchanged.
                if (response.body() == null) {
                    Log.i("testFollow002", "code==" + response.code());
                    return;
                }
                String status = response.body().getStatus();
                Log.i("testFollow002", "status==" + status);
                FriendInfo.ResultList resultList = mDataList.get(position);
                // "0" or "4" sets the flag to "Y", "2" sets it to "N", and any other status keeps
                // the current value.
                if (status.equals("0") || status.equals("4")) {
                    resultList.setIsattention("Y");
                } else if (status.equals("2")) {
                    resultList.setIsattention("N");
                }
                Log.i("testFollow002", "position==" + position + "isFollow==" + resultList.getIsattention());
                // The payload is ignored because only the two-argument onBindViewHolder is
                // overridden, so the row fully rebinds and reads isattention again.
                notifyItemChanged(position, R.id.friend_add_btn);
            }

            @Override
            public void onFailure(Call<FollowUserInfo> call, Throwable t) {
                // A failed call is only logged, and the button keeps its previous state.
                Log.i("testFollow002", t.getMessage());
            }
        });
    }

}
