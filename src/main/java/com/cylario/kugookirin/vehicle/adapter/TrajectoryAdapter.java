/*
 * Lists recorded trips in a BaseAdapter and shows distance in kilometres or miles, based on a
 * preference read once at construction. Each position's row is inflated once and cached in a map,
 * and every getView rebinds data and listeners onto that cached row. A static selection flag
 * switches each row between a check box and a detail button. The check box writes the checked
 * state into the bean and reports it to an optional listener, and the detail button opens
 * ShowTrackActivity with the trip's data. Long-pressing a row offers deletion, which posts to the
 * server and removes the entry locally only when the reply's status is "0".
 */
package com.cylario.kugookirin.vehicle.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.mylibrary.LDSDKEncryption;
import com.cylario.kugookirin.R;
import com.cylario.kugookirin.bean.TrackInfoBean;
import com.cylario.kugookirin.more.ShowTrackActivity;
import com.cylario.kugookirin.utils.ChangeToHour;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;
import com.cylario.kugookirin.utils.VolleySingleton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TrajectoryAdapter extends BaseAdapter {
    private List<TrackInfoBean.ActivityBean> mList;
    private Context mContext;
    /**
     * Caches one inflated row per position for the adapter's lifetime; convertView is never
     * reused, so each position keeps its own view.
     */
    private HashMap<Integer, View> mHashMap;
    private boolean isKMH;
    /**
     * Static, so it is shared by every TrajectoryAdapter instance and is read anew on each getView
     * to choose check-box mode or detail-button mode.
     */
    public static boolean isSelecting ;
    private onTrajeCheckedChangeListener mListener;
    /**
     * Read once in the constructor; a token saved later is not seen by delete requests from this
     * adapter.
     */
    private final String token;

    public TrajectoryAdapter(Context context, List<TrackInfoBean.ActivityBean> list) {
        mContext = context;
        mList = list;
        mHashMap = new HashMap<>();
        isKMH = MyApplication.preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_KMH,true);
        token = MyApplication.preferences.getString(Constants.PREFERENCES_USER_TOKEN, "");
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view;
        traHolder holder;
        // A cache miss inflates and fills a holder keyed by position; a hit reuses the stored row
        // and its tagged holder, and the binding below runs in both cases.
        if (mHashMap.get(position) == null) {
            holder = new traHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_history_activities, parent, false);
            holder.startLocTv  = (TextView) view.findViewById(R.id.start_locTv);
            holder.endLocTv  = (TextView) view.findViewById(R.id.end_locTv);
            holder.tvDate = (TextView) view.findViewById(R.id.tv_date);
            holder.btnShowDetail = (TextView) view.findViewById(R.id.btn_show);
            holder.tripDis = (TextView) view.findViewById(R.id.trip_data);
            holder.tripUnit = (TextView) view.findViewById(R.id.trip_unit);
            holder.relaItem = (LinearLayout) view.findViewById(R.id.rela_item);
            holder.ivCheckBox = (CheckBox) view.findViewById(R.id.iv_check_box);
            view.setTag(holder);
            mHashMap.put(position, view);
        } else {
            view = mHashMap.get(position);
            holder = (traHolder) view.getTag();
        }

        final TrackInfoBean.ActivityBean bean = mList.get(position);

        // The distance string is divided by 1000, so "12000" gives 12.0, shown as "12.0" km or,
        // multiplied by 0.62, as 7.44 and then "7.4" miles.
        final double distance = Double.parseDouble(bean.getDistance())/ 1000;
        // Multiplied by the 3.6 m/s-to-km/h factor, so a stored 5 becomes 18.0; the detail screen
        // receives it formatted to one decimal.
        final double topSpeed = bean.getTopSpeed()*3.6;
        final String spendTime = bean.getTimeLong();
        final String startLoc = bean.getStart();
        final String endLoc = bean.getEnd();
        final String dateText = ChangeToHour.changeTimeToDateCN(bean.getTime());
        final String locationData = bean.getLocation();
        final String suspendArr = bean.getSuspendArr();

        holder.startLocTv.setText(startLoc);
        holder.endLocTv.setText(endLoc);
        if(isKMH){
            holder.tripUnit.setText(R.string.txt_km);
            holder.tripDis.setText(String.format("%.1f", distance));
        }else{
            holder.tripUnit.setText(R.string.txt_miles);
            holder.tripDis.setText(String.format("%.1f", distance*0.62));
        }
        holder.tvDate.setText(dateText);

        if(isSelecting){
            holder.btnShowDetail.setVisibility(View.GONE);
            holder.ivCheckBox.setVisibility(View.VISIBLE);
        }else{
            holder.ivCheckBox.setVisibility(View.GONE);
            holder.btnShowDetail.setVisibility(View.VISIBLE);
        }


        // The listener is attached before setChecked below, so if the bean's state differs from
        // the check box's current state, restoring it fires this listener and reports the bean.
        holder.ivCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    bean.setCheck(true);
                }else {
                    bean.setCheck(false);
                }
                if (mListener != null) {
                    mListener.TrajeItemChecked(bean);
                }
            }
        });

        holder.ivCheckBox.setChecked(bean.isChecked());

        holder.btnShowDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mContext, ShowTrackActivity.class);
                // The PREFERENCES_INSPORTS flag is cleared before the activity starts; distance is
                // passed in kilometres whatever unit the row shows.
                MyApplication.preferences.edit().putBoolean(Constants.PREFERENCES_INSPORTS,false).apply();
                Bundle bundle = new Bundle();
                bundle.putDouble(Constants.PREFERENCES_DISTANCE,distance);
                String topSpeedStr=String.format("%.1f",topSpeed);
                bundle.putString(Constants.PREFERENCES_TOP_SPEED,topSpeedStr);
                bundle.putString(Constants.PREFERENCES_SPEND_TIME,spendTime);
                bundle.putString(Constants.PREFERENCES_START_LOC,startLoc);
                bundle.putString(Constants.PREFERENCES_END_LOC,endLoc);
                bundle.putString(Constants.PREFERENCES_TRACK_LOCATION_ARR,locationData);
                bundle.putString(Constants.PREFERENCES_PAUSE_LOCATION_ARR,suspendArr);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        holder.relaItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The trip's time string is the key sent to the server and used afterwards to find
                // the entry to drop.
                final String myTime = mList.get(position).getTime();
                //删除
                showDeleteRecord(myTime,position);
                // Returning false leaves the long press unconsumed, so other long-click handling
                // on the view can still run.
                return false;
            }
        });

        return view;
    }

    private void showDeleteRecord(final String myTime, final int pos) {
        final Dialog dialog = new Dialog(mContext, R.style.dialog_warn);
        dialog.setContentView(LayoutInflater.from(mContext).inflate(R.layout.dialog_delete_record, null));
        dialog.findViewById(R.id.delete_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes right after the request is queued; the row stays visible until
                // the server reply confirms the deletion.
                DeleteTrackInfo(token,myTime,pos);
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public interface onTrajeCheckedChangeListener{
        void TrajeItemChecked(TrackInfoBean.ActivityBean bean);
    }

    public void setOnItemCheckedChangeListener(onTrajeCheckedChangeListener listener){
        mListener = listener;
    }

    /**
     * Posts a deleteOne request with the token, the trip time and the library key, then updates
     * the list only from the response callback.
     */
    private void DeleteTrackInfo(final String token, final String time, final int position) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("time", time);
        params.put("method", "deleteOne");
        params.put("key", LDSDKEncryption.myKey());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.UPDATE_ACTIVITY_ROUTE, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("message1010","s====="+s);
                    try {
                        JSONObject json = new JSONObject(s);
                        // Only status "0" removes anything, and only the first entry whose time
                        // equals the sent time, so the list shrinks by at most one before the
                        // refresh.
                        if(json.getString("status").equals("0")){
                            for (int i = 0; i < mList.size(); i++) {
                                if (time.equals(mList.get(i).getTime())) {
                                    mList.remove(i);
                                    break;
                                }
                            }
                            notifyDataSetChanged();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        // The request is queued with the application context, not the adapter's context.
        VolleySingleton.getVolleySingleton(MyApplication.mContext)
                .addToRequestQueue(stringRequest);
    }

    private class traHolder {
        private LinearLayout relaItem;
        private TextView startLocTv;
        private TextView endLocTv;
        private TextView tvDate;
        private TextView btnShowDetail;
        private TextView tripDis;
        private TextView tripUnit;
        private CheckBox ivCheckBox;
    }

}
