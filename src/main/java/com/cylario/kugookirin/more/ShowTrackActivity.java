/*
 * Fills the ride detail screen from the launching intent's extras and then draws the ride on a
 * Google map. onCreate keeps the extras in a field, converts distance and top speed to miles when
 * the unit preference asks for it, and requests the map. onMapReady runs later and reads the track
 * and pause lists from the same extras through points. The track needs at least one point for
 * anything to be drawn.
 */
package com.cylario.kugookirin.more;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.utils.ChangeToHour;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

/**
 * One saved ride, as TrajectoryAdapter hands it over: distance, top speed, time, start and end
 * names, and the track with its pause marks on the map.
 */
public class ShowTrackActivity extends AppCompatActivity implements OnMapReadyCallback {
    /**
     * Holds the intent extras, which onMapReady reads again; that callback comes only after
     * getMapAsync is called at the end of onCreate.
     */
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_track);
        bundle = getIntent().getExtras();
        // Defaults to kilometres when the preference was never set.
        boolean isKMH = MyApplication.preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_KMH, true);
        double distance = bundle.getDouble(Constants.PREFERENCES_DISTANCE);
        String topSpeed = bundle.getString(Constants.PREFERENCES_TOP_SPEED, "0");
        // Both values are scaled by 0.62: for example 10.0 km shows as 6.2, and a top speed of
        // "25" shows as "15.5".
        if (!isKMH) {
            distance = distance * 0.62;
            topSpeed = String.format(Locale.US, "%.1f", Double.parseDouble(topSpeed) * 0.62);
        }
        ((TextView) findViewById(R.id.trip_dis)).setText(String.format(Locale.US, "%.1f", distance));
        ((TextView) findViewById(R.id.trip_dis_unit02)).setText(isKMH ? R.string.txt_km : R.string.txt_miles);
        ((TextView) findViewById(R.id.more_max_speed)).setText(topSpeed);
        ((TextView) findViewById(R.id.more_max_speed_unit)).setText(isKMH ? "km/h" : "mph");
        // The time arrives as a string of seconds, "0" by default; Long.parseLong throws on
        // anything that is not a whole number.
        String spendTime = bundle.getString(Constants.PREFERENCES_SPEND_TIME, "0");
        ((TextView) findViewById(R.id.more_odo_time)).setText(ChangeToHour.SecondToMin(Long.parseLong(spendTime)));
        ((TextView) findViewById(R.id.detail_start_loc_tv)).setText(bundle.getString(Constants.PREFERENCES_START_LOC));
        ((TextView) findViewById(R.id.detail_end_loc_tv)).setText(bundle.getString(Constants.PREFERENCES_END_LOC));
        findViewById(R.id.track_detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.track_map);
        mapFragment.getMapAsync(this);
    }

    /** The points of a track text (toolUtil.changeJsonToData); none when it is empty or unreadable. */
    static ArrayList<LatLng> points(String data) {
        // Each array element must be an object with numeric latitude and longitude. A
        // JSONException or NullPointerException stops the reading, and the points collected up to
        // then are returned.
        ArrayList<LatLng> points = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject point = array.getJSONObject(i);
                points.add(new LatLng(point.getDouble("latitude"), point.getDouble("longitude")));
            }
        } catch (JSONException | NullPointerException ignored) {
        }
        return points;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        ArrayList<LatLng> track = points(bundle.getString(Constants.PREFERENCES_TRACK_LOCATION_ARR));
        // Without a track nothing is drawn, not even the pause markers, and the camera keeps its
        // default position.
        if (track.isEmpty()) {
            return;
        }
        googleMap.addPolyline(new PolylineOptions().addAll(track).width(12).color(getResources().getColor(R.color.color_track_path)));
        for (LatLng pause : points(bundle.getString(Constants.PREFERENCES_PAUSE_LOCATION_ARR))) {
            googleMap.addMarker(new MarkerOptions().position(pause));
        }
        // Centres the map on the ride's first point at zoom 16.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(track.get(0), 16));
    }
}
