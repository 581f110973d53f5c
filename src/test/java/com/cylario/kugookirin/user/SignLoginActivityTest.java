/*
 * Checks how SignLoginActivity routes: intent extras decide whether the back and skip buttons show
 * and are passed on to the next screen. The log-in and sign-up buttons open the email screens by
 * default and the phone screens under a Chinese locale. Skip opens MainActivity and closes the
 * entry screen.
 */
package com.cylario.kugookirin.user;

import android.content.Intent;
import android.view.View;

import com.cylario.kugookirin.MainActivity;
import com.cylario.kugookirin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignLoginActivityTest extends AccountsTestBase {

    @Test
    public void loginDialogEntryShowsBackHidesSkipAndRoutesToEmailScreens() {
        // Opened with a back button and without skip.
        SignLoginActivity activity = open(SignLoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), SignLoginActivity.class)
                .putExtra("showBackBtn", true).putExtra("showSkipBtn", false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_sign_back).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.login_skip_btn).getVisibility());

        click(activity, R.id.select_login);
        Intent login = nextStarted(activity);
        assertEquals(EmailLoginActivity.class.getName(), login.getComponent().getClassName());
        // Both extras are passed on in the intent that starts EmailLoginActivity.
        assertTrue(login.getBooleanExtra("showBackBtn", false));
        assertFalse(login.getBooleanExtra("showSkipBtn", true));

        click(activity, R.id.select_sign);
        // Sign-up routes to EmailSignUpActivity.
        assertEquals(EmailSignUpActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        click(activity, R.id.login_sign_back);
        // Back finishes the entry screen.
        assertTrue(activity.isFinishing());
    }

    /**
     * Under the "zh" resource qualifier, both buttons route to the phone screens instead of the
     * email ones.
     */
    @Test
    @Config(qualifiers = "zh")
    public void chineseDeviceRoutesToPhoneScreens() {
        SignLoginActivity activity = open(SignLoginActivity.class);
        click(activity, R.id.select_login);
        assertEquals(MobileLoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        click(activity, R.id.select_sign);
        assertEquals(MobileSignUpActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void skipOpensMainAndCloses() {
        SignLoginActivity activity = open(SignLoginActivity.class);
        // Without extras the back button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.login_sign_back).getVisibility());
        click(activity, R.id.login_skip_btn);
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // Skip starts MainActivity and finishes the entry screen.
        assertTrue(activity.isFinishing());
    }
}
