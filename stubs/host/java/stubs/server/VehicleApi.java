/*
 * Registers handlers on StubServer that read and write Store tables for the app's vehicle and ride
 * calls. It also answers the three Google Maps web-service paths from the stored "places" rows
 * instead of from Google's own data.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static stubs.server.StubServer.json;

/**
 * The stand-in server's calls for vehicles and rides: the user's vehicles (table "vehicles", one
 * row per token and MAC), connection time and distance ("odo_time"), banner pictures ("carousel":
 * type and the path of an upload the server holds), ride records ("rides", keyed by token and
 * time), and the Google Places / Directions answers the app asks for when the system property
 * kugoo.maps.stub is set, computed from the stored places ("places": place_id, name, address, lat,
 * lng).
 */
class VehicleApi {
    static void register() {
        StubServer.on("getinfo", r -> {
            // the vehicles of the user "uid" (a home page), else the asking user's
            Map<String, Object> owner = Store.find("users", "id", r.get("uid"));
            return json("status", "0", "result", rows("vehicles", "token", owner == null ? r.get("token") : String.valueOf(owner.get("token"))));
        });
        StubServer.on("saveconnected", VehicleApi::saveConnected);
        StubServer.on("delete_user_vehicle", r -> remove("vehicles", r.get("token"), "mac", r.get("mac"))
                ? json("status", "0", "result", "Deleted") : json("status", "1", "result", "No such vehicle"));
        StubServer.on("odoTime", r -> {
            Store.insert("odo_time", json("token", r.get("token"), "time", r.get("time"), "distance", r.get("distance")));
            return json("status", "0");
        });
        StubServer.on("getCarousel", r -> {
            List<String> urls = new ArrayList<>();
            for (Map<String, Object> row : rows("carousel", "type", r.get("type"))) {
                urls.add(System.getProperty("kugoo.server", "http://127.0.0.1:8765/") + row.get("path"));
            }
            return json("status", "0", "result", urls);
        });
        StubServer.on("save", r -> {
            Map<String, Object> ride = json("token", r.get("token"), "time", r.get("time"), "distance", r.get("distance"),
                    "timeLong", r.get("timeLong"), "topSpeed", parse(r.get("topSpeed")), "rideType", r.get("rideType"),
                    "start", r.get("start"), "end", r.get("end"), "location", r.get("location"), "suspendArr", r.get("suspendArr"));
            Store.insert("rides", ride);
            return json("status", "0", "result", "Saved");
        });
        StubServer.on("getActivity", r -> {
            List<Map<String, Object>> rides = rows("rides", "token", r.get("token"));
            rides.sort((a, b) -> Long.compare(Long.parseLong((String) b.get("time")), Long.parseLong((String) a.get("time"))));
            return json("status", "0", "activity", rides);
        });
        StubServer.on("deleteOne", r -> remove("rides", r.get("token"), "time", r.get("time")) ? json("status", "0") : json("status", "1"));
        StubServer.on("maps/api/place/autocomplete/json", VehicleApi::autocomplete);
        StubServer.on("maps/api/directions/json", VehicleApi::directions);
        StubServer.on("maps/api/place/nearbysearch/json", VehicleApi::nearby);
    }

    private static Object saveConnected(StubServer.Request r) {
        Map<String, Object> row = null;
        for (Map<String, Object> v : rows("vehicles", "token", r.get("token"))) {
            if (r.get("mac").equals(v.get("mac"))) row = v;
        }
        if (row == null) row = Store.insert("vehicles", json("token", r.get("token"), "mac", r.get("mac")));
        for (String field : new String[]{"model", "bluetooth", "mileage", "timelog", "version", "bleuuid"}) {
            if (!r.get(field).isEmpty() && !"null".equals(r.get(field))) row.put(field, r.get(field));
        }
        row.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        return json("status", "0", "result", "Saved");
    }

