package stubs.server;

import java.util.Map;

/**
 * The stand-in server's calls for the vehicle settings screens: a user's profile text.
 */
class SettingsApi {
    static void register() {
        // token, type (the profile field, e.g. "profile"), data (its new value)
        StubServer.on("updateUserInfor", request -> {
            Map<String, Object> user = Store.find("users", "token", request.get("token"));
            if (user == null || request.get("token").isEmpty() || request.get("type").isEmpty()) {
                return StubServer.json("status", "1", "result", "not signed in");
            }
            user.put(request.get("type"), request.get("data"));
            return StubServer.json("status", "0", "result", "ok");
        });
    }
}
