/*
 * Shows and changes the speed unit of the connected vehicle, km/h or mph, over the Bluetooth
 * service and keeps the choice in the shared preferences. On resume it shows the stored unit, km/h
 * by default, and sends a text query to the vehicle. Replies arrive through the broadcast
 * receiver, either as text parsed by checkCarStyle or as a 9-byte frame, and both paths call
 * changeUnitView to mark the two checkboxes and rewrite the preference. A tap on a unit sends a
 * command whose form depends on the current vehicle type, updates the view at once and, for types
 * not listed, queries again after 200 ms.
 */
package com.cylario.kugookirin.vehicle;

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
import butterknife.Unbinder;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.bluetooth.BytesUtils;
import com.cylario.kugookirin.bluetooth.LFBluetootService;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;

import java.io.UnsupportedEncodingException;

public class ChangeUnitActivity extends AppCompatActivity {
    @BindView(R.id.cb_kmh)
    CheckBox cbKmh;
    @BindView(R.id.cb_mph)
    CheckBox cbMph;
    /**
     * Guard against repeated unit taps: it is set when a unit command starts and cleared by a
     * timer 200 ms later, so taps in between are ignored.
     */
    private boolean isClick;
    private boolean isConnect02;
    /**
     * Last known unit, true for km/h, set from the preferences on resume, from vehicle replies and
     * from taps.
     */
    private boolean isKMH;
    @BindView(R.id.line_kmh)
    LinearLayout lineKmh;
    @BindView(R.id.line_mph)
    LinearLayout lineMph;
    private SharedPreferences.Editor mEditor;
    private BroadcastReceiver mReceiver;
    private SharedPreferences preferences;
    @BindView(R.id.top_back_btn)
    ImageView topBackBtn;
    @BindView(R.id.top_back_title)
    TextView topBackTitle;
    Unbinder unbinder;

