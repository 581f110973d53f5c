/*
 * Lets the user pick a throttle starting-force level over a Bluetooth link through
 * LFBluetootService, using text commands. A tap sends "+BSTF=n" and ticks box n at once, then 200
 * ms later sends "+BSTF=?". The device's reply arrives as an ACTION_DATA_AVAILABLE broadcast, and
 * checkCarStyle uses it to re-check the matching box. onResume sends the same query, so the boxes
 * reflect the device each time the screen is shown. The receiver and the view bindings are set up
 * in onCreate and both released in onDestroy.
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
import android.widget.LinearLayout;
import android.widget.TextView;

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

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 调速器启动力度设置
 *
 */
public class ThrottleStartingForceActivity extends AppCompatActivity {

    @BindView(R.id.force_0_cb)
    CheckBox force0Cb;
    @BindView(R.id.force_1_cb)
    CheckBox force1Cb;
    @BindView(R.id.force_2_cb)
    CheckBox force2Cb;
    @BindView(R.id.force_3_cb)
    CheckBox force3Cb;
    @BindView(R.id.force_4_cb)
    CheckBox force4Cb;
    @BindView(R.id.force_5_cb)
    CheckBox force5Cb;
    @BindView(R.id.force_0)
    LinearLayout force0;
    @BindView(R.id.force_4)
    LinearLayout force4;
    @BindView(R.id.force_5)
    LinearLayout force5;
    @BindView(R.id.top_back_title)
    TextView topBackTitle;
    /**
     * Kept so onDestroy can release the bindings.
     */
    Unbinder unbinder;
    /**
     * Every BSTF reply is appended to this view, so its text grows with each reply while the
     * screen is open.
     */
    @BindView(R.id.test)
    TextView test;

