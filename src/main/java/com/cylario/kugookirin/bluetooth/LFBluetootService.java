/*
 * Runs the scooter's BLE link as a started and bound service. Scan results are posted to the main
 * thread into a device list adapter. connect opens GATT, and the callbacks then pick the write and
 * notify characteristics, enable notifications and finally ask for the password. Outgoing commands
 * pass through a FIFO queue with at most one write in flight, released by onCharacteristicWrite.
 * close resets all link state and is shared by connect, onDestroy and the disconnect callback.
 */
package com.cylario.kugookirin.bluetooth;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;

import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.UUID;

/**
 * The BLE link to the scooter: scans, connects over GATT, writes the app's commands, runs the
 * pairing exchange and broadcasts each notification (to this app only).
 * <p>
 * The scooter offers one GATT service, {@link #deviceService_cylario}, with a characteristic the
 * app writes its commands to and one that notifies the replies (may be the same one). Pairing:
 * once notifications are on, the service asks the app for the password
 * ({@link #ACTION_BLE_REQUEST_PASSWORD}); the app sends {@code CODE=<password>}; the scooter answers
 * {@code CODE=OK} ({@link #ACTION_BLE_CODE_OK}) or {@code CODE=ERR}
 * ({@link #ACTION_BLE_REQUEST_PASSWORD_AGAIN}).
 */
@SuppressLint("MissingPermission")
public class LFBluetootService extends Service {
    private static final String TAG = "LFBluetootService";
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
    public static UUID deviceService_cylario = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    /**
     * Standard Client Characteristic Configuration descriptor; writing ENABLE_NOTIFICATION_VALUE
     * to it makes the peer send notifications.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Compared with the whole notification decoded as GBK, so a reply matches only when it is
     * exactly this text with no extra bytes.
     */
    private static final String CODE_OK = "CODE=OK";
    private static final String CODE_WRONG = "CODE=ERR";
    private static final Charset GBK = Charset.forName("GBK");

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever the service is not running.
     */
    private static LFBluetootService instance;

    public BluetoothManager bluetoothManager;
    /** The pairing password last sent with CODE=. */
    public String password;

