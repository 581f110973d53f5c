/*
 * Displays a ranking in a RecyclerView from an ArrayList of RankInfo.ResultList entries, each
 * bound to a layout_item_rank row. The holder caches the row's views once. onBindViewHolder sets
 * the rank, nickname, getTol value with " km", and a portrait for the row's position. The rank
 * colour is resolved from colour resources on each bind rather than taken from the layout.
 */
package com.cylario.kugookirin.more.adapter;

import android.content.Context;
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

public class TotalRankAdapter extends RecyclerView.Adapter<TotalRankAdapter.totalViewHolder> {
    /**
     * Stored by reference and read on every bind and count, so it must not be null and its order
     * decides each rank.
     */
    private ArrayList<RankInfo.ResultList> mTotalInfoList;
    private Context mContext;

    public TotalRankAdapter(ArrayList<RankInfo.ResultList> totalInfoList, Context context) {
        this.mTotalInfoList = totalInfoList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public totalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_rank, parent, false);
        return new totalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull totalViewHolder holder, int position) {
        // The rank shown is only the row position plus one, so entry 0 reads "1", whatever values
        // the entry holds.
        RankInfo.ResultList weekInfo = mTotalInfoList.get(position);
        holder.itemOrder.setText(String.valueOf(position+1));
        // Positions 0 to 2, ranks 1 to 3, use main_style_color (set again, as a recycled row may
        // have shown a later rank). From rank 4 on, the number uses e6black.
        if (position>2){
            holder.itemOrder.setTextColor(mContext.getColor(R.color.e6black));
        } else {
            holder.itemOrder.setTextColor(mContext.getColor(R.color.main_style_color));
        }
        holder.itemName.setText(weekInfo.getNickName());
        holder.itemDis.setText(weekInfo.getTol() + " km");
        // Loads Constants.ABSOLUTE_URL followed by the portrait path into the round image, using
        // the options from Utils.getPortraitImageOptions.
        ImageLoader.getInstance().displayImage(Constants.ABSOLUTE_URL+weekInfo.getPortraitUrl(),holder.itemAvatarIv, Utils.getPortraitImageOptions());
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, leaving the ranking blank.
        return mTotalInfoList.size();
    }

    /**
     * Holds the four views of one row, looked up once so binds do not search the layout again; no
     * colour is saved here.
     */
    public class totalViewHolder extends RecyclerView.ViewHolder {

        private final TextView itemOrder;
        private final TextView itemName;
        private final TextView itemDis;
        private final CircleImageView itemAvatarIv;

        public totalViewHolder(@NonNull View itemView) {
            super(itemView);

            itemOrder = itemView.findViewById(R.id.item_order);
            itemName = itemView.findViewById(R.id.item_user_name);
            itemDis = itemView.findViewById(R.id.item_dis);
            itemAvatarIv = itemView.findViewById(R.id.item_avatar_iv);
        }
    }
}
