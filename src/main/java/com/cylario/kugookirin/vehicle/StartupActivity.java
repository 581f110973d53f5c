/*
 * Lets the user choose between two vehicle start modes, zero-start and push-start, and keeps that
 * choice in step with the vehicle over Bluetooth. onCreate restores the saved mode into the two
 * selectable rows and registers mReceiver. A tap sends a mode command through the
 * LFBluetootService singleton: vehicle types in the fixed list get a hex frame, and all other
 * types get a "+ZSST=" text command. Incoming data broadcasts update the mode, either from
 * "+ZSST=0" or "+ZSST=1" text or from a 10-byte 0xAA...0xBB frame. Every change goes through
 * changeStartUpView, so the on-screen selection, isZeroStart and the stored preference move
 * together.
 */
package com.cylario.kugookirin.vehicle;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.bluetooth.BytesUtils;
import com.cylario.kugookirin.bluetooth.LFBluetootService;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.DensityUtils;
import com.cylario.kugookirin.utils.MyApplication;

import java.io.UnsupportedEncodingException;

public class StartupActivity extends AppCompatActivity {
    @BindView(R.id.top_back_btn)
    ImageView topBackBtn;

    @BindView(R.id.top_back_title)
    TextView topBackTitle;

    @BindView(R.id.cb_zero)
    CheckBox cbZero;

    @BindView(R.id.line_zero)
    LinearLayout lineZero;

    @BindView(R.id.cb_push)
    CheckBox cbPush;

    @BindView(R.id.line_push)
    LinearLayout linePush;

