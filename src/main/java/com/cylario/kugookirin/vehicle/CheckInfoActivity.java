/*
 * Runs a timed vehicle self-check screen. Tapping Start sets isChecking and starts a Timer whose
 * ticks reach mHandler on the main thread, moving a 0–100% progress ring forward every 50 ms until
 * the handler stops the run at 100. Meanwhile mReceiver takes raw Bluetooth frames from
 * LFBluetootService broadcasts, recognises the frame format by its length, header and trailer
 * bytes, and turns status bits into OK or NO texts. A bit position reaches its row through
 * layoutList, which an init*Protocol method refills in that format's bit order, and through
 * viewMap, which ties each row layout to its result TextView. The static
 * VehicleFragment.vehicleType decides which rows are shown and which frames are acted on.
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
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.mylibrary.LDSDKEncryption;
import com.cylario.kugookirin.R;
import com.cylario.kugookirin.bluetooth.BytesUtils;
import com.cylario.kugookirin.bluetooth.LFBluetootService;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;
import com.cylario.kugookirin.utils.VolleySingleton;
import com.cylario.kugookirin.utils.YiHuoUtil;
import com.cylario.kugookirin.utils.toolUtil;
import com.cylario.kugookirin.view.SelfCheckCircleView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Self-check screen. Each check item is a LinearLayout row with a result TextView. Most frame
 * formats update the rows only while a timed run is active.
 */
public class CheckInfoActivity extends AppCompatActivity implements View.OnClickListener{

    private static final String TAG = "CheckInfoActivity";
    @ViewInject(R.id.self_check_circleView)
    SelfCheckCircleView selfCheckCircleView;

    @ViewInject(R.id.check_progress_rate)
    TextView progressRate;
    @ViewInject(R.id.check_info_start)
    TextView checkStartTv;
    /**
     * Debug outputs that show frames as text. test__2 receives every Bluetooth data frame, and
     * test__1 receives only the 0x3A/0xA0 format.
     */
    @ViewInject(R.id.test__1)
    TextView test__1;
    @ViewInject(R.id.test__2)
    TextView test__2;

    @ViewInject(R.id.brake_piece)
    LinearLayout brakePiece;//刹车
    @ViewInject(R.id.communication_piece)
    LinearLayout communicationPiece;//组件通信
    @ViewInject(R.id.controller_piece)
    LinearLayout controllerPiece;//控制器
    @ViewInject(R.id.motor_phase_piece)
    LinearLayout motorPhasePiece;//电机
    @ViewInject(R.id.battery_piece)
    LinearLayout batteryPiece;//电池
    @ViewInject(R.id.accelerator_piece)
    LinearLayout acceleratorPiece;//转把
    @ViewInject(R.id.hall_piece)
    LinearLayout hallPiece;//霍尔

    @ViewInject(R.id.brake_check_result)
    TextView brakeCheckResult;
    @ViewInject(R.id.com_check_result)
    TextView comCheckResult;
    @ViewInject(R.id.controller_check_result)
    TextView controllerCheckResult;
    @ViewInject(R.id.motor_phase_check_result)
    TextView motorPhaseCheckResult;
    @ViewInject(R.id.battery_check_result)
    TextView batteryCheckResult;
    @ViewInject(R.id.accelerator_check_result)
    TextView acceleratorCheckResult;
    @ViewInject(R.id.hall_check_result)
    TextView hallCheckResult;

    /**
     * The brake crank and power sensor rows appear only in the initLiDian2Protocol bit order, so
     * only 14-byte frames ever write their results.
     */
    @ViewInject(R.id.brake_crank_piece)
    LinearLayout brakeCrankPiece;
    @ViewInject(R.id.power_sensor_piece)
    LinearLayout powerSensorPiece;//电机助力传感器
    @ViewInject(R.id.brake_crank_check_result)
    TextView brakeCrankCheckResult;
    @ViewInject(R.id.power_sensor_check_result)
    TextView powerSensorCheckResult;

    @ViewInject(R.id.controller_communication_piece)
    LinearLayout controllerCommunicationPiece;//控制器通信
    @ViewInject(R.id.current_piece)
    LinearLayout currentPiece;//电流异常
    @ViewInject(R.id.handle_piece)
    LinearLayout handlePiece;//把手异常

    /**
     * The two battery temperature rows come last in the nine-bit orders of initV1Protocol and
     * initTS01Protocol. initView never changes their visibility, so they keep whatever the layout
     * sets.
     */
    @ViewInject(R.id.battery_temp_protection_flag)
    LinearLayout batteryTempProtectionPiece;//电池过温
    @ViewInject(R.id.battery_temp_alert_piece)
    LinearLayout batteryTempAlertPiece;//电池过温
    @ViewInject(R.id.motor_temp_piece)
    LinearLayout motorTempPiece;//电机堵转/过温
    @ViewInject(R.id.com_receive_piece)
    LinearLayout comReceivePiece;//接收
    @ViewInject(R.id.com_send_piece)
    LinearLayout comSendPiece;//发送

