/*
 * Lets the rider change vehicle settings over Bluetooth. Each tap, slider release or dialog choice
 * sends a command through the shared LFBluetootService, either as an ASCII string such as
 * "+UNIT=1" or as a hex frame that starts with AA and ends with BB. Replies arrive as broadcasts
 * to mReceiver, which parses text replies and AA…BB frames and updates the toggles, radios,
 * sliders and the fields that mirror device state. Which rows are shown and which command form is
 * used depend on the static DashboardFragment.vehicle_type string: "b1" and "b2" take hex frames
 * where other types take text commands. mHandler both delays follow-up sends and switches the
 * preset radios, and the showDialog flag keeps incoming frames from moving sliders while a confirm
 * dialog is open.
 */
package com.teldatro.cylario.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cylario.kugookirin.bluetooth.BytesUtils;
import com.cylario.kugookirin.bluetooth.LFBluetootService;
import com.cylario.kugookirin.more.TrackRecordActivity;
import com.cylario.kugookirin.vehicle.BeamLightsActivity;
import com.cylario.kugookirin.vehicle.CheckInfoActivity;
import com.cylario.kugookirin.vehicle.SystemInfoActivity;
import com.teldatro.cylario.fragment.DashboardFragment;
import com.cylario.kugookirin.utils.MyApplication;
import com.teldatro.cylario.utils.StatusBarUtil;
import com.teldatro.kugooa.R;

import java.io.UnsupportedEncodingException;

/**
 * Registered in initView as the change listener of all four sliders; only the touch start and
 * touch stop callbacks do any work.
 */
