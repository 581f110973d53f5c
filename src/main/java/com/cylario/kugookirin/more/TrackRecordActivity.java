/*
 * Loads the logged-in user's ride list from the server and shows it through a TrajectoryAdapter.
 * onCreate builds the adapter over the records list and then calls getTrackRecord, which posts the
 * stored token, a method name and a key. On a good reply the same list object is refilled and the
 * adapter is told to redraw. A failed request leaves the list as it was.
 */
package com.cylario.kugookirin.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.mylibrary.LDSDKEncryption;
import com.google.gson.Gson;
import com.cylario.kugookirin.R;
import com.cylario.kugookirin.bean.TrackInfoBean;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;
import com.cylario.kugookirin.utils.VolleySingleton;
import com.cylario.kugookirin.vehicle.adapter.TrajectoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's saved rides, newest first, from UPDATE_ACTIVITY_ROUTE (method getActivity), in a
 * TrajectoryAdapter list.
 */
public class TrackRecordActivity extends AppCompatActivity {
    /**
     * Shared with the adapter, so it is changed in place rather than replaced.
     */
    private final List<TrackInfoBean.ActivityBean> records = new ArrayList<>();
    private TrajectoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history02);
        findViewById(R.id.top_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Reset before the adapter is built, because this static flag outlives any one screen.
        TrajectoryAdapter.isSelecting = false;
        adapter = new TrajectoryAdapter(this, records);
        ((ListView) findViewById(R.id.track_record_content)).setAdapter(adapter);
        getTrackRecord();
    }

    private void getTrackRecord() {
        final Map<String, String> params = new HashMap<>();
        // An empty token is sent when none is stored.
        params.put("token", MyApplication.preferences.getString(Constants.PREFERENCES_USER_TOKEN, ""));
        params.put("method", "getActivity");
        params.put("key", LDSDKEncryption.myKey());
        StringRequest request = new StringRequest(Request.Method.POST, Constants.UPDATE_ACTIVITY_ROUTE, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                TrackInfoBean info = new Gson().fromJson(s, TrackInfoBean.class);
                // Only status "0" with a non-null activity list replaces the records; any other
                // reply is ignored and the old list stays.
                if (info != null && "0".equals(info.getStatus()) && info.getActivity() != null) {
                    records.clear();
                    records.addAll(info.getActivity());
                    adapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            // Volley sends these pairs as the form body of the POST.
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        VolleySingleton.getVolleySingleton(MyApplication.mContext).addToRequestQueue(request);
    }
}
