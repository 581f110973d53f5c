/*
 * Drives the phone account screens against StubServer and the SMS SDK, whose SENT map records each
 * code sent under its area code and number. The tests cover sign-up with an SMS code and then
 * log-in, the order in which sign-up checks its fields, refused log-ins, resetting a password and
 * choosing an area code. Accounts a test needs beforehand are created with "Pregister" through
 * post. Toasts shown without a server answer are asserted right after the click, and server
 * answers are awaited.
 */
package com.cylario.kugookirin.user;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylario.kugookirin.MainActivity;
import com.cylario.kugookirin.R;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.smssdk.SMSSDK;
import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class PhoneAccountsTest extends AccountsTestBase {
    /**
     * With the default area code, SENT keys this number as "86 " + PHONE.
     */
    private static final String PHONE = "13800138000";

    private static void signUpByPhone(String password) throws Exception {
        // Creates the account "Fay" for PHONE with the given password, bypassing the screens.
        post(Constants.USER_URL, "nickName", "Fay", "phone", PHONE, "password", password, "method", "Pregister");
    }

    private static void assertToast(Activity activity, int text) {
        // Checks only the latest toast right away; use waitForToast when the toast follows a
        // server answer.
        assertEquals(activity.getString(text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signUpWithSmsCodeThenLogInOpensMain() throws Exception {
        MobileSignUpActivity signUp = open(MobileSignUpActivity.class);
        type(signUp, R.id.ver_sign_name, "Fay");
        type(signUp, R.id.ver_sign_num, PHONE);
        click(signUp, R.id.btn_ver_code);
        assertToast(signUp, R.string.sent_ver_code);
        // The code actually sent, read from SENT under the default area code.
        String code = SMSSDK.SENT.get("86 " + PHONE);
        type(signUp, R.id.ver_pwd, "pw1");
        type(signUp, R.id.ver_pwd_confirm, "pw1");
        // Chooses whichever of 0000 and 1111 differs from the real code: if code is "0000", "1111"
        // is typed.
        type(signUp, R.id.ver_sign_code, code.equals("0000") ? "1111" : "0000");
        click(signUp, R.id.ver_sign_btn);
        // The wrong code is refused with the correct_ver_code toast, and the screen stays open.
        assertToast(signUp, R.string.correct_ver_code);
        type(signUp, R.id.ver_sign_code, code);
        click(signUp, R.id.ver_sign_btn);
        waitFor(signUp::isFinishing);
        assertEquals(MobileLoginActivity.class.getName(), nextStarted(signUp).getComponent().getClassName());
        // Sign-up stored the nickname on the server's row for PHONE.
        assertEquals("Fay", Store.find("users", "phone", PHONE).get("nickName"));

        MobileLoginActivity login = open(MobileLoginActivity.class);
        // The login screen opens prefilled with the number, and the password it holds logs in.
        assertEquals(PHONE, ((TextView) login.findViewById(R.id.pwd_number)).getText().toString());
        click(login, R.id.pwd_login_btn);
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(MyApplication.preferences.getBoolean(Constants.PREFERENCES_ISLOGIN, false));
        // The saved user id must match the server row's id.
        assertEquals(Store.find("users", "phone", PHONE).get("id"), pref(Constants.PREFERENCES_USER_ID));
        assertEquals("pw1", pref(Constants.PREFERENCES_PASSWORD));
    }

    @Test
    public void signUpChecksFieldsInOrderAndRefusesATakenPhone() throws Exception {
        signUpByPhone("pw");
        MobileSignUpActivity signUp = open(MobileSignUpActivity.class);
        // Each click shows the first failing check: name, number, number format, code, confirm
        // password, then matching passwords.
        click(signUp, R.id.ver_sign_btn);
        assertToast(signUp, R.string.name_not_empty);
        type(signUp, R.id.ver_sign_name, "Gus");
        click(signUp, R.id.ver_sign_btn);
        assertToast(signUp, R.string.number_not_empty);
        type(signUp, R.id.ver_sign_num, "12345");
        click(signUp, R.id.ver_sign_btn);
        assertToast(signUp, R.string.txt_correct_num);
        type(signUp, R.id.ver_sign_num, PHONE);
        click(signUp, R.id.ver_sign_btn);
        assertToast(signUp, R.string.ver_code_not_empty);
        // With a code and password given but no confirmation, the confirmation check fails.
        type(signUp, R.id.ver_sign_code, "1234");
        type(signUp, R.id.ver_pwd, "a");
        click(signUp, R.id.ver_sign_btn);
        assertToast(signUp, R.string.confirm_pwd_not_empty);
        type(signUp, R.id.ver_pwd_confirm, "b");
        click(signUp, R.id.ver_sign_btn);
        assertToast(signUp, R.string.pwd_same_as);

        type(signUp, R.id.ver_pwd_confirm, "a");
        // A real code is requested and typed so the local checks pass; the server then refuses the
        // taken number and the screen stays open.
        click(signUp, R.id.btn_ver_code);
        type(signUp, R.id.ver_sign_code, SMSSDK.SENT.get("86 " + PHONE));
        click(signUp, R.id.ver_sign_btn);
        waitForToast(signUp.getString(R.string.phone_number_registered));
        assertFalse(signUp.isFinishing());
    }

    @Test
    public void phoneLogInRefusals() throws Exception {
        MobileLoginActivity login = open(MobileLoginActivity.class);
        click(login, R.id.pwd_login_btn);
        assertToast(login, R.string.login_email_pwd_empty);
        type(login, R.id.pwd_number, PHONE);
        type(login, R.id.pwd_password, "pw");
        click(login, R.id.pwd_login_btn);
        waitForToast(login.getString(R.string.phone_not_registered));
        // The fields still hold PHONE and "pw", so after creating the account with "other" the
        // same click hits the wrong-password refusal.
        signUpByPhone("other");
        click(login, R.id.pwd_login_btn);
        waitForToast(login.getString(R.string.wrong_password));
        // No screen was started after any refusal.
        assertNull(nextStarted(login));
    }

    @Test
    public void resetPasswordWithSmsCode() throws Exception {
        MobileLoginActivity login = open(MobileLoginActivity.class);
        click(login, R.id.pwd_forget_pwd);
        assertEquals(MobileForgotActivity.class.getName(), nextStarted(login).getComponent().getClassName());

        MobileForgotActivity forgot = open(MobileForgotActivity.class);
        type(forgot, R.id.forgot_sign_num, PHONE);
        type(forgot, R.id.forgot_new_pwd, "new");
        type(forgot, R.id.forgot_pwd_confirm, "new");
        // First round: the number has no account yet. Second round: it is created with "old" and
        // the reset succeeds.
        for (String expected : new String[]{"Phone number not registered", "Password changed"}) {
            if (expected.startsWith("Password")) signUpByPhone("old");
            click(forgot, R.id.btn_forgot_code);
            type(forgot, R.id.forgot_ver_code, SMSSDK.SENT.get("86 " + PHONE));
            click(forgot, R.id.btn_forget_ok);
            waitForToast(expected);
            // Advances the main looper's clock by 61 s, running delayed work due in that time,
            // before the next round requests another code.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        }
        // After the successful reset the screen finishes and the new password is saved.
        assertTrue(forgot.isFinishing());
        assertEquals("new", pref(Constants.PREFERENCES_PASSWORD));
        // The server log-in now refuses "old" with status "4" and accepts "new" with "0".
        assertEquals("4", post(Constants.USER_URL, "phone", PHONE, "password", "old", "method", "login").getString("status"));
        assertEquals("0", post(Constants.USER_URL, "phone", PHONE, "password", "new", "method", "login").getString("status"));
    }

    @Test
    public void pickedAreaCodeDecidesTheNumberCheckAndWhereTheCodeGoes() {
        MobileSignUpActivity signUp = open(MobileSignUpActivity.class);
        click(signUp, R.id.phone_area_code);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.area_code_rv);
        // Lays out the dialog's list, 1080 px wide and at most 1920 px tall, so its rows exist.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        // Two rows, the second showing +7.
        assertEquals(2, rows.getChildCount());
        assertEquals("+7", ((TextView) rows.getChildAt(1).findViewById(R.id.area_code)).getText().toString());
        // Picking a row closes the dialog and shows its code on the sign-up screen.
        rows.getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
        TextView areaCode = signUp.findViewById(R.id.phone_area_code);
        assertEquals("+7", areaCode.getText().toString());

        type(signUp, R.id.ver_sign_num, PHONE);
        click(signUp, R.id.btn_ver_code);
        // Under +7, PHONE is refused, while 9123456789 is accepted and its code is sent under "7
        // 9123456789".
        assertToast(signUp, R.string.txt_correct_num);
        type(signUp, R.id.ver_sign_num, "9123456789");
        click(signUp, R.id.btn_ver_code);
        assertTrue(SMSSDK.SENT.containsKey("7 9123456789"));
    }
}
