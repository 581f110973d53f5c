/*
 * Feeds the search result list to a ListView, filling each search_item row with the item's address
 * title and detail.
 */
package com.cylario.kugookirin.vehicle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.bean.MapSearchResultItem;

import java.util.ArrayList;

/**
 * Rows of the destination search: the place's title and its full address.
 */
public class PosSearchedAdapter extends BaseAdapter {
    /**
     * Held by reference, so changes the caller makes to the list show once notifyDataSetChanged is
     * called on this adapter.
     */
    private final ArrayList<MapSearchResultItem> mList;
    private final Context mContext;

    public PosSearchedAdapter(ArrayList<MapSearchResultItem> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable when the list is reordered or changed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; both texts are set below on every call, so a reused row
        // never keeps the previous item's text.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.search_item, parent, false);
        }
        MapSearchResultItem item = mList.get(position);
        ((TextView) convertView.findViewById(R.id.map_search_navage_title)).setText(item.getAddress_title());
        ((TextView) convertView.findViewById(R.id.map_search_nav_detail)).setText(item.getAddress_detail());
        return convertView;
    }
}
