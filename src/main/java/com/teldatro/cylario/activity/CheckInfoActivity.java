/*
 * Self-check screen that shows pass or fail icons for vehicle components, driven by data broadcast
 * from LFBluetootService. onCreate binds the views, picks one result group from
 * DashboardFragment.vehicle_type and collects that group's icons in resultL8, then registers
 * mReceiver. mReceiver reads 10-byte frames, turns a status byte into bits with
 * hexString2binarpublic and sets one icon per bit, where 0 gives check_yes and 1 gives check_no.
 * For voyager, onResume and onPause send fixed commands through the service, and the first data
 * packet marks all ten generic icons as passed.
 */
package com.teldatro.cylario.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldatro.cylario.bluetooth.BytesUtils;
import com.teldatro.cylario.bluetooth.LFBluetootService;
import com.teldatro.cylario.fragment.DashboardFragment;
import com.teldatro.cylario.utils.MyApplication;
import com.teldatro.cylario.utils.StatusBarUtil;
import com.teldatro.kugooa.R;

import java.util.ArrayList;
import java.util.List;

public class CheckInfoActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "CheckInfoActivity";
    private TextView mText_title;
    private ImageView mImage_back;

    /**
     * These are ten generic result icons found in initView. Only the voyager path in mReceiver
     * updates them, and it sets all of them together.
     */
    private ImageView mText1, mText2, mText3, mText4, mText5, mText6, mText7, mText8, mText9, mText10;
    private List<ImageView> resultList;
    /**
     * Holds the icons of the visible group in screen order. mReceiver indexes it by bit position
     * minus a loop offset, so its size of 5, 7 or 4 must match the number of bits each frame
     * branch reads.
     */
    private ArrayList<ImageView> resultL8;
    private LFBluetootService lfBluetootService;

    @BindView(R.id.h6_resul1)
    ImageView h6Resul1;
    @BindView(R.id.h6_resul2)
    ImageView h6Resul2;
    @BindView(R.id.h6_resul3)
    ImageView h6Resul3;
    @BindView(R.id.h6_resul4)
    ImageView h6Resul4;
    @BindView(R.id.h6_resul5)
    ImageView h6Resul5;
    @BindView(R.id.h6_liner)
    LinearLayout h6Liner;
    @BindView(R.id.check_jetson_v6)
    LinearLayout check_jetson_v6;
    @BindView(R.id.liner_check_other)
    LinearLayout liner_check_other;
    @BindView(R.id.other_check_result1)
    ImageView other_check_result1;
    @BindView(R.id.other_check_result2)
    ImageView other_check_result2;
    @BindView(R.id.other_check_result3)
    ImageView other_check_result3;
    @BindView(R.id.other_check_result4)
    ImageView other_check_result4;
    @BindView(R.id.b2_check_result1)
    ImageView b2CheckResult1;
    @BindView(R.id.b2_check_result2)
    ImageView b2CheckResult2;
    @BindView(R.id.b2_check_result3)
    ImageView b2CheckResult3;
    @BindView(R.id.b2_check_result4)
    ImageView b2CheckResult4;
    @BindView(R.id.b2_check_result5)
    ImageView b2CheckResult5;
    @BindView(R.id.b2_check_result6)
    ImageView b2CheckResult6;
    @BindView(R.id.b2_check_result7)
    ImageView b2CheckResult7;
    @BindView(R.id.liner_check_b2)
    LinearLayout linerCheckB2;
    /**
     * Cleared after the first data packet, so the voyager all-pass marking runs once per activity
     * instance.
     */
    private boolean isConnect = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_info);

        StatusBarUtil.changeStatusBarTextColor(getWindow(), true);

        MyApplication.addActivity(this);

        // Must follow setContentView and precede initView, which reads the bound layouts and
        // icons.
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void initEvent() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        // Paired with unregisterReceiver in onDestroy, so each activity instance registers
        // mReceiver once.
        registerReceiver(mReceiver, intentFilter);
        // onResume uses this service and always runs after onCreate, so it is set in time.
        lfBluetootService = LFBluetootService.getInstent();
    }

    private void initView() {
        mText_title = (TextView) findViewById(R.id.top_action_title);
        mImage_back = (ImageView) findViewById(R.id.top_action_back);
        mText_title.setText(R.string.self_check_title);
        mImage_back.setOnClickListener(this);
        resultL8 = new ArrayList<>();
        // The vehicle type picks the visible group and what goes into resultL8: h6 or s1 adds five
        // icons, b2 or b1 adds seven, and any other type adds four.
        if (DashboardFragment.vehicle_type.equals("h6") || DashboardFragment.vehicle_type.equals("s1")) {
            h6Liner.setVisibility(View.VISIBLE);
            liner_check_other.setVisibility(View.GONE);
            linerCheckB2.setVisibility(View.GONE);
            resultL8.add(h6Resul1);
            resultL8.add(h6Resul2);
            resultL8.add(h6Resul3);
            resultL8.add(h6Resul4);
            resultL8.add(h6Resul5);
        } else if ((DashboardFragment.vehicle_type.equals("b2") || DashboardFragment.vehicle_type.equals("b1"))) {
            h6Liner.setVisibility(View.GONE);
            liner_check_other.setVisibility(View.GONE);
            linerCheckB2.setVisibility(View.VISIBLE);
            resultL8.add(b2CheckResult1);
            resultL8.add(b2CheckResult2);
            resultL8.add(b2CheckResult3);
            resultL8.add(b2CheckResult4);
            resultL8.add(b2CheckResult5);
            resultL8.add(b2CheckResult6);
            resultL8.add(b2CheckResult7);
        } else {
            h6Liner.setVisibility(View.GONE);
            liner_check_other.setVisibility(View.VISIBLE);
            linerCheckB2.setVisibility(View.GONE);
            resultL8.add(other_check_result1);
            resultL8.add(other_check_result2);
            resultL8.add(other_check_result3);
            resultL8.add(other_check_result4);
        }
        // These generic icons are found with plain findViewById rather than Butter Knife, and
        // resultList keeps them in order from 1 to 10.
        mText1 = (ImageView) findViewById(R.id.resul1);
        mText2 = (ImageView) findViewById(R.id.resul2);
        mText3 = (ImageView) findViewById(R.id.resul3);
        mText4 = (ImageView) findViewById(R.id.resul4);
        mText5 = (ImageView) findViewById(R.id.resul5);

        mText6 = (ImageView) findViewById(R.id.resul6);
        mText7 = (ImageView) findViewById(R.id.resul7);
        mText8 = (ImageView) findViewById(R.id.resul8);
        mText9 = (ImageView) findViewById(R.id.resul9);
        mText10 = (ImageView) findViewById(R.id.resul10);

        resultList = new ArrayList<>();
        resultList.add(mText1);
        resultList.add(mText2);
        resultList.add(mText3);
        resultList.add(mText4);
        resultList.add(mText5);
        resultList.add(mText6);
        resultList.add(mText7);
        resultList.add(mText8);
        resultList.add(mText9);
        resultList.add(mText10);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so any other id does nothing.
        switch (v.getId()) {
            case R.id.top_action_back:
                finish();
                break;
        }
    }

    /**
     * onReceive runs on the main thread for each matching broadcast. Only ACTION_DATA_AVAILABLE
     * does any work, and bond-state broadcasts match none of the branches.
     */
    @SuppressLint("NewApi")
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {


            final String action = intent.getAction();
            if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {

            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED
                    .equals(action)) {
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED
                    .equals(action)) {
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                // These are the raw frame bytes from the service. The length picks the format: 10
                // bytes for check results, or 6 bytes for a value frame.
                byte[] buffer = intent
                        .getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                String readMessage = BytesUtils.BytesToString(buffer);

                // This test reads MainActivity.vehicle_type, while the group choice in initView
                // reads DashboardFragment.vehicle_type.
                if (isConnect && MainActivity.vehicle_type.equals("voyager")) {
                    isConnect = false;
                    for (int i = 0; i < resultList.size(); i++) {
                        resultList.get(i).setImageResource(R.mipmap.check_yes);
                    }
                }
                String binary_str, binary_str5;
                // 10-byte frame: 0xAA header, 0xBB trailer
                if (buffer.length == 10 && (buffer[0] & 0xFF) == 0xAA && (buffer[9] & 0xFF) == 0xBB) {

                    // Byte 1 is the command, byte 3 holds the status bits for 0xA3, and byte 5
                    // holds them for 0xA4.
                    int cmd_byte = buffer[1] & 0xFF;
                    int byte3 = buffer[3] & 0xFF;
                    int byte5 = buffer[5] & 0xFF;
                    // Each byte is padded to two hex digits because hexString2binarpublic returns
                    // null for shorter input. With padding it always yields 8 bits: 0x05 becomes
                    // "05" and then "00000101".
                    String str3 = Integer.toHexString(byte3);
                    if (str3.length() < 2) {
                        str3 = "0" + str3;
                    }
                    String str5 = Integer.toHexString(byte5);
                    if (str5.length() < 2) {
                        str5 = "0" + str5;
                    }
                    switch (cmd_byte) {

                        // 0xA3 is ignored for b2 and b1, whose results come in 0xA4. The return
                        // leaves onReceive entirely.
                        case 0xA3:
                            if (DashboardFragment.vehicle_type.equals("b2") || DashboardFragment.vehicle_type.equals("b1"))
                                return;
                            binary_str = hexString2binarpublic(str3);
                            Log.i("readMessage", "=binaryString=" + binary_str);
                            // 高位在前
                            if (DashboardFragment.vehicle_type.equals("s1") || DashboardFragment.vehicle_type.equals("h6")) {
                                // For h6 and s1, the low five bits (string indices 3 to 7) go to
                                // icons 0 to 4. For example, byte 0x05 gives "00000101", so bits
                                // 0,0,1,0,1 give yes, yes, no, yes, no.
                                for (int i = 3; i < binary_str.length(); i++) {
                                    if (binary_str.substring(i, i + 1).equals("0")) {
                                        resultL8.get(i - 3).setImageResource(R.mipmap.check_yes);
                                    } else {
                                        resultL8.get(i - 3).setImageResource(R.mipmap.check_no);
                                    }
                                }
                            } else {
                                // All other types read the low four bits (indices 4 to 7) into
                                // icons 0 to 3, which matches the four icons of the other group.
                                for (int i = 4; i < binary_str.length(); i++) {
                                    if (binary_str.substring(i, i + 1).equals("0")) {
                                        resultL8.get(i - 4).setImageResource(R.mipmap.check_yes);
                                    } else {
                                        resultL8.get(i - 4).setImageResource(R.mipmap.check_no);
                                    }
                                }
                            }
                            break;
                        case 0xA4:
                            // 0xA4 applies only to b2 and b1. For any other type the frame is
                            // ignored.
                            if (!(DashboardFragment.vehicle_type.equals("b2") || DashboardFragment.vehicle_type.equals("b1")))
                                return;
                            binary_str5 = hexString2binarpublic(str5);
                            // Bits 1 to 7 of byte 5 go to the seven b2 icons 0 to 6, and the top
                            // bit is skipped. For example, 0x80 gives "10000000", so all seven
                            // icons show check_yes.
                            for (int i = 1; i < binary_str5.length(); i++) {
                                if (binary_str5.substring(i, i + 1).equals("0")) {
                                    resultL8.get(i - 1).setImageResource(R.mipmap.check_yes);
                                } else {
                                    resultL8.get(i - 1).setImageResource(R.mipmap.check_no);
                                }
                            }
                            break;
                    }
                }
                // A six-byte frame has 0xAA at index 0, 0xBB at index 5, the command at index 1
                // and a 16-bit value in bytes 2 and 3.
                if (buffer.length == 6) {
                    if ((buffer[0] & 0xFF) == 0xAA && (buffer[5] & 0xFF) == 0xBB) {
                        int cmd_byte = buffer[1] & 0xFF;
                        int valueH = buffer[2] & 0xFF;
                        int valueL = buffer[3] & 0xFF;
                        byte[] mBuffer = new byte[]{buffer[2],
                                buffer[3]};
                        // The result is big-endian: the high byte is shifted left by 8 and ORed
                        // with the low byte, so 0x01 and 0x2C give 256 + 44 = 300.
                        int value = (mBuffer[0] & 0xFF) << 8
                                | (mBuffer[1] & 0xFF);
                        Log.d("CheckInfoActivity", "command=" + cmd_byte + "valueH=" + valueH + "valueL=" + valueL);
                        String str15H = Integer.toHexString(valueH);
                        if (str15H.length() < 2) {
                            str15H = "0" + str15H;
                        }
                        String str15L = Integer.toHexString(valueL);
                        if (str15L.length() < 2) {
                            str15L = "0" + str15L;
                        }
                        String binary_str15;
                        switch (cmd_byte) {

                            // For command 0xF6, the high value byte is turned into an 8-bit
                            // string. Other commands leave binary_str15 unset.
                            case 0xF6:
                                binary_str15 = hexString2binarpublic(str15H);
                                break;
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // This command is sent for voyager each time the screen resumes; onPause sends the other
        // command.
        if (MainActivity.vehicle_type.equals("voyager")) {
            lfBluetootService.sendHexString("AA8F010ABB");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (MainActivity.vehicle_type.equals("voyager")) {
            lfBluetootService.sendHexString("AA8F000BBB");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches registerReceiver in initEvent, so no broadcasts reach mReceiver after the
        // activity is destroyed.
        unregisterReceiver(mReceiver);
    }

    /**
     * 16进制转换成为2进制
     *
     * @param hexString
     * @return 2进制
     */
    public String hexString2binarpublic(String hexString) {
        // Returns null for null or one-character input. Otherwise each hex digit becomes exactly
        // four bits, so "a3" gives "10100011". A non-hex character makes Integer.parseInt throw
        // NumberFormatException.
        String bString = "", tmp;
        if (null == hexString || hexString.length() < 2) {
            Log.v(TAG, "hexString = " + hexString);
            return null;
        }
        for (int i = 0; i < hexString.length(); i++) {
            // Prefixing "0000" and then keeping the last four characters pads short binary forms.
            // Digit 3 gives "11", then "000011", then "0011".
            tmp = "0000"
                    + Integer.toBinaryString(Integer.parseInt(
                    hexString.substring(i, i + 1), 16));
            bString += tmp.substring(tmp.length() - 4);
        }
        return bString;
    }
}
