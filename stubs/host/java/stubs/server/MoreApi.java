package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in server's calls for rankings and feedback.
 */
class MoreApi {
    /** How far back each ranking type reaches, in seconds (Total: all rides). */
    private static final Map<String, Long> PERIODS = Map.of("Day", 86400L, "Week", 7 * 86400L, "Month", 30 * 86400L);

    static void register() {
        StubServer.on("Ranking", MoreApi::ranking);
        StubServer.on("userOpinion", request -> {
            if (request.get("subject").isEmpty() || request.get("opinion").isEmpty()) {
                return StubServer.json("status", "1", "result", "Subject and message must not be empty");
            }
            Store.insert("opinions", StubServer.json("email", request.get("email"),
                    "subject", request.get("subject"), "opinion", request.get("opinion")));
            return StubServer.json("status", "0", "result", "Thank you for your feedback");
        });
    }

    /**
     * Riders ranked by the distance of their stored rides (table "rides": token, time in epoch
     * seconds, distance in metres) within the period of "type", and the asking user's own entry.
     */
    private static Object ranking(StubServer.Request request) {
        Long period = PERIODS.get(request.get("type"));
        long since = period == null ? Long.MIN_VALUE : System.currentTimeMillis() / 1000 - period;
        Map<String, Double> metres = new LinkedHashMap<>();
        for (Map<String, Object> ride : Store.table("rides")) {
            if (Long.parseLong(String.valueOf(ride.get("time"))) >= since) {
                metres.merge(String.valueOf(ride.get("token")), Double.parseDouble(String.valueOf(ride.get("distance"))), Double::sum);
            }
        }
        List<String> riders = new ArrayList<>(metres.keySet());
        riders.sort((a, b) -> Double.compare(metres.get(b), metres.get(a)));
        List<Object> result = new ArrayList<>();
        for (String token : riders) {
            result.add(entry(token, metres.get(token)));
        }
        String token = request.get("token");
        Map<String, Object> user = entry(token, metres.getOrDefault(token, 0.0));
        int rank = riders.indexOf(token);
        user.put("rank", String.valueOf(rank < 0 ? riders.size() + 1 : rank + 1));
        return StubServer.json("status", "0", "result", result, "user", user);
    }

    private static Map<String, Object> entry(String token, double metres) {
        Map<String, Object> account = Store.find("users", "token", token);
        return StubServer.json("nickName", account == null ? "" : account.get("nickName"),
                "tol", String.format(Locale.US, "%.2f", metres / 1000),
                "portraitUrl", account == null ? "" : account.get("portraitUrl"));
    }
}
