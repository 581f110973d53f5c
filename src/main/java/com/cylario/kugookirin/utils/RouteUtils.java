/*
 * Sends Places and Directions requests through one Volley GET helper and parses the JSON replies.
 * Listeners are held in two static slots: each setter replaces the earlier listener, and the last
 * one set receives every later result. Success reaches the listener only if the reply parses; a
 * network error and most parse errors reach no listener at all. Separate static helpers build the
 * directions URL, measure great-circle distance and decode polylines.
 */
package com.cylario.kugookirin.utils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cylario.kugookirin.bean.MapSearchResultItem;
import com.cylario.kugookirin.bean.PublishLocBean;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Google Places and Directions requests and the parsing of their answers. Results go to the two
 * listeners on the main thread. With the system property "kugoo.maps.stub" set to true, the
 * requests go to Constants.BASE_URL instead of maps.googleapis.com.
 */
public class RouteUtils {
    private static final String GOOGLE_MAPS = "https://maps.googleapis.com/";
    /**
     * One slot per kind, shared by all callers; the slots are never cleared here, so a listener
     * stays reachable after its screen is gone unless it is replaced with null.
     */
    private static onRouteAnalysisListener routeListener;
    private static onNearbyPlaceListener nearbyListener;

    /**
     * Directions replies call routeDisAndTime, then nextStepNavi, then analysisRouteResult;
     * autocomplete calls mapSearchResult.
     */
    public interface onRouteAnalysisListener {
        void mapSearchResult(ArrayList<MapSearchResultItem> resultList);

        void analysisRouteResult(ArrayList<LatLng> points);

        void routeDisAndTime(int distance, int duration);

        void nextStepNavi(String distance, String maneuver);
    }

    public interface onNearbyPlaceListener {
        void nearbySearchResult(ArrayList<PublishLocBean> nearByDataList);
    }

    public static void setOnRouteAnalysisListener(onRouteAnalysisListener listener) {
        routeListener = listener;
    }

    public static void setOnNearbyPlaceListener(onNearbyPlaceListener listener) {
        nearbyListener = listener;
    }

