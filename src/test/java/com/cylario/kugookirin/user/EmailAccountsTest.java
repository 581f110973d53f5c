/*
 * Drives the email account screens against StubServer: sign-up with a mailed code, then log-in,
 * refused log-ins and sign-ups, Google sign-in, the forgotten-password flow and the policy links.
 * Mails the server sends are rows in the Store's "mails" table, and tests read codes and new
 * passwords from their bodies. Tests that need an existing account create it first with
 * signUpByEmail, so only the screen under test is driven.
 */
package com.cylario.kugookirin.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.cylario.kugookirin.MainActivity;
import com.cylario.kugookirin.R;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmailAccountsTest extends AccountsTestBase {

    /**
     * Body of the most recently stored mail; fails if no mail has been sent.
     */
    private static String lastMailBody() {
        List<Map<String, Object>> mails = Store.table("mails");
        return (String) mails.get(mails.size() - 1).get("body");
    }

    @Test
    public void signUpWithMailedCodeThenLogInOpensMain() throws Exception {
        EmailSignUpActivity signUp = open(EmailSignUpActivity.class);
        type(signUp, R.id.sign_username_et, "Ann");
        type(signUp, R.id.sign_email_et, "ann@example.com");
        click(signUp, R.id.get_verify);
        waitForToast(signUp.getString(R.string.has_sent_code));
        // Every non-digit is removed, so the code is the digits found in the mail body.
        String code = lastMailBody().replaceAll("\\D", "");
        TextView label = signUp.findViewById(R.id.get_verify);
        // A trailing 9 makes the code wrong; the get_verify label switches to code_error on typing
        // alone, with no click.
        type(signUp, R.id.sign_verify_et, code + "9");
        assertEquals(signUp.getString(R.string.code_error), label.getText().toString());
        type(signUp, R.id.sign_verify_et, code);
        assertEquals(signUp.getString(R.string.code_success), label.getText().toString());

        type(signUp, R.id.sign_pwd_et, "secret1");
        type(signUp, R.id.sign_repwd_et, "secret1");
        click(signUp, R.id.sign_btn);
        // Sign-up finishes only after the server answers; it then starts EmailLoginActivity and
        // has saved the email.
        waitFor(signUp::isFinishing);
        assertEquals(EmailLoginActivity.class.getName(), nextStarted(signUp).getComponent().getClassName());
        assertEquals("ann@example.com", pref(Constants.PREFERENCES_USER_EMAIL));

        // A freshly opened login screen is prefilled with the email and password saved by sign-up.
        EmailLoginActivity login = open(EmailLoginActivity.class);
        assertEquals("ann@example.com", ((TextView) login.findViewById(R.id.login_email_et)).getText().toString());
        assertEquals("secret1", ((TextView) login.findViewById(R.id.login_pwd_et)).getText().toString());
        click(login, R.id.login_btn);
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(MyApplication.preferences.getBoolean(Constants.PREFERENCES_ISLOGIN, false));
        assertEquals("Ann", pref(Constants.PREFERENCES_USERNAME));
        // The saved token must equal the token on the server's row for this email.
        assertEquals(Store.find("users", "email", "ann@example.com").get("token"), pref(Constants.PREFERENCES_USER_TOKEN));
        assertEquals("secret1", pref(Constants.PREFERENCES_PASSWORD));
    }

    @Test
    public void emailLogInRefusals() throws Exception {
        signUpByEmail("bob@example.com", "Bob", "right");
        EmailLoginActivity login = open(EmailLoginActivity.class);
        // Empty fields are refused without waiting on the server, so the toast is asserted right
        // after the click.
        click(login, R.id.login_btn);
        assertEquals(login.getString(R.string.login_email_pwd_empty), ShadowToast.getTextOfLatestToast());
        // An address without a dot after the @ is refused in the same way, before any request is
        // sent.
        type(login, R.id.login_email_et, "bob@example");
        type(login, R.id.login_pwd_et, "right");
        click(login, R.id.login_btn);
        assertEquals(login.getString(R.string.email_error_entered), ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_email_et, "bob@example.com");
        type(login, R.id.login_pwd_et, "wrong");
        click(login, R.id.login_btn);
        // Wrong password and unknown email are refused by the server, so these toasts are awaited.
        waitForToast(login.getString(R.string.wrong_password));
        type(login, R.id.login_email_et, "nobody@example.com");
        click(login, R.id.login_btn);
        waitForToast(login.getString(R.string.email_not_registered));
        // After all refusals the user is still logged out and no screen was started.
        assertEquals(false, MyApplication.preferences.getBoolean(Constants.PREFERENCES_ISLOGIN, false));
        assertNull(nextStarted(login));
    }

    @Test
    public void signUpRefusesTakenEmailAndMismatchedPasswords() throws Exception {
        signUpByEmail("cat@example.com", "Cat", "pw");
        EmailSignUpActivity signUp = open(EmailSignUpActivity.class);
        type(signUp, R.id.sign_username_et, "Cat2");
        type(signUp, R.id.sign_email_et, "cat@example.com");
        click(signUp, R.id.get_verify);
        // The server's refusal text is shown as given, and the label stays verify_obtain instead
        // of changing.
        waitForToast("Email already registered");
        assertEquals(signUp.getString(R.string.verify_obtain), ((TextView) signUp.findViewById(R.id.get_verify)).getText().toString());

        // Mismatched passwords are refused first; once they match, the empty code field is refused
        // next with code_error.
        type(signUp, R.id.sign_pwd_et, "a");
        type(signUp, R.id.sign_repwd_et, "b");
        click(signUp, R.id.sign_btn);
        assertEquals(signUp.getString(R.string.password_entries_must_match), ShadowToast.getTextOfLatestToast());
        type(signUp, R.id.sign_repwd_et, "a");
        click(signUp, R.id.sign_btn);
        assertEquals(signUp.getString(R.string.code_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void googleSignInLogsInTheSameAccountEachTime() throws Exception {
        String firstId = null;
        // Two sign-ins with the same Google account must give the same user id on both rounds.
        for (int round = 0; round < 2; round++) {
            EmailLoginActivity login = open(EmailLoginActivity.class);
            click(login, R.id.login_google);
            // The sign-in intent started for a result is the one answered with receiveResult
            // below.
            Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
            GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-42\",\"email\":\"dee@example.com\","
                    + "\"displayName\":\"Dee\",\"expirationTime\":\"0\",\"obfuscatedIdentifier\":\"x\",\"grantedScopes\":[]}");
            shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
            waitFor(login::isFinishing);
            assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
            assertEquals("g-42", pref(Constants.PREFERENCES_THIRD_ID));
            assertEquals("Dee", pref(Constants.PREFERENCES_USERNAME));
            if (firstId == null) firstId = pref(Constants.PREFERENCES_USER_ID);
            assertEquals(firstId, pref(Constants.PREFERENCES_USER_ID));
        }
        // A single users row shows the second round reused the account made in the first.
        assertEquals(1, Store.table("users").size());
    }

    @Test
    public void forgotPasswordMailsANewOneThatLogsIn() throws Exception {
        signUpByEmail("eve@example.com", "Eve", "old");
        EmailLoginActivity login = open(EmailLoginActivity.class);
        click(login, R.id.login_forgot_btn);
        assertEquals(EmailForgotActivity.class.getName(), nextStarted(login).getComponent().getClassName());

        EmailForgotActivity forgot = open(EmailForgotActivity.class);
        type(forgot, R.id.forgot_email_et, "nobody@example.com");
        click(forgot, R.id.forgot_send_btn);
        waitForToast(forgot.getString(R.string.email_not_registered));

        type(forgot, R.id.forgot_email_et, "eve@example.com");
        click(forgot, R.id.forgot_send_btn);
        // The dialog appears only after the server answers, so it is awaited.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping check_email_btn in the dialog finishes the forgot screen.
        dialog.findViewById(R.id.check_email_btn).performClick();
        assertTrue(forgot.isFinishing());

        // The new password is the last space-separated word of the latest mail, e.g. "... is
        // abc123" gives "abc123".
        String password = lastMailBody().substring(lastMailBody().lastIndexOf(' ') + 1);
        // Elogin now answers status "4" for the old password and "0" for the mailed one.
        assertEquals("4", post(Constants.USER_URL, "email", "eve@example.com", "password", "old", "method", "Elogin").getString("status"));
        assertEquals("0", post(Constants.USER_URL, "email", "eve@example.com", "password", password, "method", "Elogin").getString("status"));
    }

    @Test
    public void policyLinksOpenTheAgreementAndThePrivacyPolicy() {
        EmailLoginActivity login = open(EmailLoginActivity.class);
        TextView tip = login.findViewById(R.id.policy_tip_tv);
        // The spans come in text order: the agreement link first, then the privacy link.
        ClickableSpan[] spans = ((Spanned) tip.getText()).getSpans(0, tip.getText().length(), ClickableSpan.class);
        String[] expected = {"user_agreement", "privacy_policy"};
        int[] texts = {R.string.user_agreement, R.string.privacy_policy};
        for (int i = 0; i < 2; i++) {
            spans[i].onClick(tip);
            Intent intent = nextStarted(login);
            // extra_data names which text AgreementActivity shows, checked against the matching
            // string resource.
            assertEquals(expected[i], intent.getStringExtra("extra_data"));
            AgreementActivity agreement = open(AgreementActivity.class, intent);
            assertEquals(agreement.getString(texts[i]), ((TextView) agreement.findViewById(R.id.agreement_tv)).getText().toString());
        }
        // The two links are separate spans.
        assertNotEquals(spans[0], spans[1]);
    }
}
