/*
 * Shows and changes the vehicle's display brightness over Bluetooth, using three levels: 3, 5 and
 * 7. onCreate restores the last saved level and draws it without sending anything. It then
 * registers a broadcast receiver and, 300 ms later, asks the device for its current level. Replies
 * from the device and finger moves on the bar both go through changeBrightView, which updates the
 * three level images and saves the level. Only touch-driven calls send a set command, followed 200
 * ms later by a fresh query. Vehicles of type junh01 and rch02 use "+LUMA=M0L" commands, and all
 * other types use "+TIM=L" commands.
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
import android.view.MotionEvent;
import android.view.View;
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
import com.cylario.kugookirin.utils.MyApplication;

import java.io.UnsupportedEncodingException;

public class BrightnessActivity extends AppCompatActivity implements View.OnTouchListener {

    @BindView(R.id.top_back_btn)
    ImageView topBackBtn;
    @BindView(R.id.top_back_title)
    TextView topBackTitle;
    @BindView(R.id.instrument_img)
    ImageView instrumentImg;

    @BindView(R.id.level_01)
    ImageView level01;
    @BindView(R.id.level_02)
    ImageView level02;
    @BindView(R.id.level_03)
    ImageView level03;

    @BindView(R.id.bright_bar)
    LinearLayout brightBar;

    /**
     * Level read from preferences in onCreate. It is not updated afterwards, so later levels live
     * in oldBrightness and in preferences.
     */
    private int brightnessLv = 3;  //亮度等级
    /**
     * True from the moment a set command is sent until its follow-up query runs 200 ms later.
     * Touches in that window still redraw the bar but send nothing.
     */
    private boolean isClick = false;  //防止重复点击

    private boolean isConnect;

    private SharedPreferences.Editor mEditor; //编辑器

    private SharedPreferences preferences;

    /**
     * Level currently drawn. onTouch compares it with the touched third, so a finger moving inside
     * one third sends the command only once.
     */
    private int oldBrightness = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brightness);
        ButterKnife.bind(this);

        brightBar.setOnTouchListener(this);

        preferences = MyApplication.preferences;
        mEditor = preferences.edit();

        // Falls back to level 3 when nothing has been saved yet.
        brightnessLv = preferences.getInt(Constants.PREFERENCES_PREFERENCE_BRIGHTNESS, 3);
        oldBrightness = brightnessLv;
        // Passing false restores the bar without sending a set command.
        changeBrightView(brightnessLv, false);

        initEvent();  //请求亮度
        initView();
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

    private void initView() {
        topBackTitle.setText(getString(R.string.title_bright));
        // Picks the instrument picture by vehicle type. Types not listed keep whatever image the
        // layout declares.
        switch (VehicleFragment.vehicleType) {
            case "junh01":
            case "rch02":
                instrumentImg.setImageResource(R.mipmap.junh01_image);
                break;

            case "kxwe01":
            case "dse01":
                instrumentImg.setImageResource(R.mipmap.dse01_image);
                break;

            case "ytai01":
            case "ytai04":
            case "myt01":
                instrumentImg.setImageResource(R.mipmap.setting_venus1);
                break;
            case "plte01":
            case "ytai02":
                instrumentImg.setImageResource(R.mipmap.settings_action1);
                break;
            case "ryi01":
                instrumentImg.setImageResource(R.mipmap.brightness_ryi01);
                break;
            default:
                break;
        }
    }

    private Handler mHandler = new Handler();

    //初始化
    private void initEvent() {

        //注册蓝牙
        registerMyBroadcast();

        // The query is sent 300 ms after the receiver is registered. Its reply reaches
        // parseStrData, which redraws the bar with the device's real level.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (VehicleFragment.vehicleType.equals("junh01") || VehicleFragment.vehicleType.equals("rch02")) {
                    LFBluetootService.getInstent().sendString("+LUMA=M0L?");
                } else {
                    LFBluetootService.getInstent().sendString("+TIM=L?");
                }
            }
        }, 300);


    }

    private void registerMyBroadcast() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(LFBluetootService.ACTION_BLE_REQUEST_PASSWORD);
        intentFilter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        intentFilter.addAction(LFBluetootService.ACTION_BLE_REQUEST_PASSWORD_AGAIN);
        intentFilter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from this receiver.
        registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    //注册事件
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            if (LFBluetootService.ACTION_BLE_CODE_OK.equals(action)) {
                // 验证成功，无需处理
            } else if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                isConnect = true;
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                isConnect = false;
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                isConnect = false;
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {

                // Any data reply counts as proof that the link is up, whichever connection events
                // came before it.
                isConnect = true;
                final byte[] serverData = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                Log.i("code_ok_rawValue=", BytesUtils.BytesToString(serverData));

                // The raw bytes are turned into text with the platform default charset before
                // matching.
                String mString = new String(serverData);
                parseStrData(mString);
            }
        }
    };

    //解析蓝牙返回指令
    private void parseStrData(String strData) {

        try {
            // Re-encodes the text as UTF-8 and decodes those bytes as GBK. For ASCII replies such
            // as "+TIM=L5", the bytes are the same in both charsets, so the text is unchanged.
            String gbkString = new String(strData.getBytes("utf-8"), "gbk");

            // Each level has a TIM and a LUMA reply: L3/M0L0 give 3, L5/M0L1 give 5, and L7/M0L2
            // give 7. Any other reply is ignored.
            if ("+TIM=L3".equals(gbkString) || "+LUMA=M0L0".equals(gbkString)) {
                changeBrightView(3, false);
            } else if ("+TIM=L5".equals(gbkString) || "+LUMA=M0L1".equals(gbkString)) {
                changeBrightView(5, false);
            } else if ("+TIM=L7".equals(gbkString) || "+LUMA=M0L2".equals(gbkString)) {
                changeBrightView(7, false);
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.top_back_btn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back_btn:
                finish();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    //变色
    private void changeBrightView(int bright, boolean isClick) {
        // Recorded before drawing, so a device reply also stops onTouch from resending the level
        // it reports.
        oldBrightness = bright;
        Log.i("testbright", "bight0001==" + brightnessLv);
        // Values other than 3, 5 or 7 leave the images as they were, but the value is still saved
        // below.
        switch (bright) {
            case 3:
                level01.setVisibility(View.VISIBLE);
                level02.setVisibility(View.GONE);
                level03.setVisibility(View.GONE);
                break;
            case 5:
                level01.setVisibility(View.VISIBLE);
                level02.setVisibility(View.VISIBLE);
                level03.setVisibility(View.GONE);
                break;
            case 7:
                level01.setVisibility(View.VISIBLE);
                level02.setVisibility(View.VISIBLE);
                level03.setVisibility(View.VISIBLE);
                break;
        }

        // Saved on every call, whether it came from a touch or from a device reply.
        mEditor.putInt(Constants.PREFERENCES_PREFERENCE_BRIGHTNESS, bright).apply();

        //先页面更新，再发送蓝牙
        if (isClick && !this.isClick) {
            this.isClick = true;
            switch (bright) {
                case 3:
                    if (VehicleFragment.vehicleType.equals("junh01") || VehicleFragment.vehicleType.equals("rch02")) {
                        LFBluetootService.getInstent().sendString("+LUMA=M0L0");
                    } else {
                        LFBluetootService.getInstent().sendString("+TIM=L3");
                    }
                    break;
                case 5:
                    if (VehicleFragment.vehicleType.equals("junh01") || VehicleFragment.vehicleType.equals("rch02")) {
                        LFBluetootService.getInstent().sendString("+LUMA=M0L1");
                    } else {
                        LFBluetootService.getInstent().sendString("+TIM=L5");
                    }
                    break;
                case 7:
                    if ("junh01".equals(VehicleFragment.vehicleType) || VehicleFragment.vehicleType.equals("rch02")) {
                        LFBluetootService.getInstent().sendString("+LUMA=M0L2");
                    } else {
                        LFBluetootService.getInstent().sendString("+TIM=L7");
                    }
                    break;
            }

            // 200 ms after the set command, the level is queried again so the reply confirms what
            // the device applied. Only then is the send lock released.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ("junh01".equals(VehicleFragment.vehicleType) || VehicleFragment.vehicleType.equals("rch02")) {
                        LFBluetootService.getInstent().sendString("+LUMA=M0L?");
                    } else {
                        LFBluetootService.getInstent().sendString("+TIM=L?");
                    }

                    BrightnessActivity.this.isClick = false;
                }
            }, 200);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (v.getId() == R.id.bright_bar) {
            // Both MOVE and UP are handled, so dragging updates the level live and lifting the
            // finger settles it.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) {

                float barLeft = brightBar.getLeft();
                float barRight = brightBar.getRight();


                float downX = event.getX();

                //亮度暗==3
                if (barLeft < downX && downX < barRight / 3) {
                    if (oldBrightness != 3) {
                        changeBrightView(3, true);
                    }

                } else if (barRight / 3 < downX && downX < barRight * 2 / 3) {
                    if (oldBrightness != 5) {
                        changeBrightView(5, true);
                    }
                } else if (barRight * 2 / 3 < downX && downX < barRight) {
                    if (oldBrightness != 7) {
                        changeBrightView(7, true);
                    }
                }

                Log.i("touchbright", "left==" + brightBar.getLeft() + "  right==" + brightBar.getRight() + "  downX==" + event.getX());
            }


            // Touches on the bar are always consumed, so the bar gets the rest of the gesture.
            return true;
        }

        return false;
    }
}