public class SettingActivity extends AppCompatActivity implements android.widget.SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.top_action_back)
    ImageView mImage_back;
    @BindView(R.id.top_action_title)
    TextView mText_title;

    @BindView(R.id.setting_lin_repwd)
    LinearLayout mLin_repwd;
    @BindView(R.id.setting_lin_repwd_lock)
    LinearLayout setting_lin_repwd_lock;

    @BindView(R.id.setting_lin_rename)
    LinearLayout mLin_rename;

    @BindView(R.id.hoverboard_sensistivity)
    LinearLayout hoverboardSensistivity;
    @BindView(R.id.hoverboard_force)
    LinearLayout hoverboardForce;
    @BindView(R.id.hoverboard_speed)
    LinearLayout hoverboardSpeed;
    @BindView(R.id.hoverboard_setting_mode)
    LinearLayout hoverboardSettingMode;
    @BindView(R.id.hoverboard_setting_startup)
    LinearLayout hoverboard_setting_startup;

    @BindView(R.id.liner_walk_mode)
    LinearLayout liner_walk_mode;


    @BindView(R.id.radio_beginner)
    RadioButton mRadio_beginner;
    @BindView(R.id.radio_inter)
    RadioButton mRadio_inter;
    @BindView(R.id.radio_advanced)
    RadioButton mRadio_advanced;
    @BindView(R.id.setting_radiogroup)
    RadioGroup mRadio_group;

    @BindView(R.id.liner_per)
    LinearLayout liner_per;
    @BindView(R.id.setting_per_btn)
    ImageView setting_per_btn;
    @BindView(R.id.setting_mode_btn)
    ImageView setting_mode_btn;
    @BindView(R.id.standby_send)
    ImageView standbySend;
    @BindView(R.id.setting_lin_standby)
    LinearLayout setting_lin_standby;
    @BindView(R.id.radio_zero_start)
    RadioButton radio_zero_start;
    @BindView(R.id.radio_push_start)
    RadioButton radio_push_start;

    @BindView(R.id.setting_modity_blue_name)
    TextView setting_modity_blue_name;

    @BindView(R.id.setting_lin_system_info)
    LinearLayout mLin_xitong_info;

    @BindView(R.id.setting_lin_check)
    LinearLayout mLin_check_info;

    @BindView(R.id.setting_lin_shutdown_time)
    LinearLayout mLin_xiumian;

    @BindView(R.id.setting_car_image)
    ImageView settingCarImage;

    @BindView(R.id.setting_image)
    LinearLayout setting_image;

    @BindView(R.id.startup_hint_btn)
    ImageView startup_hint_btn;

    @BindView(R.id.liner_speed)
    LinearLayout liner_speed;

    @BindView(R.id.image_speed)
    ImageView mImage_speed;

    @BindView(R.id.image_forece)
    ImageView mImage_force;

    @BindView(R.id.image_sensitivity)
    ImageView mImage_sensitivity;

    @BindView(R.id.liner_beam_light)
    LinearLayout liner_beam_light;

    @BindView(R.id.hoverboard_speed_style)
    LinearLayout hoverboard_speed_style;

    @BindView(R.id.scooter_speed_style)
    LinearLayout scooter_speed_style;

    @BindView(R.id.change_password_text)
    TextView change_password_text;

    @BindView(R.id.view_hoverboard_sensistivity)
    View viewHoverboardSensistivity;

    @BindView(R.id.view_hoverboard_force)
    View viewHoverboardForce;

    /**
     * Releasing this slider builds its speed frame by arithmetic in onStopTrackingTouch rather
     * than taking it from a fixed table.
     */
    @BindView(R.id.scooter_setting_seekbar_sudu)
    SeekBar scooter_setting_seekbar_sudu;

    /**
     * Its position indexes the nine-entry speed frame table in onStopTrackingTouch, and an 0xF6
     * reply sets it to the low digit of byte 3 minus one.
     */
    @BindView(R.id.setting_seekbar_sudu)
    SeekBar mSeekbar_sudu;

    @BindView(R.id.setting_seekbar_force)
    SeekBar mSeekbar_force;

    @BindView(R.id.setting_seekbar_sensivity)
    SeekBar mSeekbar_sensivity;

    /**
     * Mirrors the device's cruise state. Only mReceiver assigns it, from a "+CRZE=" reply or the
     * low digit of an 0xA3 frame. The cruise button picks its command from it.
     */
    private boolean is_curise;
    private SharedPreferences preferences;
    /**
     * Mirrors the speed-unit setting. The unit button flips it before the device confirms, and a
     * later "+UNIT=" reply overwrites it.
     */
    private boolean is_kph;
    private SharedPreferences.Editor editor;
    /**
     * Last force, speed and sensitivity positions. The preset radios set them to fixed values,
     * slider releases read them from the sliders, and the confirm dialogs display them.
     */
    private int progress_force;
    private int progress_sudu;
    private int progress_sensivity;
    /**
     * Positions of the two speed sliders captured when any slider drag starts, so a refused or
     * cancelled change can put the slider back.
     */
    private int start_suDu;
    private int start_scooter_setting_seekbar_sudu;
    /**
     * False until the first ACTION_DATA_AVAILABLE broadcast and reset by ACTION_GATT_DISCONNECTED.
     * Rename, both password rows, the presets and the hoverboard speed slider check it before
     * acting.
     */
    private boolean isConnect;
    private static String TAG = SettingActivity.class.getSimpleName();

    private LFBluetootService bleService;

    @BindView(R.id.setting_lin_shutdown_time_view)
    View setting_lin_shutdown_time_view;

    /**
     * Parallel to orders: row i of the sleep dialog shows types[i] and confirming it sends
     * orders[i], so both arrays must keep five entries in the same order.
     */
    private String[] types;
    private String[] orders;
    /**
     * Standby state as last reported by an 0xF7 frame; the standby button chooses which of its two
     * frames to send from it.
     */
    private boolean isStart;

    /**
     * Message codes for mHandler. The first three check exactly one preset radio, and SHOWOFF
     * toggles the soft keyboard.
     */
    private static final int BEGINNER = 1;
    private static final int INTER = 2;
    private static final int ADVANCE = 3;
    private static final int SHOWOFF = 4;
    private AlertDialog dialog_xiumian;
    /**
     * Preselected row of the sleep dialog, derived from an 0xFA frame and clamped to 0..4 so it
     * always indexes types and orders; stays 0 if no such frame arrived.
     */
    private int min;
    /**
     * True while a speed, force or sensitivity confirm dialog is open. mReceiver leaves the
     * sliders alone meanwhile so an incoming 0xF6 frame cannot move them under the pending choice.
     */
    private boolean showDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        StatusBarUtil.changeStatusBarTextColor(getWindow(),true);
        MyApplication.addActivity(this);
        // Binding must come before initView and initEvent, which use the bound views. The receiver
        // is registered last and unregistered in onDestroy.
        ButterKnife.bind(this);
        initView();
        initEvent();
        registerBroadcast();
    }

    private void registerBroadcast() {
        // The service reference is taken here, so every later send in this class depends on
        // registerBroadcast having run from onCreate.
        bleService = LFBluetootService.getInstent();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        // Registered as not exported, so broadcasts sent by other apps are not delivered to
        // mReceiver.
        registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);

    }

    private void initEvent() {
        preferences = MyApplication.preferences;
        editor = preferences.edit();
        types = new String[]{"10\t\t\t\tMinutes", "30\t\t\t\tMinutes", "60\t\t\t\tMinutes", "90\t\t\t\tMinutes", "120\t\t\t\tMinutes"};
        orders = new String[]{"AABF0A07BB", "AABF1E05BB", "AABF3C05BB", "AABF5A05BB", "AABF7805BB"};
    }

    private void initView() {
        mText_title.setText(R.string.setting_title);

        //隐藏平衡车设置项、休眠和待机
        hoverboardSettingMode.setVisibility(View.GONE);
        hoverboardSpeed.setVisibility(View.GONE);
        hoverboardForce.setVisibility(View.GONE);
        hoverboardSensistivity.setVisibility(View.GONE);
        mLin_xiumian.setVisibility(View.GONE);
        setting_lin_standby.setVisibility(View.GONE);

        // All four sliders share this activity as listener; onStopTrackingTouch tells them apart
        // by view id.
        mSeekbar_sudu.setOnSeekBarChangeListener(this);
        scooter_setting_seekbar_sudu.setOnSeekBarChangeListener(this);
        mSeekbar_force.setOnSeekBarChangeListener(this);
        mSeekbar_sensivity.setOnSeekBarChangeListener(this);

        // Both branches show the startup row and hide the beam-light row; only types other than
        // "h6" also show the walk-mode row.
        if (DashboardFragment.vehicle_type.equals("h6")){
            hoverboard_setting_startup.setVisibility(View.VISIBLE);
            liner_beam_light.setVisibility(View.GONE);
        }else {
            hoverboard_setting_startup.setVisibility(View.VISIBLE);
            liner_walk_mode.setVisibility(View.VISIBLE);
            liner_beam_light.setVisibility(View.GONE);
        }

        // Only "b1" and "b2" get the unit toggle row and the lock-password row; the car picture is
        // chosen from three images by type.
        if (DashboardFragment.vehicle_type.equals("b1")||DashboardFragment.vehicle_type.equals("b2")) {
            liner_per.setVisibility(View.VISIBLE);
            setting_lin_repwd_lock.setVisibility(View.VISIBLE);
            settingCarImage.setImageResource(R.mipmap.settting_b2_image);
        } else if (DashboardFragment.vehicle_type.equals("s1")) {
            settingCarImage.setImageResource(R.mipmap.setting_s1_image);
        } else {
            settingCarImage.setImageResource(R.mipmap.setting_image);
        }
    }


    @OnClick({R.id.top_action_back,
            R.id.setting_lin_rename,//重命名
            R.id.setting_lin_repwd,//修改密码
            R.id.setting_lin_repwd_lock,//解锁密码
            R.id.setting_per_btn,//公里与英里
            R.id.setting_mode_btn,//巡航
            R.id.standby_send,//待机
            R.id.liner_beam_light,
            R.id.radio_beginner,
            R.id.radio_inter,
            R.id.radio_advanced,
            R.id.standby,
            R.id.radio_zero_start,
            R.id.radio_push_start,
            R.id.setting_lin_shutdown_time,//休眠
            R.id.setting_lin_system_info,//系统信息
            R.id.setting_lin_check,//检查信息
            R.id.startup_hint_btn,//开机提示
            R.id.setting_map_record,//运动轨迹

    })
    public void onClick(View v) {
        // Rename and the two password screens require isConnect; without it the not-connected
        // dialog is shown instead.
        switch (v.getId()) {
            case R.id.top_action_back:
                finish();
                break;
            case R.id.setting_lin_rename:
                if (isConnect) {
                    showReName();
                } else {
                    isConnectBlue();
                }
                break;
            case R.id.setting_lin_repwd://修改密码
                if (isConnect){
                startActivity(new Intent(SettingActivity.this, ModityBluePwdActivity.class));
                } else {
                    isConnectBlue();
                }
                break;

            case R.id.setting_lin_repwd_lock://解锁密码
                if (isConnect){
                startActivity(new Intent(SettingActivity.this, ModifyLockPwdActivity.class));
                } else {
                    isConnectBlue();
                }
                break;

            case R.id.setting_per_btn://Km/h 和 mi/h切换
                // The flag is flipped before the device answers. The "+UNIT=?" query 200 ms later
                // lets the device's reply, handled in mReceiver, decide the final is_kph.
                if (is_kph) {
                    bleService.sendString("+UNIT=0");
                    is_kph = false;
                } else {
                    bleService.sendString("+UNIT=1");
                    is_kph = true;
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bleService.sendString("+UNIT=?");
                    }
                }, 200);
                // The button shows the optimistic value until the queried reply arrives and resets
                // it.
                setting_per_btn.setSelected(is_kph);
                break;
            case R.id.setting_mode_btn://巡航
                // For "b1"/"b2" one hex frame is sent and the button changes only when a later
                // 0xA3 frame reaches mReceiver. Other types send a text command followed by a
                // "+CRZE=?" query 200 ms later.
                if (DashboardFragment.vehicle_type.equals("b2")||DashboardFragment.vehicle_type.equals("b1")){
                    if (is_curise) {
                       LFBluetootService.getInstent().sendHexString("AA050600A9BB");
                    } else {
                        LFBluetootService.getInstent().sendHexString("AA050601A8BB");
                    }
                } else {
                    if (is_curise) {
                        bleService.sendString("+CRZE=0");
                    } else {
                        bleService.sendString("+CRZE=1");
                    }
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bleService.sendString("+CRZE=?");
                        }
                    }, 200);
                }


                break;

            case R.id.standby_send://待机

                // isStart is not changed here; only the 0xF7 reply updates it and the button.
                if (!isStart) {
                    bleService.sendHexString("AA0F010BBB");
                } else {
                    bleService.sendHexString("AA0F000CBB");
                }

                break;
            case R.id.liner_beam_light:
                startActivity(new Intent(this, BeamLightsActivity.class));
                break;
            case R.id.radio_beginner:
                // Each preset sends three frames 250 ms apart through mHandler so they go out one
                // at a time. Without a connection the radio is unchecked again and the warning
                // dialog appears.
                if (isConnect) {
                    bleService.sendHexString("AA6F0809BB");
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bleService.sendHexString("AA5F0109BB");
                        }
                    }, 250);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bleService.sendHexString("AA7F0307BB");
                        }
                    }, 500);
                } else {
                    mRadio_beginner.setChecked(false);
                    isConnectBlue();
                }
                // These positions are stored whether or not the frames were sent.
                progress_sudu = 2;
                progress_force = 1;
                progress_sensivity = 2;
                break;
            case R.id.radio_inter:
                if (isConnect) {
                    bleService.sendHexString("AA6F0A08BB");
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bleService.sendHexString("AA5F0409BB");
                        }
                    }, 250);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bleService.sendHexString("AA7F0607BB");
                        }
                    }, 500);
                } else {
                    mRadio_inter.setChecked(false);
                    isConnectBlue();
                }
                progress_sudu = 4;
                progress_force = 4;
                progress_sensivity = 5;

                break;
            case R.id.radio_advanced:
                if (isConnect) {
                    bleService.sendHexString("AA6F0E07BB");
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bleService.sendHexString("AA5F0608BB");
                        }
                    }, 250);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bleService.sendHexString("AA7F0A07BB");
                        }
                    }, 500);
                } else {
                    mRadio_advanced.setChecked(false);
                    isConnectBlue();
                }
                progress_sudu = 8;
                progress_force = 6;
                progress_sensivity = 9;
                break;

            case R.id.startup_hint_btn://开机提示
                startup_hint_dialog();
                break;

            case R.id.radio_zero_start://零启动
                // Zero start and push start follow the same split as cruise: a hex frame for
                // "b1"/"b2", otherwise "+ZSST=" plus a "+ZSST=?" query 250 ms later whose reply
                // checks the matching radio.
                if (DashboardFragment.vehicle_type.equals("b2")||DashboardFragment.vehicle_type.equals("b1")){
                    LFBluetootService.getInstent().sendHexString("AA120600BEBB");
                } else {
                    bleService.sendString("+ZSST=0");
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bleService.sendString("+ZSST=?");
                        }
                    }, 250);
                }
                break;
            case R.id.radio_push_start://推行启动
                if (DashboardFragment.vehicle_type.equals("b2")||DashboardFragment.vehicle_type.equals("b1")){
                    LFBluetootService.getInstent().sendHexString("AA120601BFBB");
                } else {
                    bleService.sendString("+ZSST=1");
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bleService.sendString("+ZSST=?");
                        }
                    }, 250);
                }
                break;
            case R.id.setting_lin_system_info:
                startActivity(new Intent(SettingActivity.this, SystemInfoActivity.class));
                break;

            case R.id.setting_lin_check://检查数据
                startActivity(new Intent(SettingActivity.this, CheckInfoActivity.class));
                break;
            // The dialog opens on the row given by min.
            case R.id.setting_lin_shutdown_time://休眠
                showTimerDialog();
                break;

            case R.id.setting_map_record://运动记录
                startActivity(new Intent(this, TrackRecordActivity.class));
                break;

        }
    }

    /**
     * Shows a hint that closes through its OK button; touches outside it do not close it.
     */
    private void startup_hint_dialog() {
        final Dialog dialog = new Dialog(SettingActivity.this, R.style.myStyle);
        dialog.setContentView(R.layout.startup_hint_dialog);
        dialog.findViewById(R.id.hint_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Types other than "b1"/"b2" are queried for start mode, cruise and unit on every resume,
        // 200 ms apart so the three queries go out separately. For "b1"/"b2", start and cruise
        // state is read from 0xA3 frames instead.
        if (!DashboardFragment.vehicle_type.equals("b1") && !DashboardFragment.vehicle_type.equals("b2")) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bleService.sendString("+ZSST=?");
                }
            }, 200);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bleService.sendString("+CRZE=?");
                }
            }, 400);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bleService.sendString("+UNIT=?");
                }
            }, 600);
        }


    }

    @Override
    protected void onStart() {
        super.onStart();
    }




    /**
     * Runs on the main thread for each broadcast, so it may update views directly. Disconnect
     * clears isConnect. Data first goes through exact text matches, then through two binary frame
     * checks, and a payload can match both.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @SuppressLint("NewApi")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_CONNECTED);
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);
                isConnect = false;
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);
                // Any incoming data counts as proof of a connection.
                isConnect = true;
                final byte[] data = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                // The GBK decoding below replaces this value whenever that charset is supported,
                // and the text comparisons use the result.
                String code_ok = BytesUtils.BytesToString(data);

                try {
                    code_ok = new String(data, "gbk");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Text replies match only as the whole payload, so a reply with extra bytes after
                // "+ZSST=0" matches no branch.
                if (code_ok.equals("+ZSST=0")) {
                    radio_zero_start.setChecked(true);
                    radio_push_start.setChecked(false);
                } else if (code_ok.equals("+ZSST=1")) {
                    radio_zero_start.setChecked(false);
                    radio_push_start.setChecked(true);
                } else if (code_ok.equals("+UNIT=0")) {
                    // The unit and cruise buttons are refreshed from the reply, so they follow the
                    // device even after an optimistic toggle.
                    is_kph = false;
                    setting_per_btn.setSelected(is_kph);
                } else if (code_ok.equals("+UNIT=1")) {
                    is_kph = true;
                    setting_per_btn.setSelected(is_kph);
                } else if (code_ok.equals("+CRZE=0")) {
                    is_curise = false;
                    setting_mode_btn.setSelected(is_curise);
                } else if (code_ok.equals("+CRZE=1")) {
                    is_curise = true;
                    setting_mode_btn.setSelected(is_curise);
                }
                Log.i("is_kph", "is_kph=" + is_kph);
                // Handles 10-byte frames with AA at index 0 and BB at index 9. Byte 1 selects the
                // kind, and byte 6 becomes two hex digits, zero-padded so 0x05 reads "05" and
                // substring(0, 1) stays the high digit.
                if (data.length == 10 && (data[0] & 0xff) == 0xAA && (data[9] & 0xff) == 0xBB) {
                    int shiliValue = data[1] & 0xff;
                    int value6 = data[6] & 0xff;
                    String valueHex = Integer.toHexString(value6);
                    if (valueHex.length() < 2) {
                        valueHex = 0 + valueHex;
                    }
                    // Example: byte 6 = 0x11 gives h "1" and i "1", so push start is checked and,
                    // for "b1"/"b2", cruise is turned on.
                    switch (shiliValue) {
                        case 0xA3://模式
                            String h = valueHex.substring(0, 1);
                            Log.i("hhhh","h="+h);
                            String i = valueHex.substring(1, 2);
                            if (h.equals("0")) {//零启动开启
                                radio_zero_start.setChecked(true);
                                radio_push_start.setChecked(false);
                            } else if (h.equals("1")) {//推行启动开启
                                radio_zero_start.setChecked(false);
                                radio_push_start.setChecked(true);
                            }
                            if (DashboardFragment.vehicle_type.equals("b2") || DashboardFragment.vehicle_type.equals("b1")) {

                                if (i.equals("0")) {//巡航关闭
                                    is_curise = false;
                                } else if (i.equals("1")) {//巡航开启
                                    is_curise = true;
                                }
                                setting_mode_btn.setSelected(is_curise);
                            }
                            break;
                    }
                }
                // Handles 6-byte frames with AA first and BB last. Byte 1 selects the kind, and
                // bytes 2 and 3 become zero-padded two-digit hex strings so each digit can be read
                // on its own.
                if (data.length == 6 && (data[0] & 0xff) == 0xAA && (data[5] & 0xff) == 0xBB) {
                    int head = data[0] & 0xff;
                    int value1 = data[1] & 0xff;
                    int value2 = data[2] & 0xff;
                    int value3 = data[3] & 0xff;
                    int value4 = data[4] & 0xff;
                    int value5 = data[5] & 0xff;

                    String valueH = Integer.toHexString(value2);
                    if (valueH.length() < 2) {
                        valueH = 0 + valueH;
                    }

                    String valueL = Integer.toHexString(value3);
                    if (valueL.length() < 2) {
                        valueL = 0 + valueL;
                    }

                    switch (value1) {
                        case 0xF6://模式设定
                            Log.i("valueH", valueH + "");
                            Log.i("valueL", valueL + "");
                            // The digits map to sliders below: ib to force, id to speed, and ic to
                            // sensitivity after clamping.
                            String ia = valueH.substring(0, 1);

                            String ib = valueH.substring(1, 2);

                            String ic = valueL.substring(0, 1);
                            String id = valueL.substring(1, 2);
                            int ia_hex = Integer.parseInt(ia, 16);
                            Log.i("ia", ia_hex + "");
                            int ib_hex = Integer.parseInt(ib, 16);
                            Log.i("ib", ib_hex + "");
                            int ic_hex = Integer.parseInt(ic, 16);
                            Log.i("ic", ic_hex + "");
                            // A single hex digit can reach 15, so sensitivity is clamped to 1..10,
                            // which keeps ic_hex - 1 within 0..9.
                            if (ic_hex > 10) {
                                ic_hex = 10;
                            } else if (ic_hex < 1) {
                                ic_hex = 1;
                            }
                            int id_hex = Integer.parseInt(id, 16);
                            Log.i("id", "progress_sudu--------------" + ib_hex + "------" + id_hex + "-------" + ic_hex);

                            // Example: bytes 2 and 3 = 0x24 and 0x53 give ib 4, ic 5, id 3. None
                            // exceeds the advanced limits and ib > 1 holds, so INTER is chosen and
                            // the sliders go to force 4, speed 2, sensitivity 4.
                            if (id_hex > 5 || ib_hex > 4 || ic_hex > 6) {
                                // Radios are switched by posting a message to mHandler, which
                                // checks one radio and clears the other two.
                                mHandler.sendEmptyMessage(ADVANCE);
                            } else if (ib_hex > 1 || id_hex > 3 || ic_hex > 3) {
                                mHandler.sendEmptyMessage(INTER);
                            } else {
                                mHandler.sendEmptyMessage(BEGINNER);
                            }
                            if (!showDialog){
                                mSeekbar_force.setProgress(ib_hex);
                                mSeekbar_sudu.setProgress(id_hex - 1);
                                mSeekbar_sensivity.setProgress(ic_hex - 1);
                            }

                            int value5_hex = Integer.parseInt(valueL, 16);
                            break;
                        case 0xF7://待机功能
                            // Only the low digit of byte 3 is read. "0" clears and "1" sets
                            // standby; any other digit leaves isStart unchanged, though the button
                            // is refreshed anyway.
                            String isStart_Str = valueL.substring(1, 2);
                            if ("0".equals(isStart_Str)) {
                                isStart = false;
                            } else if ("1".equals(isStart_Str)) {
                                isStart = true;
                            }
                            standbySend.setSelected(isStart);
                            break;
                        case 0xFA://休眠时间
                            // Byte 2 divided by 30 and kept within 0..4. For example, 60 gives 2,
                            // the third row of the sleep dialog, and 255 gives 8, which is clamped
                            // to 4.
                            min = value2 / 30;
                            if (min < 0) {
                                min = 0;
                            } else if (min > 4) {
                                min = 4;
                            }
                            Log.v("min", "min=" + min);
                            break;
                    }

                }


            }
        }
    };


    /**
     * Builds a single-choice list from types with min preselected. OK sends the matching orders
     * entry and Cancel only closes the dialog.
     */
    private void showTimerDialog() {

        View view = View.inflate(this, R.layout.dialog_set_time, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The inflated layout serves as the custom title above the list.
        builder.setCustomTitle(view);
        // min preselects a row and is what gets sent unless the user taps another row.
        indexWhich = min;
        builder.setSingleChoiceItems(types, min, dialogChoiseListener);
        builder.setPositiveButton(R.string.label_common_ok, new CitySetListener());
        builder.setNegativeButton(R.string.label_common_cancel, new NegativeListener());
        dialog_xiumian = builder.create();
        dialog_xiumian.setCanceledOnTouchOutside(true);
        dialog_xiumian.show();
    }
    private int indexWhich;

    private DialogInterface.OnClickListener dialogChoiseListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Set to min when the dialog opens, and updated here when the user taps a row.
            indexWhich = i;
            Log.e("orderwhich", indexWhich + "");
        }
    };

    /**
     * AlertDialog closes itself after a button click, so only the send is needed here.
     */
    class CitySetListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            bleService.sendHexString(orders[indexWhich]);
        }
    }

    class NegativeListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate, so broadcasts stop reaching a destroyed
        // activity.
        unregisterReceiver(mReceiver);
    }

    /**
     * Created on the main thread while the activity is constructed, so its messages and posted
     * runnables run there and may touch views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case BEGINNER:
                    mRadio_beginner.setChecked(true);
                    mRadio_inter.setChecked(false);
                    mRadio_advanced.setChecked(false);
                    break;
                case INTER:
                    mRadio_beginner.setChecked(false);
                    mRadio_inter.setChecked(true);
                    mRadio_advanced.setChecked(false);
                    break;
                case ADVANCE:
                    mRadio_beginner.setChecked(false);
                    mRadio_inter.setChecked(false);
                    mRadio_advanced.setChecked(true);
                    break;
                case SHOWOFF:
                    // Toggles the soft keyboard, hiding it unless it was shown forcibly.
                    InputMethodManager imm1 = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm1.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
            }
        }
    };

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Both speed sliders are recorded whichever slider is touched, so a refused release or the
        // cancel button can restore the starting position.
        start_suDu = mSeekbar_sudu.getProgress();
        start_scooter_setting_seekbar_sudu = scooter_setting_seekbar_sudu.getProgress();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            // Only this slider checks isConnect. Its position indexes the nine-frame table, and
            // the confirm dialog sends the chosen frame.
            case R.id.setting_seekbar_sudu:
                if (isConnect) {
                    progress_sudu = mSeekbar_sudu.getProgress();

                    Log.d(TAG, "progress_sudu==" + progress_sudu);

                    String[] progressm_sudu = new String[]{
                            "AA6F0608BB", "AA6F0707BB",
                            "AA6F0809BB", "AA6F0908BB",
                            "AA6F0A08BB", "AA6F0B07BB",
                            "AA6F0C08BB", "AA6F0D07BB",
                            "AA6F0E07BB"
                    };
                    showSuduDialog(progressm_sudu[progress_sudu]);
                } else {
                    isConnectBlue();
                    // Without a connection the slider snaps back to where the drag began and no
                    // dialog opens.
                    mSeekbar_sudu.setProgress(start_suDu);
                    break;
                }
                break;
            case R.id.scooter_setting_seekbar_sudu:
                // The frame is computed rather than looked up. The value byte is position + 8 in
                // two hex digits, and the next byte is the zero-bit count of that value plus that
                // of 0x6F. Position 2 gives 0x0A with 6 zeros, plus 2, so 8 and frame AA6F0A08BB.
                progress_sudu = scooter_setting_seekbar_sudu.getProgress();

                Log.i("speed_stringHex===","speed_stringHex="+progress_sudu);

                String speed_pro = Integer.toHexString(progress_sudu + 8);
                if (speed_pro.length() < 2){
                    speed_pro = "0"+speed_pro;
                }

                int speed_zeor = getZeroOfTime(speed_pro) + getZeroOfTime("6F");

                String speed_hex = Integer.toHexString(speed_zeor);
                if (speed_hex.length() < 2){
                    speed_hex = "0"+speed_hex;
                }

                String speed_stringHex = "AA6F"+speed_pro+speed_hex+"BB";
                Log.i("speed_stringHex===","speed_stringHex="+speed_stringHex);

                showScooterSuduDialog(speed_stringHex);
                break;
            case R.id.setting_seekbar_force:
                // Force positions index seven frames. The sensitivity table below holds ten, and
                // its dialog shows position + 1.
                progress_force = mSeekbar_force.getProgress();

                String[] progressp_force = new String[]{
                        "AA5F000ABB", "AA5F0109BB",
                        "AA5F0209BB", "AA5F0308BB",
                        "AA5F0409BB", "AA5F0508BB",
                        "AA5F0608BB"
                };

                showForceDialog(progressp_force[progress_force]);
                break;
            case R.id.setting_seekbar_sensivity:
                progress_sensivity = mSeekbar_sensivity.getProgress();

                String[] progresso_sensivity = new String[]{
                        "AA7F0108BB", "AA7F0208BB",
                        "AA7F0307BB", "AA7F0408BB",
                        "AA7F0507BB", "AA7F0607BB",
                        "AA7F0706BB", "AA7F0808BB",
                        "AA7F0907BB", "AA7F0A07BB"
                };

                showSensivityDialog(progresso_sensivity[progress_sensivity]);
                break;
        }
    }

    /**
     * @param s 传进来的16进制字符串
     * @return 该字符串对应二进制位中0的个数
     */
    public static int getZeroOfTime(String s) {        //求一个整数的二进制表达式中0的个数

        // Counts set bits with n &= n - 1, which clears the lowest set bit on each pass. The count
        // is then subtracted from 4 bits per hex digit: "6F" is 0110 1111, six ones, so the result
        // is 8 - 6 = 2.
        int n = Integer.parseInt(s, 16);

        int digit = 0;

        while (n != 0) {

            n &= n - 1;        //每清除一个1就计数加1直到整数全0为止；

            digit++;

        }

        // The bit width comes from the string length, so "08" counts eight bits (7 zeros) where
        // "8" would count four (3 zeros); the caller pads to two digits for this reason.
        return 4 * s.length() - digit;
    }

    /**
     * 速度提示框
     *
     */
    private void showSuduDialog(final String str) {
        // Marks a confirm dialog as open so mReceiver stops moving sliders; each of the two
        // buttons clears the flag again.
        showDialog = true;
        final Dialog dialog = new Dialog(SettingActivity.this);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setTitle(R.string.warnning);

        // The shown speed is position + 4 followed by the unit string, so position 2 reads 6.
        String speed_unit = getResources().getString(R.string.main_speed_unit);

        ((TextView) dialog.findViewById(R.id.tv_speed_text)).setText(R.string.seekbar_highest_speed);
        ((TextView) dialog.findViewById(R.id.tv_speed_value)).setText(progress_sudu + 4 + "\t" + speed_unit);

        dialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Only OK sends the frame; Cancel leaves the slider where the user released it.
                bleService.sendHexString(str);
                dialog.dismiss();
                showDialog = false;
            }

        });
        dialog.findViewById(R.id.blt_set_cancle_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                showDialog = false;
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 速度提示框
     *
     */
    private void showScooterSuduDialog(final String str) {
        // Same confirm flow as showSuduDialog, but Cancel also restores the slider.
        showDialog = true;
        final Dialog dialog = new Dialog(SettingActivity.this);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setTitle(R.string.warnning);

        // Displays (position + 8) × 0.62 with one decimal: position 2 gives 10 × 0.62 = 6.2.
        String speed_unit = getResources().getString(R.string.main_speed_unit);

        ((TextView) dialog.findViewById(R.id.tv_speed_text)).setText(R.string.seekbar_highest_speed);
        ((TextView) dialog.findViewById(R.id.tv_speed_value)).setText(String.format("%.1f",(progress_sudu + 8)*0.62) + "\t" + speed_unit);

        dialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                bleService.sendHexString(str);
                Log.i("speed_stringHex===","speed_stringHex="+str);
                dialog.dismiss();
                showDialog = false;
            }

        });
        dialog.findViewById(R.id.blt_set_cancle_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                // Cancel puts the slider back to where the drag started, as recorded in
                // onStartTrackingTouch.
                scooter_setting_seekbar_sudu.setProgress(start_scooter_setting_seekbar_sudu);
                showDialog = false;
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 蓝牙连接提示框
     */
    private void isConnectBlue() {
        // Reuses the confirm layout for the not-connected message with only the OK button: the
        // label line, cancel button and divider are hidden.
        final Dialog dialog = new Dialog(SettingActivity.this);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setTitle(R.string.warnning);
        dialog.findViewById(R.id.tv_speed_text).setVisibility(View.GONE);
        dialog.findViewById(R.id.blt_set_cancle_fix).setVisibility(View.GONE);
        dialog.findViewById(R.id.view_xian).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.tv_speed_value)).setText(R.string.homefragment_dialog_isConnect);

        dialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.blt_set_cancle_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }

        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 力量提示框
     *
     */
    private void showForceDialog(final String str) {
        // Same confirm flow as the speed dialog; the value shown is the raw force position.
        showDialog = true;
        final Dialog dialog = new Dialog(SettingActivity.this);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setTitle(R.string.warnning);

        ((TextView) dialog.findViewById(R.id.tv_speed_text)).setText(R.string.seekbar_force);
        ((TextView) dialog.findViewById(R.id.tv_speed_value)).setText(progress_force + "");

        dialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                bleService.sendHexString(str);
                dialog.dismiss();
                showDialog = false;
            }

        });
        dialog.findViewById(R.id.blt_set_cancle_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                showDialog = false;
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 灵敏度提示框
     *
     */
    private void showSensivityDialog(final String str) {
        // Same confirm flow; sensitivity is shown one-based, so position 0 reads 1.
        showDialog = true;
        final Dialog dialog = new Dialog(SettingActivity.this);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setTitle(R.string.warnning);

        ((TextView) dialog.findViewById(R.id.tv_speed_text)).setText(R.string.seekbar_sensivity);
        ((TextView) dialog.findViewById(R.id.tv_speed_value)).setText(progress_sensivity + 1 + "");

        dialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                bleService.sendHexString(str);
                dialog.dismiss();
                showDialog = false;
            }

        });
        dialog.findViewById(R.id.blt_set_cancle_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                showDialog = false;
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    private void showReName() {
        // The dialog is shown first and its window is then resized to full width and content
        // height at offset 0,0.
        final Dialog dialog = new Dialog(SettingActivity.this, R.style.myStyle);
        dialog.setContentView(R.layout.modity_blue_name_dialog);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.setCanceledOnTouchOutside(false);

        dialog.onWindowAttributesChanged(wl);
        final EditText editText = (EditText) dialog.findViewById(R.id.setting_modity_blue_name);

        dialog.findViewById(R.id.setting_modity_blue_name_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.setting_modity_blue_name_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed. If it is empty, only a toast appears and the dialog stays
                // open; otherwise "SN+" plus the name is sent and the dialog closes.
                String blue_name = editText.getText().toString().trim();
                if (TextUtils.isEmpty(blue_name)) {
                    Toast.makeText(getApplicationContext(), R.string.empty_name, Toast.LENGTH_LONG).show();
                } else {
                    bleService.sendString("SN+" + blue_name);
                    Log.v("blue_name", "blue_name=" + blue_name);
                    dialog.dismiss();
                }
            }
        });
    }

}