    @ViewInject(R.id.current_check_result)
    TextView currentCheckResult;
    @ViewInject(R.id.handle_check_result)
    TextView handleCheckResult;
    @ViewInject(R.id.battery_temp_alert_check_result)
    TextView batteryTempAlertCheckResult;
    @ViewInject(R.id.battery_temp_protection_check_result)
    TextView batteryTempProtectionCheckResult;
    @ViewInject(R.id.controller_communication_check_result)
    TextView controllerCommunicationCheckResult;
    @ViewInject(R.id.motor_temp_check_result)
    TextView motorTempCheckResult;
    @ViewInject(R.id.com_receive_check_result)
    TextView comReceiveCheckResult;
    @ViewInject(R.id.com_send_check_result)
    TextView comSendCheckResult;
    private String checkValue01;
    //当前检测时长
    private int current_time = 0;
    //本次检测结果
    private JSONArray jsonArray;
    //之前检测结果
    private String oldProStr = "";
    //用户信息
    private SharedPreferences preferences;
    /**
     * Read once in initEvent, so a login or logout after the screen opens is not seen by the
     * upload checks in showCheckView.
     */
    private boolean isLogin;
    private List<TextView> resultList;
    /**
     * Recreated on every start, because a cancelled java.util.Timer cannot schedule again.
     * stopTime cancels both the timer and the task.
     */
    private Timer challengeTime;
    private TimerTask challengeTimeTask;
    /**
     * Gates most frame handling in mReceiver. It is set by the Start click and cleared by mHandler
     * when progress reaches 100.
     */
    private boolean isChecking = false;
    /**
     * Last decoded status bit string. The character at index i is '1' when the row at layoutList
     * index i failed and '0' when it passed.
     */
    private String checkInfo = "";
    /**
     * Cleared on each Start and set once a 16-byte mtu01 frame carries a recognised direction
     * value. Until then, those frames leave the receive and brake results untouched.
     */
    private boolean getData1 = true;
    /**
     * Keys 0 to 3 record which myt01 error codes arrived during the current run. They are reset to
     * 0 on Start and set to 1 by 0x20 frames.
     */
    private HashMap<Integer, Integer> mytErrors = new HashMap<>();
    /**
     * Index of the row that showMytCheckResult marks as failed for the latest myt01 error frame.
     */
    private int errorCodeMyt = -1;
    /**
     * Rows in the bit order of the frame format being decoded. Each init*Protocol method clears it
     * and refills it before a frame's bits are applied.
     */
    List<LinearLayout> layoutList;
    /**
     * Maps each row layout to its own result TextView, so decoding only needs the row's position
     * in layoutList.
     */
    Map<LinearLayout, TextView> viewMap;
    /**
     * Bound to the main looper because TimerTask.run executes on the Timer's background thread;
     * routing each tick through this handler keeps the view updates on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Progress value at which a run ends. With one tick every 50 ms, a run lasts about 100
            // × 50 = 5000 ms.
            int numberStart = 100;
            switch (msg.what) {
                case 0:
                    // The counter is increased before it is shown, so the first tick displays 1%
                    // and the last displays 100%.
                    current_time++;
                    Log.i("current_time==", String.valueOf(current_time));
                    progressRate.setText(current_time + "%");
                    selfCheckCircleView.setProgress(current_time);
                    if(current_time <= 0 ){
                        checkStartTv.setText(getText(R.string.check_info_start));
                    } else if (current_time < numberStart) {
                        checkStartTv.setText(getText(R.string.checking));
                    } else if (current_time == numberStart) {
                        // At 100 the timer is cancelled, the label goes back to the start text,
                        // and the counter and isChecking are reset, so the next Start runs from 0
                        // again.
                        stopTime();
                        checkStartTv.setText(getText(R.string.check_info_start));
                        current_time = 0;
                        isChecking = false;
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_self_check);

        MyApplication.addActivity(CheckInfoActivity.this);

        // Must come before initEvent and initViewMap. Both read injected views, and without this
        // call they would meet null fields.
        ViewUtils.inject(CheckInfoActivity.this);

        ((TextView) findViewById(R.id.top_back_title)).setText(getText(R.string.setting_self_check));
        initEvent();
        // Rows are first hidden, then shown again according to the current vehicle type.
        initView(VehicleFragment.vehicleType);
        // Registered here and unregistered only in onDestroy, so frames keep updating the rows
        // while the screen is paused.
        initBroadcast();
        initViewMap();
        showDefaultUi();
    }

    private void showDefaultUi() {
        // When the normal-mode preference is true, the status bar gets dark icons. Otherwise
        // SYSTEM_UI_FLAG_VISIBLE clears that flag again.
        if (MyApplication.preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_NORMAL_MODE, false)) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * Builds the row-to-result mapping used by every frame decoder. Each row that can appear in
     * layoutList needs an entry here, or viewMap.get returns no view for it.
     */
    private void initViewMap() {
        layoutList = new ArrayList<>();
        viewMap = new HashMap<>();
        viewMap.put(this.brakePiece,brakeCheckResult);
        viewMap.put(powerSensorPiece,powerSensorCheckResult);
        viewMap.put(this.communicationPiece,comCheckResult);
        viewMap.put(comReceivePiece,comReceiveCheckResult);
        viewMap.put(comSendPiece,comSendCheckResult);
        viewMap.put(motorPhasePiece,motorPhaseCheckResult);
        viewMap.put(acceleratorPiece,acceleratorCheckResult);
        viewMap.put(hallPiece,hallCheckResult);
        viewMap.put(controllerCommunicationPiece,controllerCommunicationCheckResult);
        viewMap.put(brakeCrankPiece,brakeCrankCheckResult);
        viewMap.put(controllerPiece,controllerCheckResult);
        viewMap.put(currentPiece,currentCheckResult);
        viewMap.put(batteryPiece,batteryCheckResult);
        viewMap.put(batteryTempProtectionPiece,batteryTempProtectionCheckResult);
        viewMap.put(batteryTempAlertPiece,batteryTempAlertCheckResult);
        viewMap.put(handlePiece,handleCheckResult);
        viewMap.put(motorTempPiece,motorTempCheckResult);

    }

    /**
     * Order used by 0x52 frames: a status byte of 0x21 plus n marks the row at index n as failed.
     */
    private void init5sProtocol() {
        layoutList.clear();
        layoutList.add(currentPiece);
        layoutList.add(acceleratorPiece);
        layoutList.add(motorPhasePiece);
        layoutList.add(hallPiece);
        layoutList.add(brakePiece);
    }