    /** Place autocomplete: each prediction becomes a result titled by its main text. */
    public static void getSearchResultAndAnalysis(String url, final String input) {
        get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                ArrayList<MapSearchResultItem> items = new ArrayList<>();
                try {
                    // A reply without "predictions" returns before the listener, so the caller
                    // sees nothing rather than an empty list.
                    JSONArray predictions = new JSONObject(s).getJSONArray("predictions");
                    for (int i = 0; i < predictions.length(); i++) {
                        JSONObject p = predictions.getJSONObject(i);
                        JSONObject format = p.optJSONObject("structured_formatting");
                        // Uses structured_formatting.main_text when present, otherwise the full
                        // description, so a result always has a title.
                        String title = format != null ? format.optString("main_text") : p.optString("description");
                        // The typed input is attached to every item, so a caller can tell which
                        // query a late reply belongs to.
                        items.add(new MapSearchResultItem(title, p.optString("description"), p.optString("place_id"), input));
                    }
                } catch (JSONException e) {
                    return;
                }
                if (routeListener != null) routeListener.mapSearchResult(items);
            }
        });
    }

    public static String getDirectionsUrl(LatLng origin, LatLng dest, String destPlaceId, String waypoints, int lang) {
        // A place id wins over the coordinates; when it is null, dest must be non-null or this
        // line throws.
        String destination = destPlaceId != null ? "place_id:" + destPlaceId : dest.latitude + "," + dest.longitude;
        String url = GOOGLE_MAPS + "maps/api/directions/json?origin=" + origin.latitude + "," + origin.longitude
                + "&destination=" + destination + "&mode=driving&language=" + (lang == 0 ? "zh-CN" : "en-US");
        // Appended as given, without encoding; only spaces are changed later, by get().
        if (waypoints != null) url += "&waypoints=" + waypoints;
        return url + "&key=YOUR_GOOGLE_MAPS_API_KEY";
    }

    /** Directions: the first route's points, its length and time, and the next step. */
    public static void getRouteDataAndAnalysis(String url) {
        get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONArray routes = new JSONObject(s).getJSONArray("routes");
                    // No route, or no listener set, ends the handling without any callback.
                    if (routes.length() == 0 || routeListener == null) return;
                    JSONObject route = routes.getJSONObject(0);
                    // Only the first leg is read, so a route with waypoints reports the first
                    // leg's distance and time, not the whole trip's.
                    JSONObject leg = route.getJSONArray("legs").getJSONObject(0);
                    // Directions gives these values in metres and seconds. A JSON error after this
                    // call skips the two callbacks that follow, so a listener can get the distance
                    // without the points.
                    routeListener.routeDisAndTime(leg.getJSONObject("distance").getInt("value"),
                            leg.getJSONObject("duration").getInt("value"));
                    JSONArray steps = leg.getJSONArray("steps");
                    if (steps.length() > 0) {
                        JSONObject step = steps.getJSONObject(0);
                        // The first step's distance as display text; maneuver is "" when Google
                        // sends none.
                        routeListener.nextStepNavi(step.getJSONObject("distance").getString("text"), step.optString("maneuver"));
                    }
                    routeListener.analysisRouteResult(decodePoly(route.getJSONObject("overview_polyline").getString("points")));
                } catch (JSONException ignored) {
                }
            }
        });
    }

    /** Nearby search: each place's name and vicinity. */
    public static void getNearbyPlace(String url, int lang) {
        get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                ArrayList<PublishLocBean> places = new ArrayList<>();
                try {
                    JSONArray results = new JSONObject(s).getJSONArray("results");
                    for (int i = 0; i < results.length(); i++) {
                        PublishLocBean bean = new PublishLocBean();
                        // The name becomes the detail line and the vicinity the rough location;
                        // missing fields become "".
                        bean.setDetailLoc(results.getJSONObject(i).optString("name"));
                        bean.setRougeLoc(results.getJSONObject(i).optString("vicinity"));
                        places.add(bean);
                    }
                } catch (JSONException e) {
                    return;
                }
                // Places are parsed in full before the listener is called, so an error partway
                // through delivers nothing.
                if (nearbyListener != null) nearbyListener.nearbySearchResult(places);
            }
        });
    }

    /** Great-circle distance in metres. */
    public static double getDistance(LatLng start, LatLng end) {
        // Haversine with a radius of 6371000 m. Two points one degree of latitude apart on one
        // meridian give 2*6371000*asin(sin(0.5°)), about 111195 m.
        double lat1 = Math.toRadians(start.latitude), lat2 = Math.toRadians(end.latitude);
        double dLat = lat2 - lat1, dLon = Math.toRadians(end.longitude - start.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** Google's encoded polyline format. */
    static ArrayList<LatLng> decodePoly(String encoded) {
        ArrayList<LatLng> poly = new ArrayList<>();
        // lat and lng are running sums, because each encoded pair is a change from the previous
        // point.
        int index = 0, lat = 0, lng = 0;
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int k = 0; k < 2; k++) {
                int b, shift = 0, result = 0;
                do {
                    // Each character minus 63 is one chunk: the low 5 bits carry data, and 0x20
                    // means another chunk follows. A string cut off mid-value makes charAt throw.
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // The low bit marks the sign. In "A@", 'A' gives 2, so the latitude changes by 1;
                // '@' gives 1, which is odd, so ~0 makes the longitude change by -1. The result is
                // one point, (0.00001, -0.00001).
                delta[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            lng += delta[1];
            // Coordinates are encoded as integer units of 1e-5 degrees.
            poly.add(new LatLng(lat / 1E5, lng / 1E5));
        }
        return poly;
    }

    private static void get(String url, Response.Listener<String> listener) {
        if (Boolean.getBoolean("kugoo.maps.stub") && url.startsWith(GOOGLE_MAPS)) {
            url = Constants.BASE_URL + url.substring(GOOGLE_MAPS.length());
        }
        // Only spaces are encoded; the error listener is empty, so a failed request calls neither
        // listener.
        StringRequest request = new StringRequest(Request.Method.GET, url.replace(" ", "%20"), listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        // Uses the context set in MyApplication.onCreate, which must already have run.
        VolleySingleton.getVolleySingleton(MyApplication.mContext).addToRequestQueue(request);
    }
}
