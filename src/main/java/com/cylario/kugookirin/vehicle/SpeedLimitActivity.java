/*
 * Lets the user view and change per-gear speed limits and sends them to the vehicle over
 * Bluetooth. The limits are held in km/h in int fields, loaded from shared preferences on create,
 * and shown scaled by unitRatio when mph is selected. They are edited through a bottom picker
 * dialog; confirming a choice sends a hex command carrying all three limits, saves the edited one
 * and redraws. A broadcast receiver also parses 9-byte frames from the Bluetooth service and,
 * unless a picker is open (isClick), replaces the three limits with the values reported.
 */
package com.cylario.kugookirin.vehicle;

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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.bluetooth.LFBluetootService;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;
import com.cylario.kugookirin.utils.YiHuoUtil;
import com.cylario.kugookirin.view.PickerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 限速设置
 */
public class SpeedLimitActivity extends AppCompatActivity {

    private final String TAG = getClass().toString();
    @BindView(R.id.top_back_btn)
    ImageView topBackBtn;
    @BindView(R.id.top_back_title)
    TextView topBackTitle;
    @BindView(R.id.gear_one_limit_value)
    TextView gearOneLimitValue;
    @BindView(R.id.gear_one_limit_unit)
    TextView gearOneLimitUnit;
    @BindView(R.id.gear_one_limit)
    RelativeLayout gearOneLimit;
    @BindView(R.id.gear_two_limit_value)
    TextView gearTwoLimitValue;
    @BindView(R.id.gear_two_limit_unit)
    TextView gearTwoLimitUnit;
    @BindView(R.id.gear_two_limit)
    RelativeLayout gearTwoLimit;
    @BindView(R.id.gear_three_limit_value)
    TextView gearThreeLimitValue;
    @BindView(R.id.gear_three_limit_unit)
    TextView gearThreeLimitUnit;
    @BindView(R.id.gear_three_limit)
    RelativeLayout gearThreeLimit;
    @BindView(R.id.gear_four_limit_value)
    TextView gearFourLimitValue;
    @BindView(R.id.gear_four_limit_unit)
    TextView gearFourLimitUnit;
    @BindView(R.id.gear_four_limit)
    RelativeLayout gearFourLimit;
    private Handler mTimerHandler;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private LFBluetootService bleService;
    private boolean isConnect;
    /**
     * Multiplier from stored km/h to the shown unit, 1 or 0.62. initUnitView sets it, so it must
     * run before showLimitValue.
     */
    private float unitRatio;
    private String unitStr;
    private boolean isKMH;
    /**
     * Limits in whole km/h, whatever unit is displayed. The picker and the receiver both write
     * gears one to three.
     */
    private int limitValue_1, limitValue_2, limitValue_3, limitValue_4;
    /**
     * True while a limit picker is open, so incoming reports cannot overwrite the value being
     * edited.
     */
    private boolean isClick = false;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                final int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
            } else if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                //connected
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                //disconnect
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                //findservice
            } else if (LFBluetootService.ACTION_BLE_CODE_OK.equals(action)) {

            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                // Only 9-byte frames that start with 0xAA and end with 0xBB are used. Masking with
                // 0xFF turns each signed byte into 0-255.
                final byte[] pData = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                String receive = new String(pData);
                if (pData.length == 9) {
                    int head = pData[0] & 0xFF;
                    int end = pData[8] & 0xFF;
                    if ((head == 0XAA) && (end == 0XBB)) {
                        // Byte 1 is the frame type, bytes 3 and 4 are the first two limits, and
                        // bytes 5-6 are the third, big-endian, each times 10, matching the layout
                        // getSpeedLimitCom sends. For example, bytes 0x00 0xC8 give value_3 = 200,
                        // which becomes 20 km/h.
                        int type = pData[1] & 0xff;
                        int value_1 = pData[3] & 0xff;
                        int value_2 = pData[4] & 0xff;
                        int value_3 = ((pData[5] & 0xff) << 8) | (pData[6] & 0xff);

                        if (type == 0xA6) {
                            // While the user is choosing, reports are dropped rather than queued;
                            // the first report after the dialog closes refreshes the values.
                            if (isClick) {
                                return;
                            }
                            // Clamping keeps the raw values in 0-70, 80-160 and 170-270 before the
                            // integer division by 10. So limitValue_1 ends in 0-7, limitValue_2 in
                            // 8-16 and limitValue_3 in 17-27; for example, a raw 155 becomes 15.
                            if (value_1 > 70) {
                                value_1 = 70;
                            }
                            if (value_2 < 80) {
                                value_2 = 80;
                            }
                            if (value_2 > 160) {
                                value_2 = 160;
                            }
                            if (value_3 < 170) {
                                value_3 = 170;
                            }
                            if (value_3 > 270) {
                                value_3 = 270;
                            }
                            limitValue_1 = value_1 / 10;
                            limitValue_2 = value_2 / 10;
                            limitValue_3 = value_3 / 10;
                            showLimitValue();
                        }
                    }
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_limit);
        // Views must be bound before initView touches them. initEvent must run before initView,
        // because initView reads isKMH and the stored limits.
        ButterKnife.bind(this);
        topBackTitle.setText(getString(R.string.title_speed_limit));
        initBroadcast();
        initEvent();
        initView();
        showDefaultUi();
    }

    private void showDefaultUi() {
        // In normal mode the status bar gets the light flag (dark icons); otherwise all system UI
        // flags are cleared.
        final boolean isNormalMode = MyApplication.preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_NORMAL_MODE, false);
        if (isNormalMode) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    private void initEvent() {
        bleService = LFBluetootService.getInstent();
        preferences = MyApplication.preferences;
        editor = preferences.edit();
        mTimerHandler = new Handler();

        isConnect = preferences.getBoolean(Constants.PREFERENCES_IS_CONNECT, false);
        isKMH = preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_KMH, true);

        // The defaults 1, 9 and 17 are the lowest entries of each gear's picker range, used until
        // a limit is saved or reported.
        limitValue_1 = preferences.getInt(Constants.GEAR_ONE_LIMIT, 1);
        limitValue_2 = preferences.getInt(Constants.GEAR_TWO_LIMIT, 9);
        limitValue_3 = preferences.getInt(Constants.GEAR_THREE_LIMIT, 17);
        limitValue_4 = preferences.getInt(Constants.GEAR_FOUR_LIMIT, 0);
    }


    private void initView() {
        initUnitView();
        showLimitValue();
    }

    private void initUnitView() {
        // unitStr is the suffix of the picker labels.
        if (isKMH) {
            unitStr = "km/h";
            // Display-only scaling: stored and sent values stay in km/h.
            unitRatio = 1;
            gearOneLimitUnit.setText(R.string.unit_kmh);
            gearTwoLimitUnit.setText(R.string.unit_kmh);
            gearThreeLimitUnit.setText(R.string.unit_kmh);
            gearFourLimitUnit.setText(R.string.unit_kmh);
        } else {
            unitStr = "mi/h";
            unitRatio = 0.62f;
            gearOneLimitUnit.setText(R.string.unit_mph);
            gearTwoLimitUnit.setText(R.string.unit_mph);
            gearThreeLimitUnit.setText(R.string.unit_mph);
            gearFourLimitUnit.setText(R.string.unit_mph);
        }
    }


    /**
     * Gears one to three open a picker. Any other id that reaches the default branch, including
     * the gear-four row, clears isClick again straight away.
     */
    @OnClick({R.id.top_back_btn, R.id.gear_one_limit, R.id.gear_two_limit, R.id.gear_three_limit, R.id.gear_four_limit})
    public void onClick(View view) {
        // Set for every click, including back, and cleared by the dialog or when no dialog opens.
        isClick = true;
        switch (view.getId()) {
            case R.id.top_back_btn:
                finish();
                break;
            case R.id.gear_one_limit:
                showSpeedPicker(1);
                break;
            case R.id.gear_two_limit:
                showSpeedPicker(2);
                break;
            case R.id.gear_three_limit:
                showSpeedPicker(3);
                break;
            default:
                isClick = false;
                break;
        }
    }

    /**
     * Each gear gets eight labels, built from its km/h range times unitRatio and rounded to whole
     * numbers. In mph, neighbours can round alike: 9 and 10 km/h give 5.58 and 6.2, and both show
     * as 6mi/h. The picker position, not the label, decides the saved value.
     */
    private void showSpeedPicker(final int gear) {

        final Dialog dialog = new Dialog(this, R.style.dialog_warn);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_speed_picker, null);
        dialog.setContentView(contentView);
        setDialogParams(dialog);
        final List<String> dataList = new ArrayList<>();
        switch (gear) {
            case 1:
                for (float index = 1; index <= 8; index++) {
                    dataList.add(String.format("%.0f", index * unitRatio) + unitStr);
                }
                break;
            case 2:
                for (float index = 9; index <= 16; index++) {
                    dataList.add(String.format("%.0f", index * unitRatio) + unitStr);
                }
                break;
            case 3:
                for (float index = 17; index <= 24; index++) {
                    dataList.add(String.format("%.0f", index * unitRatio) + unitStr);
                }
                break;
        }

        final PickerView pickerView = dialog.findViewById(R.id.speed_pv);
        pickerView.setData(dataList);
        dialog.findViewById(R.id.speed_pv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The km/h value of the chosen entry: the lists hold 1-8, 9-16 and 17-24 km/h,
                // whatever unit their labels show.
                final int newSpeedValue = (gear - 1) * 8 + 1 + pickerView.getCurrentSelected();
                switch (gear) {
                    case 1:
                        limitValue_1 = newSpeedValue;
                        break;
                    case 2:
                        limitValue_2 = newSpeedValue;
                        break;
                    case 3:
                        limitValue_3 = newSpeedValue;
                        break;
                }
                Log.i(TAG + "asdff", "limitValue_1==" + limitValue_1 + "//limitValue_2==" + limitValue_2 + "//limitValue_3==" + limitValue_3);
                // The command always carries all three limits, so editing one gear also resends
                // the other two as currently held.
                bleService.sendHexString(getSpeedLimitCom(limitValue_1, limitValue_2, limitValue_3));
                Log.i(TAG + "asdff", "send command==" + getSpeedLimitCom(limitValue_1, limitValue_2, limitValue_3));
                // Clearing isClick here lets vehicle reports through again once the dialog is
                // gone.
                isClick = false;
                dialog.dismiss();
                saveSpeedLimitValue(gear);
                showLimitValue();
            }
        });
        dialog.findViewById(R.id.speed_pv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClick = false;
                dialog.dismiss();
            }
        });
        // Touching outside does not close the dialog; OK, Cancel and the back key all clear isClick.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                isClick = false;
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    // Builds the limit command: header, three limits (x10), XOR checksum, trailer
    private String getSpeedLimitCom(int limitValue_1, int limitValue_2, int limitValue_3) {
        // Worked example with limits 5, 12 and 20: the products 50, 120 and 200 format as 32, 78
        // and 00c8, so the body is AA0209327800c8, followed by the checksum and BB. Each of the
        // first two limits times 10 must stay below 256 to fit its two hex digits.
        String limitComString = "AA02" + "09" + String.format("%02x", limitValue_1 * 10) + String.format("%02x", limitValue_2 * 10) + String.format("%04x", limitValue_3 * 10);
        limitComString = limitComString + YiHuoUtil.xor(limitComString) + "BB";
        // Locale.ROOT keeps the upper-casing independent of the device language.
        return limitComString.toUpperCase(Locale.ROOT);
    }


    /**
     * Converts each km/h limit for display; for example, 10 km/h in mph mode is 6.2 and shows as
     * 6.
     */
    private void showLimitValue() {
        gearOneLimitValue.setText(String.format("%.0f", unitRatio * limitValue_1));
        gearTwoLimitValue.setText(String.format("%.0f", unitRatio * limitValue_2));
        gearThreeLimitValue.setText(String.format("%.0f", unitRatio * limitValue_3));
    }

    /**
     * apply writes asynchronously, and only the edited gear's key is written.
     */
    private void saveSpeedLimitValue(int gear) {
        switch (gear) {
            case 1:
                editor.putInt(Constants.GEAR_ONE_LIMIT, limitValue_1).apply();
                break;
            case 2:
                editor.putInt(Constants.GEAR_TWO_LIMIT, limitValue_2).apply();
                break;
            case 3:
                editor.putInt(Constants.GEAR_THREE_LIMIT, limitValue_3).apply();
                break;
            case 4:
                editor.putInt(Constants.GEAR_FOUR_LIMIT, limitValue_4).apply();
                break;
        }
    }


    private void setDialogParams(Dialog dialog) {
        // getWindow can return null, hence the check. The dialog is sized to its content and
        // placed at the bottom centre.
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            dialogWindow.setAttributes(layoutParams);
        }
    }


    /**
     * Registered from onCreate and removed in onDestroy. RECEIVER_NOT_EXPORTED stops other apps
     * from delivering these actions to it.
     */
    private void initBroadcast() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initBroadcast; without it the receiver would stay
        // registered after the activity is gone.
        unregisterReceiver(mReceiver);
    }
}
