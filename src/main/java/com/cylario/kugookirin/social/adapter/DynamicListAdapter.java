/*
 * Binds a list of posts to rows showing author, time, text and like and comment counts. A tap
 * opens DynamicDetailActivity with the post's ids. The caller owns the list and changes it before
 * calling notify methods. The two strings from the constructor pass through unchanged: one is the
 * intent extra key, the other the page mark inside the bundle.
 */
package com.cylario.kugookirin.social.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.social.DynamicDetailActivity;
import com.cylario.kugookirin.social.bean.DynDetailInfo;
import com.cylario.kugookirin.utils.ChangeToHour;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.Utils;
import com.cylario.kugookirin.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * A list of posts; a tapped post opens its detail with the bundle (bundleName) and page mark
 * (fragmentType) of the list's screen.
 */
public class DynamicListAdapter extends RecyclerView.Adapter<DynamicListAdapter.PostHolder> {
    private final Context mContext;
    /**
     * Held by reference, not copied: SearchTopicFragment refills this exact list and then
     * notifies.
     */
    private final List<DynDetailInfo.DynamicArrEntity> mDataList;
    private final String bundleName;
    /**
     * May be null, as the topic search passes it; it is then put into the bundle as a null string.
     */
    private final String fragmentType;

    public DynamicListAdapter(Context context, List<DynDetailInfo.DynamicArrEntity> dataList, String bundleName, String fragmentType) {
        this.mContext = context;
        this.mDataList = dataList;
        this.bundleName = bundleName;
        this.fragmentType = fragmentType;
    }

    @Override
    public PostHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new PostHolder(LayoutInflater.from(mContext).inflate(R.layout.circle_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PostHolder holder, int position) {
        // Captured as final so the click listener opens the post that was bound, not the
        // position's later contents.
        final DynDetailInfo.DynamicArrEntity post = mDataList.get(position);
        ImageLoader.getInstance().displayImage(Constants.ABSOLUTE_URL + post.getPortraitUrl(), holder.avatar, Utils.getPortraitImageOptions());
        holder.name.setText(post.getNickName());
        // Seconds from the server, times 1000 for the formatter, e.g. "60" becomes 60000 ms.
        holder.time.setText(ChangeToHour.changeTimeToDate(Long.parseLong(post.getReleaseTime()) * 1000));
        holder.text.setText(post.getContent());
        holder.likeNum.setText(post.getLikeNum());
        holder.commentNum.setText(post.getCommentNum());
        // The bundle is built at tap time, so it carries the post currently bound to this holder.
        holder.itemView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("dynamicID", post.getDid());
            bundle.putString("dynamicUID", post.getUid());
            bundle.putString("fragmentType", fragmentType);
            Intent intent = new Intent(mContext, DynamicDetailActivity.class);
            // The extra's key is the caller's bundleName, e.g. "infoBundler" from the topic
            // search.
            intent.putExtra(bundleName, bundle);
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // The caller's list size at the moment of the call.
        return mDataList.size();
    }

    static class PostHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        TextView name, time, text, likeNum, commentNum;

        PostHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.circle_list_item_Avatar);
            name = itemView.findViewById(R.id.circle_list_item_name);
            time = itemView.findViewById(R.id.circle_list_item_time);
            text = itemView.findViewById(R.id.circle_list_item_text);
            likeNum = itemView.findViewById(R.id.circle_list_item_zan_num);
            commentNum = itemView.findViewById(R.id.circle_list_item_commend_num);
        }
    }
}
