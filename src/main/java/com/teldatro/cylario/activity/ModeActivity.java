/*
 * Shows the current gear and lets the user step to the next one over Bluetooth. onCreate binds the
 * views, sets the title and registers a receiver for the service's broadcasts, and onDestroy
 * unregisters it. The receiver logs connection events. For a 10-byte frame with instruction 0xa1,
 * it takes the gear from byte 7, stores it in gear_num and updates the gear image and text. A tap
 * on the gear button reads gear_num and sends the next gear's command through the service
 * instance.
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
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cylario.kugookirin.bluetooth.BytesUtils;
import com.cylario.kugookirin.bluetooth.LFBluetootService;
import com.teldatro.kugooa.R;

public class ModeActivity extends AppCompatActivity {
    public static String TAG = ModeActivity.class.getName();// 设置日志输出标记
    /**
     * Gates the receiver's debug logging; since it is true, every handled action is logged.
     */
    private boolean D = true;
    @BindView(R.id.top_action_back)
    ImageView topActionBack;
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.top_action_jiazai)
    ImageView topActionJiazai;
    @BindView(R.id.top_action_tv)
    TextView topActionTv;
    @BindView(R.id.gear_image)
    ImageView gearImage;
    @BindView(R.id.gear_text)
    TextView gearText;
    @BindView(R.id.gear_image_btn)
    ImageView gearImageBtn;
    /**
     * Stays 0 until the first 0xa1 frame arrives. It is written by the receiver and read by the
     * gear button handler, and both run on the main thread.
     */
    private int gear_num;
    /**
     * Registered without a handler, so onReceive runs on the main thread and may update the views
     * directly.
     */
    @SuppressLint("NewApi")
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            final String action = intent.getAction();

            // 连接服务器成功

            if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                if (D)
                    Log.d(TAG, LFBluetootService.ACTION_GATT_CONNECTED);
                // 断开与服务器的连接
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                if (D)
                    Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);
                // 发现服务器
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED
                    .equals(action)) {
                if (D)
                    Log.d(TAG, LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
                // 发现有效数据
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                if (D)
                    Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);
                // 获得数据
                byte[] data = intent
                        .getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                BytesUtils.BytesToString(data);
                // 帧长10字节，帧头0xaa，帧尾0xbb
                if (data.length == 10 && (data[0] & 0xff) == 0xaa && (data[9] & 0xff) == 0xbb) {
                    // Byte 1 selects the instruction, and bytes 3 to 7 are read as its payload.
                    int instructionCode = data[1] & 0xff;
                    int code1 = data[3] & 0xff;
                    int code2 = data[4] & 0xff;
                    int code3 = data[5] & 0xff;
                    int code4 = data[6] & 0xff;
                    int code5 = data[7] & 0xff;
                    byte[] bytesSpeed = new byte[2];
                    bytesSpeed[0] = data[3];
                    bytesSpeed[1] = data[4];
                    int sudu1 = (int) (bytesSpeed[0] & 0xff) << 8
                            | bytesSpeed[1] & 0xff;
                    byte[] bytesBat = new byte[2];
                    bytesBat[0] = data[4];
                    bytesBat[1] = data[5];
                    int dianliang2 = (int) (bytesBat[0] & 0xff) << 8
                            | bytesBat[1] & 0xff;
                    String number1x = Integer.toHexString(code1);
                    if (number1x.length() < 2) {
                        number1x = "0" + number1x;
                    }
                    String number3x = Integer.toHexString(code3);
                    if (number3x.length() < 2) {
                        number3x = "0" + number3x;
                    }
                    String number4x = Integer.toHexString(code4);
                    if (number4x.length() < 2) {
                        number4x = "0" + number4x;
                    }
                    // code5 lies between 0 and 255, so toHexString gives one or two digits, and
                    // the padding makes it exactly two; substring(1, 2) below relies on that.
                    String number5x = Integer.toHexString(code5);
                    if (number5x.length() < 2) {
                        number5x = "0" + number5x;
                    }
                    String hex2 = number3x + number4x + number5x;
                    float about1 = Integer.parseInt(hex2, 16);
                    switch (instructionCode) {
                        case 0xa1: // 档位信息
                            // The gear is the low hex digit of byte 7. For 0x02, number5x is "02",
                            // gear_num becomes 2, the gear2 image is shown and the text reads "2".
                            // For 0x15, gear_num becomes 5, the image is left unchanged and the
                            // text shows "5".
                            gear_num = Integer.parseInt(number5x.substring(1, 2), 16);
                            if (number5x.endsWith("1")) {
                                gearImage.setImageResource(R.mipmap.gear1_image);
                            } else if (number5x.endsWith("2")) {
                                gearImage.setImageResource(R.mipmap.gear2_image);
                            } else if (number5x.endsWith("3")) {
                                gearImage.setImageResource(R.mipmap.gear3_image);
                            }
                            gearText.setText(number5x.substring(1, 2));
                            break;

                        default:
                            break;
                    }
                }
            }
        }
    };

    /**
     * 注册蓝牙广播
     */
    private void registerBroadCast() {
        // The filter also admits bond-state changes and ACTION_BLE_CODE_OK. Neither matches a
        // branch in onReceive, so they have no effect.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);// 连接服务器成功
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);// 断开与服务器的连接
        filter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);
        filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);// 发现服务器
        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);// 发现有效数据
        // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out, so the service's actions arrive
        // only when sent from within this app.
        registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the layout must exist before binding, and binding must come before
        // initView and the receiver so that the view fields are non-null when first used.
        setContentView(R.layout.activity_mode);
        ButterKnife.bind(this);
        initView();
        registerBroadCast();
    }

    private void initView() {
        topActionTitle.setText(R.string.mode_text);
    }

    /**
     * ModeActivity_ViewBinding wires both IDs to this method, and no other view's taps reach it.
     */
    @OnClick({R.id.top_action_back, R.id.gear_image_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_action_back:
                // Finishing leads to onDestroy, where the receiver is unregistered.
                finish();
                break;
            // Each gear sends the command that sets the next one (1 to 2 to 3 to 1). With gear_num
            // outside 1 to 3, no command is sent.
            case R.id.gear_image_btn:
                if (gear_num == 1) {
                    LFBluetootService.getInstent().sendHexString("AA03060207BB");
                } else if (gear_num == 2) {
                    LFBluetootService.getInstent().sendHexString("AA03060306BB");
                } else if (gear_num == 3) {
                    LFBluetootService.getInstent().sendHexString("AA03060104BB");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration in onCreate.
        unregisterReceiver(mReceiver);
    }
}
