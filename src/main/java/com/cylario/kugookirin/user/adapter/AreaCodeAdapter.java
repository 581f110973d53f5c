/*
 * Binds a list of area items to recycled rows, showing each item's flag, its name and its code
 * with a "+" in front. The tapped row's current adapter position goes to the listener passed at
 * construction. Which item that position means is left to the caller, who holds the same list.
 */
package com.cylario.kugookirin.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.user.bean.AreaCodeItem;

import java.util.List;

/**
 * The rows of the area code picker: flag, name and "+code". A tapped row is handed to the
 * listener by its position.
 */
public class AreaCodeAdapter extends RecyclerView.Adapter<AreaCodeAdapter.AreaViewHolder> {
    private Context mContext;
    private List<AreaCodeItem> mDataList;
    private OnAreaItemClickListener mListener;

    /**
     * The list reference is stored as given, so the caller's later changes show up only after a
     * notify call on this adapter. The listener is called without a null check and must not be
     * null.
     */
    public AreaCodeAdapter(Context context, List<AreaCodeItem> dataList, OnAreaItemClickListener listener) {
        this.mContext = context;
        this.mDataList = dataList;
        this.mListener = listener;
    }

    @Override
    public AreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.area_code_item, parent, false);
        return new AreaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AreaViewHolder holder, int position) {
        AreaCodeItem item = mDataList.get(position);
        holder.areaFlag.setImageResource(item.getFlagImgId());
        holder.areaName.setText(item.getName());
        // The code is stored without its sign, so "86" shows as "+86".
        holder.areaCode.setText("+" + item.getAreaCode());
        holder.areaItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not taken from the bind, because a recycled
                // holder's bound position can be stale. While a layout is pending it can be
                // RecyclerView.NO_POSITION (-1), and that value is passed on as is.
                mListener.onAreaItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Looks up the four views once per inflated row, so binding does no findViewById calls.
     */
    static class AreaViewHolder extends RecyclerView.ViewHolder {
        LinearLayout areaItem;
        ImageView areaFlag;
        TextView areaName;
        TextView areaCode;

        AreaViewHolder(View itemView) {
            super(itemView);
            areaItem = itemView.findViewById(R.id.area_item);
            areaFlag = itemView.findViewById(R.id.area_flag);
            areaName = itemView.findViewById(R.id.area_name);
            areaCode = itemView.findViewById(R.id.area_code);
        }
    }

    /**
     * Receives an index into the list given to the constructor.
     */
    public interface OnAreaItemClickListener {
        void onAreaItemClick(int position);
    }
}
