/*
 * Shows one post as row 0 and its comments as rows 1 to n, all read from a single DynamicArrEntity
 * that this adapter edits in place. The constructor makes the adapter the detail activity's send
 * listener. Tapping a comment stores its author as the reply target, so the next editString sends
 * a reply to that author and then clears the target. The like and share areas of the head row call
 * postLike and forward. Both request callbacks write new counts into the entity and rebind the
 * rows.
 */
package com.cylario.kugookirin.social.adapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.bean.ResultResponse;
import com.cylario.kugookirin.social.DynamicDetailActivity;
import com.cylario.kugookirin.social.PublishActivity;
import com.cylario.kugookirin.social.bean.DynDetailInfo;
import com.cylario.kugookirin.utils.ChangeToHour;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;
import com.cylario.kugookirin.utils.Utils;
import com.cylario.kugookirin.view.CircleImageView;
import com.cylario.kugookirin.view.GridImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A post (the first row) and its comments. It sends the comments typed on the detail screen, as
 * replies to the comment last tapped, toggles the post's like and forwards the post.
 */
public class DynamicDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements DynamicDetailActivity.onDetailMessageListener {
    /**
     * Row 0 is always the head. Comment i sits at adapter position i + 1.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_COMMENT = 1;

    /**
     * Serves as inflation context, as the starter of the publish screen, and as the source of
     * typed comments.
     */
    private final DynamicDetailActivity mActivity;
    /**
     * Mutated by new comments and likes; anyone holding the same reference sees the new counts.
     */
    private final DynDetailInfo.DynamicArrEntity mData;
    private final SharedPreferences preferences;
    /**
     * Optional. Comment taps call showSoftInput only when it has been set.
     */
    private onOperateListener operateListener;
    /** The name of the comment's author being answered, "" for a comment on the post. */
    private String replyName = "";

    public DynamicDetailAdapter(DynamicDetailActivity activity, DynDetailInfo.DynamicArrEntity data) {
        this.mActivity = activity;
        this.mData = data;
        preferences = MyApplication.preferences;
        // From this point the activity's typed text arrives in editString.
        activity.setOnEditTextSendListener(this);
    }

    public void setOnOperateListener(onOperateListener listener) {
        this.operateListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_COMMENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        if (viewType == TYPE_HEAD) {
            return new HeadHolder(inflater.inflate(R.layout.layout_detail_head, parent, false));
        }
        return new CommentHolder(inflater.inflate(R.layout.item_detail_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadHolder) {
            HeadHolder head = (HeadHolder) holder;
            // Avatar paths are relative, so the server base address is prefixed.
            ImageLoader.getInstance().displayImage(Constants.ABSOLUTE_URL + mData.getPortraitUrl(), head.avatar, Utils.getPortraitImageOptions());
            head.name.setText(mData.getNickName());
            // releaseTime holds seconds and the formatter takes milliseconds, so "90" becomes
            // 90000.
            head.time.setText(ChangeToHour.changeTimeToDate(Long.parseLong(mData.getReleaseTime()) * 1000));
            head.text.setText(mData.getContent());
            head.location.setText(mData.getLocation());
            head.topic.setText(mData.getLabel());
            head.likeNum.setText(mData.getLikeNum());
            // A liked post ("Y") shows the like image in its selected state; any other value,
            // including null, shows it unselected.
            head.likeImg.setSelected("Y".equals(mData.getIsLike()));
            head.commentNum.setText(mData.getCommentNum());
            head.shareNum.setText(mData.getShareNum());
            // The head can be rebound, for example by notifyItemChanged(0) after a like, so old
            // images are removed to keep them from piling up.
            head.pictures.removeAllViews();
            if (mData.getPicArr() != null) {
                for (String pic : mData.getPicArr()) {
                    GridImageView image = new GridImageView(mActivity);
                    // Each image takes the next free cell with column weight 1. Together with
                    // width 0, this splits the row's width evenly among the columns.
                    GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                            GridLayout.spec(GridLayout.UNDEFINED, 1f));
                    params.width = 0;
                    image.setLayoutParams(params);
                    ImageLoader.getInstance().displayImage(Constants.ABSOLUTE_URL + pic, image, Utils.getImageOptions());
                    head.pictures.addView(image);
                }
            }
            // Listeners are set again on each bind; both act on mData, so rebinding is harmless.
            head.likeLayout.setOnClickListener(v -> postLike());
            head.shareLayout.setOnClickListener(v -> forward());
        } else {
            CommentHolder row = (CommentHolder) holder;
            // Subtracting 1 skips the head row, e.g. position 3 shows comment index 2.
            final DynDetailInfo.DynamicArrEntity.CommentArrEntity comment = mData.getCommentArr().get(position - 1);
            ImageLoader.getInstance().displayImage(Constants.ABSOLUTE_URL + comment.getPortraitUrl(), row.avatar, Utils.getPortraitImageOptions());
            row.name.setText(comment.getNickName());
            row.time.setText(ChangeToHour.changeTimeToDate(Long.parseLong(comment.getTime()) * 1000));
            row.content.setText(comment.getContent());
            // The "reply to" part is hidden when toName is null or empty, which is how plain
            // comments on the post are stored.
            row.toLayout.setVisibility(TextUtils.isEmpty(comment.getToName()) ? View.GONE : View.VISIBLE);
            row.toName.setText(comment.getToName());
            // Saving the author here is what makes the next sent text a reply to this comment.
            row.itemView.setOnClickListener(v -> {
                replyName = comment.getNickName();
                if (operateListener != null) {
                    operateListener.showSoftInput(replyName);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // getCommentArr never returns null, so a post with no comments still has one row, the
        // head.
        return 1 + mData.getCommentArr().size();
    }

    /** Sends the typed text as a comment; on success it is added under the post. */
    @Override
    public void editString(final String content) {
        // The target is copied and reset before the request, so the following comment goes to the
        // post whether or not this one succeeds. The callback uses the copy.
        final String toName = replyName;
        replyName = "";
        MyApplication.getNetLink().postComment(preferences.getString(Constants.PREFERENCES_USER_TOKEN, ""), mData.getDid(),
                content, toName, "commentDynamic").enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                ResultResponse body = response.body();
                if (body != null && "0".equals(body.getStatus())) {
                    // The new comment is built locally from the stored name and portrait instead
                    // of reloading the post.
                    mData.getCommentArr().add(new DynDetailInfo.DynamicArrEntity.CommentArrEntity(
                            preferences.getString(Constants.PREFERENCES_USERNAME, ""),
                            preferences.getString(Constants.PREFERENCES_USER_PORTRAIT, ""),
                            content, toName, String.valueOf(System.currentTimeMillis() / 1000)));
                    // The count becomes the number of comments held in the list, e.g. 4 once a
                    // fourth one is added.
                    mData.setCommentNum(String.valueOf(mData.getCommentArr().size()));
                    // Both the head's count and a new row change, so the whole list is refreshed.
                    notifyDataSetChanged();
                }
            }

            // On failure nothing is added, and the reply target stays cleared.
            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
            }
        });
    }

