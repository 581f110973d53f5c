/*
 * Shows live scooter data on the dashboard, driven by three LFBluetootService broadcasts. When the
 * password is accepted, it asks for the scooter's id. A data packet that starts with "imoogoo"
 * sets the static vehicle_type and the gauge's maximum. Status frames update the battery icon and
 * the speed, and a disconnect resets both to zero. The receiver is registered in onCreateView
 * after ButterKnife binds the views, and unregistered in onDestroyView before they are unbound, so
 * its callbacks only run while the views exist.
 */
package com.teldatro.cylario.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cylario.kugookirin.bluetooth.LFBluetootService;
import com.google.android.gms.common.api.GoogleApiClient;
import com.teldatro.cylario.activity.ModeActivity;
import com.teldatro.cylario.bean.MDrawer;
import com.teldatro.cylario.utils.RoundProgressBar;
import com.teldatro.kugooa.R;

import java.io.UnsupportedEncodingException;

/**
 * The home screen's dashboard page. Once the scooter accepts the pairing password it asks for the
 * scooter's id, and keeps the vehicle type the reply names in vehicle_type for the other screens.
 * It shows the battery and speed of the status frames as the older MainActivity does.
 */
public class DashboardFragment extends Fragment {
    /** Vehicle type: "h6", "s1", "b1", "b2" or "voyager". */
    public static String vehicle_type = "h6";
    public static GoogleApiClient mGoogleApiClient_dash;

    @BindView(R.id.open_left_btn)
    ImageView openLeftBtn;
    @BindView(R.id.search_btn)
    TextView searchBtn;
    @BindView(R.id.speak_search_btn)
    ImageView speakSearchBtn;
    @BindView(R.id.roundProgressBar)
    RoundProgressBar roundProgressBar;
    @BindView(R.id.main_camera_state)
    ImageView mainCameraState;
    @BindView(R.id.main_speed)
    TextView mainSpeed;
    @BindView(R.id.main_speed_per)
    TextView mainSpeedPer;
    @BindView(R.id.main_battery)
    ImageView mainBattery;
    @BindView(R.id.main_remaining)
    TextView mainRemaining;
    @BindView(R.id.main_to_arrival)
    TextView mainToArrival;
    @BindView(R.id.main_eta)
    TextView mainEta;
    @BindView(R.id.main_eta_text)
    TextView main_eta_text;
    @BindView(R.id.main_to_arrival_text)
    TextView main_to_arrival_text;
    @BindView(R.id.frame_layout_dash)
    FrameLayout frame_layout_dash;
    @BindView(R.id.dashboard_search_bar)
    LinearLayout dashboard_search_bar;
    @BindView(R.id.selector_light_btn)
    ImageView selector_light_btn;
    @BindView(R.id.lock_btn)
    ImageView lock_btn;
    @BindView(R.id.selector_mode_btn)
    ImageView selector_mode_btn;
    private Unbinder unbinder;
    /** The older MainActivity's speed factor. */
    private double num = 0.62;

