/*
 * Shows a user's vehicles, one row per HomepageInfoData.ResultList entry, with model, Bluetooth
 * name, mileage, a duration taken from the time log, and the last connection time. The adapter
 * only displays data; it reads the caller's list on each bind and never changes it.
 */
package com.cylario.kugookirin.social.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.bean.HomepageInfoData;
import com.cylario.kugookirin.utils.ChangeToHour;

import java.util.ArrayList;

public class HomePageInfoAdapter extends RecyclerView.Adapter<HomePageInfoAdapter.InfoHolder> {
    private Context mContext;
    private ArrayList<HomepageInfoData.ResultList> mDataList;

    public HomePageInfoAdapter(Context context, ArrayList<HomepageInfoData.ResultList> dataList) {
        this.mContext = context;
        this.mDataList = dataList;

    }

    @Override
    public InfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_page_vehicle_info, parent, false);
        return new InfoHolder(view);
    }

    @Override
    public void onBindViewHolder(InfoHolder holder, int position) {
        HomepageInfoData.ResultList mData = mDataList.get(position);
        String model = mData.getModel();
        String blename = mData.getBluetooth();
        String odo = mData.getMileage();
        String odoTime = mData.getTimelog();
        String lastConnectTime = mData.getTime();
        // Empty or null text fields are shown as blank rather than set as null.
        holder.modelTv.setText(TextUtils.isEmpty(model) ? "" : model);
        holder.bleNameTv.setText(TextUtils.isEmpty(blename) ? "" : blename);
        holder.odoTv.setText(TextUtils.isEmpty(odo) ? "" : odo);
        // timelog must be a numeric string, or Long.parseLong throws NumberFormatException. Values
        // above 3600 are shown in whole hours and all others in whole minutes, both by integer
        // division: 7200 shows 2 hours, 3600 shows 60 minutes and 59 shows 0 minutes.
        if (Long.parseLong(odoTime) > 3600) {
            holder.odoTimeTv.setText("" + Long.parseLong(odoTime) / 3600);
            holder.odoTimeUnitTv.setText(R.string.unit_hour);
        } else {
            holder.odoTimeTv.setText("" + Long.parseLong(odoTime) / 60);
            holder.odoTimeUnitTv.setText(R.string.text_min);
        }
        // The stored time must also be numeric; it is multiplied by 1000 before
        // ChangeToHour.changeTimeToDate formats it, so 1500 becomes 1500000.
        holder.lastConnectTime.setText(ChangeToHour.changeTimeToDate(Long.parseLong(lastConnectTime) * 1000));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public class InfoHolder extends RecyclerView.ViewHolder {
        private TextView modelTv, bleNameTv, odoTv, odoTimeTv, odoTimeUnitTv, lastConnectTime, odoUnitTv;
        private ImageView vehicleImg;

        /**
         * Looks each row view up once; odoUnitTv and vehicleImg are found here but not set during
         * binding, so they show what the layout defines.
         */
        public InfoHolder(View itemView) {
            super(itemView);
            this.vehicleImg = (ImageView) itemView.findViewById(R.id.info_vehicle_img);
            this.modelTv = (TextView) itemView.findViewById(R.id.info_model_tv);
            this.bleNameTv = (TextView) itemView.findViewById(R.id.info_ble_name_tv);
            this.odoTv = (TextView) itemView.findViewById(R.id.info_odo_tv);
            this.odoTimeTv = (TextView) itemView.findViewById(R.id.info_odo_time_tv);
            this.lastConnectTime = (TextView) itemView.findViewById(R.id.last_connect_time);
            this.odoTimeUnitTv = (TextView) itemView.findViewById(R.id.odo_time_unit_tv);
            this.odoUnitTv = (TextView) itemView.findViewById(R.id.odo_unit_tv);
        }
    }

}
