/*
 * Gives the account tests a fresh StubServer and an empty SMSSDK.SENT before each test, and
 * destroys every activity opened through open afterwards. Helpers type into and click views, read
 * the next started intent and stored preferences, and wait on the main looper for a condition or
 * toast. post sends a form straight to the server, which lets tests create accounts without going
 * through the screens.
 */
package com.cylario.kugookirin.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.smssdk.SMSSDK;
import stubs.server.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server for each test and drives the screens. */
abstract class AccountsTestBase {

    /**
     * Controllers built by open, destroyed in closeScreens.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        StubServer.start();
        // SENT holds the SMS codes sent so far, keyed by area code and number; clearing it keeps a
        // previous test's code from being read.
        SMSSDK.SENT.clear();
    }

    /** Closes the screens a test opened (they unregister from the SMS-code SDK). */
    @After
    public void closeScreens() {
        // Each opened activity is paused, stopped and destroyed in turn.
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
    }

    <T extends Activity> T open(Class<T> type) {
        // Opens the activity with a plain intent carrying no extras.
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start and resume; the controller is recorded for closeScreens.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Runs the main looper until the condition holds (Volley answers on it), for at most 5 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of idling the looper and sleeping 10 ms, about 5 s, then one final
        // check that fails with the message.
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        assertTrue("no answer in time", condition.getAsBoolean());
    }

    static void waitForToast(String text) throws InterruptedException {
        // Compares against the latest toast text; with no toast shown the text is null and the
        // condition stays false.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        // Idling after the click runs work the handler posted, so toasts shown without a server
        // answer can be asserted at once; server answers still need waitFor.
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    static Intent nextStarted(Activity activity) {
        // Each call consumes one started intent and returns null when none is left, so successive
        // calls see successive starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String pref(String key) {
        // Returns "" when the key was never written.
        return MyApplication.preferences.getString(key, "");
    }

    /** One form POST to the stand-in server, as the app's other screens would send it. */
    static JSONObject post(String url, String... pairs) throws Exception {
        StringBuilder body = new StringBuilder();
        // pairs alternate key and value: post(url, "a", "1", "b", "x y") sends "a=1&b=x+y". Only
        // values are URL-encoded, and an odd count fails at pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
                    .append(URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // setDoOutput makes HttpURLConnection send the body as a POST.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The whole answer is read as one UTF-8 string and must parse as a JSON object.
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    static JSONObject signUpByEmail(String email, String nickName, String password) throws Exception {
        // The "Eregister" method creates an email account directly on the server.
        return post(Constants.USER_URL, "email", email, "nickName", nickName, "password", password, "method", "Eregister");
    }
}
