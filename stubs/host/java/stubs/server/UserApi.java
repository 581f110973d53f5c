package stubs.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import static stubs.server.StubServer.json;

/**
 * The stand-in server's calls for accounts: sign-up by phone or email (with the emailed code),
 * log-in by phone, email or Google, and password resets. Table "users" holds the accounts
 * (passwords as SHA-256 hashes; a token given at the first log-in and kept, so rides stored under
 * it stay the user's), "email_codes" the codes mailed for sign-up and "mails" every mail the server sends.
 */
class UserApi {
    private static final SecureRandom random = new SecureRandom();

    static void register() {
        StubServer.on("Elogin", r -> login("email", r.get("email"), r.get("password")));
        StubServer.on("login", r -> login("phone", r.get("phone"), r.get("password")));
        StubServer.on("SignInWithGoogle", UserApi::signInWithGoogle);
        StubServer.on("Pregister", r -> signUp("phone", r.get("phone"), r));
        StubServer.on("Eregister", r -> signUp("email", r.get("email"), r));
        StubServer.on("verify.php", UserApi::mailSignUpCode);
        StubServer.on("updatePhonePassword", UserApi::updatePhonePassword);
        StubServer.on("EforgetPassword", UserApi::mailNewPassword);
    }

    /** The account's id, token and profile; the password is never sent back. */
    private static Map<String, Object> login(String field, String value, String password) {
        Map<String, Object> user = value.isEmpty() ? null : Store.find("users", field, value);
        if (user == null || user.get("password") == null) return json("status", "3", "result", "Not registered");
        if (!user.get("password").equals(hash(password))) return json("status", "4", "result", "Wrong password");
        user.putIfAbsent("token", newToken());
        Map<String, Object> answer = json("status", "0");
        for (String name : new String[]{"id", "nickName", "phone", "email", "sex", "portraitUrl", "profile",
                "birthday", "weight", "height", "country", "flag", "LV", "token"}) {
            answer.put(name, String.valueOf(user.getOrDefault(name, "")));
        }
        return answer;
    }

    /** Logs in the account of this Google id, made from the Google name and email on first use. */
    private static Map<String, Object> signInWithGoogle(StubServer.Request r) {
        if (r.get("googleId").isEmpty()) return json("status", "1", "result", "No Google account");
        Map<String, Object> user = Store.find("users", "googleId", r.get("googleId"));
        if (user == null) {
            user = Store.insert("users", newUser(r.get("nickName"), r.get("email")));
            user.put("googleId", r.get("googleId"));
        }
        user.putIfAbsent("token", newToken());
        return json("status", "0", "id", user.get("id"), "nickName", user.get("nickName"),
                "portraitUrl", user.get("portraitUrl"), "token", user.get("token"));
    }

    /** A new account under a phone number or an email address not yet taken. */
    private static Map<String, Object> signUp(String field, String value, StubServer.Request r) {
        if (value.isEmpty() || r.get("password").isEmpty()) return json("status", "1", "result", "Missing " + field + " or password");
        if (Store.find("users", field, value) != null) return json("status", "4", "result", "Already registered");
        Map<String, Object> user = newUser(r.get("nickName"), field.equals("email") ? value : "");
        user.put("phone", field.equals("phone") ? value : "");
        user.put("password", hash(r.get("password")));
        Store.insert("users", user);
        return json("status", "0", "result", "Registered");
    }

    /** Mails a code for signing up with this email; "result" carries the code back to the app. */
    private static Map<String, Object> mailSignUpCode(StubServer.Request r) {
        String email = r.get("email");
        if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) return json("status", "1", "result", "Invalid email");
        if (Store.find("users", "email", email) != null) return json("status", "4", "result", "Email already registered");
        String code = String.format("%06d", random.nextInt(1000000));
        Map<String, Object> row = Store.find("email_codes", "email", email);
        if (row == null) row = Store.insert("email_codes", json("email", email));
        row.put("code", code);
        mail(email, "Your sign-up code", "Hello " + r.get("nickName") + ", your code is " + code);
        return json("status", "0", "result", json("code", code));
    }

    private static Map<String, Object> updatePhonePassword(StubServer.Request r) {
        Map<String, Object> user = Store.find("users", "phone", r.get("phone"));
        if (user == null || r.get("phone").isEmpty()) return json("status", "3", "result", "Phone number not registered");
        if (r.get("password").isEmpty()) return json("status", "1", "result", "Password is empty");
        user.put("password", hash(r.get("password")));
        return json("status", "0", "result", "Password changed");
    }

    /** Sets a new random password on the account of this email and mails it there. */
    private static Map<String, Object> mailNewPassword(StubServer.Request r) {
        Map<String, Object> user = Store.find("users", "email", r.get("email"));
        if (user == null || r.get("email").isEmpty() || user.get("password") == null) {
            return json("status", "3", "result", "Email not registered");
        }
        String password = Long.toString(random.nextLong() & Long.MAX_VALUE, 36).substring(0, 8);
        user.put("password", hash(password));
        mail(r.get("email"), "Your new password", "Your new password is " + password);
        return json("status", "0", "result", "A new password was sent to your email");
    }

    private static Map<String, Object> newUser(String nickName, String email) {
        Map<String, Object> user = new HashMap<>();
        user.put("nickName", nickName);
        user.put("email", email);
        user.put("portraitUrl", "");
        user.put("LV", "1");
        return user;
    }

    private static void mail(String to, String subject, String body) {
        Store.insert("mails", json("to", to, "subject", subject, "body", body));
    }

    private static String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        return token.toString();
    }

    static String hash(String password) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
