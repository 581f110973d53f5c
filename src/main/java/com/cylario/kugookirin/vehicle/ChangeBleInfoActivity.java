/*
 * Edits the vehicle's Bluetooth name, its Bluetooth password or its lock password, in a mode
 * chosen by the "edit_type" intent extra: "name", "pwd" or "lock_pwd". onResume shows either the
 * name field or the password fields for that mode. The submit button checks the input and sends a
 * text command through LFBluetootService. For kgkrn14, kgkrn15 and kgkrn16 vehicles, and in every
 * other lock-password case, a hex frame carries the result. Name and Bluetooth password changes
 * are saved to preferences at once and the screen closes without waiting for a reply.
 * Lock-password results on the hex path arrive as 6-byte replies in the broadcast receiver.
 */
package com.cylario.kugookirin.vehicle;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.bluetooth.BytesUtils;
import com.cylario.kugookirin.bluetooth.LFBluetootService;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;
import com.cylario.kugookirin.utils.StringToAscii;

public class ChangeBleInfoActivity extends AppCompatActivity {


    @BindView(R.id.top_back_title)
    TextView topBartitle;

    /**
     * Mode from the "edit_type" extra. Later code calls equals on it, so the extra must be
     * present.
     */
    String extraData;

    private Unbinder unbinder;

    //修改名称
    @BindView(R.id.new_name)
    TextView newName;
    @BindView(R.id.new_name_et)
    EditText newNameEt;

    //修改密码
    @BindView(R.id.change_pwd_layout)
    LinearLayout changePwdLayout;
    @BindView(R.id.old_pwd)
    TextView oldPwd;
    @BindView(R.id.old_pwd_layout)
    LinearLayout old_pwd_layout;
    @BindView(R.id.old_pwd_et)
    EditText oldPwdEt;
    @BindView(R.id.new_pwd_et)
    EditText newPwdEt;
    @BindView(R.id.confirm_pwd_et)
    EditText confirmPwdEt;