    /**
     * Runs on each registered broadcast and dispatches on the intent's action. Only
     * ACTION_DATA_AVAILABLE reads a payload.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LFBluetootService.ACTION_BLE_CODE_OK.equals(intent.getAction())) {
                // The scooter's reply to GETDEVID comes back later as an ACTION_DATA_AVAILABLE
                // packet, which is handled below.
                LFBluetootService.getInstent().sendString("GETDEVID");
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(intent.getAction())) {
                // On disconnect the gauge shows 0 speed and the battery icon goes to level 0.
                showStatus(0, 0);
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(intent.getAction())) {
                byte[] message = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                try {
                    // Every packet is first tried as a GBK text reply. Binary status frames start
                    // with byte 0xAA rather than 'i', so they never match "imoogoo" and fall
                    // through to the frame checks below.
                    String reply = new String(message, "gbk");
                    if (reply.startsWith("imoogoo")) {
                        // The whole reply is matched, so "imoogoo-kug04" gives "b1", while
                        // "imoogoo-kgkrn10" or an id with trailing characters gives "voyager".
                        vehicle_type = vehicleType(reply);
                        setMax();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Status frames: 10-byte 0xA1 (battery byte 3, speed bytes 4-5) and 6-byte 0xF1 (battery
                // byte 2, speed byte 3), capped as the older MainActivity caps them.
                if (message.length == 10 && (message[0] & 0xff) == 0xAA && (message[9] & 0xff) == 0xBB
                        && (message[1] & 0xff) == 0xA1) {
                    // For example, the frame AA A1 0A 50 00 FA 00 00 AB BB gives battery 0x50 = 80
                    // and speed 0x00FA = 250, which is under the 300 cap, so the screen shows 250
                    // / 10 × 0.62 = "15.5".
                    showStatus(message[3] & 0xff, Math.min((message[4] & 0xff) << 8 | message[5] & 0xff, 300));
                } else if (message.length == 6 && (message[0] & 0xff) == 0xAA && (message[5] & 0xff) == 0xBB
                        && (message[1] & 0xff) == 0xF1) {
                    // A single speed byte capped at 200 shows at most 20 × 0.62 = 12.4.
                    showStatus(message[2] & 0xff, Math.min(message[3] & 0xff, 200));
                }
            }
        }
    };

    /** The vehicle type of a scooter id ("imoogoo-…"); ids of no older type are "voyager". */
    static String vehicleType(String devId) {
        // String switch compares the exact text; any id not listed, including one with extra
        // characters, falls to default.
        switch (devId) {
            case "imoogoo-krf01":
            case "imoogoo-kg01":
                return "h6";
            case "imoogoo-kugst02":
            case "imoogoo-kugst03":
            case "imoogoo-kug02":
            case "imoogoo-kug08":
            case "imoogoo-kug09":
                return "s1";
            case "imoogoo-kugst01":
                return "b2";
            case "imoogoo-kug04":
                return "b1";
            default:
                return "voyager";
        }
    }

    /** The gauge's top speed for the vehicle type, as the older MainActivity's set_ui sets it. */
    private void setMax() {
        // Only "h6" (30) and "voyager" (20) set the maximum. For "s1", "b1" and "b2" the gauge
        // keeps whatever maximum it already had.
        if (vehicle_type.equals("h6")) {
            roundProgressBar.setMax(30);
        } else if (vehicle_type.equals("voyager")) {
            roundProgressBar.setMax(20);
        }
    }

    /** Battery in %, speed in tenths of km/h, shown with the speed factor num. */
    private void showStatus(int battery, int speed) {
        // Battery is capped at 100 and scaled to a drawable level of 0 to 10000, so 80 gives level
        // 8000.
        mainBattery.setImageLevel(Math.min(battery, 100) * 100);
        // String.format uses the default locale, so the decimal separator can be a comma.
        mainSpeed.setText(String.format("%.1f", speed / 10f * num));
        roundProgressBar.setProgress((float) (speed / 10f * num));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // Binding must come before setMax and before the receiver is registered, because both
        // touch the bound views.
        unbinder = ButterKnife.bind(this, view);
        // vehicle_type is static, so a view recreated after pairing starts with the type found
        // earlier.
        setMax();
        IntentFilter filter = new IntentFilter();
        filter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        // RECEIVER_NOT_EXPORTED limits this receiver to broadcasts sent from within the app.
        getActivity().registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbind ensures no broadcast reaches showStatus or setMax after the
        // views are released.
        getActivity().unregisterReceiver(mReceiver);
        unbinder.unbind();
    }

    @OnClick({R.id.open_left_btn, R.id.search_btn, R.id.speak_search_btn, R.id.main_camera_state, R.id.frame_layout_dash, R.id.selector_light_btn, R.id.lock_btn, R.id.selector_mode_btn, R.id.location_btn, R.id.dash_speak_btn})
    public void onViewClicked(View view) {
        // Only two of the ids bound in @OnClick do anything; taps on the others reach this switch
        // and are ignored.
        switch (view.getId()) {
            case R.id.open_left_btn:
                // The drawer opens only when the host activity implements MDrawer; otherwise the
                // tap does nothing.
                if (getActivity() instanceof MDrawer) {
                    ((MDrawer) getActivity()).openDrew();
                }
                break;
            case R.id.selector_mode_btn:
                startActivity(new Intent(getActivity(), ModeActivity.class));
                break;
        }
    }
}
