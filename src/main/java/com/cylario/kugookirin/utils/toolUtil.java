package com.cylario.kugookirin.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Text checks, the network state, and the track points sent to the server.
 */
public class toolUtil {

    public static boolean strIsNotEmpty(String s) {
        return s != null && !s.trim().isEmpty() && !s.equals("null");
    }

    /** A Chinese mobile number: 11 digits starting with 1[3-9]. */
    public static boolean isPhoneNum(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    /** A Russian mobile number: 10 digits starting with 9. */
    public static boolean isRussiaPhoneNum(String s) {
        return s != null && s.matches("9\\d{9}");
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** One track point as {"altitude", "longitude", "latitude"}. */
    public static JSONObject changeDataToJson(double altitude, Double longitude, Double latitude) {
        JSONObject point = new JSONObject();
        try {
            point.put("altitude", altitude);
            point.put("longitude", longitude);
            point.put("latitude", latitude);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return point;
    }

    /** The track points as the JSON text the server takes. */
    public static String changeJsonToData(JSONArray points) {
        return points.toString();
    }

    /** One point as a JSON array text [latitude, longitude]. */
    public static String arrJson(String latitude, String longitude) {
        return new JSONArray().put(latitude).put(longitude).toString();
    }

    public static int sp2px(int sp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