    private SharedPreferences.Editor editor;

    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_ble_info);
        unbinder = ButterKnife.bind(this);
        // Read once here. Each onResume and each submit branches on this value.
        extraData = getIntent().getStringExtra("edit_type");

        preferences = MyApplication.preferences;
        editor = preferences.edit();

        initBroadcast();

        showDefaultUi();

    }

    private void showDefaultUi() {
        boolean isNormalMode = MyApplication.preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_NORMAL_MODE, false);
        if (isNormalMode) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The name mode hides the password block. Both password modes hide the name fields.
        if (extraData.equals("name")) {

            topBartitle.setText(R.string.txt_ble_name);
            newName.setVisibility(View.VISIBLE);
            newNameEt.setVisibility(View.VISIBLE);
            changePwdLayout.setVisibility(View.GONE);

        } else if (extraData.equals("pwd")) {

            topBartitle.setText(R.string.txt_ble_pwd);

            newName.setVisibility(View.GONE);
            newNameEt.setVisibility(View.GONE);
            changePwdLayout.setVisibility(View.VISIBLE);

        } else if (extraData.equals("lock_pwd")) {
            topBartitle.setText(R.string.setting_lock_pwd);

            newName.setVisibility(View.GONE);
            newNameEt.setVisibility(View.GONE);
            changePwdLayout.setVisibility(View.VISIBLE);
            // These three types change the lock password without the old one, so that row is
            // hidden. This matches kg14SendLock, which takes only the new and confirm values.
            if (VehicleFragment.vehicleType.equals("kgkrn14") || VehicleFragment.vehicleType.equals("kgkrn15") || VehicleFragment.vehicleType.equals("kgkrn16")) {
                old_pwd_layout.setVisibility(View.GONE);
            }


        }

    }

    private void initBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            final String action = intent.getAction();

            if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {

                final byte[] serverData = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                // Only 6-byte frames are parsed: byte 0 = 0xAA and byte 5 = 0xBB frame the packet,
                // byte 1 is the type and byte 3 the result. Other data is ignored.
                if (serverData.length == 6) {

                    int head1 = serverData[0] & 0xff;
                    int head2 = serverData[5] & 0xff;
                    // 帧头、帧尾
                    if (head1 == 0xAA && head2 == 0xBB) {
                        int type = serverData[1] & 0xff;
                        int result = serverData[3] & 0xff;
                        // Type 0xA6 reports a password change. Result 0 shows success and closes
                        // the screen, 1 shows the old-password error, and other results are
                        // ignored.
                        if (type == 0xA6) {
                            if (result == 0x00) {
                                Toast.makeText(context, R.string.password_change_success, Toast.LENGTH_SHORT).show();
                                finish();
                            } else if (result == 0x01) {
                                Toast.makeText(context, R.string.old_password_error, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        }
    };

    // 修改锁屏密码
    public void set_lock_Pwd(String pwd) {

        // pwd is a hex string read as two-character byte pairs. The sent frame is "AA17" + "11" +
        // pwd + parity + "BB".
        if (pwd.length() == 24 || pwd.length() == 12) {
            String brfore2 = "AA17";
            String end1 = "BB";
            String before = "11";
            String two1 = pwd.substring(0, 2);
            String two2 = pwd.substring(2, 4);
            String two3 = pwd.substring(4, 6);
            String two4 = pwd.substring(6, 8);
            String two5 = pwd.substring(8, 10);
            String two6 = pwd.substring(10, 12);

            String two7 = pwd.substring(12, 14);
            String two8 = pwd.substring(14, 16);
            String two9 = pwd.substring(16, 18);
            String two10 = pwd.substring(18, 20);
            String two11 = pwd.substring(20, 22);
            String two12 = pwd.substring(22, 24);


            // The parity byte is whatever BytesUtils.xor returns over the header pairs AA, 17 and
            // 11 plus all twelve pairs of pwd.
            String parity = BytesUtils.xor(
                    new String[]{"AA", "17", "11", two1, two2, two3, two4, two5, two6, two7, two8, two9, two10, two11, two12});
            Log.i("vvvvvvvv======", brfore2 + before + pwd + parity);
            LFBluetootService.getInstent().sendHexString(brfore2 + before + pwd + parity + end1);
        }

    }

    //点击输入框以外区域时隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down can hide the keyboard. The event is still dispatched normally
        // afterwards, so the tap also reaches the view under it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) { //把操作放在用户点击的时候
            View v = getCurrentFocus(); //得到当前页面的焦点
            if (isShouldHideInput(v, ev)) { //判断用户点击的是否是输入框以外的区域
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//获取输入框管理者，调用方法强制关闭软键盘
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch lies outside its
        // window bounds. For example, a field at (40, 200) sized 300x80 covers x 40–340 and y
        // 200–280, so a tap at (50, 300) hides the keyboard. A tap exactly on an edge also counts
        // as outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    @Override
    protected void onDestroy() {
        // The receiver registered in onCreate is removed here, along with the view bindings.
        super.onDestroy();
        unbinder.unbind();
        unregisterReceiver(mReceiver);
    }


    @OnClick({R.id.top_back_btn, R.id.summit_btn})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.top_back_btn:
                finish();
                break;

            case R.id.summit_btn:  //修改

                if (extraData.equals("name")) {  //名称修改

                    // The stored name defaults to "name" when none is saved, so typing "name" is
                    // rejected as unchanged.
                    String oldName = preferences.getString(Constants.PREFERENCES_BLUETOOTH_NAME, "name");

                    String newName = newNameEt.getText().toString().trim();

                    if (newName.isEmpty()) {
                        Toast.makeText(this, R.string.empty_name, Toast.LENGTH_SHORT).show();
                    } else if (oldName.equals(newName)) {
                        Toast.makeText(this, R.string.same_name, Toast.LENGTH_SHORT).show();
                    } else {
                        // Sends "SN+" plus the trimmed name and saves it locally straight away,
                        // without waiting for the device to reply.
                        LFBluetootService.getInstent().sendString("SN+" + newName);
                        editor.putString(Constants.PREFERENCES_BLUETOOTH_NAME, newName).apply();

                        Toast.makeText(ChangeBleInfoActivity.this, R.string.change_name_succeed, Toast.LENGTH_SHORT).show();
                        finish();
                    }


                } else if (extraData.equals("pwd")) {  // 密码修改

                    // Checks against the locally stored password, which defaults to "000000", not
                    // against the device.
                    String oldPwd = preferences.getString(Constants.PREFERENCES_BLUETOOTH_PASSWORD, "000000");

                    String oldPwdTxt = oldPwdEt.getText().toString().trim();
                    String newPwdTxt = newPwdEt.getText().toString().trim();
                    String conFirmPwdTxt = confirmPwdEt.getText().toString().trim();

                    if (oldPwdTxt.isEmpty() || newPwdTxt.isEmpty() || conFirmPwdTxt.isEmpty()) {
                        Toast.makeText(this, R.string.label_is_empty, Toast.LENGTH_SHORT).show();
                    } else {
                        if (oldPwdTxt.equals(oldPwd)) {
                            if (newPwdTxt.equals(conFirmPwdTxt)) {

                                if (conFirmPwdTxt.length() == 6) {
                                    LFBluetootService.getInstent().sendString("SC+" + conFirmPwdTxt);
                                    // commit writes synchronously, so the new password is stored
                                    // before finish runs.
                                    editor.putString(Constants.PREFERENCES_BLUETOOTH_PASSWORD, conFirmPwdTxt).commit();

                                    Toast.makeText(this, R.string.password_change_success, Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(this, R.string.password_length_error, Toast.LENGTH_LONG).show();
                                }

                            } else {
                                Toast.makeText(this, R.string.new_password_not_match, Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(this, R.string.old_password_error, Toast.LENGTH_SHORT).show();
                        }
                    }


                } else if (extraData.equals("lock_pwd")) {

                    String individualOldPwdTxt = oldPwdEt.getText().toString().trim();
                    String individualNewPwdTxt = newPwdEt.getText().toString().trim();
                    String individualConFirmTxt = confirmPwdEt.getText().toString().trim();

                    // These types take a 4-character lock password as a plain text command. Other
                    // types need 6-character old and new values sent as a hex frame.
                    if (VehicleFragment.vehicleType.equals("kgkrn14") || VehicleFragment.vehicleType.equals("kgkrn15") || VehicleFragment.vehicleType.equals("kgkrn16")) {
                        kg14SendLock(individualNewPwdTxt, individualConFirmTxt);
                    } else {
                        sendLock(individualOldPwdTxt, individualNewPwdTxt, individualConFirmTxt);
                    }


                }
                break;
        }

    }

    private void kg14SendLock(String individualNewPwdTxt, String individualConFirmTxt) {

        String sendPwd;
        // Both values must be exactly 4 characters long. Empty input fails the same length check
        // and shows the same message.
        if (TextUtils.isEmpty(individualNewPwdTxt) || TextUtils.isEmpty(individualConFirmTxt) || individualNewPwdTxt.length() != 4 || individualConFirmTxt.length() != 4) {
            Toast.makeText(this, R.string.password_length_lock_error, Toast.LENGTH_SHORT).show();
        } else {
            if (!individualNewPwdTxt.equals(individualConFirmTxt)) {
                Toast.makeText(this, R.string.new_password_not_match, Toast.LENGTH_SHORT).show();
            } else {
                // Success is shown as soon as "LKSC+" plus the password is sent. No reply is
                // awaited.
                sendPwd = "LKSC+" + individualConFirmTxt;
                LFBluetootService.getInstent().sendString(sendPwd);

                Toast.makeText(this, R.string.password_change_success, Toast.LENGTH_SHORT).show();
                finish();
            }
        }

    }

    private void sendLock(String individualOldPwdTxt, String individualNewPwdTxt, String individualConFirmTxt) {

        String sendPwd;
        // All three values must be exactly 6 characters long. Only new and confirm are compared,
        // and the old value goes to the device unchecked.
        if (TextUtils.isEmpty(individualOldPwdTxt) || TextUtils.isEmpty(individualNewPwdTxt) || TextUtils.isEmpty(individualConFirmTxt) || individualNewPwdTxt.length() != 6 || individualOldPwdTxt.length() != 6 || individualConFirmTxt.length() != 6) {
            Toast.makeText(this, R.string.password_length_error, Toast.LENGTH_SHORT).show();
        } else {
            if (!individualNewPwdTxt.equals(individualConFirmTxt)) {
                Toast.makeText(this, R.string.new_password_not_match, Toast.LENGTH_SHORT).show();
            } else {
                // Old then new, each converted by StringToAscii.parseAscii, are joined and passed
                // to set_lock_Pwd. That method sends only when the joined length is 24 or 12, and
                // the result toast comes later from the receiver.
                sendPwd = StringToAscii.parseAscii(individualOldPwdTxt) + StringToAscii.parseAscii(individualNewPwdTxt);
                set_lock_Pwd(sendPwd);
            }
        }
    }

}
