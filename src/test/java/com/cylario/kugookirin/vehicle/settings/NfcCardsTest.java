/*
 * Covers binding, listing and deleting NFC cards on a paired stub scooter, through both the newer
 * card screen and the older slot-based one. The stub's nfcCards map holds bound cards by slot, and
 * nfcCard is the card the stub presents. The tests seed these, then drive the screen with taps, a
 * swipe and a confirm dialog. They compare the list rows, the stub's map and the frames drained by
 * Rig.sent. The older screen is fed binary slot reports through notifyApp instead.
 */
package com.cylario.kugookirin.vehicle.settings;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.vehicle.NewNfcActivity;
import com.cylario.kugookirin.vehicle.NfcActivity;
import com.cylario.kugookirin.vehicle.SettingsActivity;
import com.cylario.kugookirin.view.SwipeMenuLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import stubs.scooter.Scooter;

import static com.cylario.kugookirin.vehicle.settings.Rig.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The NFC cards bound to the scooter: list, add, delete. */
@RunWith(RobolectricTestRunner.class)
public class NfcCardsTest {

    private static RecyclerView list(NewNfcActivity a) {
        return a.findViewById(R.id.nfc_card_rv);
    }

    /**
     * Reads the card label of a row. The row must already be laid out, since the view holder
     * lookup returns null for positions that are not bound.
     */
    private static String row(NewNfcActivity a, int position) {
        View item = list(a).findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) item.findViewById(R.id.nfc_card_id_tv)).getText().toString();
    }

    /** Waits for the screen's one-second search tick to show the result. */
    private static void tick(NewNfcActivity a) throws InterruptedException {
        // Runs up to 100 rounds of a real 50 ms sleep and an idle, about five seconds, and returns
        // quietly if the result never shows.
        for (int i = 0; i < 100 && a.findViewById(R.id.search_result_layout).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /**
     * Presses 10 px inside the row's right edge at its vertical middle, moves left in 15 steps of
     * 20 px up to 300 px, and lifts there. The 500 ms idle lets the menu settle open.
     */
    private static void swipeLeft(RecyclerView rv, View row) {
        long t = SystemClock.uptimeMillis();
        float x = row.getRight() - 10, y = row.getTop() + row.getHeight() / 2f;
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int dx = 20; dx <= 300; dx += 20) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + dx, MotionEvent.ACTION_MOVE, x - dx, y, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x - 300, y, 0));
        idle(500);
    }

    @Test
    public void listAddAndDeleteCards() throws Exception {
        Scooter scooter = pair("kgkrn29", "kgkrn29");
        // Slot 01 is already bound before the screen opens, so the list starts with one row.
        scooter.nfcCards.put("01", "12AB34CD");
        try (ActivityController<SettingsActivity> settings = open(SettingsActivity.class)) {
            tap(settings.get(), R.id.nfc_unlock_linear);
            try (ActivityController<NewNfcActivity> c = follow(settings.get(), NewNfcActivity.class)) {
                NewNfcActivity a = c.get();
                assertTrue(sent().contains("+RFRP=?"));
                assertEquals(1, list(a).getAdapter().getItemCount());
                assertEquals("01", row(a, 0));
                assertEquals(View.GONE, a.findViewById(R.id.empty_view_layout).getVisibility());

                // The card the stub presents once a search starts.
                scooter.nfcCard = "99887766";
                tap(a, R.id.nfc_fun_btn);
                assertEquals(View.VISIBLE, a.findViewById(R.id.searching_layout).getVisibility());
                tick(a);
                // The search is switched on and then off, and the stub binds the card into the
                // next slot, 02.
                assertEquals(Arrays.asList("+RFAD=1", "+RFAD=0"), sent());
                assertEquals("99887766", scooter.nfcCards.get("02"));
                assertEquals(a.getString(R.string.binding_success), ((TextView) a.findViewById(R.id.search_result_tv)).getText().toString());
                tap(a, R.id.search_result_btn);
                // Closing the result switches the search off once more and re-reads the list,
                // which now has two rows.
                assertEquals(Arrays.asList("+RFAD=0", "+RFRP=?"), sent());
                assertEquals(View.GONE, a.findViewById(R.id.search_layout).getVisibility());
                assertEquals(2, list(a).getAdapter().getItemCount());

                SwipeMenuLayout first = (SwipeMenuLayout) list(a).findViewHolderForAdapterPosition(0).itemView;
                swipeLeft(list(a), first);
                assertTrue(first.isOpen());
                // The view tapped to ask for deletion is the first view inside the open row's
                // first child.
                tap(((android.view.ViewGroup) first.getChildAt(0)).getChildAt(0));
                Dialog confirm = ShadowDialog.getLatestDialog();
                tap(confirm.findViewById(R.id.ok_btn));
                assertEquals(Arrays.asList("+RFDL=01", "+RFRP=?"), sent());
                assertEquals(Collections.singleton("02"), scooter.nfcCards.keySet());
                assertEquals(1, list(a).getAdapter().getItemCount());
                assertEquals("02", row(a, 0));
                // The success text is searched for anywhere in the latest dialog's view tree,
                // using Rig.shows.
                assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.delete_success)));
            }
        }
    }

    @Test
    public void aCardAlreadyBoundOrNoCardAtAll() throws Exception {
        Scooter scooter = pair("fmi02", "fmi02");
        scooter.nfcCards.put("03", "12AB34CD");
        // The presented card is the one already bound in slot 03, so the search ends in the
        // already-bound message and nothing new is stored.
        scooter.nfcCard = "12AB34CD";
        try (ActivityController<NewNfcActivity> c = open(NewNfcActivity.class)) {
            NewNfcActivity a = c.get();
            tap(a, R.id.nfc_fun_btn);
            tick(a);
            assertEquals(a.getString(R.string.nfc_bound_01), ((TextView) a.findViewById(R.id.search_result_tv)).getText().toString());
            assertEquals(a.getString(R.string.search_again), ((TextView) a.findViewById(R.id.search_result_btn)).getText().toString());
            assertEquals(1, scooter.nfcCards.size());
        }
    }

    /** The older card screen: slots A1..E1, cards reported in binary AA AA <slot> frames. */
    @Test
    public void olderCardScreenListsTheReportedSlots() {
        Scooter scooter = pair("fmi02", "fmi02");
        try (ActivityController<NfcActivity> c = open(NfcActivity.class)) {
            NfcActivity a = c.get();
            idle(300);
            // Opening the older screen writes these two commands and nothing else.
            assertEquals(Arrays.asList("+SCCARD=1", "+RFMD=0"), sent());
            // A report for slot B1 adds one row.
            scooter.notifyApp(new byte[]{(byte) 0xAA, (byte) 0xAA, (byte) 0xB1, 0x12, 0x34, (byte) 0xBB});
            idle();
            assertEquals(1, ((RecyclerView) a.findViewById(R.id.nfc_card_rv)).getAdapter().getItemCount());
            // an unknown card while not searching is bound into the first free slot
            scooter.notifyApp(new byte[]{(byte) 0xAA, (byte) 0xAA, (byte) 0xFF, 0x56, 0x78, (byte) 0xBB});
            idle();
            assertEquals(Collections.singletonList("+ADDCARD=1"), sent());
            // the fifth card fills the slots and hides the add button
            for (byte slot : new byte[]{(byte) 0xA1, (byte) 0xC1, (byte) 0xD1, (byte) 0xE1}) {
                scooter.notifyApp(new byte[]{(byte) 0xAA, (byte) 0xAA, slot, 0x12, 0x34, (byte) 0xBB});
            }
            // A single idle runs after all four reports, so the check sees their combined effect.
            idle();
            assertEquals(View.GONE, a.findViewById(R.id.nfc_fun_btn).getVisibility());
        }
    }
}
