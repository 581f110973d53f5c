/*
 * Shows a ranking in a RecyclerView, one layout_item_rank row per RankInfo.ResultList entry.
 * onCreateViewHolder inflates a row, and the holder looks up its views once. onBindViewHolder then
 * writes the entry's rank, nickname, getTol value followed by " km", and portrait into those
 * views, reusing rows as they scroll.
 */
package com.cylario.kugookirin.more.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.bean.RankInfo;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.Utils;
import com.cylario.kugookirin.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class DayRankAdapter extends RecyclerView.Adapter<DayRankAdapter.dayViewHolder> {
    /**
     * Kept by reference and read on every bind and count, so it must not be null, and rows follow
     * the list's current order.
     */
    private ArrayList<RankInfo.ResultList> mDayInfoList;
    private Context mContext;

    public DayRankAdapter(ArrayList<RankInfo.ResultList> dayInfoList, Context context) {
        this.mDayInfoList = dayInfoList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public dayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_rank, parent, false);
        return new dayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull dayViewHolder holder, int position) {
        RankInfo.ResultList weekInfo = mDayInfoList.get(position);
        holder.itemOrder.setText(String.valueOf(position+1));
        // Positions 0 to 2 (ranks 1 to 3) get back the colour saved from the layout, which matters
        // because a recycled row may still carry e6black; position 3 onward, shown as 4 onward,
        // uses e6black.
        if (position>2){
            holder.itemOrder.setTextColor(mContext.getColor(R.color.e6black));
        } else {
            holder.itemOrder.setTextColor(holder.itemOrderColor);
        }
        holder.itemName.setText(weekInfo.getNickName());
        holder.itemDis.setText(weekInfo.getTol() + " km");
        // The image address is Constants.ABSOLUTE_URL with the entry's portrait path appended;
        // display settings come from Utils.getPortraitImageOptions.
        ImageLoader.getInstance().displayImage(Constants.ABSOLUTE_URL+weekInfo.getPortraitUrl(),holder.itemAvatarIv, Utils.getPortraitImageOptions());
    }

    @Override
    public int getItemCount() {
        return mDayInfoList.size();
    }

    public class dayViewHolder extends RecyclerView.ViewHolder {

        private final TextView itemOrder;
        private final TextView itemName;
        private final TextView itemDis;
        private final CircleImageView itemAvatarIv;
        private final ColorStateList itemOrderColor;

        public dayViewHolder(@NonNull View itemView) {
            super(itemView);

            itemOrder = itemView.findViewById(R.id.item_order);
            // Read before any bind has touched the colour, so it holds the layout's own text
            // colours, later restored for the top three ranks.
            itemOrderColor = itemOrder.getTextColors();
            itemName = itemView.findViewById(R.id.item_user_name);
            itemDis = itemView.findViewById(R.id.item_dis);
            itemAvatarIv = itemView.findViewById(R.id.item_avatar_iv);
        }
    }
}