    @Override
    public void activityFinish() {
    }

    @Override
    public void activityPause() {
    }

    /** Logged in, opens the publish screen to forward this post. */
    private void forward() {
        // Users who are not logged in get no response to the share tap.
        if (!preferences.getBoolean(Constants.PREFERENCES_ISLOGIN, false)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("formerDynamicID", mData.getDid());
        bundle.putString("formerName", mData.getNickName());
        bundle.putString("formerDContent", mData.getContent());
        // The first picture goes along only when the post has at least one.
        if (mData.getPicArr() != null && !mData.getPicArr().isEmpty()) {
            bundle.putString("firstPicUrl", mData.getPicArr().get(0));
        }
        // The publish screen receives the post's id, author, text and optional picture under
        // "shareDynamicBundle".
        mActivity.startActivity(new Intent(mActivity, PublishActivity.class).putExtra("shareDynamicBundle", bundle));
    }

    /** One request toggles the like: "0" now liked, "2" no longer. */
    private void postLike() {
        // No local state changes before the answer arrives; the server's status decides the new
        // like state.
        MyApplication.getNetLink().postLike(preferences.getString(Constants.PREFERENCES_USER_TOKEN, ""), mData.getDid(), "likeDynamic")
                .enqueue(new Callback<ResultResponse>() {
                    @Override
                    public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                        ResultResponse body = response.body();
                        if (body == null) {
                            return;
                        }
                        // Counts are kept as strings. For example, "7" with status "0" becomes "8"
                        // and Y, and with status "2" becomes "6" and N.
                        int likes = Integer.parseInt(mData.getLikeNum());
                        if ("0".equals(body.getStatus())) {
                            mData.setIsLike("Y");
                            mData.setLikeNum(String.valueOf(likes + 1));
                        } else if ("2".equals(body.getStatus())) {
                            mData.setIsLike("N");
                            mData.setLikeNum(String.valueOf(likes - 1));
                        }
                        // Any other status leaves the data as it was, but the head row is still
                        // rebound.
                        notifyItemChanged(0);
                    }

                    @Override
                    public void onFailure(Call<ResultResponse> call, Throwable t) {
                    }
                });
    }

    /**
     * Row taps use showSoftInput to open input for a reply to the given name.
     */
    public interface onOperateListener {
        void showDeleteDialog(String dynId);

        void showSoftInput(String atName);
    }

    /**
     * View lookups for the post row, done once per holder.
     */
    static class HeadHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        TextView name, time, text, location, topic, likeNum, commentNum, shareNum;
        ImageView likeImg;
        GridLayout pictures;
        View likeLayout, shareLayout;

        HeadHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.detail_avatar);
            name = itemView.findViewById(R.id.detail_name);
            time = itemView.findViewById(R.id.detail_time);
            text = itemView.findViewById(R.id.detail_text);
            location = itemView.findViewById(R.id.detail_loc);
            topic = itemView.findViewById(R.id.detail_topic);
            likeNum = itemView.findViewById(R.id.detail_like_num);
            likeImg = itemView.findViewById(R.id.detail_like_img);
            commentNum = itemView.findViewById(R.id.detail_comment_num);
            pictures = itemView.findViewById(R.id.detail_gridView);
            likeLayout = itemView.findViewById(R.id.detail_linear_like);
            shareNum = itemView.findViewById(R.id.detail_share_num);
            shareLayout = itemView.findViewById(R.id.detail_share_linear);
        }
    }

    /**
     * View lookups for one comment row, including the reply-to area toggled on bind.
     */
    static class CommentHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        TextView name, time, content, toName;
        View toLayout;

        CommentHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.comment_avatar);
            name = itemView.findViewById(R.id.comment_name);
            time = itemView.findViewById(R.id.comment_time);
            content = itemView.findViewById(R.id.comment_content);
            toName = itemView.findViewById(R.id.comment_to_name);
            toLayout = itemView.findViewById(R.id.toName_linear);
        }
    }
}