    /**
     * The receiver is built in the constructor, so the same instance is registered in onCreate and
     * unregistered in onDestroy.
     */
    public ChangeUnitActivity() {
        this.isClick = false;
        this.mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Returns before the other branches, so this action never changes the connection
                // flag or the unit.
                if (LFBluetootService.ACTION_BLE_CODE_OK.equals(action)) {
                    return;
                }
                if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                    ChangeUnitActivity.this.isConnect02 = true;
                } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                    ChangeUnitActivity.this.isConnect02 = false;
                } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                    ChangeUnitActivity.this.isConnect02 = false;
                } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                    ChangeUnitActivity.this.isConnect02 = true;
                    byte[] data = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                    Log.i("code_ok_rawValue=", BytesUtils.BytesToString(data));
                    // Each data packet is first tried as text, so a text reply such as "+UNIT=1"
                    // updates the view even though it then fails the frame check below.
                    ChangeUnitActivity.this.checkCarStyle(new String(data));
                    // 9-byte frame starting with 0xAA and ending with 0xBB; the low hex digit of byte 5 holds the unit
                    if (data.length != 9 || (data[0] & 255) != 170 || (data[8] & 255) != 187) {
                        return;
                    }
                    // Bytes 1 and 3; the unit is read only when both equal 3.
                    int i = data[1] & 255;
                    int i2 = data[3] & 255;
                    String hexString = Integer.toHexString(data[5] & 255);
                    // Padding makes substring(1, 2) always pick the low hex digit: 0x01 becomes
                    // "1", then "01", giving "1" for mph, and 0x10 gives "10" and the digit "0"
                    // for km/h.
                    if (hexString.length() < 2) {
                        hexString = "0" + hexString;
                    }
                    if (i != 3 || i2 != 3) {
                        return;
                    }
                    String substring = hexString.substring(1, 2);
                    if (substring.equals("0")) {
                        ChangeUnitActivity.this.isKMH = true;
                    } else if (substring.equals("1")) {
                        ChangeUnitActivity.this.isKMH = false;
                    }
                    // Any other low digit leaves isKMH unchanged, but the view and the preference
                    // are still rewritten with it.
                    ChangeUnitActivity.this.changeUnitView(ChangeUnitActivity.this.isKMH);
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_change_unit);
        this.unbinder = ButterKnife.bind(this);
        this.topBackTitle.setText(R.string.title_unit);
        this.preferences = MyApplication.preferences;
        this.mEditor = this.preferences.edit();
        registerMyBroadcast();
        showDefaultUi();
    }

    private void showDefaultUi() {
        if (MyApplication.preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_NORMAL_MODE, false)) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The query goes out before the stored value is shown; when the reply arrives, the
        // receiver replaces what is shown here.
        LFBluetootService.getInstent().sendString("+UNIT=?");
        // Defaults to km/h when no unit has been stored yet.
        this.isKMH = this.preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_KMH, true);
        changeUnitView(this.isKMH);
    }

    /**
     * Marks the boxes with setSelected rather than setChecked, and each call also writes the unit
     * to the preferences, so any reply or tap that updates the view also changes the stored
     * default.
     */
    private void changeUnitView(boolean isKMH) {
        if (isKMH) {
            this.cbKmh.setSelected(true);
            this.cbMph.setSelected(false);
        } else {
            this.cbKmh.setSelected(false);
            this.cbMph.setSelected(true);
        }
        this.mEditor.putBoolean(Constants.PREFERENCES_PREFERENCE_IS_KMH, isKMH).apply();
    }

    private void registerMyBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        // The bond-state and password actions are listened for but fall through onReceive with no
        // effect.
        intentFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
        intentFilter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(LFBluetootService.ACTION_BLE_REQUEST_PASSWORD);
        intentFilter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        intentFilter.addAction(LFBluetootService.ACTION_BLE_REQUEST_PASSWORD_AGAIN);
        intentFilter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);
        // Not exported, so other apps cannot send to it.
        registerReceiver(this.mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    private void checkCarStyle(String str) {
        try {
            // Re-reads the UTF-8 bytes of the text as GBK before matching, so an ASCII reply like
            // "+UNIT=0" comes out unchanged.
            String reply = new String(str.getBytes("utf-8"), "gbk");
            Log.i("code_ok0001", "code_ok001=" + reply);
            // A reply that contains UNIT but matches neither exact form, such as "+UNIT=?", still
            // calls changeUnitView with the current value.
            if (reply.contains("UNIT")) {
                if (reply.equals("+UNIT=0")) {
                    this.isKMH = true;
                } else if (reply.equals("+UNIT=1")) {
                    this.isKMH = false;
                }
                changeUnitView(this.isKMH);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.line_mph, R.id.line_kmh, R.id.cb_mph, R.id.cb_kmh, R.id.top_back_btn, R.id.test_at, R.id.test_at_1, R.id.test_pro, R.id.test_pro_1})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.top_back_btn) {
            finish();
        } else if (id == R.id.cb_kmh || id == R.id.line_kmh) {
            // A second tap within the 200 ms window returns here without sending anything.
            if (this.isClick) {
                return;
            }
            this.isClick = true;
            // The vehicle type is read at tap time, so the command form follows whatever type is
            // current then.
            // 65535 stays for any type not listed and selects the text-command path.
            char c = 65535;
            switch (VehicleFragment.vehicleType) {
                case "kgkrn03":
                    c = 0;
                    break;
                case "kgkrn04":
                    c = 1;
                    break;
                case "kgkrn05":
                    c = 2;
                    break;
            }
            int i = 0;
            switch (c) {
                case 0:
                    // For kgkrn03 the same frame is sent five times, at 0, 150, 300, 450 and 600
                    // ms; the last three go out after isClick has been cleared at 200 ms.
                    while (i < 5) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LFBluetootService.getInstent().sendHexString("AA03040388000026BB");
                            }
                        }, i * 150);
                        i++;
                    }
                    break;
                case 1:
                case 2:
                    LFBluetootService.getInstent().sendHexString("AA03040388000026BB");
                    break;
                default:
                    LFBluetootService.getInstent().sendString("+UNIT=0");
                    break;
            }
            // The view is updated right away, before any reply, so it shows the chosen unit even
            // if the vehicle never answers.
            this.isKMH = true;
            changeUnitView(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The vehicle type is read again here, so a type change within the 200 ms
                    // decides this step. Only text-command types are queried back, and their reply
                    // then corrects the view through checkCarStyle.
                    if (!VehicleFragment.vehicleType.equals("kgkrn03") && !VehicleFragment.vehicleType.equals("kgkrn04") && !VehicleFragment.vehicleType.equals("kgkrn05")) {
                        LFBluetootService.getInstent().sendString("+UNIT=?");
                    }
                    ChangeUnitActivity.this.isClick = false;
                }
            }, 200L);
        } else if (id == R.id.line_mph || id == R.id.cb_mph) {
            if (this.isClick) {
                return;
            }
            this.isClick = true;
            // Same flow as the km/h branch, with the mph command and isKMH false.
            char c2 = 65535;
            switch (VehicleFragment.vehicleType) {
                case "kgkrn03":
                    c2 = 0;
                    break;
                case "kgkrn04":
                    c2 = 1;
                    break;
                case "kgkrn05":
                    c2 = 2;
                    break;
            }
            switch (c2) {
                case 0:
                    for (int i2 = 0; i2 < 5; i2++) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LFBluetootService.getInstent().sendHexString("AA03040388010027BB");
                            }
                        }, i2 * 150);
                    }
                    break;
                case 1:
                case 2:
                    LFBluetootService.getInstent().sendHexString("AA03040388010027BB");
                    break;
                default:
                    LFBluetootService.getInstent().sendString("+UNIT=1");
                    break;
            }
            this.isKMH = false;
            changeUnitView(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!VehicleFragment.vehicleType.equals("kgkrn03") && !VehicleFragment.vehicleType.equals("kgkrn04") && !VehicleFragment.vehicleType.equals("kgkrn05")) {
                        LFBluetootService.getInstent().sendString("+UNIT=?");
                    }
                    ChangeUnitActivity.this.isClick = false;
                }
            }, 200L);
        } else if (id != R.id.test_at) {
            if (id == R.id.test_at_1) {
                LFBluetootService.getInstent().sendString("+UNIT=1");
                return;
            } else if (id != R.id.test_pro) {
                if (id != R.id.test_pro_1) {
                    return;
                }
                LFBluetootService.getInstent().sendHexString("AA190601B4BB");
                return;
            } else {
                LFBluetootService.getInstent().sendHexString("AA190600B5BB");
                return;
            }
        } else {
            LFBluetootService.getInstent().sendString("+UNIT=0");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        this.unbinder.unbind();
        // The receiver is removed here, matching its registration in onCreate, so no later reply
        // reaches changeUnitView after unbind has cleared the checkbox fields.
        unregisterReceiver(this.mReceiver);
        super.onDestroy();
    }
}
