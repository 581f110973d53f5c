/*
 * Exercises the customer-service feedback screen under Robolectric, against a stub server that is
 * started before each test. Each test seeds shared preferences and launches the activity through
 * start(). It then fills the fields, taps submit through click() and checks the toast, the
 * finishing state, the draft preferences and the server's "opinions" table. click() idles the main
 * looper after each tap. The delayed finish is reached by advancing the looper clock by 1.5
 * seconds.
 */
package com.cylario.kugookirin.more;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubs.server.Store;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceActivityTest {
    /**
     * The Robolectric application context; it builds the launch intent and resolves the string
     * resources that the assertions compare against.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so the server is up before any activity tries to reach it.
        StubServer.start();
    }

    private ActivityController<ServiceActivity> start() {
        // setup() takes the activity through create, start and resume, so its views are bound and
        // prefilled before the test reads them.
        return Robolectric.buildActivity(ServiceActivity.class, new Intent(context, ServiceActivity.class)).setup();
    }

    private static String pref(String key) {
        // Returns null for a key that was never written, which tells an absent draft apart from
        // the empty strings left after a successful send.
        return MyApplication.preferences.getString(key, null);
    }

    /** Clicks through ButterKnife's debounce, which a posted runnable re-arms. */
    private static void click(android.view.View view) {
        view.performClick();
        // Without this idle, the re-arming runnable stays pending and a second submit in the same
        // test would not register.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sendsFeedbackAndClearsTheDraft() throws Exception {
        // Logs the user in with a stored email and a full subject and content draft, which the
        // screen is expected to restore into its fields.
        MyApplication.preferences.edit().putBoolean(Constants.PREFERENCES_ISLOGIN, true)
                .putString(Constants.PREFERENCES_USER_EMAIL, "ann@example.com")
                .putString(Constants.PREFERENCES_OLD_SUBJECT_TXT, "Brakes")
                .putString(Constants.PREFERENCES_OLD_CONTENT_TXT, "They squeak").commit();
        try (ActivityController<ServiceActivity> c = start()) {
            ServiceActivity activity = c.get();
            assertEquals(context.getString(R.string.avatar_customer_service), activity.topBackTitle.getText().toString());
            assertEquals(context.getString(R.string.sale_service_addr), activity.feedBackEmaiaddress.getText().toString());
            assertEquals("ann@example.com", activity.senderEmail.getText().toString());
            assertEquals("Brakes", activity.feedBackSubject.getText().toString());
            // The text has leading and trailing spaces on purpose; the stored opinion below
            // expects them trimmed.
            activity.feedBackDescribe.setText("  They squeak when wet ");

            click(activity.feedbackSubmit);
            List<Map<String, Object>> opinions = Store.table("opinions");
            // The send is asynchronous. This loop polls up to 400 times at 10 ms each, about 4
            // seconds, and idles the looper each round until the confirmation toast appears.
            for (int i = 0; i < 400 && ShadowToast.shownToastCount() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(1, opinions.size());
            assertEquals("ann@example.com", opinions.get(0).get("email"));
            assertEquals("Brakes", opinions.get(0).get("subject"));
            assertEquals("They squeak when wet", opinions.get(0).get("opinion"));
            assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());

            assertFalse(activity.isFinishing());
            // The screen finishes only after a delay. Advancing the clock 1.5 seconds reaches that
            // point, and by then both draft preferences hold empty strings.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            assertTrue(activity.isFinishing());
            assertEquals("", pref(Constants.PREFERENCES_OLD_SUBJECT_TXT));
            assertEquals("", pref(Constants.PREFERENCES_OLD_CONTENT_TXT));
        }
    }

    @Test
    public void whenNotLoggedInItSavesTheDraftAndCloses() {
        // With no login flag, submit shows the login hint and keeps the typed text as the draft.
        // It sends nothing and closes after the same delay.
        try (ActivityController<ServiceActivity> c = start()) {
            ServiceActivity activity = c.get();
            activity.feedBackSubject.setText("Lights");
            activity.feedBackDescribe.setText("Too dim");
            click(activity.feedbackSubmit);
            assertEquals(context.getString(R.string.log_hint_text), ShadowToast.getTextOfLatestToast());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            assertTrue(activity.isFinishing());
            assertEquals("Lights", pref(Constants.PREFERENCES_OLD_SUBJECT_TXT));
            assertEquals("Too dim", pref(Constants.PREFERENCES_OLD_CONTENT_TXT));
            assertTrue(Store.table("opinions").isEmpty());
        }
    }

    @Test
    public void anEmptyFieldIsRefusedAndAHalfDraftIsNotRestored() {
        // The user is logged in but only a subject draft is stored; a half draft is expected not
        // to be restored, so the subject field starts empty.
        MyApplication.preferences.edit().putBoolean(Constants.PREFERENCES_ISLOGIN, true)
                .putString(Constants.PREFERENCES_OLD_SUBJECT_TXT, "Only a subject").commit();
        try (ActivityController<ServiceActivity> c = start()) {
            ServiceActivity activity = c.get();
            assertEquals("", activity.feedBackSubject.getText().toString());
            activity.feedBackSubject.setText("Battery");
            // The content is still empty, so the send is refused and the screen stays open.
            click(activity.feedbackSubmit);
            assertEquals(context.getString(R.string.sub_body_no_empty), ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());

            activity.feedBackDescribe.setText("Drains fast");
            // Both fields are filled but no email is stored, so the email-empty toast appears
            // next.
            click(activity.feedbackSubmit);
            assertEquals(context.getString(R.string.txt_email_no_empty), ShadowToast.getTextOfLatestToast());
            // Leaving with back still saves both fields as the draft, and nothing reaches the
            // server.
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
            assertEquals("Battery", pref(Constants.PREFERENCES_OLD_SUBJECT_TXT));
            assertEquals("Drains fast", pref(Constants.PREFERENCES_OLD_CONTENT_TXT));
            assertTrue(Store.table("opinions").isEmpty());
        }
    }
}