    /**
     * The index in this list equals the force level, so setCbSelected(n) and "+BSTF=n" refer to
     * the same box.
     */
    List<CheckBox> checkBoxes;
    private SharedPreferences preferences;
    private SharedPreferences.Editor mEditor;
    private boolean isConnect;//ble状态
    /**
     * Latch shared by all level clicks. It is set when a command is sent and cleared by the
     * delayed query, so further level taps in that 200 ms window are ignored.
     */
    private boolean isClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force);
        unbinder = ButterKnife.bind(this);
        topBackTitle.setText(R.string.throttle_starting_force);

        preferences = MyApplication.preferences;
        mEditor = preferences.edit();

        registerMyBroadcast();
        initCbList();
        initView();

        showDefaultUi();
    }

    //根据模式设置状态栏样式
    private void showDefaultUi() {
        boolean isNormal = MyApplication.preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_NORMAL_MODE, false);
        if (isNormal) {
            //状态栏使用深色图标
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            //默认状态栏样式
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    private void initView() {
        // Hides the level-0 row, leaving the rows for levels 1 to 5.
        force0.setVisibility(View.GONE);
    }

    private void initCbList() {
        // The order matters: force0Cb must come first so that list positions match levels 0 to 5.
        checkBoxes = new ArrayList<>();
        checkBoxes.add(force0Cb);
        checkBoxes.add(force1Cb);
        checkBoxes.add(force2Cb);
        checkBoxes.add(force3Cb);
        checkBoxes.add(force4Cb);
        checkBoxes.add(force5Cb);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the device for its current level. The answer is handled by mReceiver, which is
        // registered in onCreate before this first runs.
        LFBluetootService.getInstent().sendString("+BSTF=?");
    }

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
     * Registered without a handler, so onReceive runs on the main thread and can touch the check
     * boxes and the test view directly.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (LFBluetootService.ACTION_BLE_CODE_OK.equals(action)) {
            } else if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                isConnect = true;
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                isConnect = false;
            }
            // 服务被发现
            else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                isConnect = false;
            }
            // 收到硬件发的消息
            else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                isConnect = true;
                // The extra is logged as bytes, then decoded with the platform default charset
                // before parsing.
                byte[] data = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                Log.i("code_ok_rawValue=", BytesUtils.BytesToString(data));
                String str = new String(data);
                checkCarStyle(str);
            }
        }
    };

    //设置被选中条目
    private void setCbSelected(int index) {
        // Checks only the box at index and unchecks the rest; an index outside 0 to 5 leaves every
        // box unchecked.
        for (int i = 0; i < checkBoxes.size(); i++) {
            if (i == index) {
                checkBoxes.get(i).setChecked(true);
            } else {
                checkBoxes.get(i).setChecked(false);
            }
        }
    }

    private void checkCarStyle(String rawdata) {
        try {
            // The string is turned back into UTF-8 bytes and those bytes are read as GBK. For
            // plain ASCII replies such as "+BSTF=4" the text is unchanged.
            String value = new String(rawdata.getBytes("utf-8"), "gbk");
            if (value.contains("BSTF")) {
                //例如 +BSTF=4
                String num = value.substring(6, 7);
                int index = Integer.valueOf(num);
                // A reported 0 is not shown in the boxes, matching the hidden level-0 row, but the
                // reply is still appended to test.
                if (index >= 1 && index <= 5) {
                    setCbSelected(index);
                }
                test.setText(test.getText().toString() + "\t \t" + value);
            }

        } catch (UnsupportedEncodingException e) {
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
        // Pairs with onCreate: the bindings made there and the receiver registered there are both
        // released here.
        unbinder.unbind();
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @OnClick({R.id.force_0_cb, R.id.force_1_cb, R.id.force_2_cb, R.id.force_3_cb, R.id.force_4_cb, R.id.force_5_cb,
            R.id.force_0, R.id.force_1, R.id.force_2, R.id.force_3, R.id.force_4, R.id.force_5,
            R.id.top_back_btn})
    public void onClick(View view) {
        // Every level case follows the same steps, and row and box ids share a case so either one
        // starts them.
        switch (view.getId()) {
            case R.id.force_0_cb:
            case R.id.force_0:
                // Sends the level and ticks its box without waiting for the device, then schedules
                // a query 200 ms later whose reply confirms or corrects the selection. Until that
                // runnable runs, isClick blocks any other level tap. For example, tapping force_3
                // sends "+BSTF=3" and checks force3Cb; if the device then answers "+BSTF=2", the
                // receiver moves the tick to force2Cb.
                if (!isClick) {
                    isClick = true;
                    LFBluetootService.getInstent().sendString("+BSTF=0");
                    setCbSelected(0);
                    // Handler() takes the looper of the calling thread, here the UI thread, so the
                    // runnable and its isClick reset also run on that thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LFBluetootService.getInstent().sendString("+BSTF=?");
                            isClick = false;
                        }
                    }, 200);
                }
                break;
            case R.id.force_1_cb:
            case R.id.force_1:
                if (!isClick) {
                    isClick = true;
                    LFBluetootService.getInstent().sendString("+BSTF=1");
                    setCbSelected(1);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LFBluetootService.getInstent().sendString("+BSTF=?");
                            isClick = false;
                        }
                    }, 200);
                }

                break;
            case R.id.force_2_cb:
            case R.id.force_2:
                if (!isClick) {
                    isClick = true;
                    LFBluetootService.getInstent().sendString("+BSTF=2");
                    setCbSelected(2);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LFBluetootService.getInstent().sendString("+BSTF=?");
                            isClick = false;
                        }
                    }, 200);
                }
                break;
            case R.id.force_3_cb:
            case R.id.force_3:
                if (!isClick) {
                    isClick = true;
                    LFBluetootService.getInstent().sendString("+BSTF=3");
                    setCbSelected(3);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LFBluetootService.getInstent().sendString("+BSTF=?");
                            isClick = false;
                        }
                    }, 200);
                }
                break;
            case R.id.force_4_cb:
            case R.id.force_4:
                if (!isClick) {
                    isClick = true;
                    LFBluetootService.getInstent().sendString("+BSTF=4");
                    setCbSelected(4);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LFBluetootService.getInstent().sendString("+BSTF=?");
                            isClick = false;
                        }
                    }, 200);
                }
                break;
            case R.id.force_5_cb:
            case R.id.force_5:
                if (!isClick) {
                    isClick = true;
                    LFBluetootService.getInstent().sendString("+BSTF=5");
                    setCbSelected(5);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LFBluetootService.getInstent().sendString("+BSTF=?");
                            isClick = false;
                        }
                    }, 200);
                }
                break;
            case R.id.top_back_btn:
                finish();
                break;
        }
    }
}
