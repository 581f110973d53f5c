/*
 * Scans for nearby Bluetooth LE devices, lists them, and connects to the one the user taps through
 * the shared LFBluetootService instance. onCreate checks GPS and location permission, gets the
 * adapter and service, binds the service's device list to the ListView, registers a receiver for
 * the service's broadcasts, and starts a one-second ticker thread that drives searchUi. searchUi
 * ends the scan as soon as the list holds an entry, or after ten ticks with none, and switches
 * between the scanning image, the list and a failure message with a retry button. The service asks
 * for a password by broadcast, which opens a dialog whose text is sent back as "CODE=" plus the
 * text. A success broadcast then closes the activity.
 */
package com.cylario.kugookirin.bluetooth;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.cylario.kugookirin.MainActivity;
import com.cylario.kugookirin.R;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;
import com.cylario.kugookirin.vehicle.UserGuideActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * Bluetooth calls in this class are made without per-call permission checks, and this annotation
 * silences the lint warning for all of them.
 */
@SuppressLint("MissingPermission")
public class DiscoverActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private static final String TAG = "DiscoverActivity";
    private static final boolean D = true;

    /**
     * Request code for the system enable-Bluetooth dialog, matched again in onActivityResult.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * Taken from the service rather than built here, so devices found by the service's scan show
     * up in the list directly. It stays null until Bluetooth is on and initAdapter has run.
     */
    private BleDevicesAdapter adapter;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Shared service instance that does the scanning, connecting and password exchange.
     */
    private LFBluetootService bleService = null;
    @ViewInject(R.id.listView)
    ListView listView;
    @ViewInject(R.id.searching_again_btn)
    Button searching_again_btn;
    @ViewInject(R.id.search_result_image)
    ImageView searchResultImage;
    @ViewInject(R.id.searching_text)
    TextView searching_text;
    @ViewInject(R.id.action_bar_back_btn)
    ImageView action_bar_back_btn;

    //动画
    private Animation operatingAnim;
    /**
     * Volatile because onDestroy clears it on the UI thread while the ticker thread reads it in
     * its loop.
     */
    private volatile boolean is_run = true;
    private int countTime = 0;
    /**
     * Becomes true once a scan has found a device. It lets a tap on the result image restart the
     * scan, and it makes onResume show the error icon instead of the spinner.
     */
    private boolean isSearchingDevice = false;
    /**
     * Keeps the password dialog and the music-settings dialog from opening more than one at a
     * time. It is cleared only by their own buttons.
     */
    private boolean isShow = false;

    /**
     * Polls once a second until onDestroy clears is_run. countTime is counted on the UI thread,
     * where a rescan resets it, so no reset is lost. The old value of countTime is compared before
     * it increments, so searchUi runs with countTime 1 through 10 and then no more. Setting
     * countTime back to 0 opens another ten-tick window, and setting it to 10 closes the window
     * early.
     */
    private Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (is_run) {
                Log.i("countTime", "countTime=" + countTime);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt is only logged and the loop keeps going; the thread stops only
                    // when is_run is false.
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
                    @Override
                    public void run() {
                        if (countTime++ < 10) {
                            Log.i("countTime", "countTime=" + countTime);
                            searchUi();
                        }
                    }
                });
            }
        }
    });

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_new);
        MyApplication.addActivity(this);
        ViewUtils.inject(this);

        // Only warns about GPS; the rest of setup goes ahead whether or not the user turns it on.
        initGPS();
        // Only the coarse permission is checked, but both location permissions are requested,
        // under request code 18.
        if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION}, 18);
        }
        initView();
        // Must run before initAdapter, which reads bluetoothAdapter and bleService set here.
        initEvent();
        initAdapter();
        registerBroadCast();
        // Started after the receiver is registered, so the first searchUi runs about one second
        // after creation.
        thread.start();
        showDefaultUi();
    }

    private void showDefaultUi() {
        // setSystemUiVisibility replaces all flags. A true preference gives dark status-bar icons,
        // and otherwise every flag is cleared.
        if (MyApplication.preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_NORMAL_MODE, false)) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    private void initEvent() {
        bluetoothAdapter = ((BluetoothManager) getSystemService(BLUETOOTH_SERVICE)).getAdapter();
        bleService = LFBluetootService.getInstent();
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.bluetooth_jiazai);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator runs the loaded animation at a constant rate instead of the
        // default ease-in and ease-out.
        operatingAnim.setInterpolator(lin);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 18 && grantResults.length > 0) {
            int bms = grantResults[0];
        }
    }

    /**
     * Checks only the GPS provider. When it is off, a dialog offers to open location settings.
     */
    private void initGPS() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS是否正常启动
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gpsEnabled) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.open_gps);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 转到手机设置界面，用户设置GPS
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // onActivityResult ignores request code 0, so returning from settings does not
                    // restart anything here.
                    startActivityForResult(intent, 0); // 设置完成后返回到原来的界面

                }
            });


            builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }

    }

    private void initView() {
        listView.setOnItemClickListener(this);

    }

    private void initAdapter() {

        // 手机没有蓝牙
        if (bluetoothAdapter == null) {
            // Device does not support Bluetooth
            return;
        }

        //调用系统对话框，申请打开蓝牙
        if (!bluetoothAdapter.isEnabled()) {
            // Returns before the adapter is set. onActivityResult calls this again once the
            // user turns Bluetooth on.
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            return;
        }

        // do for Native bleService
        if (adapter == null) {
            // Runs once per activity. Later calls, such as after the user enables Bluetooth, keep
            // the existing binding.
            adapter = bleService.getBleDevicesAdapter();
            if (adapter != null) {
                adapter.setContext(getApplicationContext());
                // Connected GATT devices are passed to clearButDevices before the list is shown; a
                // null result skips that call.
                List<BluetoothDevice> devices = bleService.bluetoothManager.
                        getConnectedDevices(BluetoothProfile.GATT);
                if (devices != null) {
                    adapter.clearButDevices(devices);
                }

                listView.setAdapter(adapter);
            } else {
                Log.e(TAG, "initAdapter: adapter ==null");
            }

        }
    }

    private void registerBroadCast() {
        // 注册蓝牙连接信息的接受
        IntentFilter intentFilter = new IntentFilter();

        // This action and ACTION_START_SCAN and ACTION_GATT_SERVICES_DISCOVERED are registered,
        // but onReceive has no branch for them, so they pass through with no effect.
        intentFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");

        intentFilter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);   //连接Gatt
        intentFilter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);   //断开连接
        intentFilter.addAction(LFBluetootService.ACTION_START_SCAN);   //开始搜索设备
        intentFilter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);   //发现服务

        intentFilter.addAction(LFBluetootService.ACTION_BLE_REQUEST_PASSWORD);   //请求配对密码
        intentFilter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);   //接受到字符
        intentFilter.addAction(LFBluetootService.ACTION_BLE_REQUEST_PASSWORD_AGAIN);   //密码匹配错误
        intentFilter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);   //密码匹配正确
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out. The receiver is removed in
        // onDestroy.
        registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 本地开着蓝牙，进行扫描。
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            if (bleService != null) {
                // A scan already running is stopped first, so each resume begins a fresh scan.
                if (bleService.isScanning()) {
                    bleService.stopScan();
                }
                bleService.startScan();
                // If a device has been found or the ten-tick window has closed, the error icon is
                // shown without animation; otherwise the spinner is shown.
                if (isSearchingDevice || countTime >= 10) {
                    searchResultImage.setImageResource(R.mipmap.icon_scan_error);
                    searchResultImage.clearAnimation();
                } else {
                    searchResultImage.setImageResource(R.drawable.icon_ble_scanning);
                    if (operatingAnim != null) {
                        searchResultImage.startAnimation(operatingAnim);
                    }
                }

            } else {
                // No scan starts on this pass when the service was missing; it only gets
                // initialized.
                bleService = LFBluetootService.getInstent();
                if (bleService != null) {
                    bleService.initialize();
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    private void searchUi() {


        // Any missing object makes this tick a no-op, so the timeout branch can be skipped if it
        // falls on such a tick.
        if (adapter == null || bleService == null || searchResultImage == null ||
                listView == null || searching_again_btn == null || searching_text == null) {
            Log.e("SearchUi", "One or more required objects are null.");
            return;
        }

        // Any device in the list ends the search. Setting countTime to 10 closes the ticker
        // window, so no more searchUi calls follow. For example, a device listed by tick 4 stops
        // the scan at tick 4 and no later tick reaches here.
        if (adapter.getCount() > 0) {
            isSearchingDevice = true;
            countTime = 10;
            bleService.stopScan();
            //当搜索到蓝牙设备，停止动画，图标变化
            searchResultImage.clearAnimation();
            searchResultImage.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            searching_again_btn.setVisibility(View.INVISIBLE);
            searching_text.setVisibility(View.INVISIBLE);
        } else if (countTime == 10) {
            isSearchingDevice = false;
            //搜索不到蓝牙设备，停止动画
            bleService.stopScan();

            searchResultImage.clearAnimation();
            searchResultImage.setImageResource(R.mipmap.icon_scan_error);
            searchResultImage.setVisibility(View.VISIBLE);

            searching_again_btn.setVisibility(View.VISIBLE);

            searching_text.setText(R.string.ble_search_failed);
            searching_text.setVisibility(View.VISIBLE);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refused enable request leaves the list unbound until the activity is opened again.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_OK) {
            initAdapter();
        }
    }

    /**
     * xUtils binds these four view ids to this handler when ViewUtils.inject runs in onCreate.
     */
    @OnClick({R.id.action_bar_back_btn, R.id.ble_guide_img, R.id.search_result_image, R.id.searching_again_btn})
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_result_image:
                // Tapping the result image restarts the scan only after a device has been found;
                // otherwise the tap does nothing.
                if (!isSearchingDevice) {
                    return;
                }
                // falls through
            case R.id.searching_again_btn:
                if (bluetoothAdapter.isEnabled()) {
                    //重新搜索蓝牙设备
                    searching_again_btn.setVisibility(View.INVISIBLE);
                    searchResultImage.setImageResource(R.drawable.icon_ble_scanning);
                    searching_text.setText(R.string.searching_text);
                    searching_text.setVisibility(View.VISIBLE);
                    bleService.startScan();
                    // Resetting to 0 reopens the ten-tick window, so searchUi resumes checking on
                    // the next tick.
                    countTime = 0;
                    if (operatingAnim != null) {
                        searchResultImage.startAnimation(operatingAnim);
                    }
                } else {
                    Toast.makeText(this, R.string.label_warning_turn_on_bluetooth, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ble_guide_img:
                startActivity(new Intent(DiscoverActivity.this, UserGuideActivity.class));
                break;
            case R.id.action_bar_back_btn:
                finish();
                break;
        }

    }

    public void requestPassword() {
        // Returns while any dialog sharing isShow is open, so repeated password broadcasts do not
        // stack dialogs.
        if (isShow){
            return;
        }
        isShow=true;
        Dialog dialog = new Dialog(DiscoverActivity.this,R.style.myStyle);
        dialog.setContentView(R.layout.pwd_dialog);

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        EditText age_num = dialog.findViewById(R.id.age_num);
        // Limits the entry to six characters.
        age_num.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        age_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        dialog.findViewById(R.id.age_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog; nothing is sent to the service.
                dialog.dismiss();
                isShow=false;
            }
        });
        dialog.findViewById(R.id.age_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strPwd = age_num.getText().toString();
                // An empty entry keeps the dialog open and only shows a toast.
                if (TextUtils.isEmpty(strPwd)) {
                    Toast.makeText(getApplicationContext(), "password can not be empty.", Toast.LENGTH_LONG).show();
                } else {
                    // The text is stored on the service before being sent. The service's answer
                    // arrives as ACTION_BLE_CODE_OK or ACTION_BLE_REQUEST_PASSWORD_AGAIN.
                    LFBluetootService.getInstent().password = strPwd;
                    LFBluetootService.getInstent().sendString("CODE=" + strPwd);
                    dialog.dismiss();
                    isShow=false;
                }
            }
        });

    }

    /**
     * Shares the isShow guard with requestPassword, so it shows nothing while the password dialog
     * is up.
     */
    private void showBlueMusicSetting(Context context) {
        if (isShow){
            return;
        }
        isShow=true;
        Dialog dialog = new Dialog(DiscoverActivity.this,R.style.myStyle);
        dialog.setContentView(R.layout.blue_music_dialog);
        dialog.findViewById(R.id.setting_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isShow=false;
                dialog.dismiss();
                // Cancel goes on to MainActivity and closes this screen. The settings button
                // instead leaves this activity in place underneath system Bluetooth settings.
                startActivity(new Intent(DiscoverActivity.this, MainActivity.class));
                finish();
            }
        });
        dialog.findViewById(R.id.setting_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isShow=false;
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivity(intent);
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BluetoothDevice device = adapter.getDevice(position);
        // A null entry is dropped from the list, and nothing is connected.
        if (device == null) {
            Log.d(TAG, "select no device");
            adapter.removeDevice(position);
            adapter.notifyDataSetChanged();
            return;
        }
        // Set before connecting and cleared when ACTION_BLE_CODE_OK arrives.
        MainActivity.is_click_blue_connect = true;
        Log.d(TAG, "select " + device.getAddress() + device.getName());
        // Both branches call connect with the same address; the branch only picks the log level.
        if (!device.getAddress().equals(bleService.getConnectedAddress())) {
            bleService.connect(device.getAddress());
            Log.d(TAG, "selecting " + device.getAddress() + device.getName());
        } else {  // 点的是已连接的设备，重新连接一次。
            bleService.connect(device.getAddress());
            Log.e(TAG, "select a connected device " + device.getAddress() + device.getName());
        }


    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();
            if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_CONNECTED);

            } else if (LFBluetootService.ACTION_BLE_CODE_OK.equals(action)) {
                MainActivity.is_click_blue_connect = false;
                // A matching password ends discovery and returns to the previous screen.
                finish();

            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                BytesUtils.BytesToString(intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA));
            } else if (LFBluetootService.ACTION_BLE_REQUEST_PASSWORD.equals(action)) {

                requestPassword();
            } else if (LFBluetootService.ACTION_BLE_REQUEST_PASSWORD_AGAIN.equals(action)) {
                // A wrong password shows a warning and then reopens the dialog. isShow was cleared
                // when the previous dialog was submitted, so the new one can open.
                Toast.makeText(DiscoverActivity.this, getString(R.string.bluetooth_alert_connect_error1_message), Toast.LENGTH_SHORT).show();
                requestPassword();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ticker loop exits after its current sleep. It may still post one last tick, which
        // only runs searchUi if countTime is below 10.
        is_run = false;
        unregisterReceiver(mReceiver);

    }
}
