package com.cylario.kugookirin.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.UUID;

/**
 * The BLE link to the scooter: scans, connects over GATT, writes the app's commands, runs the
 * pairing exchange and broadcasts each notification (to this app only).
 */
public class LFBluetootService extends Service {
    public static final String ACTION_GATT_CONNECTED = "com.cylario.kugookirin.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.cylario.kugookirin.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.cylario.kugookirin.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.cylario.kugookirin.ACTION_DATA_AVAILABLE";
    public static final String ACTION_START_SCAN = "com.cylario.kugookirin.ACTION_START_SCAN";
    public static final String ACTION_BLE_REQUEST_PASSWORD = "com.cylario.kugookirin.ACTION_BLE_REQUEST_PASSWORD";
    public static final String ACTION_BLE_REQUEST_PASSWORD_AGAIN = "com.cylario.kugookirin.ACTION_BLE_REQUEST_PASSWORD_AGAIN";
    public static final String ACTION_BLE_CODE_OK = "com.cylario.kugookirin.ACTION_BLE_CODE_OK";
    public static final String EXTRA_DATA = "com.cylario.kugookirin.EXTRA_DATA";

    /** The scooter's GATT service. */
    public static UUID deviceService_cylario;

    private static LFBluetootService instance;

    public BluetoothManager bluetoothManager;
    /** The pairing password last sent with CODE=. */
    public String password;

    private final BleDevicesAdapter bleDevicesAdapter = new BleDevicesAdapter();
    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public LFBluetootService getService() {
            return LFBluetootService.this;
        }
    }

    /** The running service, or null. */
    public static LFBluetootService getInstent() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public boolean initialize() {
        return false; // TODO(issue 3)
    }

    public BleDevicesAdapter getBleDevicesAdapter() {
        return bleDevicesAdapter;
    }

    public boolean isScanning() {
        return false; // TODO(issue 3)
    }

    public void startScan() {
        // TODO(issue 3)
    }

    public void stopScan() {
        // TODO(issue 3)
    }

    public boolean connect(String address) {
        return false; // TODO(issue 3)
    }

    public String getConnectedAddress() {
        return null; // TODO(issue 3)
    }

    public BluetoothDevice getCurrentDevice() {
        return null; // TODO(issue 3)
    }

    /** Writes the text as ASCII. */
    public void sendString(String text) {
        // TODO(issue 3)
    }

    /** Writes the bytes of an even-length hex string. */
    public void sendHexString(String hex) {
        // TODO(issue 3)
    }
}
