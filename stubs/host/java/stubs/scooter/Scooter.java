package stubs.scooter;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.cylario.kugookirin.bluetooth.BytesUtils;
import com.cylario.kugookirin.bluetooth.LFBluetootService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothManager;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the scooter (a device, not rebuilt): a BLE peripheral plugged into Robolectric's
 * Bluetooth shadows. A scan finds it, its GATT connection takes the app's writes and sends
 * notifications, it runs the pairing exchange and answers the text commands and AA…BB frames the
 * app sends, and keeps what the app's set commands stored.
 * <pre>
 * public static Scooter install(String devId)   // e.g. "imoogoo-kgkrn10": a scooter in range (a scan finds it), answering
 *                                               // GETDEVID with devId; replaces any earlier one; pairing password "000000"
 * public static Scooter current()
 * public String getAddress()
 * public String password                        // SC+&lt;new&gt; changes it
 * public List&lt;String&gt; received()                // every write from the app, in order: text commands as text,
 *                                               // binary frames as upper-case hex
 * public void notifyApp(byte[] payload)         // one notification to the app
 * public final Map&lt;String, String&gt; state        // what the app's set commands stored (e.g. "HLGT" -&gt; "1"),
 *                                               // returned by the matching queries
 * public static void connectApp()               // makes sure the app's LFBluetootService runs, connects it to the current
 *                                               // scooter and pairs with its password, idling the main looper until
 *                                               // ACTION_BLE_CODE_OK
 * public static LFBluetootService service()     // the app's LFBluetootService of this test, started if it does not run
 * public int battery, speed; public double tripKm, odoKm   // what the status frames report (speed in km/h × 10)
 * public int firmware, software                 // versions in tenths, 0..99 (11 = 1.1), as the version frames carry them
 * public int faults                             // what the self-check finds: bits 6 brake, 5 communication, 4 controller,
 *                                               // 3 motor phase, 2 battery, 1 accelerator, 0 hall; 0 = healthy
 * public final Map&lt;String, String&gt; nfcCards   // NFC cards bound: slot id ("01".."05") to card id (8 hex digits)
 * public String nfcCard                         // the card held to the NFC reader, or null
 * </pre>
 * Protocol: pairing {@code CODE=<pwd>} → {@code CODE=OK} or {@code CODE=ERR}; before that only CODE= is
 * answered. Text {@code KEY=?} → {@code KEY=<state>}, {@code KEY=<v>} stores v; {@code GETDEVID} →
 * devId; {@code SC+}, {@code SN+}, {@code LKSC+} change password, name, lock password. Beam lights: {@code LGHT+<mode><time><RRGGBB>}
 * stores the light, {@code LGHT+?} → {@code LGHT+<stored>}. NFC: {@code +RFRP=?} → one {@code +RFRP=<slot><card>}
 * per slot (card {@code 00000000} when empty); {@code +RFAD=1} binds the card held to the reader into the first
 * free slot → {@code +RFAD=<slot><card>} ({@code +RFAD=E5} when already bound, {@code E4} when full, nothing
 * without a card); {@code +RFDL=<slot>} unbinds. Frames (check
 * byte = XOR of all bytes before it; a wrong one is ignored): {@code AA cc 06 v} light/cruise/start/unit
 * (answered with the 0xA3 and 0xA4 frames), {@code AA 03 04 sel 88 v 00} (answered with the same 9-byte
 * shape), {@code AA 16 0B <lock pwd>} locks/unlocks (answered with 0xA3 and 0xA4), {@code AA 17 11 <old> <new>}
 * (answered {@code AA A6 06 00|01}), {@code AA 02 09} speed limits (answered {@code AA A6 09 …}), the older
 * gear screen's {@code AA 03 06 <gear> c BB} (c = XOR of bytes 1 to 3) sets the gear.
 * While paired, every second of the main looper's clock: the 10-byte 0xA1 (battery, speed, gear in byte 7)
 * and 0xA2 (trip, odometer) frames, the 6-byte 0xF9 (firmware, software), the 10-byte 0xA3 (faults, software,
 * firmware, start mode and cruise nibbles in byte 6) and 0xA4 (faults in byte 5, light and lock nibbles in
 * byte 7), and for kgkrn models the 16-byte {@code 3A A0} (battery, trip, odometer, speed, and the faults in
 * byte 14 as bits 6 hall, 5 accelerator, 4 controller, 3 battery, 2 communication, 0 motor phase).
 */
public class Scooter {
    private static final UUID DATA = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static Scooter current;

