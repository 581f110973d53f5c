/*
 * Settings screen for a Bluetooth-connected vehicle. It shows only the setting rows that apply to
 * VehicleFragment.vehicleType, sends commands through the LFBluetootService singleton and redraws
 * its controls from the replies. Commands go out either as text such as "+ZSST=0" or as fixed hex
 * frames, chosen per vehicle type. Replies arrive as ACTION_DATA_AVAILABLE broadcasts on
 * mReceiver, which passes the text to parseStrData and also checks 10-, 16-, 6- and 9-byte frames.
 * The connection flag, speed unit and start mode are shared with other screens through
 * MyApplication.preferences, so this screen reloads them on resume and writes back what it learns.
 */
package com.cylario.kugookirin.vehicle;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.bluetooth.LFBluetootService;
import com.cylario.kugookirin.more.VersionActivity;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.DensityUtils;
import com.cylario.kugookirin.utils.MyApplication;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.UnsupportedEncodingException;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Hidden by setDefaultUi, and no vehicle case in initUi shows it again. Its click opens
     * SpeedLimitActivity when connected.
     */
    @ViewInject(R.id.gear_setting)
    LinearLayout gearSetting;
    /**
     * pushStartCb and zeroStartCb are always set as a pair by changeStartUpView, so after each
     * call exactly one of them is selected.
     */
    @ViewInject(R.id.push_start_cb)
    CheckBox pushStartCb;
    /**
     * Visible by default and hidden only for kgkrn02. Its click opens ChangeUnitActivity without
     * checking the connection.
     */
    @ViewInject(R.id.linear_unit)
    LinearLayout linearUnit;
    /**
     * Hidden in setDefaultUi, and no vehicle case in initUi shows it. onClick still maps it to
     * TemptureUnitActivity.
     */
    @ViewInject(R.id.linear_temp_unit)
    LinearLayout linearTempUnit;
    @ViewInject(R.id.zero_start_cb)
    CheckBox zeroStartCb;
    /**
     * 启动
     */
    @ViewInject(R.id.setting_startup)
    LinearLayout settingStartup;

    /**
     * 巡航
     */
    @ViewInject(R.id.setting_cruise)
    LinearLayout settingCruise;

    /**
     * 线控灯光
     */
    @ViewInject(R.id.beam_lights)
    LinearLayout beamLights;

    /**
     * 骑行模式
     */
    @ViewInject(R.id.riding_mode)
    LinearLayout ridingMode;

    /**
     * 自动关机时间
     */
    @ViewInject(R.id.auto_shut_down)
    LinearLayout autoShutDown;


    /**
     * 仪表亮度
     */
    @ViewInject(R.id.setting_instrument_bright)
    LinearLayout settingInstrumentBright;
    /**
     * 系统重置
     */
    @ViewInject(R.id.setting_system_reset)
    LinearLayout settingSystemReset;


    /**
     * Visible for every vehicle type. It opens CheckInfoActivity only while isConnect is true.
     */
    @ViewInject(R.id.setting_self_check)
    LinearLayout settingSelfCheck;


    /**
     * Visible by default and hidden only for kug11, kug19 and kug20.
     */
    @ViewInject(R.id.setting_sys_info)
    LinearLayout settingSysInfo;

    /**
     * 设置密码
     */
    @ViewInject(R.id.setting_ble_pwd)
    LinearLayout settingBlePwd;

    /**
     * 设置车锁密码
     */
    @ViewInject(R.id.setting_lock_pwd)
    LinearLayout settingLockPwd;

    /**
     * 设置蓝牙名字
     */
    @ViewInject(R.id.setting_ble_name)
    LinearLayout settingBleName;

    /**
     * 版本
     */
    @ViewInject(R.id.setting_system_version)
    LinearLayout settingSystemVersion;

    /**
     * 限速开关布局
     */
    @ViewInject(R.id.speed_limit_switch)
    LinearLayout speedLimitSwitch;

    /**
     * Its selected state mirrors speedLimitOn. Both the tap handler and the +SPLT / +SPDLMT
     * replies in parseStrData set it.
     */
    @ViewInject(R.id.speed_limit_switch_btn)
    Switch speedLimitSwitchBtn;

    /**
     * 步行模式开关
     */
    @ViewInject(R.id.setting_walk_mode)
    ImageView walkModeBtn;

    /**
     * 最高车速
     */
    @ViewInject(R.id.maximum_speed)
    LinearLayout maximumSpeed;

    /**
     * Switched between the km/h and mph title strings by showUnitView.
     */
    @ViewInject(R.id.maximum_speed_title)
    TextView maximumSpeedTitle;

    /**
     * This label and the three tick labels after it are rewritten by showUnitView: 10/20/30/41 for
     * km/h and 6/12/18/25 for mph.
     */
    @ViewInject(R.id.max_speed_10)
    TextView maxSpeed10;

    @ViewInject(R.id.max_speed_20)
    TextView maxSpeed20;

    @ViewInject(R.id.max_speed_30)
    TextView maxSpeed30;

    @ViewInject(R.id.max_speed_41)
    TextView maxSpeed41;

    /**
     * Hidden by setDefaultUi, and no case in initUi shows it. When reachable, it opens
     * VehicleInfoActivity while connected.
     */
    @ViewInject(R.id.vehicle_info)
    LinearLayout vehicleInfo;

    /**
     * Hidden by setDefaultUi, and no case in initUi shows it. When reachable, it opens
     * CycleInfoActivity while connected.
     */
    @ViewInject(R.id.cycling_info)
    LinearLayout cyclingInfo;

    /**
     * Progress holds the speed minus 10. onStopTrackingTouch adds 10 before sending and
     * parseStrData subtracts 10 when showing a reply, so progress 0 stands for 10.
     */
    @ViewInject(R.id.seekbar_max_speed)
    SeekBar seekbarMaxSpeed;

    /**
     * Progress p is sent as p + 1, padded to two digits, so the smallest value sent is 01.
     */
    @ViewInject(R.id.seekbar_shut_down_time)
    SeekBar seekbarShutDownTime;
    /**
     * 刹车力度
     */
    @ViewInject(R.id.brake_force_ll)
    LinearLayout brake_force_ll;

    /**
     * 油门启动力度
     */
    @ViewInject(R.id.throttle_starting_force)
    LinearLayout throttleStartingForce;

    /**
     * nfc 解锁 布局
     */
    @ViewInject(R.id.nfc_unlock_linear)
    LinearLayout nfcUnlockLinear;

    /**
     * eco sport 模式选择cb
     */
    @ViewInject(R.id.eco_mode_cb)
    CheckBox ecoModeCb;
    /**
     * The sport and eco taps select this box and ecoModeCb in opposite states, so only one of the
     * two shows as chosen.
     */
    @ViewInject(R.id.sport_mode_cb)
    CheckBox sportModeCb;

    /**
     * Created in initEvent on the main thread. Runnables posted to it, such as the re-queries and
     * isClick resets, therefore run on the UI thread and may touch views.
     */
    private Handler mTimerHandler;
    /**
     * Singleton fetched once in initEvent. Several paths call LFBluetootService.getInstent()
     * directly instead of using this field.
     */
    private LFBluetootService bleService;
    /**
     * Editor from the shared preferences below. Writes use apply(), except the pairing password
     * change, which uses commit().
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;
    /**
     * Stored pairing password, captured each time showRePwd opens. The OK handler compares the
     * typed old password against it.
     */
    private String bleOldPwd;
    //km/h mph
    private boolean isKMH;
    /**
     * Set by showUnitView to 1.0 for km/h or 0.62137 for mph, the kilometre-to-mile factor.
     */
    private double ratioNum;
    /**
     * Flipped locally when the switch is tapped, then overwritten by the next +SPLT or +SPDLMT
     * reply.
     */
    private boolean speedLimitOn;
    /**
     * Backs walkModeBtn's selected state. It is set by taps, by +CRZE replies and by the 10- and
     * 9-byte frames in mReceiver.
     */
    private boolean isCruise;
    /**
     * True means zero start, false means push start. changeStartUpView mirrors it into
     * preferences.
     */
    private boolean isZeroStart;
    /**
     * Seeded from preferences in initEvent and updated by mReceiver. Nearly every row in onClick
     * checks it, and while it is false those rows show DensityUtils.disconnectDialog instead.
     */
    private boolean isConnect;
    /**
     * Debounce flag for command taps. It is set when a command is sent and cleared by a runnable
     * 150 or 200 ms later; taps in between are ignored.
     */
    private boolean isClick;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        MyApplication.addActivity(this);
        // Fills every @ViewInject field and binds the @OnClick ids. It must run before initUi and
        // showDefaultUi, which would otherwise touch null views.
        ViewUtils.inject(this);
        TextView title = findViewById(R.id.top_back_title);
        title.setText(getText(R.string.setting_title));
        // The receiver is registered before initEvent creates editor. Broadcasts without a handler
        // are delivered on the main thread, so none can be handled until onCreate has returned.
        initBroadcast();
        initEvent();
        // Row visibility is decided only here, once per creation, from the vehicleType current at
        // that moment.
        initUi();
        showDefaultUi();
    }

    /**
     * With the normal mode preference on, requests dark status bar icons for a light background.
     * Otherwise it resets the flags to the default visible state. A missing preference counts as
     * false.
     */
    private void showDefaultUi() {
        boolean isNormalNode = MyApplication.preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_NORMAL_MODE, false);
        if (isNormalNode) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * Works in two steps. setDefaultUi resets every row to a baseline, then the vehicleType string
     * is turned into an index and the rows are adjusted for that index. For example, "b11" maps to
     * 9, which shares a case with 8, 10 and 11 and shows the riding mode and lock password rows.
     */
    private void initUi() {
        setDefaultUi();
        // Any type not listed keeps -1 and falls to default, leaving only the baseline rows.
        // vehicleType must be non-null here, because a switch on a null String throws
        // NullPointerException.
        int vehicle = -1;
        switch (VehicleFragment.vehicleType) {
            case "fmi01":
                vehicle = 4;
                break;
            case "fmi02":
                vehicle = 5;
                break;
            case "c2":
                vehicle = 3;
                break;
            case "b1":
                vehicle = 8;
                break;
            case "b11":
                vehicle = 9;
                break;
            case "b17":
                vehicle = 10;
                break;
            case "b205":
                vehicle = 7;
                break;
            case "kug11":
                vehicle = 0;
                break;
            case "kug19":
                vehicle = 1;
                break;
            case "kug20":
                vehicle = 2;
                break;
            case "b2":
                vehicle = 6;
                break;
            case "h6":
                vehicle = 12;
                break;
            case "kug03":
                vehicle = 11;
                break;
            case "kgkrn02":
                vehicle = 13;
                break;
            case "kgkrn04":
                vehicle=14;
                break;
            case "kgkrn07":
                vehicle=15;
                break;
            case "kgkrn10":
                vehicle=16;
                break;
            case "kgkrn25":
                vehicle=17;
                break;
            case "kgkrn14":
                vehicle=18;
                break;
            case "kgkrn15":
                vehicle=19;
                break;
            case "kgkrn16":
                vehicle=20;
                break;
            case "kgkrn29":
                vehicle=21;
                break;
            case "kgkrn40":
                vehicle=22;
                break;
            case "kgkrn05":
                vehicle=23;
                break;
        }

        // Each case only shows or hides rows relative to the baseline. Rows a case does not name
        // keep the state setDefaultUi gave them.
        switch (vehicle) {
            case 0: //kug11
            case 1: //kug19
            case 2: //kug20
                setViewVisibility(View.VISIBLE, settingStartup, settingLockPwd);
                setViewVisibility(View.GONE, settingSysInfo);
                break;

            // fmi01, and kgkrn05 further down, leave the baseline unchanged.
            case 4:  //fmi01
                break;

            case 5:  //fmi02
                setViewVisibility(View.VISIBLE, nfcUnlockLinear);
                break;
            case 6: //b2
            case 7: //b205
                setViewVisibility(View.VISIBLE, settingCruise, settingStartup, settingLockPwd);
                break;
            case 8: //b1
            case 9: //b11
            case 10: //b17
            case 11: //kug03
                setViewVisibility(View.VISIBLE, ridingMode, settingLockPwd);
                break;
            case 12:  //h6
                setViewVisibility(View.VISIBLE, settingCruise, settingStartup);

                break;
            // kgkrn02 is the only case that hides the unit row. settingCruise is already gone in
            // the baseline, so hiding it again changes nothing.
            case 13: //kgkrn02
                setViewVisibility(View.GONE, linearUnit, settingCruise);
                break;
            case 14: //kgkrn04
            case 15: //kgkrn07
            case 16: //kgkrn10
            case 17: //kgkrn25
                setViewVisibility(View.VISIBLE, settingCruise);
                break;
            case 18://kgkrn14
            case 19://kgkrn15
            case 20://kgkrn16
                setViewVisibility(View.VISIBLE, throttleStartingForce, brake_force_ll);
                break;
            case 21://kgkrn29
                setViewVisibility(View.VISIBLE, throttleStartingForce, brake_force_ll,
                        nfcUnlockLinear,settingLockPwd);
                break;
            case 22://kgkrn40
                setViewVisibility(View.VISIBLE, settingLockPwd);
                break;

            case 23://kgkrn05
                break;
            default:
                break;
        }
    }

    /**
     * Applies one visibility to each view passed. A value other than VISIBLE, INVISIBLE or GONE
     * matches no case and changes nothing.
     */
    private void setViewVisibility(int visibility, View... view) {
        switch (visibility) {
            case View.VISIBLE:
                for (View v : view) {
                    v.setVisibility(View.VISIBLE);
                }
                break;
            case View.INVISIBLE:
                for (View v : view) {
                    v.setVisibility(View.INVISIBLE);
                }
                break;
            case View.GONE:
                for (View v : view) {
                    v.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Baseline: the name, pairing password, unit, self check and system info rows are shown and
     * every other row is hidden. initUi then only lists the differences for each vehicle.
     */
    private void setDefaultUi() {
        settingBleName.setVisibility(View.VISIBLE);
        settingBlePwd.setVisibility(View.VISIBLE);
        linearUnit.setVisibility(View.VISIBLE);
        settingSelfCheck.setVisibility(View.VISIBLE);
        settingSysInfo.setVisibility(View.VISIBLE);
        settingLockPwd.setVisibility(View.GONE);
        throttleStartingForce.setVisibility(View.GONE);
        brake_force_ll.setVisibility(View.GONE);
        linearTempUnit.setVisibility(View.GONE);
        nfcUnlockLinear.setVisibility(View.GONE);
        cyclingInfo.setVisibility(View.GONE);
        vehicleInfo.setVisibility(View.GONE);
        maximumSpeed.setVisibility(View.GONE);
        ridingMode.setVisibility(View.GONE);
        autoShutDown.setVisibility(View.GONE);
        settingCruise.setVisibility(View.GONE);
        beamLights.setVisibility(View.GONE);
        speedLimitSwitch.setVisibility(View.GONE);
        settingStartup.setVisibility(View.GONE);
        gearSetting.setVisibility(View.GONE);
        settingInstrumentBright.setVisibility(View.GONE);
        settingSystemReset.setVisibility(View.GONE);
        settingSystemVersion.setVisibility(View.GONE);
    }

    /**
     * Listens for bond state changes and for the service's connect, disconnect, discovery, data
     * and code-ok actions. RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent by this app,
     * and onDestroy unregisters the same receiver.
     */
    private void initBroadcast() {
        final IntentFilter filter = new IntentFilter();
        //Bond 配对状态改变有回调//state   12已配对 11正在配对 10配对解除
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        filter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);
        registerReceiver(this.mReceiver, filter,
                Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Creates the helpers the later handlers share. isConnect is only the cached value from
     * preferences until the next broadcast corrects it.
     */
    private void initEvent() {
        bleService = LFBluetootService.getInstent();
        mTimerHandler = new Handler();
        preferences = MyApplication.preferences;
        editor = preferences.edit();
        isConnect = preferences.getBoolean(Constants.PREFERENCES_IS_CONNECT, false);
    }

    /**
     * Runs every time the screen comes back, for example after ChangeUnitActivity. The unit and
     * start mode are reloaded from preferences and redrawn before fresh values are requested from
     * the vehicle. The defaults are km/h and push start.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isKMH = preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_KMH, true);
        isZeroStart = preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_ZERO_START, false);
        // changeStartUpView also writes its argument back, so the stored start mode is rewritten
        // with the value just read.
        changeStartUpView(isZeroStart);
        showUnitView(isKMH);
        askVehicle();

    }

    /**
     * Asks the vehicle for its start mode and walk mode state. The replies come back through
     * mReceiver and are applied by parseStrData or the frame checks.
     */
    private void askVehicle() {
        // Types in this list are the same ones whose start mode mReceiver reads from the 10-byte
        // 0xa3 frame, so they skip the +ZSST query. Every other type is asked at once.
        if (VehicleFragment.vehicleType.equals("b2")
                || VehicleFragment.vehicleType.equals("b1")
                || VehicleFragment.vehicleType.equals("b205")
                || VehicleFragment.vehicleType.equals("kug11")
                || VehicleFragment.vehicleType.equals("kug19")
                || VehicleFragment.vehicleType.equals("kug20")
                || VehicleFragment.vehicleType.equals("b11")
                || VehicleFragment.vehicleType.equals("b17")
                || VehicleFragment.vehicleType.equals("kgkrn02")
                || VehicleFragment.vehicleType.equals("kgkrn04")
                || "kug03".equals(VehicleFragment.vehicleType)) {
        } else {
            LFBluetootService.getInstent().sendString("+ZSST=?");
        }
        // The +CRZE query goes to every type 150 ms later, so the two writes do not follow back to
        // back.
        mTimerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LFBluetootService.getInstent().sendString("+CRZE=?");
            }
        }, 150);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.seekbar_max_speed:
                // Progress runs from 0 upward and maps to speed from 10 upward. For example,
                // progress 31 sends "+SPDLT=41".
                int maxSpeed = seekbarMaxSpeed.getProgress() + 10;
                bleService.sendString("+SPDLT=" + maxSpeed);
                break;
            case R.id.seekbar_shut_down_time:
                int time = seekbarShutDownTime.getProgress();
                // Pads to two digits. Progress 4 sends "+STBY=05", progress 8 sends "+STBY=09" and
                // progress 9 sends "+STBY=10".
                if (time < 9) {
                    bleService.sendString("+STBY=" + "0" + (time + 1));
                } else {
                    bleService.sendString("+STBY=" + (time + 1));
                }
                break;
        }

    }

    /**
     * Dispatches every bound row by view id. Rows that open another screen check isConnect first.
     * Rows that send a command also check isClick, update the UI at once and in most cases
     * re-query the vehicle after a delay, so the reply can correct what is shown.
     */
    @Override
    @OnClick({R.id.setting_startup, R.id.eco_mode_cb, R.id.riding_eco_mode, R.id.sport_mode_cb,
            R.id.riding_sport_mode, R.id.beam_lights, R.id.top_back_btn, R.id.setting_ble_pwd,
            R.id.setting_lock_pwd, R.id.setting_ble_name, R.id.speed_limit_switch_btn, R.id.setting_walk_mode,
            R.id.cycling_info, R.id.setting_instrument_bright, R.id.setting_system_reset,
            R.id.setting_self_check, R.id.linear_unit, R.id.setting_sys_info, R.id.zero_start_cb, R.id.push_start_cb,
            R.id.nfc_unlock_linear, R.id.linear_temp_unit, R.id.start_up_tips, R.id.setting_system_version,
            R.id.vehicle_info, R.id.zero_start_layout, R.id.push_start_layout, R.id.brake_force_ll, R.id.throttle_starting_force,
            R.id.gear_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            //top back
            case R.id.top_back_btn:
                finish();
                break;

            // 线控灯光
            case R.id.beam_lights:
                if (isConnect) {
                    startActivity(new Intent(this, BeamLightsActivity.class));
                } else {
                    DensityUtils.disconnectDialog(this);
                }
                break;
            //电驱运动
            case R.id.riding_sport_mode:
            case R.id.sport_mode_cb:
                if (isConnect) {
                    // isClick blocks a second tap until the runnable clears it 200 ms later, in
                    // the same step that sends +MPMD=?. The boxes are selected before any reply,
                    // and parseStrData has no branch for MPMD replies.
                    if (!isClick) {
                        isClick = true;
                        bleService.sendString("+MPMD=1");
                        sportModeCb.setSelected(true);
                        ecoModeCb.setSelected(false);
                        mTimerHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bleService.sendString("+MPMD=?");
                                isClick = false;
                            }
                        }, 200);
                    }
                } else {
                    DensityUtils.disconnectDialog(this);
                }
                break;
            //经济模式
            case R.id.riding_eco_mode:
            // Same flow as the sport case, but sends +MPMD=0 and swaps the two selections.
            case R.id.eco_mode_cb:
                if (isConnect) {
                    if (!isClick) {
                        isClick = true;
                        bleService.sendString("+MPMD=0");
                        sportModeCb.setSelected(false);
                        ecoModeCb.setSelected(true);
                        mTimerHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bleService.sendString("+MPMD=?");
                                isClick = false;
                            }
                        }, 200);
                    }
                } else {
                    DensityUtils.disconnectDialog(this);
                }
                break;

            // 刹车力度
            case R.id.brake_force_ll:
                if (isConnect) {
                    startActivity(new Intent(this, BrakeForceActivity.class));
                } else {
                    DensityUtils.disconnectDialog(this);
                }
                break;

            // 油门启动力度
            case R.id.throttle_starting_force:
                if (isConnect) {
                    startActivity(new Intent(this, ThrottleStartingForceActivity.class));
                } else {
                    DensityUtils.disconnectDialog(this);
                }
                break;
            //零启动
            case R.id.zero_start_cb:
            case R.id.zero_start_layout:
                if (isConnect) {
                    if (!isClick) {
                        isClick = true;
                        // Types in the first group get a fixed hex frame and only have isClick
                        // cleared after 150 ms. Every other type gets +ZSST=0 followed by a
                        // +ZSST=? re-query, so the reply can reset the boxes.
                        switch (VehicleFragment.vehicleType) {
                            //通用协议
                            case "kgkrn02":
                            case "kgkrn04":
                            case "b1":
                            case "b2":
                            case "b11":
                            case "b17":
                            case "b205":
                            case "kug19":
                            case "kug20":
                            case "kug11":
                            case "kug03":
                                LFBluetootService.getInstent().sendHexString("AA120600BEBB");
                                // new Handler() binds to the main looper here, because onClick
                                // runs on the UI thread.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isClick = false;
                                    }
                                }, 150);
                                break;
                            // ksc协议
                            default:
                                LFBluetootService.getInstent().sendString("+ZSST=" + "0");
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LFBluetootService.getInstent().sendString("+ZSST=?");
                                        isClick = false;
                                    }
                                }, 150);
                                break;
                        }
                        // Set right after sending, whatever the reply. For text-protocol types a
                        // later +ZSST reply in parseStrData can flip it back.
                        isZeroStart = true;
                        changeStartUpView(true);
                    }
                } else {
                    DensityUtils.disconnectDialog(this);
                }
                break;
            //推车启动
            case R.id.push_start_cb:
            case R.id.push_start_layout:
                if (isConnect) {
                    if (!isClick) {
                        isClick = true;
                        // Same flow as zero start, but with the other hex frame or +ZSST=1. It
                        // ends with push start selected.
                        switch (VehicleFragment.vehicleType) {
                            //通用协议
                            case "kgkrn04":
                            case "kgkrn02":
                            case "b1":
                            case "b2":
                            case "b11":
                            case "b17":
                            case "b205":
                            case "kug19":
                            case "kug20":
                            case "kug11":
                            case "kug03":
                                LFBluetootService.getInstent().sendHexString("AA120601BFBB");
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isClick = false;
                                    }
                                }, 150);
                                break;
                            // ksc协议
                            default:
                                LFBluetootService.getInstent().sendString("+ZSST=" + "1");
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
                        changeStartUpView(false);
                    }
                } else {
                    DensityUtils.disconnectDialog(this);
                }
                break;
            // The tips dialog opens even without a connection.
            case R.id.start_up_tips:
                showStartUpTips();
                break;
            // 齿轮设置
            case R.id.gear_setting:
                if (isConnect) {
                    startActivity(new Intent(this, SpeedLimitActivity.class));
                } else {
                    DensityUtils.disconnectDialog(this);
                }
                break;


            // 限速开关
            case R.id.speed_limit_switch_btn:
                // The new state comes from speedLimitOn, not from the widget's checked state. The
                // +SPLT=? query 200 ms later lets parseStrData replace it with the device's value.
                if (isConnect) {
                    if (!isClick) {
                        isClick = true;
                        if (speedLimitOn) {
                            speedLimitOn = false;
                            bleService.sendString("+SPLT=0");
                        } else {
                            speedLimitOn = true;
                            bleService.sendString("+SPLT=1");
                        }
                        speedLimitSwitchBtn.setSelected(speedLimitOn);
                        mTimerHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bleService.sendString("+SPLT=?");

                                isClick = false;
                            }
                        }, 200);
                    }
                } else {
                    DensityUtils.disconnectDialog(this);
                }
                break;
            //nfc解锁
            case R.id.nfc_unlock_linear:
                if (isConnect) {
                    startActivity(new Intent(this, NewNfcActivity.class));
                } else {
                    DensityUtils.disconnectDialog(this);
                }
                break;
            // The unit and temperature unit rows open their screens without a connection check.
            case R.id.linear_unit:
                startActivity(new Intent(this, ChangeUnitActivity.class));
                break;
            case R.id.linear_temp_unit:
                startActivity(new Intent(this, TemptureUnitActivity.class));
                break;
            // 车辆自检
            case R.id.setting_self_check:
                if (isConnect) {
                    startActivity(new Intent(this, CheckInfoActivity.class));
                } else {
                    DensityUtils.disconnectDialog(this);
                }
                break;
            // 系统信息
            case R.id.setting_sys_info:
                if (isConnect) {
                    startActivity(new Intent(this, SystemInfoActivity.class));
                } else {
                    DensityUtils.disconnectDialog(this);
                }
                break;
            // 仪表亮度
            case R.id.setting_instrument_bright:
            if (isConnect) {
                startActivity(new Intent(this, BrightnessActivity.class));
            } else {
                DensityUtils.disconnectDialog(this);
            }
            break;
            // 恢复出厂设置
            case R.id.setting_system_reset:
                // This row only opens the confirmation dialog built in showResetDialog.
                if (isConnect) {
                    showResetDialog();
                } else {
                    DensityUtils.disconnectDialog(this);
                }
                break;
            //系统版本
            case R.id.setting_system_version:
                if (isConnect) {
                    startActivity(new Intent(this, VersionActivity.class));
                } else {
                    DensityUtils.disconnectDialog(this);
                }
                break;
            //车辆信息
            case R.id.vehicle_info:
                if (isConnect) {
                    startActivity(new Intent(this, VehicleInfoActivity.class));
                } else {
                    DensityUtils.disconnectDialog(this);
                }
                break;
            //骑行信息
            case R.id.cycling_info:
                if (isConnect) {
                    startActivity(new Intent(this, CycleInfoActivity.class));
                } else {
                    DensityUtils.disconnectDialog(this);
                }
                break;
            //蓝牙名称
            case R.id.setting_ble_name:
                // The name, pairing password and lock password rows all open
                // ChangeBleInfoActivity. The edit_type extra ("name", "pwd" or "lock_pwd") tells
                // it which value to edit.
                if (isConnect) {
                    Intent intent = new Intent(SettingsActivity.this, ChangeBleInfoActivity.class);
                    intent.putExtra("edit_type", "name");
                    startActivity(intent);
                } else {
                    DensityUtils.disconnectDialog(this);
                }
                break;
            //蓝牙配对密码
            case R.id.setting_ble_pwd:
                if (isConnect) {
                    Intent intent = new Intent(SettingsActivity.this, ChangeBleInfoActivity.class);
                    intent.putExtra("edit_type", "pwd");
                    startActivity(intent);
                } else {
                    DensityUtils.disconnectDialog(this);
                }
                break;
            //锁车密码
            case R.id.setting_lock_pwd:
                if (isConnect) {
                    Intent intent = new Intent(SettingsActivity.this, ChangeBleInfoActivity.class);
                    intent.putExtra("edit_type", "lock_pwd");
                    startActivity(intent);
                } else {
                    DensityUtils.disconnectDialog(this);
                }
                break;

            //步行模式开关
            case R.id.setting_walk_mode:
                if (isConnect) {
                    if (!isClick) {
                        isClick = true;
                        // There are three encodings by type: kgkrn02 and kgkrn04 use one pair of
                        // hex frames, the listed common types use another pair, and all other
                        // types use the +CRZE text command. In every branch walkModeBtn follows
                        // isCruise right after the send.
                        switch (VehicleFragment.vehicleType) {
                            case "kgkrn02":
                            case "kgkrn04":
                                if (isCruise) {
                                    isCruise = false;
                                    bleService.sendHexString("AA03040588000020BB");
                                } else {
                                    isCruise = true;
                                    bleService.sendHexString("AA03040588010021BB");
                                }
                                walkModeBtn.setSelected(isCruise);
                                mTimerHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isClick = false;
                                    }
                                }, 150);
                                break;
                            // 通用协议
                            case "b1":
                            case "b2":
                            case "b11":
                            case "b17":
                            case "b205":
                            case "kug19":
                            case "kug20":
                            case "kug11":
                            case "kug03":
                                if (isCruise) {
                                    isCruise = false;
                                    bleService.sendHexString("AA050600A9BB");
                                } else {
                                    isCruise = true;
                                    bleService.sendHexString("AA050601A8BB");
                                }
                                walkModeBtn.setSelected(isCruise);
                                mTimerHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isClick = false;
                                    }
                                }, 150);
                                break;
                            // ksc协议
                            default:
                                // Only this branch re-queries with +CRZE=?. The hex branches rely
                                // on later frames in mReceiver to correct the button.
                                if (isCruise) {
                                    isCruise = false;
                                    LFBluetootService.getInstent().sendString("+CRZE=0");
                                } else {
                                    isCruise = true;
                                    LFBluetootService.getInstent().sendString("+CRZE=1");
                                }
                                walkModeBtn.setSelected(isCruise);
                                mTimerHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LFBluetootService.getInstent().sendString("+CRZE=?");
                                        isClick = false;
                                    }
                                }, 150);
                                break;
                        }
                    }
                } else {
                    DensityUtils.disconnectDialog(this);
                }
                break;
            default:

                break;
        }

    }

    /**
     * Plain message dialog. Touches outside it do not close it, but the OK button does.
     */
    private void showStartUpTips() {
        final Dialog dialog = new Dialog(this, R.style.dialog_warn);
        dialog.setContentView(R.layout.dialog_tips);
        TextView connectInfo = dialog.findViewById(R.id.tips_content);
        connectInfo.setText(getText(R.string.start_up_tips));

        View okButton = dialog.findViewById(R.id.dialog_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    // 零启动  推车启动  切换并且写入配置文件
    private void changeStartUpView(boolean zeroStart) {
        // Exactly one of the two boxes ends selected, and the stored preference always matches the
        // argument.
        if (zeroStart) {
            zeroStartCb.setSelected(true);
            pushStartCb.setSelected(false);
        } else {
            zeroStartCb.setSelected(false);
            pushStartCb.setSelected(true);
        }
        editor.putBoolean(Constants.PREFERENCES_PREFERENCE_IS_ZERO_START, zeroStart).apply();
    }

    /**
     * Confirmation dialog built from dialog_reset. Either button or a touch outside closes it.
     */
    private void showResetDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog_warn);
        final LayoutInflater inflater = LayoutInflater.from(this);
        View resetView = inflater.inflate(R.layout.dialog_reset, null);
        dialog.setContentView(resetView);
        //重置对话框事件
        dialog.findViewById(R.id.reset_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.reset_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * Stretches the dialog window to the full width and centres it before setting the content.
     * getWindow() may return null, hence the check.
     */
    private void startupTips() {
        final Dialog dialog = new Dialog(this, R.style.dialog_warn);
        final LayoutInflater inflater = LayoutInflater.from(this);
        View startupView = inflater.inflate(R.layout.dialog_startup_tips, null);
        final Window win = dialog.getWindow();
        if (win != null) {
            WindowManager.LayoutParams layoutParams = win.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            win.setAttributes(layoutParams);
        }
        dialog.setContentView(startupView);
        //设置对话框事件
        dialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    //change bluetooth name
    private void showReName() {
        final Dialog dialog = new Dialog(this, R.style.dialog_warn);
        final LayoutInflater inflater = LayoutInflater.from(this);
        View rename = inflater.inflate(R.layout.dialog_rename, null);
        dialog.setContentView(rename);
        // Falls back to "name" when no name is stored, so typing exactly that is treated as
        // unchanged.
        final String oldName = preferences.getString(Constants.PREFERENCES_BLUETOOTH_NAME, "name");
        //设置对话框事件
        dialog.findViewById(R.id.change_name_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText editText = dialog.findViewById(R.id.bluetooth_new_name);
                String newName = editText.getText().toString().trim();
                // Input is trimmed, so only-spaces counts as empty. The dialog closes after every
                // outcome, including the error toasts, so a retry means reopening it.
                if (newName.isEmpty()) {
                    Toast.makeText(SettingsActivity.this, R.string.empty_name, Toast.LENGTH_SHORT).show();
                } else {
                    if (oldName.equals(newName))
                        Toast.makeText(SettingsActivity.this, R.string.same_name, Toast.LENGTH_SHORT).show();
                    else {
                        // Sends "SN+" plus the new name and stores it locally without waiting for
                        // any reply.
                        LFBluetootService.getInstent().sendString("SN+" + newName);
                        editor.putString(Constants.PREFERENCES_BLUETOOTH_NAME, newName).apply();
                        Toast.makeText(SettingsActivity.this, R.string.change_name_succeed, Toast.LENGTH_SHORT).show();
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.change_name_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    private void showRePwd() {
        // Read each time the dialog opens, so the comparison below uses the most recently stored
        // password.
        bleOldPwd = preferences.getString(Constants.PREFERENCES_BLUETOOTH_PASSWORD, "000000");
        final Dialog dialog = new Dialog(this, R.style.dialog_warn);
        final LayoutInflater inflater = LayoutInflater.from(this);
        View rename = inflater.inflate(R.layout.dialog_ble_pwd, null);
        dialog.setContentView(rename);
        //设置对话框事件
        dialog.findViewById(R.id.change_pwd_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText oldEditText = dialog.findViewById(R.id.ble_old_pwd);
                EditText newEditText = dialog.findViewById(R.id.ble_new_pwd);
                EditText confirmEditText = dialog.findViewById(R.id.ble_confirm_pwd);
                String oldPwd = oldEditText.getText().toString().trim();
                String newPwd = newEditText.getText().toString().trim();
                String confirmPwd = confirmEditText.getText().toString().trim();
                // Checks run in order: all three fields filled, old matches the stored value, new
                // equals confirm, and new is exactly 6 characters. Each failure shows its own
                // toast and leaves the dialog open. For example, a correct old password with
                // "12345" typed twice fails only the length check.
                if (oldPwd.isEmpty() || newPwd.isEmpty() || confirmPwd.isEmpty())
                    Toast.makeText(SettingsActivity.this, R.string.label_is_empty, Toast.LENGTH_SHORT).show();
                else {
                    if (oldPwd.equals(bleOldPwd)) {
                        if (newPwd.equals(confirmPwd)) {
                            if (newPwd.length() == 6) {
                                LFBluetootService.getInstent().sendString("SC+" + newPwd);
                                // commit() writes synchronously, so the new password is saved
                                // before the dialog closes and the next showRePwd compares against
                                // it.
                                editor.putString(Constants.PREFERENCES_BLUETOOTH_PASSWORD, newPwd).commit();
                                Toast.makeText(SettingsActivity.this, R.string.password_change_success, Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            } else {
                                Toast.makeText(SettingsActivity.this, R.string.password_length_error, Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(SettingsActivity.this, R.string.new_password_not_match, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(SettingsActivity.this, R.string.old_password_error, Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        dialog.findViewById(R.id.change_pwd_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initBroadcast.
        unregisterReceiver(mReceiver);
    }

    /**
     * Runs on the main thread, so it updates views directly. Connection state is written both to
     * isConnect and to preferences, so other screens read the same flag.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
            } else if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                // After a disconnect, rows that need a connection show the disconnect dialog until
                // data arrives again.
                isConnect = false;
                editor.putBoolean(Constants.PREFERENCES_IS_CONNECT, isConnect).apply();
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                isConnect = false;
                editor.putBoolean(Constants.PREFERENCES_IS_CONNECT, isConnect).apply();
            } else if (LFBluetootService.ACTION_BLE_CODE_OK.equals(action)) {
                // Once the service reports the code accepted, asks for the speed unit. The +UNIT
                // reply redraws the labels through parseStrData.
                LFBluetootService.getInstent().sendString("+UNIT=?");
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                // Any received data marks the link as connected.
                isConnect = true;
                editor.putBoolean(Constants.PREFERENCES_IS_CONNECT, isConnect).apply();
                final byte[] txValue = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                // Decodes with the platform default charset. Every payload goes through the text
                // parser first, and the exact-length checks below then look for binary frames in
                // the same bytes.
                String str = new String(txValue);
                parseStrData(str);

                //对字节进行判断

                if (txValue.length == 10) {

                    // A 10-byte frame counts only when byte 0 is 0xAA and byte 9 is 0xBB. Byte 1
                    // is the type, and only 0xa3 is handled.
                    int flag = (txValue[0] & 0xFF);

                    int type = (txValue[1] & 0xFF);
                    int value = (txValue[5] & 0xFF);
                    int flag2 = (txValue[6] & 0xFF);
                    int flag3 = (txValue[9] & 0xFF);


                    String valueStr = Integer.toHexString(value);

                    String flag2Str = Integer.toHexString(flag2);
                    // Padding keeps two hex digits, so substring(0, 1) and substring(1, 2) stay in
                    // range. For example, 0x05 becomes "05" instead of "5".
                    if (valueStr.length() < 2) {
                        valueStr = "0" + valueStr;
                    }
                    if (flag2Str.length() < 2) {
                        flag2Str = "0" + flag2Str;
                    }
                    if (flag == 0xAA && flag3 == 0xBB) {
                        if (type == 0xa3) {
                            String flag_o = valueStr.substring(1, 2);
                            // flag_p and flag_q are the high and low hex digits of byte 6. Byte 6
                            // = 0x10 gives flag_p "1" and flag_q "0", which means walk mode off
                            // and push start. Byte 6 = 0x01 gives zero start with walk mode on.
                            String flag_p = flag2Str.substring(0, 1);
                            String flag_q = flag2Str.substring(1, 2);
                            // Only the common-protocol types act on this frame. Any other type
                            // matches no case and the frame is ignored.
                            switch (VehicleFragment.vehicleType) {
                                // 通用协议
                                case "kgkrn02":
                                case "kgkrn04":
                                case "b1":
                                case "b2":
                                case "b11":
                                case "b17":
                                case "b205":
                                case "kug19":
                                case "kug20":
                                case "kug11":
                                case "kug03":
                                    if (flag_q.equals("0")) { //巡航模式
                                        isCruise = false;
                                    } else {
                                        isCruise = true;
                                    }
                                    walkModeBtn.setSelected(isCruise);
                                    if (flag_p.equals("0")) {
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

                if (txValue.length == 16) {
                    // Byte 0 must be 0x01 and byte 2 must be 0x10. For any type other than mtu01
                    // the return ends this onReceive call, which skips the remaining length
                    // checks.
                    if ((txValue[0] & 0xFF) == 0x01 && (txValue[2] & 0xFF) == 0x10) {
                        if (!"mtu01".equals(VehicleFragment.vehicleType)) {
                            return;
                        }
                        int flag = (txValue[0] & 0xFF);
                        // Byte 14 is folded to 0 or 1 before it is stored as
                        // PREFERENCES_SHOW_ACCEL, so any nonzero byte stores 1.
                        int value = (txValue[14] & 0xFF);
                        if (flag == 0x01) {
                            if (value == 0x00) {
                                editor.putInt(Constants.PREFERENCES_SHOW_ACCEL, 0).apply();
                            } else {
                                editor.putInt(Constants.PREFERENCES_SHOW_ACCEL, 1).apply();
                            }
                        }
                    }

                }

                if (txValue.length == 6) {
                    int flag = (txValue[0] & 0xFF);
                    int type = (txValue[1] & 0xFF);
                    int len = (txValue[2] & 0xFF);
                    int value = (txValue[3] & 0xFF);
                    int flag3 = (txValue[5] & 0xFF);

                    if (flag == 0xAA && flag3 == 0xBB) {
                        // Bytes 2 and 3 are padded to two hex digits, and each digit is parsed on
                        // its own in base 16. For example, byte 2 = 0x21 yields 2 and 1.
                        String valueStr = Integer.toHexString(len);
                        String str1 = Integer.toHexString(value);
                        if (valueStr.length() < 2) {
                            valueStr = "0" + valueStr;
                        }
                        if (str1.length() < 2) {
                            str1 = "0" + str1;
                        }

                        if (type == 0xf6) {
                            String str_m = valueStr.substring(0, 1);
                            String str_n = valueStr.substring(1, 2);
                            String str_o = str1.substring(0, 1);
                            String str_p = str1.substring(1, 2);
                            int modeNum = Integer.parseInt(str_m, 16);
                            int limitOnOff = Integer.parseInt(str_n, 16);
                            int limitSpeed = Integer.parseInt(str_o, 16);
                            int limitRegion = Integer.parseInt(str_p, 16);
                        }
                    }

                }

                if (txValue.length == 9) {

                    // A 9-byte frame counts only with the 0xAA and 0xBB ends, byte 1 equal to 0x03
                    // and byte 3 equal to 0x05.
                    int flag = (txValue[0] & 0xFF);
                    int type = (txValue[1] & 0xFF);
                    int value = (txValue[3] & 0xFF);
                    int flag3 = (txValue[8] & 0xFF);

                    String str1 = Integer.toHexString(txValue[5] & 0xFF);
                    if (str1.length() < 2) {
                        str1 = "0" + str1;
                    }

                    if (flag == 0xAA && flag3 == 0xBB && type == 0x03 && value == 0x05) {
                        // The low hex digit of byte 5 decides: "0" turns walk mode on and "1"
                        // turns it off, so 0x20 means on and 0x21 means off. Any other digit keeps
                        // isCruise but still redraws the button.
                        String str_decide = str1.substring(1, 2);

                        switch (str_decide) {
                            case "0":
                                isCruise = true;
                                break;
                            case "1":
                                isCruise = false;
                                break;
                        }
                        walkModeBtn.setSelected(isCruise);

                    }

                }

            }

        }
    };


    /**
     * Matches by substring in a fixed order (UNIT, CRZE, +SPDLT=, SPDLMT, SPLT, ZSST) and handles
     * only the first key found. Before matching, the text is turned back into UTF-8 bytes and read
     * as GBK.
     */
    private void parseStrData(String str) {
        try {
            String receiveStr = new String(str.getBytes("utf-8"), "gbk");
            if (receiveStr.contains("UNIT")) {
                // Only the exact replies change isKMH. Any other text containing UNIT still
                // redraws the labels with the current unit.
                if (receiveStr.equals("+UNIT=1")) {
                    isKMH = false;
                } else if (receiveStr.equals("+UNIT=0")) {
                    isKMH = true;
                }
                showUnitView(isKMH);
            } else if (receiveStr.contains("CRZE")) {   //判断巡航模式
                if (receiveStr.equals("+CRZE=0")) {
                    isCruise = false;
                } else if (receiveStr.equals("+CRZE=1")) {
                    isCruise = true;
                }
                Log.d("isCruise", "parseStrData: " + isCruise);
                walkModeBtn.setSelected(isCruise);
            } else if (receiveStr.contains("+SPDLT=")) {
                // At least 9 characters are needed so that substring(7, 9) stays in range. For
                // example, "+SPDLT=25" gives 25 and sets progress 15.
                if (receiveStr.length() >= 9) {
                    int max = Integer.parseInt(receiveStr.substring(7, 9));
                    seekbarMaxSpeed.setProgress(max - 10);
                }
            } else if (receiveStr.contains("SPDLMT")) {
                // Any SPDLMT reply other than exactly "+SPDLMT=1" counts as off.
                speedLimitOn = receiveStr.equals("+SPDLMT=1");
                speedLimitSwitchBtn.setSelected(speedLimitOn);

            } else if (receiveStr.contains("SPLT")) {

                speedLimitOn = receiveStr.equals("+SPLT=1");
                speedLimitSwitchBtn.setSelected(speedLimitOn);

            } else if (receiveStr.contains("ZSST")) {
                // +ZSST=0 means zero start and +ZSST=1 means push start, the same values onClick
                // sends. Other ZSST text keeps isZeroStart but rewrites the boxes and preference.
                if (receiveStr.equals("+ZSST=0")) {
                    isZeroStart = true;
                } else if (receiveStr.equals("+ZSST=1")) {
                    isZeroStart = false;
                }
                changeStartUpView(isZeroStart);
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets ratioNum and the fixed tick labels for the chosen unit, then stores the choice. The mph
     * labels are the km/h ticks times 0.62137 with the fraction dropped: 41 gives 25.48, shown as
     * "25"; 30 gives 18.64, shown as "18".
     */
    private void showUnitView(boolean isKmh) {
        if (isKmh) {
            ratioNum = 1.0;
            maximumSpeedTitle.setText(R.string.set_highest_speed_kmh);
            maxSpeed10.setText("10");
            maxSpeed20.setText("20");
            maxSpeed30.setText("30");
            maxSpeed41.setText("41");

        } else {
            ratioNum = 0.62137;
            maximumSpeedTitle.setText(R.string.set_highest_speed_mph);
            maxSpeed10.setText("6");
            maxSpeed20.setText("12");
            maxSpeed30.setText("18");
            maxSpeed41.setText("25");
        }
        // Storing the choice here means a +UNIT reply also updates the unit that onResume reads
        // next time.
        editor.putBoolean(Constants.PREFERENCES_PREFERENCE_IS_KMH, isKmh).apply();
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }
}
