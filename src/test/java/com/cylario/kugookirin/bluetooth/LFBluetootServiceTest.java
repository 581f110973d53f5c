/*
 * Tests the Bluetooth service against the stub scooter after connectApp has paired the app. The
 * listen helper records the raw bytes of every data broadcast into a list for assertions. The
 * tests cover a repeated connect dropping the link and asking for the password again, and a
 * scooter going out of range ending the link with later writes going nowhere. They also check a
 * one-notification device-id reply, hex frames in either case, and status frames streamed over
 * simulated time.
 */
package com.cylario.kugookirin.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.scooter.Scooter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LFBluetootServiceTest {

    /**
     * JUnit creates a new instance for each test, so this list starts empty every time.
     */
    private final List<byte[]> data = new ArrayList<>();

    private void listen(LFBluetootService service) {
        // Registered on the service itself; RECEIVER_NOT_EXPORTED marks the receiver as internal,
        // a flag newer Android versions require for non-system broadcasts.
        service.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                data.add(intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA));
            }
        }, new IntentFilter(LFBluetootService.ACTION_DATA_AVAILABLE), Context.RECEIVER_NOT_EXPORTED);
    }

    @Test
    public void connectingAgainDropsTheLinkAndAsksForThePasswordAgain() {
        Scooter scooter = Scooter.install("imoogoo-kgkrn10");
        Scooter.connectApp();
        LFBluetootService service = Scooter.service();
        List<String> actions = new ArrayList<>();
        IntentFilter filter = new IntentFilter(LFBluetootService.ACTION_GATT_DISCONNECTED);
        filter.addAction(LFBluetootService.ACTION_BLE_REQUEST_PASSWORD);
        service.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getAction());
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);
        // Connects to the address that is already connected.
        service.connect(scooter.getAddress());
        shadowOf(Looper.getMainLooper()).idle();
        // The disconnect must be broadcast before the password request, and each only once.
        assertEquals(Arrays.asList(LFBluetootService.ACTION_GATT_DISCONNECTED, LFBluetootService.ACTION_BLE_REQUEST_PASSWORD), actions);
        // The adapter's code flag is cleared, so the link must be authorised again.
        assertFalse(service.getBleDevicesAdapter().is_Code_Ok);
    }

    @Test
    public void aScooterGoneOutOfRangeEndsTheLinkAndLaterWritesAreDropped() {
        Scooter.install("imoogoo-kgkrn10");
        Scooter.connectApp();
        LFBluetootService service = Scooter.service();
        // Installing a second stub takes the first out of range.
        Scooter other = Scooter.install("imoogoo-kug11");
        shadowOf(Looper.getMainLooper()).idle();
        // Both the address and the current device are cleared once the link ends.
        assertNull(service.getConnectedAddress());
        assertNull(service.getCurrentDevice());
        service.sendString("GETDEVID");
        shadowOf(Looper.getMainLooper()).idle();
        // The write after the link ended must not reach the new stub, so the service does not
        // quietly attach to another scooter.
        assertTrue(other.received().isEmpty());
    }

    @Test
    public void getDevIdIsAnsweredInOneNotification() {
        Scooter.install("imoogoo-kgkrn10");
        Scooter.connectApp();
        LFBluetootService service = Scooter.service();
        listen(service);
        service.sendString("GETDEVID");
        shadowOf(Looper.getMainLooper()).idle();
        // One broadcast only: the reply must arrive whole, not split across notifications.
        assertEquals(1, data.size());
        assertEquals("imoogoo-kgkrn10", new String(data.get(0)));
    }

    @Test
    public void hexStringsOfEitherCaseAreWrittenAsBytes() {
        Scooter scooter = Scooter.install("imoogoo-kug11");
        Scooter.connectApp();
        LFBluetootService service = Scooter.service();
        // Lowercase and uppercase hex must both be turned into the same bytes.
        service.sendHexString("aa070601aabb");
        service.sendHexString("AA070600ABBB");
        shadowOf(Looper.getMainLooper()).idle();
        // The first entry is the code frame sent by connectApp during pairing; both hex frames are
        // recorded in uppercase after it.
        assertEquals(Arrays.asList("CODE=000000", "AA070601AABB", "AA070600ABBB"), scooter.received());
        assertEquals("0", scooter.state.get("HLGT"));
    }

    @Test
    public void statusFramesStreamWhilePaired() {
        Scooter scooter = Scooter.install("imoogoo-kgkrn10");
        Scooter.connectApp();
        listen(Scooter.service());
        scooter.speed = 250;
        // idleFor moves the looper's clock forward one second, so timed sends run without real
        // waiting; six frames must arrive in that second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(6, data.size());
        // Compares the first frame byte for byte, sent after the speed was set to 250.
        assertArrayEquals(new byte[]{(byte) 0xAA, (byte) 0xA1, 0x0A, 80, 0, (byte) 0xFA, 0, 1, (byte) 0xAA, (byte) 0xBB}, data.get(0));
    }
}