    public String password = "000000";
    public final Map<String, String> state = new HashMap<>();
    public int battery = 80;
    public int speed = 0;
    public double tripKm = 0;
    public double odoKm = 123.4;
    public int firmware = 11;
    public int software = 12;
    public int faults;
    /** The NFC cards bound to the scooter: slot id ("01".."05") to card id (8 hex digits). */
    public final Map<String, String> nfcCards = new TreeMap<>();
    /** The card held to the scooter's NFC reader (8 hex digits), or null. */
    public String nfcCard;

    private final String devId;
    private final Application application = RuntimeEnvironment.getApplication();
    private final BluetoothDevice device;
    private final List<String> received = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic data;
    private boolean paired;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!linked()) {
                return;
            }
            double km = speed / 10.0 / 3600;
            tripKm += km;
            odoKm += km;
            int trip = (int) Math.round(tripKm * 10);
            int odo = (int) Math.round(odoKm * 10);
            notifyApp(frame(0xA1, 0x0A, battery, speed >> 8, speed, 0, num("+MODE")));
            notifyApp(frame(0xA2, 0x0A, trip >> 8, trip, odo >> 16, odo >> 8, odo));
            notifyApp(frame(0xF9, firmware, software));
            status();
            if (devId.contains("-kgkrn")) {
                // the kgkrn controllers' frame: the faults in the self-check's KG07 order (no brake)
                int[] bits = {6, 5, 3, 0, 4, 2};
                int kg07 = 0;
                for (int i = 0; i < bits.length; i++) {
                    kg07 |= (faults >> i & 1) << bits[i];
                }
                int[] v = {0x3A, 0xA0, 0, battery, 0, 0, trip >> 8, trip, odo >> 24, odo >> 16, odo >> 8, odo, speed >> 8, speed, kg07, 0};
                byte[] f = new byte[v.length];
                for (int i = 0; i < v.length; i++) {
                    f[i] = (byte) v[i];
                }
                notifyApp(f);
            }
            main.postDelayed(this, 1000);
        }
    };

    private Scooter(String devId) {
        this.devId = devId;
        String model = devId.substring(devId.indexOf('-') + 1);
        BluetoothAdapter adapter = adapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice("C0:FF:EE:00:00:01");
        shadowOf(device).setName("Scooter-" + model + "Kirin");
        shadowOf(device).setGattConnectionInterceptor(this::onConnect);
        String[][] defaults = {{"HLGT", "0"}, {"+MODE", "1"}, {"+UNIT", "0"}, {"+LOCK", "0"}, {"+MDMX", "3"},
                {"+DRIVMD", "0"}, {"+ZSST", "0"}, {"+CRZE", "0"}, {"+SPLT", "0"}, {"+SPDLT", "25"}, {"+MPMD", "0"},
                {"+TIM", "L5"}, {"+LUMA", "M0L1"}, {"+BSTF", "1"}, {"LKSC", "000000"}, {"LGHT", "AE05FF0000"}};
        for (String[] kv : defaults) {
            state.put(kv[0], kv[1]);
        }
    }

    public static Scooter install(String devId) {
        if (current != null && current.application == RuntimeEnvironment.getApplication()) {
            current.unplug();
        }
        current = new Scooter(devId);
        byte[] name = current.device.getName().getBytes(StandardCharsets.US_ASCII);
        byte[] ad = new byte[9 + name.length];
        System.arraycopy(new byte[]{2, 0x01, 0x06, 3, 0x03, (byte) 0xE0, (byte) 0xFF, (byte) (name.length + 1), 0x09}, 0, ad, 0, 9);
        System.arraycopy(name, 0, ad, 9, name.length);
        Collection<ScanResult> results = ReflectionHelpers.getField(shadowOf(adapter().getBluetoothLeScanner()), "scanResults");
        results.clear();
        results.add(new ScanResult(current.device, ScanRecord.parseFromBytes(ad), -60, System.nanoTime()));
        return current;
    }

    public static Scooter current() {
        return current;
    }

    public String getAddress() {
        return device.getAddress();
    }

    public List<String> received() {
        return received;
    }

    /** One notification to the app. */
    public void notifyApp(byte[] payload) {
        if (linked()) {
            app.onCharacteristicChanged(gatt, data, payload);
        }
    }

    /** The app's LFBluetootService of this test, started as Android starts it if it does not run. */
    public static LFBluetootService service() {
        Application application = RuntimeEnvironment.getApplication();
        LFBluetootService service = LFBluetootService.getInstent();
        if (service == null || service.getApplication() != application) {
            Intent intent = shadowOf(application).getNextStartedService();
            service = Robolectric.buildService(LFBluetootService.class, intent).create().startCommand(0, 1).get();
        }
        return service;
    }

    public static void connectApp() {
        final LFBluetootService service = service();
        final Scooter scooter = current;
        final boolean[] ok = {false};
        BroadcastReceiver pairing = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (LFBluetootService.ACTION_BLE_CODE_OK.equals(intent.getAction())) {
                    ok[0] = true;
                } else {
                    service.password = scooter.password;
                    service.sendString("CODE=" + scooter.password);
                }
            }
        };
        IntentFilter filter = new IntentFilter(LFBluetootService.ACTION_BLE_REQUEST_PASSWORD);
        filter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);
        service.registerReceiver(pairing, filter, Context.RECEIVER_NOT_EXPORTED);
        service.connect(scooter.getAddress());
        for (int i = 0; i < 10 && !ok[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        service.unregisterReceiver(pairing);
        if (!ok[0]) {
            throw new IllegalStateException("the app did not pair with the scooter");
        }
    }

    private static BluetoothAdapter adapter() {
        Context context = RuntimeEnvironment.getApplication();
        return ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    private boolean linked() {
        return gatt != null && shadowOf(gatt).isConnected() && !shadowOf(gatt).isClosed();
    }

    /** A new GATT client: offers the service, watches the app's writes, connects a moment later. */
    private void onConnect(BluetoothGatt newGatt) {
        gatt = newGatt;
        paired = false;
        final ShadowBluetoothGatt shadow = shadowOf(newGatt);
        app = shadow.getGattCallback();
        BluetoothGattService service = new BluetoothGattService(LFBluetootService.deviceService_cylario,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        data = new BluetoothGattCharacteristic(DATA, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE);
        data.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(data);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(data);
        final BluetoothGattCallback appCallback = app;
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                ShadowBluetoothManager manager = shadowOf(adapterManager());
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    manager.addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, device);
                } else {
                    ShadowBluetoothManager.reset();
                    main.removeCallbacks(tick);
                }
                appCallback.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                appCallback.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                appCallback.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                final byte[] bytes = c.getValue().clone();
                appCallback.onCharacteristicWrite(g, c, status);
                main.post(() -> take(bytes));
            }
        });
        main.post(() -> shadow.notifyConnection(getAddress()));
    }

    private static BluetoothManager adapterManager() {
        return (BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE);
    }

    private void unplug() {
        main.removeCallbacks(tick);
        if (linked()) {
            shadowOf(gatt).notifyDisconnection(getAddress());
        }
        shadowOf(device).setGattConnectionInterceptor(null);
    }

    private void reply(String text) {
        notifyApp(text.getBytes(StandardCharsets.US_ASCII));
    }

    /** One write from the app. */
    private void take(byte[] bytes) {
        boolean text = true;
        for (byte b : bytes) {
            text &= b >= 0x20 && b < 0x7f;
        }
        if (text) {
            String command = new String(bytes, StandardCharsets.US_ASCII);
            received.add(command);
            answer(command);
        } else {
            received.add(BytesUtils.BytesToString(bytes));
            if (paired) {
                answer(bytes);
            }
        }
    }

    private void answer(String command) {
        if (command.startsWith("CODE=")) {
            paired = command.substring(5).equals(password);
            reply(paired ? "CODE=OK" : "CODE=ERR");
            main.removeCallbacks(tick);
            if (paired) {
                main.postDelayed(tick, 1000);
            }
        } else if (!paired) {
            return;
        } else if (command.equals("GETDEVID")) {
            reply(devId);
        } else if (command.startsWith("SC+")) {
            password = command.substring(3);
        } else if (command.startsWith("SN+")) {
            shadowOf(device).setName(command.substring(3));
        } else if (command.startsWith("LKSC+")) {
            state.put("LKSC", command.substring(5));
        } else if (command.equals("LGHT+?")) {
            reply("LGHT+" + state.get("LGHT"));
        } else if (command.startsWith("LGHT+")) {
            state.put("LGHT", command.substring(5));
        } else if (command.equals("+RFRP=?")) {
            for (int slot = 1; slot <= 5; slot++) {
                String card = nfcCards.get(String.format("%02d", slot));
                reply(String.format("+RFRP=%02d", slot) + (card == null ? "00000000" : card));
            }
        } else if (command.equals("+RFAD=1")) {
            if (nfcCard == null) {
                return;
            } else if (nfcCards.containsValue(nfcCard)) {
                reply("+RFAD=E5");
                return;
            }
            for (int slot = 1; slot <= 5; slot++) {
                String id = String.format("%02d", slot);
                if (!nfcCards.containsKey(id)) {
                    nfcCards.put(id, nfcCard);
                    reply("+RFAD=" + id + nfcCard);
                    return;
                }
            }
            reply("+RFAD=E4");
        } else if (command.startsWith("+RFDL=")) {
            nfcCards.remove(command.substring(6));
        } else if (command.indexOf('=') > 0) {
            String key = command.substring(0, command.indexOf('='));
            String value = command.substring(key.length() + 1);
            if (!value.endsWith("?")) {
                state.put(key, value);
            } else if (state.containsKey(key)) {
                reply(key + "=" + state.get(key));
            }
        }
    }

    private void answer(byte[] f) {
        int n = f.length;
        if (n < 5 || (f[0] & 0xff) != 0xAA || (f[n - 1] & 0xff) != 0xBB) {
            return;
        }
        int cmd = f[1] & 0xff;
        if (n == 6 && cmd == 0x03) {
            // the older gear frame's check leaves out the AA header
            if ((f[4] & 0xff) == (xor(f, 4) ^ 0xAA)) {
                state.put("+MODE", String.valueOf(f[3]));
            }
        } else if ((f[n - 2] & 0xff) != xor(f, n - 2)) {
            return;
        } else if (n == 6) {
            String key = cmd == 0x07 ? "HLGT" : cmd == 0x05 ? "+CRZE" : cmd == 0x12 ? "+ZSST" : cmd == 0x19 ? "+UNIT" : null;
            if (key != null) {
                state.put(key, String.valueOf(f[3]));
                status();
            }
        } else if (n == 9 && cmd == 0x03) {
            String[] keys = {null, "+MODE", "HLGT", "+UNIT", "+LOCK", "+CRZE"};
            int sel = f[3];
            if (sel >= 1 && sel <= 5) {
                state.put(keys[sel], String.valueOf(f[5] & 0x0f));
                // the scooter reports walk/cruise as 0 = on
                int value = sel == 5 ? (f[5] == 0 ? 1 : 0) : f[5];
                notifyApp(frame(0x03, 0x04, sel, 0x88, value, 0));
            }
        } else if (n == 9 && cmd == 0x02) {
            state.put("SPEED_LIMITS", BytesUtils.BytesToString(f).substring(6, 14));
            notifyApp(frame(0xA6, 0x09, f[3], f[4], f[5], f[6]));
        } else if (n == 11 && cmd == 0x16) {
            if (ascii(f, 3).equals(state.get("LKSC"))) {
                state.put("+LOCK", "1".equals(state.get("+LOCK")) ? "0" : "1");
                status();
            }
        } else if (n == 17 && cmd == 0x17) {
            boolean right = ascii(f, 3).equals(state.get("LKSC"));
            if (right) {
                state.put("LKSC", ascii(f, 9));
            }
            notifyApp(frame(0xA6, 0x06, right ? 0 : 1));
        }
    }

    /** The 0xA3 and 0xA4 frames: faults, versions, start mode, cruise, light and lock. */
    private void status() {
        notifyApp(frame(0xA3, 0x0A, faults, software, firmware, num("+ZSST") << 4 | num("+CRZE"), 0));
        notifyApp(frame(0xA4, 0x0A, 0, 0, faults, 0, num("HLGT") << 4 | num("+LOCK")));
    }

    private int num(String key) {
        return Integer.parseInt(state.get(key));
    }

    private static String ascii(byte[] f, int from) {
        return new String(f, from, 6, StandardCharsets.US_ASCII);
    }

    private static int xor(byte[] f, int end) {
        int x = 0;
        for (int i = 0; i < end; i++) {
            x ^= f[i] & 0xff;
        }
        return x;
    }

    /** AA cmd b2 body… check BB, each int taken as its low byte. */
    private static byte[] frame(int cmd, int b2, int... body) {
        byte[] f = new byte[body.length + 5];
        f[0] = (byte) 0xAA;
        f[1] = (byte) cmd;
        f[2] = (byte) b2;
        for (int i = 0; i < body.length; i++) {
            f[3 + i] = (byte) body[i];
        }
        f[f.length - 2] = (byte) xor(f, f.length - 2);
        f[f.length - 1] = (byte) 0xBB;
        return f;
    }
}