    /**
     * Starts false and is changed only by mReceiver. Until a connect or data broadcast arrives
     * after this screen registers, every tap shows the disconnect dialog instead of sending.
     */
    private boolean isConnect;
    /**
     * True for zero-start and false for push-start. changeStartUpView persists it under
     * PREFERENCES_PREFERENCE_IS_ZERO_START.
     */
    private boolean isZeroStart;
    private SharedPreferences preferences;
    private SharedPreferences.Editor mEditor;
    /**
     * Tap gate, set when a command is sent and cleared by a handler 150 ms later. Taps in between
     * are ignored rather than sending a second command.
     */
    private boolean isClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);
        ButterKnife.bind(StartupActivity.this);
        topBackTitle.setText(getString(R.string.title_startup));
        preferences = MyApplication.preferences;
        mEditor = preferences.edit();
        // Defaults to push-start when nothing is stored yet; the call below writes that value back
        // to preferences.
        isZeroStart = preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_ZERO_START, false);
        changeStartUpView(isZeroStart);

        // Registered here and unregistered in onDestroy, so broadcasts are handled only while this
        // activity exists.
        registerMyBroadcast();

        showDefaultUi();


    }

    private void showDefaultUi() {
    // When the normal-mode preference is true, the light-status-bar flag gives dark status icons;
    // otherwise all system UI flags are cleared.
    boolean isShowBox= MyApplication.preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_NORMAL_MODE, false);
    if (isShowBox) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

    }else {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

    }

}

    @Override
    protected void onResume() {
        super.onResume();
        // Only vehicle types outside the hex-frame list use the text protocol, so only they get a
        // "+ZSST=?" request on each resume. Listed types send nothing here.
        if (!VehicleFragment.vehicleType.equals("b2") && !VehicleFragment.vehicleType.equals("b1") && !VehicleFragment.vehicleType.equals("b205") && !VehicleFragment.vehicleType.equals("kug11") && !VehicleFragment.vehicleType.equals("kug19") && !VehicleFragment.vehicleType.equals("kug20") && !VehicleFragment.vehicleType.equals("b11")&& !VehicleFragment.vehicleType.equals("b17") && !"kug03".equals(VehicleFragment.vehicleType)) {
            // The handler is bound to the main thread's looper, so the send runs 150 ms after
            // onResume has returned.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LFBluetootService.getInstent().sendString("+ZSST=?");
                }
            }, 150);
        }


    }

    /**
     * Marks exactly one of the two checkboxes selected, using selection rather than checked state,
     * then saves the value with apply(), which writes asynchronously. For example, false selects
     * cbPush and stores false. It is called from onCreate, from both tap paths and from both reply
     * parsers.
     */
    private void changeStartUpView(boolean isChecked) {
        if (isChecked) {
            cbZero.setSelected(true);
            cbPush.setSelected(false);
        } else {
            cbZero.setSelected(false);
            cbPush.setSelected(true);
        }
        mEditor.putBoolean(Constants.PREFERENCES_PREFERENCE_IS_ZERO_START, isChecked).apply();
    }

    /**
     * Each checkbox shares a case with its surrounding row, so tapping either one has the same
     * effect.
     */
    @OnClick({R.id.top_back_btn, R.id.cb_zero, R.id.line_zero, R.id.cb_push, R.id.line_push})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back_btn:
                finish();
                break;
            case R.id.cb_zero:
            case R.id.line_zero:
                // The view and preference switch to zero-start right after sending, without
                // waiting for a reply. A later "+ZSST=" reply or 0xA3 frame can still overwrite
                // the choice.
                if (isConnect) {
                    if (!isClick) {
                        isClick = true;
                        switch (VehicleFragment.vehicleType) {
                            case "b2":
                            case "b1":
                            case "b205":
                            case "kug11":
                            case "kug19":
                            case "kug20":
                            case "b11":
                            case "b17":
                            case "kug03":
                                // Listed types get a fixed hex frame with no follow-up request;
                                // after 150 ms only the tap gate is released.
                                LFBluetootService.getInstent().sendHexString("AA120600BEBB");
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isClick = false;
                                    }
                                },150);break;
                            default://蓝牙 转向灯开机零档启动控制命令
                                LFBluetootService.getInstent().sendString("+ZSST=0");
                                // After 150 ms this sends "+ZSST=?" and then releases the tap
                                // gate. A "+ZSST=0" or "+ZSST=1" reply arriving later is applied
                                // by parseStrData.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LFBluetootService.getInstent().sendString("+ZSST=?");
                                        isClick = false;

                                    }
                                }, 150);
                                break;
                        }
                        isZeroStart = true;
                        changeStartUpView(isZeroStart);

                    }
                } else {
                    // Shown without touching isClick, so the next tap is still accepted.
                    DensityUtils.disconnectDialog(StartupActivity.this);
                }
                break;
            case R.id.cb_push:
            case R.id.line_push:
                // Mirrors the zero-start branch with the other hex frame and "+ZSST=1", and ends
                // by selecting push-start.
                if (isConnect) {
                    if (!isClick) {
                        isClick = true;
                        switch (VehicleFragment.vehicleType) {
                            case "b2":
                            case "b1":
                            case "b205":
                            case "kug11":
                            case "kug19":
                            case "kug20":
                            case "b11":
                            case "b17":
                            case "kug03":
                                LFBluetootService.getInstent().sendHexString("AA120601BFBB");
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isClick = false;
                                    }
                                }, 150);break;
                            default:
                                LFBluetootService.getInstent().sendString("+ZSST=1");
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LFBluetootService.getInstent().sendString("+ZSST=?");
                                        isClick = false;
                                    }
                                }, 150);
                                break;
                        }
                        isZeroStart = false;
                        changeStartUpView(isZeroStart);

                    }
                } else {
                    DensityUtils.disconnectDialog(StartupActivity.this);
                }
                break;
        }
    }

    /**
     * Of these actions, only connect, disconnect, services-discovered and data-available change
     * anything in mReceiver. RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
     */
    private void registerMyBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(LFBluetootService.ACTION_BLE_REQUEST_PASSWORD);
        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        filter.addAction(LFBluetootService.ACTION_BLE_REQUEST_PASSWORD_AGAIN);
        filter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);
        registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread and does not race onClick
     * over isConnect or isZeroStart.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (LFBluetootService.ACTION_BLE_CODE_OK.equals(action)) {
                // 无需处理
            } else if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                isConnect = true;
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                isConnect = false;
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                isConnect = false;
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                // Any data broadcast is also taken as evidence that the link is up.
                isConnect = true;
                byte[] rawValue = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                Log.i("code_ok_rawValue=", BytesUtils.BytesToString(rawValue));

                // Every packet, binary frames included, is decoded with the default charset and
                // tried as text first. Only text containing "ZSST" has any effect in parseStrData.
                String str = new String(rawValue);
                parseStrData(str);

                // Binary status frame of exactly 10 bytes, starting with 0xAA and ending with
                // 0xBB. Byte 1 is the command kind and byte 6 carries the start mode.
                if (rawValue.length == 10 && ((rawValue[0] & 0xff) == 0xAA) && ((rawValue[9] & 0xff) == 0xBB)
                ) {
                    int cmdSort = rawValue[1] & 0xff;
                    // Byte 6 as two zero-padded hex digits: 0x05 becomes "05" and 0x1F becomes
                    // "1f".
                    String ruturnSta = Integer.toHexString(rawValue[6] & 0xff);
                    if (ruturnSta.length() < 2) {
                        ruturnSta = "0" + ruturnSta;
                    }
                    if (cmdSort == 0xa3) {//依据串口发来的数据，更新启动状态
                        // Only the high hex digit matters. "0" means zero-start and any other
                        // digit means push-start, so 0x05 gives zero-start and 0x1F gives
                        // push-start.
                        String zero = ruturnSta.substring(0, 1);
                        // Vehicle types not listed below ignore this frame.
                        switch (VehicleFragment.vehicleType) {
                            case "b1":
                            case "b2":
                            case "kug11":
                            case "kug19":
                            case "kug20":
                            case "b205":
                            case "b11":
                            case "b17":
                            case "kug03":
                                if (zero.equals("0")) {
                                    isZeroStart = true;
                                } else {
                                    isZeroStart = false;
                                }
                                changeStartUpView(isZeroStart);
                                break;
                        }

                    }
                }
            }

        }
    };

    /**
     * description:接收串口返回的数据处理
     */
    private void parseStrData(String str) {//数据回调
        try {
            // Re-reads the UTF-8 bytes as GBK; plain ASCII text such as "+ZSST=0" comes through
            // unchanged.
            String str_code = new String((str.getBytes("utf-8")), "gbk");
            Log.i("code_ok0001", "code_ok001=" + str_code);
            // Only an exact "+ZSST=0" or "+ZSST=1" changes the mode. Any other ZSST text, such as
            // one with trailing characters, leaves isZeroStart as it was, but the view is still
            // redrawn and the value saved again.
            if (str_code.contains("ZSST")) {
                if (str_code.equals("+ZSST=0")) {
                    isZeroStart = true;

                } else if (str_code.equals("+ZSST=1")) {
                    isZeroStart = false;
                }
                changeStartUpView(isZeroStart);
            }

        } catch (UnsupportedEncodingException e) {
            // If either charset is unsupported, the mode is left unchanged and only the stack
            // trace is printed.
            e.printStackTrace();
        }
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerMyBroadcast in onCreate.
        unregisterReceiver(mReceiver);
    }
}