    /**
     * The service changes this adapter only from runnables posted to mainHandler, so scan and link
     * updates reach the list on one thread.
     */
    private final BleDevicesAdapter bleDevicesAdapter = new BleDevicesAdapter();
    private final IBinder binder = new LocalBinder();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BluetoothAdapter bluetoothAdapter;
    private boolean scanning;
    private BluetoothGatt gatt;
    private BluetoothDevice currentDevice;
    private boolean connected;
    private BluetoothGattCharacteristic writeCharacteristic;
    /** Commands waiting for the previous write to finish: BLE takes one write at a time. */
    private final LinkedList<byte[]> writeQueue = new LinkedList<>();
    /**
     * True while a characteristic write is in flight; guarded by the service's monitor together
     * with writeQueue.
     */
    private boolean writing;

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
        // The result is ignored: with no adapter, bluetoothAdapter stays null and startScan and
        // connect return without doing anything.
        initialize();
    }

    @Override
    public void onDestroy() {
        // Both stopScan and close return early when there is nothing to stop, so this order is
        // harmless on a service that never scanned or connected.
        stopScan();
        close();
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Gets the Bluetooth adapter; false when the phone has none. */
    public boolean initialize() {
        // The manager is looked up once; later calls reuse it and only fetch the adapter again.
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        }
        if (bluetoothManager == null) {
            return false;
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        return bluetoothAdapter != null;
    }

    public BleDevicesAdapter getBleDevicesAdapter() {
        return bleDevicesAdapter;
    }

    public boolean isScanning() {
        return scanning;
    }

    public void startScan() {
        // There is no scanner when there is no adapter or Bluetooth is off; the scan then does not
        // start and scanning stays false.
        BluetoothLeScanner scanner = bluetoothAdapter == null ? null : bluetoothAdapter.getBluetoothLeScanner();
        if (scanner == null) {
            return;
        }
        scanning = true;
        sendBroadcast(new Intent(ACTION_START_SCAN).setPackage(getPackageName()));
        // The scan runs until stopScan is called; nothing here limits its duration.
        scanner.startScan(scanCallback);
    }

    public void stopScan() {
        // Guarded by scanning, so repeated calls do nothing after the first.
        if (!scanning) {
            return;
        }
        scanning = false;
        // The scanner is fetched again; if it is null now, only the flag is cleared.
        BluetoothLeScanner scanner = bluetoothAdapter == null ? null : bluetoothAdapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            final BluetoothDevice device = result.getDevice();
            final int rssi = result.getRssi();
            ScanRecord record = result.getScanRecord();
            // Raw advertising record as upper-case hex, or an empty string when the result has
            // none.
            final String scanText = record == null ? "" : BytesUtils.BytesToString(record.getBytes());
            // Scan results may arrive off the main thread, so the list is changed only through the
            // main looper.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    bleDevicesAdapter.addDevice(device, rssi, scanText);
                }
            });
        }
    };

    /** Connects to the device, dropping any earlier link first. */
    public boolean connect(String address) {
        if (bluetoothAdapter == null || address == null) {
            return false;
        }
        // Closing first disconnects any earlier GATT and drops its queued writes before the new
        // one opens.
        close();
        currentDevice = bluetoothAdapter.getRemoteDevice(address);
        // Marks this address as the current one, not yet paired (codeOk false), in the device
        // list.
        showInList(address, false);
        // autoConnect false asks for a direct connection, and TRANSPORT_LE forces BLE. A null
        // handle means the stack refused, and connect returns false.
        gatt = currentDevice.connectGatt(this, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        return gatt != null;
    }

    /** Ends the link; tells the app when it was up. */
    private synchronized void close() {
        BluetoothGatt old = gatt;
        if (old == null) {
            return;
        }
        boolean wasConnected = connected;
        gatt = null;
        connected = false;
        currentDevice = null;
        writeCharacteristic = null;
        writeQueue.clear();
        writing = false;
        showInList(null, false);
        old.disconnect();
        old.close();
        // Only a link that reached STATE_CONNECTED announces a disconnect; a failed attempt stays
        // silent.
        if (wasConnected) {
            broadcast(ACTION_GATT_DISCONNECTED);
        }
    }

    public String getConnectedAddress() {
        // currentDevice is already set while connecting, but the address is returned only once
        // connected.
        return connected ? currentDevice.getAddress() : null;
    }

    /** The device being connected or connected, null when there is no link. */
    public BluetoothDevice getCurrentDevice() {
        return currentDevice;
    }

    /** Writes the text (GBK, which is ASCII for the commands). */
    public void sendString(String text) {
        write(text.getBytes(GBK));
    }

    /** Writes the bytes of an even-length hex string, in either case. */
    public void sendHexString(String hex) {
        // Two hex digits make one byte, for example "A50F" gives 0xA5, 0x0F. An odd last digit is
        // ignored, and a non-hex pair throws NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        write(bytes);
    }

    private synchronized void write(byte[] bytes) {
        // Until services are discovered, writeCharacteristic is null, so commands sent that early
        // are logged and dropped rather than queued.
        if (gatt == null || writeCharacteristic == null) {
            Log.w(TAG, "not connected, dropped " + BytesUtils.BytesToString(bytes));
            return;
        }
        // Appended at the tail and started at once if no write is in flight; otherwise it waits
        // for onCharacteristicWrite.
        writeQueue.add(bytes);
        writeNext();
    }

    @SuppressWarnings("deprecation")
    private synchronized void writeNext() {
        // Returning while writing is set is what keeps a single write in flight.
        if (writing || writeQueue.isEmpty() || gatt == null) {
            return;
        }
        writing = true;
        byte[] next = writeQueue.poll();
        writeCharacteristic.setValue(next);
        // A refused write goes back to the head of the queue with writing cleared. It is retried
        // on the next write, descriptor write or write completion, not on a timer.
        if (!gatt.writeCharacteristic(writeCharacteristic)) {
            writing = false;
            writeQueue.addFirst(next);
        }
    }

    /**
     * Called from GATT callback threads and from close, so the list update is posted to the main
     * thread.
     */
    private void showInList(final String address, final boolean codeOk) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                bleDevicesAdapter.currentDeviceAddress = address;
                bleDevicesAdapter.is_Code_Ok = codeOk;
                bleDevicesAdapter.notifyDataSetChanged();
            }
        });
    }

    private void broadcast(String action) {
        sendBroadcast(new Intent(action).setPackage(getPackageName()));
    }

    private void onNotification(byte[] value) {
        Intent intent = new Intent(ACTION_DATA_AVAILABLE).setPackage(getPackageName());
        intent.putExtra(EXTRA_DATA, value);
        sendBroadcast(intent);
        // The raw bytes are broadcast before the pairing check, so listeners also receive the
        // CODE= replies.
        String text = new String(value, GBK);
        if (CODE_OK.equals(text)) {
            // While password is null, the stored preference is left unchanged.
            if (password != null) {
                // the accepted password is the one the settings screens ask for before changing it
                MyApplication.preferences.edit().putString(Constants.PREFERENCES_BLUETOOTH_PASSWORD, password).apply();
            }
            // Marks the current device as paired in the list.
            showInList(currentDevice.getAddress(), true);
            broadcast(ACTION_BLE_CODE_OK);
        } else if (CODE_WRONG.equals(text)) {
            broadcast(ACTION_BLE_REQUEST_PASSWORD_AGAIN);
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // Callbacks from an earlier, closed GATT are ignored by comparing with the current
            // handle.
            if (g != gatt) {
                return;
            }
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // connected is set before discovery, so getConnectedAddress already returns the
                // address while commands are still dropped for lack of writeCharacteristic.
                connected = true;
                broadcast(ACTION_GATT_CONNECTED);
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Any disconnect, including one after a failed attempt, goes through close, which
                // resets the queue and the list marker.
                close();
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (g != gatt) {
                return;
            }
            // Without the scooter service the link stays open, but no characteristic is picked and
            // no password is requested.
            BluetoothGattService service = g.getService(deviceService_cylario);
            if (service == null) {
                Log.w(TAG, "no scooter service on " + g.getDevice().getAddress());
                return;
            }
            BluetoothGattCharacteristic notify = null;
            // Takes the first writable (with or without response) and the first notifying
            // characteristic, in the service's order; both may be the same one.
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                int p = c.getProperties();
                if (writeCharacteristic == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    writeCharacteristic = c;
                }
                if (notify == null && (p & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    notify = c;
                }
            }
            broadcast(ACTION_GATT_SERVICES_DISCOVERED);
            BluetoothGattDescriptor config = notify == null ? null : notify.getDescriptor(CLIENT_CONFIG);
            // If any step fails (no notify characteristic, no config descriptor or a refused
            // call), the password is requested at once.
            if (notify != null && g.setCharacteristicNotification(notify, true) && config != null) {
                config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // On success, the password request waits for onDescriptorWrite.
                if (g.writeDescriptor(config)) {
                    return; // the password is asked for once the scooter has taken it
                }
            }
            broadcast(ACTION_BLE_REQUEST_PASSWORD);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (g == gatt) {
                // Fires for any descriptor write on the current link, whatever its status.
                // writeNext then retries a command the stack refused while the descriptor write
                // was pending.
                broadcast(ACTION_BLE_REQUEST_PASSWORD);
                writeNext();
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            // Cleared under the service's monitor because write and writeNext read it from other
            // threads. The status is not checked, so a failed write is not resent.
            synchronized (LFBluetootService.this) {
                writing = false;
            }
            // Starts the next queued command, if there is one.
            writeNext();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            if (g == gatt) {
                onNotification(value);
            }
        }

        // The deprecated form, used by platforms without the three-argument callback. It forwards
        // the characteristic's current value, so both forms share the g == gatt check.
        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(g, characteristic, characteristic.getValue());
        }
    };
}