    private static Object autocomplete(StubServer.Request r) {
        List<Object> predictions = new ArrayList<>();
        String input = r.get("input").toLowerCase();
        for (Map<String, Object> place : Store.table("places")) {
            String name = (String) place.get("name");
            // Predictions come from a plain case-insensitive substring match on name and address,
            // in stored order, where Google ranks its predictions. An empty input matches nothing
            // here.
            if (!input.isEmpty() && (name + " " + place.get("address")).toLowerCase().contains(input)) {
                predictions.add(json("description", name + ", " + place.get("address"), "place_id", place.get("place_id"),
                        "structured_formatting", json("main_text", name, "secondary_text", place.get("address"))));
            }
        }
        return json("status", predictions.isEmpty() ? "ZERO_RESULTS" : "OK", "predictions", predictions);
    }

    /** A straight route of ten points from the origin to the destination place. */
    private static Object directions(StubServer.Request r) {
        String[] origin = r.get("origin").split(",");
        Map<String, Object> dest = Store.find("places", "place_id", r.get("destination").replace("place_id:", ""));
        if (dest == null || origin.length != 2) return json("status", "NOT_FOUND", "routes", new ArrayList<>());
        double lat0 = parse(origin[0]), lng0 = parse(origin[1]);
        double lat1 = parse(String.valueOf(dest.get("lat"))), lng1 = parse(String.valueOf(dest.get("lng")));
        StringBuilder polyline = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        // Eleven points, so ten equal segments along a straight line, where Google's route follows
        // roads. Each point is rounded to 1e5 degrees and encoded as the difference from the one
        // before.
        for (int i = 0; i <= 10; i++) {
            long lat = Math.round((lat0 + (lat1 - lat0) * i / 10) * 1e5), lng = Math.round((lng0 + (lng1 - lng0) * i / 10) * 1e5);
            encode(lat - lastLat, polyline);
            encode(lng - lastLng, polyline);
            lastLat = lat;
            lastLng = lng;
        }
        // Great-circle distance, not road distance as Google gives. The duration assumes 5 m/s, so
        // 1000 m gives 200 s.
        int metres = (int) Math.round(metres(lat0, lng0, lat1, lng1));
        Map<String, Object> distance = json("text", metres + " m", "value", metres);
        // There is one step, whose maneuver is only left or right depending on which way the
        // longitude moves, unlike Google, which gives a step per turn.
        Map<String, Object> step = json("distance", distance, "maneuver", lng1 < lng0 ? "turn-left" : "turn-right");
        Map<String, Object> leg = json("distance", distance, "duration", json("value", metres / 5), "steps", List.of(step));
        return json("status", "OK", "routes", List.of(json("legs", List.of(leg), "overview_polyline", json("points", polyline.toString()))));
    }

    private static Object nearby(StubServer.Request r) {
        String[] location = r.get("location").split(",");
        double radius = parse(r.get("radius"));
        List<Object> results = new ArrayList<>();
        for (Map<String, Object> place : Store.table("places")) {
            if (location.length == 2 && metres(parse(location[0]), parse(location[1]),
                    parse(String.valueOf(place.get("lat"))), parse(String.valueOf(place.get("lng")))) <= radius) {
                results.add(json("name", place.get("name"), "vicinity", place.get("address"), "place_id", place.get("place_id")));
            }
        }
        return json("status", results.isEmpty() ? "ZERO_RESULTS" : "OK", "results", results);
    }

    private static List<Map<String, Object>> rows(String table, String field, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : Store.table(table)) {
            if (value.equals(row.get(field))) out.add(row);
        }
        return out;
    }

    private static boolean remove(String table, String token, String field, String value) {
        for (Iterator<Map<String, Object>> it = Store.table(table).iterator(); it.hasNext(); ) {
            Map<String, Object> row = it.next();
            if (token.equals(row.get("token")) && value.equals(row.get(field))) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    private static double parse(String number) {
        try {
            return Double.parseDouble(number.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double metres(double lat0, double lng0, double lat1, double lng1) {
        double dLat = Math.toRadians(lat1 - lat0), dLng = Math.toRadians(lng1 - lng0);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat0)) * Math.cos(Math.toRadians(lat1)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** One value of Google's encoded polyline format. */
    private static void encode(long value, StringBuilder out) {
        value = value < 0 ? ~(value << 1) : value << 1;
        while (value >= 0x20) {
            out.append((char) ((0x20 | (value & 0x1f)) + 63));
            value >>= 5;
        }
        out.append((char) (value + 63));
    }
}
