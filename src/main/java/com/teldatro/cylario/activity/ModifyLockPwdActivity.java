/*
 * Lets the user change a lock password over Bluetooth and waits for the device to confirm it. On
 * save, the trimmed old, new and repeated new entries must each be six characters and the new ones
 * must match. Old and new are then converted by StringToAscii.parseAscii, joined old first, and
 * handed to set_lock_Pwd, which frames them with an AA1711 header, a BytesUtils.xor check value
 * and a BB trailer before sending them through the LFBluetootService instance. Replies arrive as
 * broadcasts at mReceiver, which is registered in onCreate and unregistered in onDestroy. A tap
 * outside the focused text field hides the soft keyboard.
 */
package com.teldatro.cylario.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cylario.kugookirin.bluetooth.BytesUtils;
import com.cylario.kugookirin.bluetooth.LFBluetootService;
import com.cylario.kugookirin.utils.StringToAscii;
import com.teldatro.kugooa.R;

/**
 * Description:modify lock password activity
 */
public class ModifyLockPwdActivity extends AppCompatActivity {
    /**
     * ButterKnife.bind in onCreate fills these views from the layout ids, so they are null until
     * that call and must not be touched earlier.
     */
    @BindView(R.id.top_action_back)
    ImageView topActionBack;
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.top_action_jiazai)
    ImageView topActionJiazai;
    @BindView(R.id.top_action_tv)
    TextView topActionTv;
    @BindView(R.id.edit_old_password)
    EditText editOldPassword;
    @BindView(R.id.edit_new_password)
    EditText editNewPassword;
    @BindView(R.id.edit_re_new_password)
    EditText editReNewPassword;


    /**
     * Only ACTION_DATA_AVAILABLE is acted on; the connection and service discovery branches match
     * their actions and do nothing. The receiver runs on the main thread, so it can show toasts
     * and call finish directly.
     */
    @SuppressLint("NewApi")
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {

            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {

            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED
                    .equals(action)) {

            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                byte[] value = intent
                        .getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                // A reply must be exactly six bytes; any other length is dropped without a
                // message.
                if (value.length != 6)
                    return;
                // Masking with 0xff turns the signed byte into 0..255 before comparing, e.g. the
                // byte -86 becomes 170, which equals 0xaa; without the mask the start and end
                // markers would never match.
                if ((value[0] & 0xff) != 0xaa || (value[5] & 0xff) != 0xbb)
                    return;
                // Byte 1 holds the command code and byte 3 the status; bytes 2 and 4 are not read.
                int tmpflag = value[1] & 0xff;
                int returnflag = value[3] & 0xff;
                switch (tmpflag) {
                    // Reply to the set-password frame; a status other than 0 or 1 is ignored and
                    // the screen stays open.
                    case 0xA6:
                        // 设置密码返回，0成功 1失败
                        if (returnflag == 0) {
                            Toast.makeText(context,
                                    R.string.label_main_menu_renpwd_result,
                                    Toast.LENGTH_SHORT).show();
                            finish();

                        } else if (returnflag == 1) {
                            Toast.makeText(context, R.string.password_old_pwd_error, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as ModityBluePwdActivity, so both screens share the view ids bound
        // below.
        setContentView(R.layout.activity_modity_blue_pwd);
        ButterKnife.bind(this);
        initView();
        registerBroadcast();
    }

    private void initView() {
        topActionTv.setText(R.string.password_save);
        topActionTitle.setText(R.string.password_title);
    }

    private void registerBroadcast() {// 注册广播接收器
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        // RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps from reaching mReceiver; this
        // registration must be matched by the unregisterReceiver call in onDestroy.
        registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);

    }

    @OnClick({R.id.top_action_back, R.id.top_action_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_action_back:
                finish();
                break;
            case R.id.top_action_tv:
                // Trimming means leading or trailing spaces do not count toward the six-character
                // rule.
                String editOldPassword = this.editOldPassword.getText().toString().trim();
                String editNewPassword = this.editNewPassword.getText().toString().trim();
                String editReNewPassword = this.editReNewPassword.getText().toString().trim();
                if (!TextUtils.isEmpty(editOldPassword) && !TextUtils.isEmpty(editNewPassword) &&
                        !TextUtils.isEmpty(editReNewPassword) &&editNewPassword.length() == 6 && editOldPassword.length() == 6 && editReNewPassword.length() == 6) {
                    if (!editNewPassword.equals(editReNewPassword)) {
                        Toast.makeText(ModifyLockPwdActivity.this, R.string.password_new_pwd_not_match, Toast.LENGTH_SHORT).show();
                    } else {
                        // The old password comes first in the joined string; set_lock_Pwd only
                        // sends when the result is 24 or 12 characters long and otherwise returns
                        // without any message.
                        String strPws = StringToAscii.parseAscii(editOldPassword);
                        String strPwdT = StringToAscii.parseAscii(editNewPassword);
                        String strPwd = strPws + strPwdT;
                        set_lock_Pwd(strPwd);
                    }
                } else {
                    Toast.makeText(ModifyLockPwdActivity.this, R.string.characters_num_toast, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Builds and sends the password frame. The string is cut into twelve two-character pieces. The
     * header pieces AA, 17 and 11, followed by those pieces, go to BytesUtils.xor for the check
     * value, so the check covers the header as well as the payload. The frame sent is AA1711, the
     * unchanged input, the check value, then BB.
     */
    public void set_lock_Pwd(String pws) {
        if (pws.length() != 24 && pws.length() != 12)
            return;
        String f1 = pws.substring(0, 2);
        String f2 = pws.substring(2, 4);
        String f3 = pws.substring(4, 6);
        String f4 = pws.substring(6, 8);
        String f5 = pws.substring(8, 10);
        String f6 = pws.substring(10, 12);
        String f7 = pws.substring(12, 14);
        String f8 = pws.substring(14, 16);
        String f9 = pws.substring(16, 18);
        String f10 = pws.substring(18, 20);
        String f11 = pws.substring(20, 22);
        String f12 = pws.substring(22, 24);
        String[] srr = {"AA", "17", "11", f1, f2, f3, f4, f5, f6, f7,
                f8, f9, f10, f11, f12};
        String v = BytesUtils.xor(srr);
        LFBluetootService.getInstent().sendHexString("AA1711" + pws + v
                + "BB");
    }


    /***
     * Hides the soft keyboard when touching outside the focused input.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down event can hide the keyboard; the event is still passed on through
        // super so the tapped view receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService
                        (Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Required, otherwise no view receives touch events
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Falls back to the activity's own onTouchEvent when no view in the window consumed the
        // event.
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its bounds
     * in window coordinates. For a field at (40, 300) sized 600 by 120, the box spans x 40..640
     * and y 300..420, so a touch at (100, 500) returns true. Comparisons are strict, so a touch
     * exactly on an edge counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }

        }
        return false;
    }


    /**
     * Removes the receiver registered in onCreate; until then it keeps handling replies and can
     * still finish the activity when a success reply arrives.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver
        unregisterReceiver(mReceiver);

    }
}
