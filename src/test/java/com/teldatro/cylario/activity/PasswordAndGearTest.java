/*
 * Checks three screens, the gear screen, the lock-password screen and the pairing-password screen,
 * against a Scooter installed and paired before each test. Each test builds its activity under
 * Robolectric, types or clicks, and advances the main looper so posted work and the Scooter's
 * notifications run. It then checks the views and toasts, and also what reached the Scooter: its
 * received() log, with text as text and frames as upper-case hex, plus its state map and password.
 * Because the log is cleared after pairing, index 0 is the first write the screen itself sent.
 */
package com.teldatro.cylario.activity;

import android.os.Looper;

import com.cylario.kugookirin.bluetooth.LFBluetootService;
import com.teldatro.kugooa.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.scooter.Scooter;

import static com.teldatro.cylario.activity.RangeSettingActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Gear mode, lock password and pairing password, against the scooter stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordAndGearTest {
    /**
     * A new Scooter for each test, set by pair(); the tests read its received() log, state and
     * password.
     */
    private Scooter scooter;

    @Before
    public void pair() {
        // install replaces any earlier Scooter for this application, and connectApp pairs with the
        // default password "000000" or throws IllegalStateException after ten looper idles without
        // CODE=OK.
        scooter = Scooter.install("imoogoo-krf01");
        Scooter.connectApp();
        // Drops the CODE= write from pairing so the assertions see only the screen's own writes.
        scooter.received().clear();
    }

    @Test
    public void gearScreenShowsTheScooterGearAndStepsIt() {
        ModeActivity mode = Robolectric.buildActivity(ModeActivity.class).setup().get();
        // The Scooter sends its first 0xA1 status frame only one second of looper time after
        // pairing, and the test expects a click before that frame to send nothing.
        click(mode.gearImageBtn);
        assertTrue(scooter.received().isEmpty());
        int[] images = {R.mipmap.gear1_image, R.mipmap.gear2_image, R.mipmap.gear3_image};
        // Each command is AA 03 06 <next gear> c BB with c = 03 ^ 06 ^ gear. For example, gear 2
        // gives 03 ^ 06 ^ 02 = 07, so "AA03060207BB" is sent while gear 1 is shown, and gear 3
        // wraps to gear 1 ("AA03060104BB").
        String[] commands = {"AA03060207BB", "AA03060306BB", "AA03060104BB"};
        for (int gear = 1; gear <= 3; gear++) {
            // One second lets the Scooter's tick send the 0xA1 frame, whose byte 7 carries its
            // +MODE, the gear the last frame stored.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(String.valueOf(gear), mode.gearText.getText().toString());
            assertEquals(images[gear - 1], shadowOf(mode.gearImage.getDrawable()).getCreatedFromResId());
            click(mode.gearImageBtn);
            assertEquals(commands[gear - 1], scooter.received().get(scooter.received().size() - 1));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1", mode.gearText.getText().toString());
        // A gear outside 1..3, written straight into the Scooter's state, is expected as text
        // only; the image stays the gear-1 picture.
        scooter.state.put("+MODE", "5");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("5", mode.gearText.getText().toString());
        assertEquals(R.mipmap.gear1_image, shadowOf(mode.gearImage.getDrawable()).getCreatedFromResId());
    }

    /**
     * Fills all three fields, then presses the action text; the 500 ms let the Scooter handle the
     * posted write and the app handle its 0xA6 reply.
     */
    private static void type(ModifyLockPwdActivity a, String old, String fresh, String again) {
        a.editOldPassword.setText(old);
        a.editNewPassword.setText(fresh);
        a.editReNewPassword.setText(again);
        click(a.topActionTv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void lockPasswordChangesOnTheScooter() {
        ModifyLockPwdActivity lock = Robolectric.buildActivity(ModifyLockPwdActivity.class).setup().get();
        type(lock, "111111", "123456", "123456");
        // After AA 17 11 come the ASCII codes of the old "111111" and the new "123456", then the
        // XOR of every byte before it (AB) and BB. The Scooter's lock password is "000000", so it
        // answers AA A6 06 01 and the screen stays open.
        assertEquals("AA1711313131313131313233343536ABBB", scooter.received().get(0));
        assertEquals(lock.getString(R.string.password_old_pwd_error), ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
        // The right old password makes the Scooter store the new one under LKSC and answer 00,
        // after which the screen shows success and finishes.
        type(lock, "000000", "123456", "123456");
        assertEquals("123456", scooter.state.get("LKSC"));
        assertEquals(lock.getString(R.string.label_main_menu_renpwd_result), ShadowToast.getTextOfLatestToast());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void lockPasswordNeedsSixCharactersTypedTwice() {
        ModifyLockPwdActivity lock = Robolectric.buildActivity(ModifyLockPwdActivity.class).setup().get();
        // A five-character old password and a mismatched repeat are both caught before anything is
        // written.
        type(lock, "00000", "123456", "123456");
        assertEquals(lock.getString(R.string.characters_num_toast), ShadowToast.getTextOfLatestToast());
        type(lock, "000000", "123456", "123457");
        assertEquals(lock.getString(R.string.password_new_pwd_not_match), ShadowToast.getTextOfLatestToast());
        assertTrue(scooter.received().isEmpty());
    }

    /**
     * No extra wait is needed: click already runs the posted write handling, and the Scooter sends
     * no reply to SC+.
     */
    private static void type(ModityBluePwdActivity a, String old, String fresh, String again) {
        a.editOldPassword.setText(old);
        a.editNewPassword.setText(fresh);
        a.editReNewPassword.setText(again);
        click(a.topActionTv);
    }

    @Test
    public void pairingPasswordChangesWhenTheOldOneIsRight() {
        ModityBluePwdActivity pwd = Robolectric.buildActivity(ModityBluePwdActivity.class).setup().get();
        type(pwd, "", "654321", "654321");
        assertEquals(pwd.getString(R.string.empty_passwd), ShadowToast.getTextOfLatestToast());
        type(pwd, "000000", "654321", "654320");
        assertEquals(pwd.getString(R.string.password_new_pwd_not_match), ShadowToast.getTextOfLatestToast());
        // A wrong old password is rejected without any write, so this check happens in the app,
        // not on the Scooter.
        type(pwd, "999999", "654321", "654321");
        assertEquals(pwd.getString(R.string.password_old_pwd_error), ShadowToast.getTextOfLatestToast());
        assertTrue(scooter.received().isEmpty());
        type(pwd, "000000", "654321", "654321");
        // The Scooter takes everything after "SC+" as its new pairing password.
        assertEquals("SC+654321", scooter.received().get(0));
        assertEquals("654321", scooter.password);
        assertTrue(pwd.isFinishing());
    }
}