    /**
     * Nine-row order. 10-byte 0xa4 frames use only the first seven rows; 10-byte 0xa3 frames use
     * all nine.
     */
    private void initV1Protocol(){
        layoutList.clear();
        layoutList.add(brakePiece);
        layoutList.add(communicationPiece);
        layoutList.add(controllerPiece);
        layoutList.add(motorPhasePiece);
        layoutList.add(batteryPiece);
        layoutList.add(acceleratorPiece);
        layoutList.add(hallPiece);
        layoutList.add(batteryTempProtectionPiece);
        layoutList.add(batteryTempAlertPiece);
    }

    /**
     * Seven-row order used only for kug20 with 10-byte 0xa4 frames.
     */
    private void initV1Protocols(){
        layoutList.clear();
        layoutList.add(brakePiece);
        layoutList.add(acceleratorPiece);
        layoutList.add(batteryPiece);
        layoutList.add(controllerPiece);
        layoutList.add(motorPhasePiece);
        layoutList.add(hallPiece);
        layoutList.add(communicationPiece);
    }
    /**
     * Nine-row order for 11-byte 0xa3 frames, whose bits are laid out the same way as in the
     * 10-byte 0xa3 case.
     */
    private void initTS01Protocol(){
        layoutList.clear();
        layoutList.add(brakePiece);
        layoutList.add(hallPiece);
        layoutList.add(controllerPiece);
        layoutList.add(motorPhasePiece);
        layoutList.add(batteryPiece);
        layoutList.add(acceleratorPiece);
        layoutList.add(communicationPiece);
        layoutList.add(batteryTempProtectionPiece);
        layoutList.add(batteryTempAlertPiece);
    }
    /**
     * Nine-row order for 14-byte frames. mtu01 applies only the first seven, leaving the brake and
     * communication rows to its 16-byte frames.
     */
    private void initLiDian2Protocol(){
        layoutList.clear();
        layoutList.add(hallPiece);
        layoutList.add(acceleratorPiece);
        layoutList.add(controllerPiece);
        layoutList.add(batteryPiece);
        layoutList.add(brakeCrankPiece);
        layoutList.add(motorPhasePiece);
        layoutList.add(powerSensorPiece);
        layoutList.add(brakePiece);
        layoutList.add(communicationPiece);
    }
    //    kg07
    private void initKG07Protocol(){
        // Seven-row order for 16-byte frames that start 0x3A 0xA0.
        layoutList.clear();
        layoutList.add(controllerCommunicationPiece);
        layoutList.add(hallPiece);
        layoutList.add(acceleratorPiece);
        layoutList.add(controllerPiece);
        layoutList.add(batteryPiece);
        layoutList.add(communicationPiece);
        layoutList.add(motorPhasePiece);
    }
    /**
     * 根据不同车型需要显示的item,
     * param 车型
     */
    private void initView(String vehicleType) {
        //隐藏所有需要的view
        setViewVisibility(View.GONE, brakeCrankPiece,
                powerSensorPiece,
                brakePiece,
                controllerPiece,
                communicationPiece,
                comReceivePiece,
                comSendPiece,
                motorPhasePiece,
                batteryPiece,
                acceleratorPiece,
                hallPiece, controllerCommunicationPiece);
        // Listed models drop the brake row, s1 and s3 also drop the communication row, and every
        // other type shows both. Rows missing from the hide list above keep their layout
        // visibility.
        switch (vehicleType) {
            case "kgkrn07":
            case "kgkrn10":
            case "kgkrn14":
            case "kgkrn23":
            case "kgkrn25":
            case "kgkrn29":
            case "kgkrn40":
                setViewVisibility(View.VISIBLE, hallPiece,
                        controllerPiece,
                        motorPhasePiece,
                        batteryPiece,
                        acceleratorPiece, communicationPiece);
                break;
            case "s1":
            case "s3":
                setViewVisibility(View.VISIBLE, hallPiece,
                        controllerPiece,
                        motorPhasePiece,
                        batteryPiece,
                        acceleratorPiece);
                break;
            default:
                setViewVisibility(View.VISIBLE, brakePiece,
                        hallPiece,
                        controllerPiece,
                        motorPhasePiece,
                        batteryPiece,
                        acceleratorPiece, communicationPiece);
                break;
        }
    }

