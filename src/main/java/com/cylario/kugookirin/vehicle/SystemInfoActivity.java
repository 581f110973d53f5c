/*
 * Shows two version numbers, labelled firmware and software, read from frames that arrive as
 * Bluetooth data broadcasts. onCreate injects the two text views and the back-button handler with
 * xUtils, sets the title, registers mReceiver and styles the status bar; onDestroy unregisters the
 * receiver. The receiver only logs bond and connection events. It fills the text views from one of
 * three frame layouts, using a shared read cursor len that starts at index 1.
 */
package com.cylario.kugookirin.vehicle;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.bluetooth.LFBluetootService;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Locale;

public class SystemInfoActivity extends AppCompatActivity implements View.OnClickListener {
	private static final String TAG = "SystemInfoActivity";

	/**
	 * Filled by ViewUtils.inject in onCreate, which runs before initBroadcast registers the
	 * receiver that writes to these views.
	 */
	@ViewInject(R.id.system_info_firmware)
	TextView mFirmwareTv;
	@ViewInject(R.id.system_info_software)
	TextView mSoftwareTv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_info);
		MyApplication.addActivity(SystemInfoActivity.this);
		ViewUtils.inject(this);
		((TextView)findViewById(R.id.top_back_title)).setText(getText(R.string.setting_system_information));
		initBroadcast();
		showDefaultUi();
	}
	// 状态栏样式
	private void showDefaultUi() {
		// In normal mode the light-status-bar flag gives dark icons; otherwise all system UI flags
		// are cleared.
		boolean isShowBox= MyApplication.preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_NORMAL_MODE, false);
		if (isShowBox) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

		}else {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

		}

	}

	private void initBroadcast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
		filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
		filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
		filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
		registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
	}

	

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
				// Returns -1 when the extra is absent; that value matches no case and logs
				// nothing.
				final int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
				switch (state) {
				case BluetoothDevice.BOND_BONDING:
					Log.e(TAG, "BluetoothDevice bonding");
					break;
				case BluetoothDevice.BOND_BONDED:
					Log.e(TAG, "BluetoothDevice bonded");
					break;
				case BluetoothDevice.BOND_NONE:
					Log.e(TAG, "BluetoothDevice not bonded");
				default:
					break;
				}
			}else if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
				Log.d(TAG, LFBluetootService.ACTION_GATT_CONNECTED);
			}else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
				Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);
			}else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
				Log.d(TAG, LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
			}else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
				Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);

				// Cursor shared by all three frame checks. Because && stops at the first false
				// test, len advances only for a 6-byte 0xAA...0xBB frame. Such a frame cannot
				// match the 10- or 11-byte checks, so those always start reading at index 1.
				int len = 1;
				byte[] rawValue = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
				
				// 6-byte version frame: byte 1 must be 0xF9, then byte 2 is shown as firmware and
				// byte 3 as software, both as unsigned decimals.
				if (rawValue.length == 6 && ((rawValue[0] & 0xff) == 0xAA) && ((rawValue[5] & 0xff) == 0xBB) && (rawValue[len++] & 0xff) == 0xf9) {// 固件版本查看指令
					int numHi = (rawValue[len++] & 0xff);
					int numLi = (rawValue[len++] & 0xff);
					
					String strHi = Integer.toString(numHi);
					String strLi = Integer.toString(numLi);
					
					Log.e("Hi", "" + strHi);
					Log.e("Li", "" + strLi);
					
					// Values are padded to two digits, and the first two digits are shown
					// separated by a dot: 12 gives "1.2", 5 gives "0.5" and 123 gives "1.2".
					if (strHi.length() < 2) {
						strHi = "0" + strHi;
					}
					if (strLi.length() < 2) {
						strLi = "0" + strLi;
					}
					
					String  firmvareStr = strHi;
					String firmwareMajor = firmvareStr.substring(0, 1);
					String firmwareMinor = firmvareStr.substring(1, 2);
					String  softwareStr = strLi;
					String softwareMajor = softwareStr.substring(0, 1);
					String softwareMinor = softwareStr.substring(1, 2);
					mFirmwareTv.setText(firmwareMajor+"."+firmwareMinor);
					mSoftwareTv.setText(softwareMajor+"."+softwareMinor);

				}

				// 10-byte frame of kind 0xA3. Byte 4 divided by ten is shown as software and byte
				// 5 as firmware, each with one decimal, so 23 becomes "2.3". Bytes 2 and 3 are
				// read only to move the cursor.
				if (rawValue.length == 10 && ((rawValue[0] & 0xff) == 0xAA) && ((rawValue[9] & 0xff) == 0xBB)) {

					int cmdSort = rawValue[len++] & 0xff;
					byte lightStatss = (rawValue[len++]);
					byte writeFlag = (rawValue[len++]);
					int softWareSta = rawValue[len++] & 0xff;
					int hardWareSta = rawValue[len++] & 0xff;
					if (cmdSort == 0xa3) {
						// Locale.CHINA makes the decimal separator a dot whatever the device
						// locale is.
						mFirmwareTv.setText(String.format(Locale.CHINA,"%.1f",hardWareSta / 10f));
						mSoftwareTv.setText(String.format(Locale.CHINA,"%.1f",softWareSta / 10f));
					}

				}

				// Same layout and output as the 10-byte frame, accepted when one extra byte comes
				// before the 0xBB end marker.
				if (rawValue.length == 11 && ((rawValue[0] & 0xff) == 0xAA) && ((rawValue[10] & 0xff) == 0xBB)) {

					int cmdSort = rawValue[len++] & 0xff;
					byte lightStatss = (rawValue[len++]);
					byte writeFlag = (rawValue[len++]);
					int softWareSta = rawValue[len++] & 0xff;
					int hardWareSta = rawValue[len++] & 0xff;
					if (cmdSort == 0xa3) {
						mFirmwareTv.setText(String.format(Locale.CHINA,"%.1f",hardWareSta / 10f));
						mSoftwareTv.setText(String.format(Locale.CHINA,"%.1f",softWareSta / 10f));
					}

				}

			}
		}
	};
	
	@Override
	@OnClick({R.id.top_back_btn})
	public void onClick(View v) {
		// Reached through the xUtils @OnClick binding on the back button; no other id does
		// anything.
		switch (v.getId()) {
		case R.id.top_back_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();		
		// Pairs with the registration in initBroadcast.
		unregisterReceiver(mReceiver);
	}
}
