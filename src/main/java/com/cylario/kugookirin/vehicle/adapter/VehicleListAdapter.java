/*
 * Shows the user's vehicles in a RecyclerView, with an image picked from the vehicle's version
 * code and a trimmed model name. A long press on any row switches every item into delete mode, and
 * a tap either leaves that mode or asks the detail callback to show the vehicle. The vehicle
 * currently connected over Bluetooth never shows its delete button. Confirming a delete in the
 * dialog sends a delete request, removes the vehicle from the shared list straight away without
 * waiting for the server, and tells the no-vehicle callback whether the list is now empty. The
 * server's reply is shown only as a toast.
 */
package com.cylario.kugookirin.vehicle.adapter;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.mylibrary.LDSDKEncryption;
import com.cylario.kugookirin.R;
import com.cylario.kugookirin.bean.HomepageInfoData;
import com.cylario.kugookirin.bluetooth.LFBluetootService;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;
import com.cylario.kugookirin.utils.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VehicleListAdapter extends RecyclerView.Adapter<VehicleListAdapter.VehicleViewHolder> {
    private final String TAG = this.getClass().getSimpleName();
    private ArrayList<HomepageInfoData.ResultList> vehicleList;
    private Context mContext;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    /**
     * Style codes returned by getVehicleStyle; versions with their own image use the bare numbers
     * 14, 15 and 16 instead.
     */
    private final int STYLE_SCOOTER = 10;
    private final int STYLE_BIKE = 11;

    private OnShowNoneVehicleView onVehicleChangeListener;//显示无车辆fragment 监听回调
    private OnShowVehicleDetailView onShowVehicleDetailView;//显示车辆详情fragment 监听回调


    public VehicleListAdapter(ArrayList<HomepageInfoData.ResultList> vehicleList, Context mContext, FragmentManager fragmentManager) {
        this.vehicleList = vehicleList;
        this.mContext = mContext;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public VehicleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.vehicle_list_item, parent, false);
        VehicleViewHolder viewHolder = new VehicleViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(VehicleViewHolder holder, final int position) {

        // Binding is skipped entirely while the list is empty.
        if (vehicleList.size() > 0) {
            final HomepageInfoData.ResultList vehicleData = vehicleList.get(position);

            // getVehicleStyle maps the version string to a code, for example "kug12" to
            // STYLE_SCOOTER and "kgkrn15" to 15; an unknown version falls through to STYLE_BIKE.
            switch (getVehicleStyle(vehicleData.getVersion())) {
                case STYLE_SCOOTER:
                    holder.vehicleImg.setImageResource(R.mipmap.scooter_img);
                    break;

                case STYLE_BIKE:
                    holder.vehicleImg.setImageResource(R.mipmap.bike_img);
                    break;

                case 14:
                    holder.vehicleImg.setImageResource(R.mipmap.vehicle_cylario14);
                    break;

                case 15:
                    holder.vehicleImg.setImageResource(R.mipmap.vehicle_cylario15);
                    break;

                case 16:
                    holder.vehicleImg.setImageResource(R.mipmap.vehicle_cylario16);
                    break;

                default:
                    holder.vehicleImg.setImageResource(R.mipmap.bike_img);
                    break;
            }

            String vehicleNameStr = vehicleList.get(position).getModel();
            if (vehicleNameStr.endsWith("Kirin") || vehicleNameStr.endsWith("kirin") || vehicleNameStr.endsWith("KIRIN")
                    ) {
                // The last five characters are cut, so "S1 Kirin" (8 chars) becomes "S1 " with its
                // trailing space kept.
                int index = vehicleNameStr.length() - 5;
                vehicleNameStr = vehicleNameStr.substring(0, index);
            }
            holder.vehicleName.setText(vehicleNameStr);

            holder.vehicleDelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    delTipDialog(vehicleData);
                }
            });

            holder.vehicleItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // While delete mode is on, a tap turns it off for every item instead of
                    // opening details; otherwise the detail callback runs, so it must be set
                    // before any row is tapped.
                    if (vehicleData.isShowDel()) {
                        for (HomepageInfoData.ResultList resultList : vehicleList) {
                            resultList.setShowDel(false);
                        }
                        notifyDataSetChanged();
                    } else {
                        onShowVehicleDetailView.showVehicle(vehicleData);
                    }
                }
            });

            //长按  显示删除按钮
            holder.vehicleItemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The flag is set on every item rather than only the pressed one, and
                    // returning true consumes the long press so no click follows it.
                    for (HomepageInfoData.ResultList resultList : vehicleList) {
                        resultList.setShowDel(true);
                    }
                    notifyDataSetChanged();
                    return true;
                }
            });

            // Runs after the flags are set, so the connected vehicle's delete button stays hidden
            // even in delete mode, and tapping that row opens details while other rows are in
            // delete mode.
            if (LFBluetootService.getInstent() != null){
                if (vehicleData.getMac().equals(LFBluetootService.getInstent().getConnectedAddress())
                ) {
                    vehicleData.setShowDel(false);
                }
            }

            if (vehicleData.isShowDel()) {
                holder.vehicleDelBtn.setVisibility(View.VISIBLE);
            } else {
                holder.vehicleDelBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据version判断车型，默认是单车
     */
    private int getVehicleStyle(String version) {
        int style;
        switch (version) {
            case "kgkrn05":
            case "kug03":
            case "kug12":
            case "fmi01":
            case "b1":
            case "kgkrn04":
            case "kgkrn03":
            case "kgkrn02":
            case "kgkrn23":
                style = STYLE_SCOOTER;
                break;
            case "kgkrn14":
                style = 14;
                break;
            case "kgkrn15":
                style = 15;
                break;
            case "kgkrn16":
                style = 16;
                break;
            default:
                style = STYLE_BIKE;
                break;
        }
        return style;
    }

    /**
     * Touching outside does not close the dialog, so the user has to pick cancel or ok.
     */
    private void delTipDialog(final HomepageInfoData.ResultList vehicleData) {
        final Dialog dialog = new Dialog(mContext, R.style.dialog_warn);
        dialog.setContentView(LayoutInflater.from(mContext).inflate(R.layout.delete_vehicle_dialog, null));
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String vehicleModel = vehicleData.getModel();
                String mac = vehicleData.getMac();
                // The request is only queued here; the vehicle is removed from the list and the
                // list is refreshed at once, whatever the server later replies.
                delVehicleInfo(mac, vehicleModel);
                vehicleList.remove(vehicleData);
                notifyDataSetChanged();
                // Reports true when the last vehicle has just been removed; the no-vehicle
                // callback has to be set before a delete is confirmed.
                onVehicleChangeListener.showNoneVehicleView(getItemCount() == 0);
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return vehicleList.size();
    }

    public class VehicleViewHolder extends RecyclerView.ViewHolder {
        private ImageView vehicleImg, vehicleDelBtn;
        private TextView vehicleName;
        private FrameLayout vehicleItemLayout;


        public VehicleViewHolder(View view) {
            super(view);
            vehicleImg = view.findViewById(R.id.vehicle_item_img);
            vehicleDelBtn = view.findViewById(R.id.vehicle_del_btn);
            vehicleName = view.findViewById(R.id.vehicle_item_name);
            vehicleItemLayout = view.findViewById(R.id.vehicle_item_layout);
        }
    }

    /**
     * 显示无车辆tag的fragment
     */
    public interface OnShowNoneVehicleView {
        void showNoneVehicleView(boolean isShow);
    }

    /**
     * 设置显示无车辆信息
     */
    public void setOnShowNoneVehicleView(OnShowNoneVehicleView onVehicleChangeListener) {
        this.onVehicleChangeListener = onVehicleChangeListener;
    }

    /**
     * 显示车辆详情tag的fragment
     */
    public interface OnShowVehicleDetailView {
        void showVehicle(HomepageInfoData.ResultList vehicle);
    }

    /**
     * 设置显示车辆详情
     */
    public void setOnShowVehicleDetailView(OnShowVehicleDetailView onShowVehicleDetailView) {
        this.onShowVehicleDetailView = onShowVehicleDetailView;
    }

    //删除车辆信息
    private void delVehicleInfo(String mac, String vehicleModel) {
        Log.d(TAG, "delVehicleInfo: 删除连车信息");
        final HashMap<String, String> map = new HashMap<>();
        final String URL = Constants.USER_URL;
        // The token is read from preferences on each call, so it is the value stored when the
        // delete is confirmed.
        String token = MyApplication.preferences.getString(Constants.PREFERENCES_USER_TOKEN, "");
        map.put("token", token);
        map.put("mac", mac);
        map.put("vehicle_model", vehicleModel);
        map.put("method", "delete_user_vehicle");
        map.put("key", LDSDKEncryption.myKey());
        Log.d(TAG, "delVehicleInfo: 连车信息详情==" +
                " // mac==" + mac +
                " // vehicle_model==" + vehicleModel);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("stringRequest_s=", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Both branches show the server's result message; the status only matters for
                    // which message the server sends.
                    if (jsonObject.getString("status").equals("0")
                    ) {
                        Toast.makeText(mContext,
                                (jsonObject.getString("result")),
                                Toast.LENGTH_SHORT
                        ).show();
                    } else {
                        Toast.makeText(mContext,
                                (jsonObject.getString("result")),
                                Toast.LENGTH_SHORT).show();
                    }
                    // Refreshes rows only; the vehicle was already removed from the list when the
                    // delete was confirmed.
                    notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(TAG, "delVehicleInfo: request failed", volleyError);
                Toast.makeText(mContext, R.string.delete_failed, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(mContext).addToRequestQueue(stringRequest);
    }

}