    /**
     * Applies one of the three View visibility constants to each given view. Any other value
     * leaves the views unchanged.
     */
    private void setViewVisibility(int visiblilty, View... views) {
        switch (visiblilty) {
            case View.VISIBLE:
                for (View v : views) {
                    v.setVisibility(View.VISIBLE);
                }
                break;
            case View.INVISIBLE:
                for (View v : views) {
                    v.setVisibility(View.INVISIBLE);
                }
                break;
            case View.GONE:
                for (View v : views) {
                    v.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Same as the varargs overload, but takes a list of rows.
     */
    private void setViewVisibility(int visiblilty, List<LinearLayout> views) {
        switch (visiblilty) {
            case View.VISIBLE:
                for (View v : views) {
                    v.setVisibility(View.VISIBLE);
                }
                break;
            case View.INVISIBLE:
                for (View v : views) {
                    v.setVisibility(View.INVISIBLE);
                }
                break;
            case View.GONE:
                for (View v : views) {
                    v.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Appends result views in call order. The index-based helpers such as showCheckView depend on
     * that order to match bit or error positions.
     */
    private void addToResultViewList(TextView... resultViewList) {
        for (TextView resultView : resultViewList) {
            resultList.add(resultView);
        }
    }

    /**
     * Marks only the result at index myterrorCode as NO and all others as OK. A code with no
     * matching index, such as 101, therefore shows every result as OK.
     */
    private void showMytCheckResult(int myterrorCode) {
        for (int j = 0; j < resultList.size(); j++) {
            if (myterrorCode == j) {
                resultList.get(j).setText(R.string.no);
            } else {
                resultList.get(j).setText(R.string.ok);
            }
        }
    }


    //广播
    private void initBroadcast() {
        // Bond-state changes and GATT connection events are only logged; only
        // ACTION_DATA_AVAILABLE updates the screen.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        //注册广播,将广播和intentFilter绑定在一起
        registerReceiver(mReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
    }
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread because no handler was passed at registration, so it can
            // update views directly and cannot interleave with the timer ticks in mHandler.
            final String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {//蓝牙状态
                final int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                switch (state) {
                    case BluetoothDevice.BOND_NONE:
                        Log.e(TAG, "BluetoothDevice not bonded");
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        Log.e(TAG, "BluetoothDevice bonding");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Log.e(TAG, "BluetoothDevice bonded");
                        break;
                    default:
                        break;

                }

            } else if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {//连接上设备

                Log.d(TAG, LFBluetootService.ACTION_GATT_CONNECTED);
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {//断开连接
                Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {//从BLE设备或服务中得到GATT服务
                Log.d(TAG, LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {//数据传输
                // The frame bytes are read straight from the broadcast extra. The branches below
                // choose a decoder by length, header and trailer bytes.
                final byte[] rawValue = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                Log.i("LFBluetooth_rawValue=", BytesUtils.BytesToString(rawValue));
                test__2.setText(BytesUtils.BytesToString(rawValue));
                // Format 1: first byte 0x3A, second byte 0x26 or 0x1A, and a closing CR LF pair.
                // The command byte is at index 2.
                if (((rawValue[0] & 0xFF) == 0x3a) && ((rawValue[1] & 0xFF) == 0x26 || (rawValue[1] & 0xFF) == 0x1A) &&
                        ((rawValue[rawValue.length - 2] & 0xFF) == 0x0d) && ((rawValue[rawValue.length - 1] & 0xFF) == 0x0a)) {
                    int cmd = (rawValue[2] & 0xff);
                    int status1 = 0;
                    // For 20-byte frames the status byte is at index 15; for any other length it
                    // is at index 8.
                    if (rawValue.length == 20) {
                        status1 = (rawValue[15] & 0xff);
                    } else {
                        status1 = (rawValue[8] & 0xff);
                    }
                    switch (cmd) {
                        // myt01 error frame, handled only while a run is active. The code byte at
                        // index 13 selects the failed position.
                        case 0x20://故障码
                            if (!isChecking) {
                                return;
                            }
                            if (!VehicleFragment.vehicleType.equals("myt01")) {
                                return;
                            }
                            int status2 = (rawValue[13] & 0xff);
                            // Codes 0x03, 0x04, 0x08 and 0x10 map to positions 0 to 3 and are
                            // recorded in mytErrors. Code 0x30 maps to position 4 without being
                            // recorded.
                            switch (status2) {
                                case 0x03:
                                    errorCodeMyt = 0;
                                    mytErrors.put(0, 1);
                                    showMytCheckResult(errorCodeMyt);
                                    break;
                                case 0x04:
                                    errorCodeMyt = 1;
                                    mytErrors.put(1, 1);
                                    showMytCheckResult(errorCodeMyt);
                                    break;
                                case 0x08:
                                    errorCodeMyt = 2;
                                    mytErrors.put(2, 1);
                                    showMytCheckResult(errorCodeMyt);
                                    break;
                                case 0x10:
                                    errorCodeMyt = 3;
                                    mytErrors.put(3, 1);
                                    showMytCheckResult(errorCodeMyt);
                                    break;
                                case 0x30:
                                    errorCodeMyt = 4;
                                    showMytCheckResult(errorCodeMyt);
                                    break;
                                default:
                                    // Any other code uses 101, which matches no index, so every
                                    // result reads OK.
                                    showMytCheckResult(101);
                                    break;
                            }
                            break;
                        case 0x52:
                            if (!isChecking) {
                                return;
                            }
                            // The 5s row order is loaded before decoding so that index n refers to
                            // the row expected by this frame format.
                            init5sProtocol();
                            // The byte cast makes values from 0x80 up negative, so they fall
                            // outside 0 to 4. For example, 0x23 gives 35 − 33 = 2, which marks
                            // motorPhasePiece NO and the rest OK; 0x80 gives −128 − 33 = −161,
                            // which marks all five rows OK.
                            int error5s = (byte) (0xFF & status1) - 0x21;
                            if (error5s >= 0 && error5s <= 4) {
                                for (int i = 0; i < layoutList.size(); i++) {
                                    if (error5s == i) {
                                        viewMap.get(layoutList.get(i)).setText(R.string.no);
                                    } else {
                                        viewMap.get(layoutList.get(i)).setText(R.string.ok);
                                    }
                                }
                            } else {
                                for (int i = 0; i < layoutList.size(); i++) {
                                    viewMap.get(layoutList.get(i)).setText(R.string.ok);
                                }
                            }
                            break;
                    }
                } else if (rawValue.length == 10 && (rawValue[0] & 0xff) == 0xAA && (rawValue[9] & 0xff) == 0XBB) {
                    int cmd = (rawValue[1] & 0xff);
                    int data1 = rawValue[3] & 0xff;
                    int data3 = rawValue[5] & 0xff;
                    int data2 = rawValue[6] & 0xff;
                    // toHexString yields one digit for values below 0x10, so a zero is prefixed;
                    // for example 0x05 becomes "05" rather than "5", giving the binary conversion
                    // a two-digit input.
                    String checkValuehex1 = Integer.toHexString(data1);//16进制数据
                    if (checkValuehex1.length() < 2) {
                        checkValuehex1 = "0" + checkValuehex1;
                    }
                    String checkValuehex2 = Integer.toHexString(data3);//16进制数据
                    if (checkValuehex2.length() < 2) {
                        checkValuehex2 = "0" + checkValuehex2;
                    }
                    String checkValuehex3 = Integer.toHexString(data2);//16进制数据
                    if (checkValuehex3.length() < 2) {
                        checkValuehex3 = "0" + checkValuehex3;
                    }
                    switch (cmd) {
                        // Handled for the V1-style models listed below. Every other model,
                        // including those not listed, ignores this command.
                        case 0xa4:
                            if (!isChecking) {
                                return;
                            }
                            switch (VehicleFragment.vehicleType) {
                                case "kgkrn02":
                                case "b1":
                                case "b2":
                                case "b17":
                                case "b205":
                                case "b11":
                                case "kug19":
                                case "kug03":
                                case "kug11":
                                    initV1Protocol();
                                    String binaryString1 = BytesUtils.hexString2binaryString(checkValuehex2);
                                    // Characters 1 to 7 of byte 5's bit string map in order onto
                                    // the first seven V1 rows. For example, a returned string
                                    // "01000001" gives "1000001", which marks brake and hall NO.
                                    checkInfo = binaryString1.substring(1, 8);
                                    for (int i = 0; i < checkInfo.length(); i++) {
                                        char c = checkInfo.charAt(i);
                                        if (c == '1') {
                                            viewMap.get(layoutList.get(i)).setText(R.string.no);
                                        } else {
                                            viewMap.get(layoutList.get(i)).setText(R.string.ok);
                                        }
                                    }
                                    break;
                                case "kug20":
                                    initV1Protocols();
                                    String binaryString2 = BytesUtils.hexString2binaryString(checkValuehex2);
                                    checkInfo = binaryString2.substring(1, 8);
                                    for (int i = 0; i < checkInfo.length(); i++) {
                                        char c = checkInfo.charAt(i);
                                        if (c == '1') {
                                            viewMap.get(layoutList.get(i)).setText(R.string.no);
                                        } else {
                                            viewMap.get(layoutList.get(i)).setText(R.string.ok);
                                        }
                                    }
                                    break;
                            }
                            break;
                        // For the listed models these frames are ignored, because they report
                        // through 0xa4. All other models decode them with the nine-row V1 order.
                        case 0xa3:
                            if (!isChecking) {
                                return;
                            }
                            switch (VehicleFragment.vehicleType) {
                                case "kgkrn02":
                                case "b1":
                                case "b2":
                                case "b17":
                                case "b205":
                                case "b11":
                                case "kug20":
                                case "kug19":
                                case "kgkrn05":
                                case "kug03":
                                case "kug11":
                                    return;
                                default:
                                    initV1Protocol();
                                    String binaryString1 = BytesUtils.hexString2binaryString(checkValuehex1);
                                    String binaryString3 = BytesUtils.hexString2binaryString(checkValuehex3);
                                    // Seven characters from byte 3 are followed by the last two
                                    // characters from byte 6, giving nine flags. The final two
                                    // land on the battery temperature protection and alert rows.
                                    checkInfo = binaryString1.substring(1, 8) + binaryString3.substring(6, 8);
                                    for (int i = 0; i < checkInfo.length(); i++) {
                                        char c = checkInfo.charAt(i);
                                        if (c == '1') {
                                            viewMap.get(layoutList.get(i)).setText(R.string.no);
                                        } else {
                                            viewMap.get(layoutList.get(i)).setText(R.string.ok);
                                        }
                                    }
                                    break;
                            }
                            break;
                    }
                } else if (rawValue.length == 11 && (rawValue[0] & 0xff) == 0xAA && (rawValue[10] & 0xff) == 0XBB) {
                    int cmd = (rawValue[1] & 0xff);
                    int data1 = rawValue[3] & 0xff;
                    int data3 = rawValue[5] & 0xff;
                    int data2 = rawValue[6] & 0xff;
                    String checkValuehex1 = Integer.toHexString(data1);//16进制数据
                    if (checkValuehex1.length() < 2) {
                        checkValuehex1 = "0" + checkValuehex1;
                    }
                    String checkValuehex2 = Integer.toHexString(data3);//16进制数据
                    if (checkValuehex2.length() < 2) {
                        checkValuehex2 = "0" + checkValuehex2;
                    }
                    String checkValuehex3 = Integer.toHexString(data2);//16进制数据
                    if (checkValuehex3.length() < 2) {
                        checkValuehex3 = "0" + checkValuehex3;
                    }
                    switch (cmd) {
                        case 0xa3:
                            if (!isChecking) {
                                return;
                            }
                            initTS01Protocol();
                            String binaryString1 = BytesUtils.hexString2binaryString(checkValuehex1);
                            String binaryString3 = BytesUtils.hexString2binaryString(checkValuehex3);
                            checkInfo = binaryString1.substring(1, 8) + binaryString3.substring(6, 8);
                            for (int i = 0; i < checkInfo.length(); i++) {
                                char c = checkInfo.charAt(i);
                                if (c == '1') {
                                    viewMap.get(layoutList.get(i)).setText(R.string.no);
                                } else {
                                    viewMap.get(layoutList.get(i)).setText(R.string.ok);
                                }
                            }
                            break;
                    }
                } else if (rawValue.length == 14 && ((rawValue[0] & 0xFF) == 0x02 || (rawValue[0] & 0xFF) == 0x04) && (rawValue[2] & 0xFF) == 0x01 &&
                        (rawValue[13] & 0xFF) == (YiHuoUtil.getXor_0_1(rawValue) & 0XFF)) {
                    // Format 4: 14 bytes with first byte 0x02 or 0x04 and byte 2 equal to 0x01.
                    // The last byte must equal the low 8 bits of YiHuoUtil.getXor_0_1 over the
                    // frame.
                    int head = (rawValue[0] & 0xff);
                    int data1 = rawValue[3] & 0xff;
                    int data2 = rawValue[4] & 0xff;
                    String checkValuehex1 = Integer.toHexString(data1);//16进制数据
                    if (checkValuehex1.length() < 2) {
                        checkValuehex1 = "0" + checkValuehex1;
                    }
                    String checkValuehex2 = Integer.toHexString(data2);//16进制数据
                    if (checkValuehex2.length() < 2) {
                        checkValuehex2 = "0" + checkValuehex2;
                    }
                    // The binary string is read as a decimal number and then zero-padded to eight
                    // digits. For example, 0x5A gives "1011010", which becomes 1011010 and formats
                    // as "01011010". Eight binary digits stay below the int limit.
                    int i1 = Integer.parseInt(checkValuehex1, 16);
                    //先转换二进制
                    String binaryString1 = Integer.toBinaryString(i1);
                    //让二进制字符串长度是8
                    String binaryString10 = String.format("%08d", Integer.parseInt(binaryString1));
                    int i2 = Integer.parseInt(checkValuehex2, 16);
                    //先转换二进制
                    String binaryString2 = Integer.toBinaryString(i2);
                    //让二进制字符串长度是8
                    String binaryString20 = String.format("%08d", Integer.parseInt(binaryString2));
                    // Nine flags are taken from characters 1–4 and 6–7 of byte 3 and characters
                    // 1–3 of byte 4. For example, "01011010" and "00000000" give "1011" + "10" +
                    // "000", which marks hall, controller, battery and brake crank NO.
                    checkInfo = binaryString10.substring(1, 5) + binaryString10.substring(6,8) + binaryString20.substring(1,4);
                    if (head == 0x02 || head == 0X04) {
                        if(!isChecking){
                            return;
                        }
                        initLiDian2Protocol();
                        // mtu01 stops two characters early, so the brake and communication rows
                        // are not set here. Its 16-byte frames below handle them instead.
                        if(VehicleFragment.vehicleType.equals("mtu01")){
                            for (int i = 0;i<checkInfo.length() -2;i++) {
                                char c = checkInfo.charAt(i);
                                if(c == '1'){
                                    viewMap.get(layoutList.get(i)).setText(R.string.no);
                                }else{
                                    viewMap.get(layoutList.get(i)).setText(R.string.ok);
                                }
                            }
                        } else {
                            for (int i = 0;i<checkInfo.length();i++) {
                                char c = checkInfo.charAt(i);
                                if(c == '1'){
                                    viewMap.get(layoutList.get(i)).setText(R.string.no);
                                }else{
                                    viewMap.get(layoutList.get(i)).setText(R.string.ok);
                                }
                            }
                        }

                    }
                } else if (rawValue.length == 16 && (rawValue[0] & 0xFF) == 0x01 && (rawValue[2] & 0xff) == 0x10){
                    // Format 5: 16 bytes starting 0x01 with byte 2 equal to 0x10. It is handled
                    // only for mtu01 and only while a run is active.
                    if(!"mtu01".equals(VehicleFragment.vehicleType)){
                        return;
                    }
                    int head = (rawValue[0] & 0xff);
                    int data1 = rawValue[13] & 0xff;
                    int data2 = rawValue[14] & 0xff;
                    String directryString = "3333333";
                    if(head == 0x01){
                        if(!isChecking){
                            return;
                        }
                        // Byte 14 controls only whether the accelerator row is shown: 0 hides it
                        // and any other value shows it.
                        if (data2 == 0x00) {
                            setAccelView(data2);
                        } else {
                            setAccelView(0x01);
                        }
                        // Byte 13 values 0, 1 and 2 become "0", "1" and "2". Any other value
                        // leaves the "3333333" placeholder, which matches neither "1" nor "2".
                        switch (data1){
                            case 0X01:
                                directryString = "1";
                                break;
                            case 0X00:
                                directryString = "0";
                                break;
                            case 0X02:
                                directryString = "2";
                                break;
                            default:
                                break;
                        }
                        // A recognised value enables the result updates for the rest of the run,
                        // because getData1 is cleared only when Start is tapped again.
                        if(!"3333333".equals(directryString)){
                            if(directryString.length() == 1){
                                getData1 = true;
                            }
                        }
                        // "1" marks the receive row NO and "2" marks the brake row NO; any other
                        // value shows both as OK. For example, a later frame with byte 13 equal to
                        // 0x07 resets both rows to OK.
                        if(getData1){
                            if (directryString.equals("1")) {
                                comReceiveCheckResult.setText(R.string.no);
                            } else {
                                comReceiveCheckResult.setText(R.string.ok);
                            }
                            if (directryString.equals("2")) {
                                brakeCheckResult.setText(R.string.no);
                            } else {
                                brakeCheckResult.setText(R.string.ok);
                            }
                        }

                    }
                } else if (rawValue.length == 16 && (rawValue[0] & 0xFF) == 0x3A && (rawValue[1] & 0xff) == 0xA0){
                    // Format 6: 16 bytes starting 0x3A 0xA0. It is decoded even when no run is
                    // active, and it also colours each result.
                    int cmd = rawValue[1] & 0xff;
                    int data1 = rawValue[14] & 0xff;
                    String checkValuehex1 = Integer.toHexString(data1);//16进制数据
                    if (checkValuehex1.length() < 2) {
                        checkValuehex1 = "0" + checkValuehex1;
                    }
                    int i1 = Integer.parseInt(checkValuehex1, 16);
                    //先转换二进制
                    String binaryString1 = Integer.toBinaryString(i1);
                    //让二进制字符串长度是8
                    String binaryString10 = String.format("%08d", Integer.parseInt(binaryString1));
                    // Characters 0–5 plus character 7 of byte 14 give seven flags, and character 6
                    // is skipped. For example, 0x83 gives "10000011" and then "1000001", which
                    // marks the controller communication and motor phase rows NO.
                    checkInfo = binaryString10.substring(0,6) + binaryString10.substring(7,8);
                    if(cmd == 0XA0){
                        initKG07Protocol();
                        test__1.setText(BytesUtils.BytesToString(rawValue));
                        for (int i = 0;i<checkInfo.length();i++) {
                            char c = checkInfo.charAt(i);
                            if(c == '1'){
                                viewMap.get(layoutList.get(i)).setText(R.string.no);
                                viewMap.get(layoutList.get(i)).setTextColor(getColor(R.color.red));
                            }else{
                                viewMap.get(layoutList.get(i)).setText(R.string.ok);
                                viewMap.get(layoutList.get(i)).setTextColor(getColor(R.color.text_color));
                            }
                        }
                    }
                } else {
                    // Any frame that matches no known format, received during a run, sets every
                    // row OK, except for the listed kgkrn models, which keep their current
                    // results.
                    if (!isChecking) {
                        return;
                    }
                    switch (VehicleFragment.vehicleType) {
                        case "kgkrn02":
                        case "kgkrn05":
                        case "kgkrn03":
                        case "kgkrn07":
                        case "kgkrn10":
                        case "kgkrn25":
                        case "kgkrn04":
                            return;
                        default://其他车型所有结果都是OK
                            for (LinearLayout key : viewMap.keySet()) {
                                viewMap.get(key).setText(R.string.ok);
                            }
                            break;
                    }
                }
                // Early returns above skip this line, so test__2 then keeps the text set when the
                // frame arrived.
                test__2.setText(BytesUtils.BytesToString(rawValue));
            }
        }
    };

    /**
     * Shows the accelerator row for any nonzero argument and removes it from the layout for 0.
     */
    private void setAccelView(int data2) {
        if (data2 == 0) {
            acceleratorPiece.setVisibility(View.GONE);
        } else {
            acceleratorPiece.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.check_info_start, R.id.top_back_btn})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_info_start:
                // A second tap during a run only shows a toast, so two timers never run at once.
                if (!isChecking) {
                    isChecking = true;
                    if (VehicleFragment.vehicleType.equals("myt01")) {
                        mytErrors.put(0, 0);
                        mytErrors.put(1, 0);
                        mytErrors.put(2, 0);
                        mytErrors.put(3, 0);
                    }
                    // Clearing getData1 makes mtu01 wait for a fresh recognised direction value
                    // before the receive and brake results change.
                    getData1 = false;
                    progressRate.setTextColor(getColor(R.color.main_style_color));
                    selfCheckCircleView.setCricleProgressColor(getColor(R.color.main_style_color));
                    startTime();
                } else {
                    Toast.makeText(this, getText(R.string.check_info_checking).toString(), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.top_back_btn:
                this.finish();
                break;
        }
    }

    /**
     * Creates the upload list and the index-based result list, and caches the login flag. It must
     * run before any frame or click uses these fields.
     */
    private void initEvent() {
        jsonArray = new JSONArray();
        resultList = new ArrayList<>();
        progressRate.setText("0%");
        preferences = MyApplication.preferences;
        isLogin = preferences.getBoolean(Constants.PREFERENCES_ISLOGIN, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 进行自检数据的回传
        if (VehicleFragment.vehicleType.equals("voyager")) {
            LFBluetootService.getInstent().sendHexString("AA8F010ABB");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 自检结束，或者离开页面时候的结果
        if (VehicleFragment.vehicleType.equals("voyager")) {
            LFBluetootService.getInstent().sendHexString("AA8F000BBB");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is removed first, so no frame touches views after destruction.
        // removeCallbacksAndMessages(null) then drops ticks that were queued before the timer was
        // cancelled.
        unregisterReceiver(mReceiver);
        stopTime();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 根据提供的状态码，显示自检结果，并判断是否需要上报给服务器端
     *
     * @param position 自检结果取决于第几位，位置
     */
    private void showCheckView(int position) {
        // Marks the result at index position as NO and all others as OK. The error number position
        // + 1 is added to jsonArray unless hasErrorNum reports it, and an upload is attempted when
        // the list is not empty and the user was logged in at start.
        for (int i = 0; i < resultList.size(); i++) {
            if (i == position) {
                //说明自检状态不OK
                resultList.get(i).setText(getString(R.string.no));
                resultList.get(i).setTextColor(getResources().getColor(R.color.black66));
                //判断是否已经上传过
                if (!hasErrorNum(position + 1)) {
                    jsonArray.put(position + 1);
                }

            } else {
                resultList.get(i).setText(getString(R.string.ok));
                resultList.get(i).setTextColor(getResources().getColor(R.color.main_style_color));
            }
        }
        if (jsonArray.length() != 0 && isLogin) {
            Log.i("fasong", "fasong1");
            uploadProblom();
        }
    }
    /**
     * Walks the flags in checkValue, so resultList must hold at least checkValue.length() views. A
     * '1' marks NO and anything else marks OK, each with its own colour.
     */
    private void showCheckViewForJingHui(String checkValue) {
        for (int i = 0; i < checkValue.length(); i++) {
            //循环获取每一位解析内容
            char c = checkValue.charAt(i);
            //判断结果是否自检OK
            if (c == '1') {
                //说明自检状态不OK
                resultList.get(i).setText(getString(R.string.no));
                resultList.get(i).setTextColor(getColor(R.color.main_blue));
            } else {
                resultList.get(i).setText(getString(R.string.ok));
                resultList.get(i).setTextColor(getColor(R.color.color_edit));
            }
        }
        if (jsonArray.length() != 0 && isLogin) {
            Log.i("fasong", "fasong1");
            uploadProblom();
        }
    }

    /**
     * 通用--显示自检结果，对应position不是OK
     */
    private void showCheckView5s(int position) {
        // Same single-failure marking as showCheckView, but it uses the selected state instead of
        // text colours and does not touch jsonArray.
        for (int i = 0; i < resultList.size(); i++) {
            if (i == position) {
                //说明自检状态不OK
                resultList.get(i).setText(getString(R.string.no));
                resultList.get(i).setSelected(false);
            } else {
                resultList.get(i).setText(getString(R.string.ok));
                resultList.get(i).setSelected(true);
            }
        }
    }

    /**
     * 根据提供的开关码，显示自检结果
     */
    private void showCheckViewLiDian(String checkValue) {
        // Loops over resultList rather than over the string, so checkValue must be at least as
        // long as resultList.
        for (int i = 0; i < resultList.size(); i++) {
            //循环获取每一位解析内容
            char c = checkValue.charAt(i);
            //判断结果是否自检OK
            if (c == '1') {
                //说明自检状态不OK
                resultList.get(i).setText(getString(R.string.no));
                resultList.get(i).setSelected(false);
            } else {
                resultList.get(i).setText(getString(R.string.ok));
                resultList.get(i).setSelected(true);
            }
        }
    }

    /**
     * Uploads at most once per 60000 ms, and only when the error list differs from the last one
     * sent. The last send time is kept in preferences, so the limit also applies across screen
     * openings.
     */
    private void uploadProblom() {
        long checkInfoTime = preferences.getLong(Constants.PREFERENCES_CHECKINFO_TIME, 0);
        String proStr = jsonArray.toString();
        for (int i = 0; i < jsonArray.length(); i++) {
            jsonArray.remove(i);
        }
        long currentTime = System.currentTimeMillis();
        // proStr is captured before entries are removed, so the comparison sees the list as it
        // was. For example, a different list only 30 s after the stored time is not sent.
        if (!oldProStr.equals(proStr) && (currentTime - checkInfoTime) > 60000) {
            oldProStr = proStr;
            String device = LFBluetootService.getInstent().getConnectedAddress();
            String age = preferences.getString(Constants.PREFERENCES_USER_BIRTHDAY, "25");
            String user_id = preferences.getString(Constants.PREFERENCES_USER_ID, "");
            String longitude = preferences.getString(Constants.PREFERENCES_LONGITUDE, "0");
            String latitude = preferences.getString(Constants.PREFERENCES_LATITUDE, "0");
            String mac = preferences.getString(Constants.PREFERENCES_DEVICE, "");
            // The new time is stored before the call that follows, so the next 60 s window counts
            // from this attempt.
            preferences.edit().putLong(Constants.PREFERENCES_CHECKINFO_TIME, currentTime).apply();
           toolUtil.arrJson(String.valueOf(latitude), String.valueOf(longitude));
        }
    }

    /**
     * Fires immediately and then every 50 ms. Each run posts message 0, which mHandler turns into
     * one progress step.
     */
    private void startTime() {
        challengeTime = new Timer();
        challengeTimeTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        };
        challengeTime.schedule(challengeTimeTask, 0, 50);
    }

    /**
     * Null checks cover onDestroy when no run was ever started. Cancelling an already-cancelled
     * Timer or task has no effect.
     */
    private void stopTime() {
        if (challengeTime != null) {
            challengeTime.cancel();
        }
        if (challengeTimeTask != null) {
            challengeTimeTask.cancel();
        }
    }


    /**
     * 判断是否上传过jsonArray中存在参数num
     *
     * @param num
     * @return
     */
    private boolean hasErrorNum(Integer num) {
        // Scans jsonArray for num and returns true on the first match. A JSONException from get is
        // printed and the scan goes on.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                if (jsonArray.get(i) == num) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    // 定义一个volley
    private void sendCheckInfo(final String userId,//用户id或者产家//用户手机号码或者供应商id
                               final String mac,//车辆mac
                               final String area,//自检区域
                               final String problemType,//状态码
                               final String device,//产品型号
                               final String age//车主年龄
    ) {
        // Form fields for the POST. problemType carries the status code and key comes from
        // LDSDKEncryption.myKey(); getParams below hands this map to Volley.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", userId);
        mHashMap.put("mac", mac);
        mHashMap.put("area", area);
        mHashMap.put("device", device);
        mHashMap.put("age", age);
        mHashMap.put("platform", "Android");
        mHashMap.put("method", "afterSales");
        mHashMap.put("problemType", problemType);
        mHashMap.put("key", LDSDKEncryption.myKey());
        // The response is expected to be JSON with a "result" string, which is only logged.
        // Unparsable bodies print the JSONException.
        StringRequest sRequest = new StringRequest(Request.Method.POST, Constants.USER_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject j = new JSONObject(s);
                    String result = j.getString("result");
                    Log.i("sendCheckInfo", "result==" + result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network and server errors are dropped without any retry or message to the user.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            // Volley calls getParams when it builds the request body, which turns these entries
            // into form-encoded POST parameters.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return mHashMap;
            }
        };
        //将请求加入到请求队列，不加进去不会运行！
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(sRequest);
    }
}
