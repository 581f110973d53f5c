/*
 * Displays hardware and software version numbers that arrive as Bluetooth data broadcasts.
 * onCreate loads the layout, registers the activity with MyApplication, looks up the views and
 * then registers mReceiver for bond-state and GATT actions. The receiver only logs connection
 * events. It parses data broadcasts in two frame formats and writes the decoded versions into the
 * two labels. The receiver stays registered from initEvent until onDestroy, so the labels update
 * while the screen exists.
 */
package com.teldatro.cylario.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldatro.cylario.bluetooth.BytesUtils;
import com.teldatro.cylario.bluetooth.LFBluetootService;
import com.teldatro.cylario.utils.MyApplication;
import com.teldatro.cylario.utils.StatusBarUtil;
import com.teldatro.kugooa.R;

import java.util.Locale;

/**
 * 简述: 系统信息界面
 */

public class SystemInfoActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "SystemInfoActivity";
    private ImageView mImage_back;
    /**
     * Software and hardware version labels, written only from the data branch of mReceiver; until
     * a matching frame arrives they keep their layout text.
     */
    private TextView mText_soft;
    private TextView mText_hard;
    private Handler mTimerHandler;
    private LFBluetootService lfBluetootService;
    private TextView mText_title;
    private final static int SET_NOTIFICATION_TIME_INTERVAL = 1500;

    /**
     * 系统信息界面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_info);
        StatusBarUtil.changeStatusBarTextColor(getWindow(), true);
        MyApplication.addActivity(this);
        // Views must be looked up first, because initEvent sets the title text and click listener
        // on them.
        initView();
        initEvent();
    }

    /**
     * 事件
     */
    private void initEvent() {
        mText_title.setText(R.string.system_info_title);
        mImage_back.setOnClickListener(this);
        // Covers the bonding broadcast from the platform plus the four GATT actions published by
        // LFBluetootService.
        final IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        // mReceiver is already assigned here because field initializers run when the activity
        // object is constructed, before onCreate. This registration is paired with the
        // unregisterReceiver call in onDestroy.
        registerReceiver(mReceiver, filter);
    }

    /**
     * 控件初始化
     */
    private void initView() {
        mText_title = (TextView) findViewById(R.id.top_action_title);
        mImage_back = (ImageView) findViewById(R.id.top_action_back);
        mText_soft = (TextView) findViewById(R.id.setting_system_info_soft);
        mText_hard = (TextView) findViewById(R.id.setting_system_info_hard);
        mTimerHandler = new Handler();
        lfBluetootService = LFBluetootService.getInstent();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Only the back arrow is given this listener, so any other id falls through without
        // effect.
        switch (v.getId()) {
            case R.id.top_action_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in initEvent, so broadcasts no longer reach a
        // destroyed activity.
        unregisterReceiver(mReceiver);
    }

    /**
     * Logs Bluetooth bond and GATT state changes and decodes version frames from
     * ACTION_DATA_AVAILABLE payloads into the two labels.
     */
    @SuppressLint("NewApi")
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // -1 matches none of the cases below, so a broadcast without the extra logs
                // nothing.
                int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                switch (bondState) {
                    case BluetoothDevice.BOND_NONE:
                        Log.e(TAG, "BluetoothDevice not bonded");
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        Log.e(TAG, "BluetoothDevice bonding");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Log.e(TAG, "BluetoothDevice bonded");
                        break;
                }
            } else if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_CONNECTED);
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);
                // Raw frame bytes as delivered in EXTRA_DATA; each byte is masked with 0xff below
                // to read it as 0–255.
                final byte[] value = intent
                        .getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                String hexString = BytesUtils.BytesToString(value);//广播传过来的数组，转成字符串
                // Six-byte frame: 0xAA header, command in byte 1, two data bytes, 0xBB trailer in
                // byte 5. Frames of other lengths or with a different header or trailer are
                // ignored.
                if (value.length == 6) {
                    if ((value[0] & 0xff) == 0xAA) {
                        if ((value[5] & 0xff) == 0xBB) {
                            int command = value[1] & 0xff;
                            switch (command) {
                                case 0xf9:
                                    // Byte 2 becomes the hardware version and byte 3 the software
                                    // version, each printed as two decimal digits joined by a dot.
                                    // Example: Hi 12 gives "1.2" and Li 5 gives "05", shown as
                                    // "0.5".
                                    int Hi = value[2] & 0xff;
                                    int Li = value[3] & 0xff;
                                    String aaaaa = Integer.toString(Hi);
                                    String bbbbb = Integer.toString(Li);
                                    Log.e("Hi", aaaaa + "");
                                    Log.e("Li", bbbbb + "");
                                    // Zero-pads single-digit values so both substring calls below
                                    // have two characters to take.
                                    if (aaaaa.length() < 2) {
                                        aaaaa = "0" + aaaaa;
                                    }
                                    if (bbbbb.length() < 2) {
                                        bbbbb = "0" + bbbbb;
                                    }
                                    // Only the first two characters are used, so a value of 100 or
                                    // more shows just its leading two digits.
                                    String aa = aaaaa.substring(0, 1);
                                    String bb = aaaaa.substring(1, 2);
                                    String cc = bbbbb.substring(0, 1);
                                    String dd = bbbbb.substring(1, 2);
                                    mText_hard.setText(aa+"."+bb);
                                    mText_soft.setText(cc+"."+dd);
                                    break;
                            }
                        }
                    }
                }
                // Ten-byte frame: 0xAA header, command in byte 1, 0xBB trailer in byte 9, software
                // version in byte 4 and hardware version in byte 5.
                if (value.length == 10) {
                    if ((value[0] & 0xff) == 0xAA) {
                        if ((value[9] & 0xff) == 0xBB) {
                            int command = value[1] & 0xff;
                            int crc = value[3] & 0xff;
                            int softwareVersion = value[4] & 0xff;
                            int hardwareVersion = value[5] & 0xff;
                            switch (command) {
                                case 0xa3:
                                    // Shows the byte divided by ten with one decimal, so 23 shows
                                    // as "2.3". Locale.CHINA fixes the decimal separator as a dot.
                                    mText_hard.setText(String.format(Locale.CHINA, "%.1f",(float)hardwareVersion/10));
                                    mText_soft.setText(String.format(Locale.CHINA, "%.1f",(float)softwareVersion/10));
                                    break;
                            }
                        }
                    }
                }
            }
        }
    };

}
