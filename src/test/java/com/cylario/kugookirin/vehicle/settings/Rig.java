package com.cylario.kugookirin.vehicle.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylario.kugookirin.vehicle.VehicleFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.scooter.Scooter;

import static org.robolectric.Shadows.shadowOf;

/** What the settings tests share: a paired scooter of a type, the looper, the screens the app opens. */
class Rig {
    static Scooter scooter;

    /** A scooter answering GETDEVID with "imoogoo-" + model, paired with the app. */
    static Scooter pair(String model) {
        scooter = Scooter.install("imoogoo-" + model);
        Scooter.connectApp();
        scooter.received().clear();
        return scooter;
    }

    /** A paired scooter of this model; the app knows its type as the vehicle tab sets it. */
    static Scooter pair(String model, String type) {
        pair(model);
        VehicleFragment.vehicleType = type;
        return scooter;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps a view and lets what it posts run (the bindings drop a second tap in the same frame). */
    static void tap(View view) {
        view.performClick();
        idle(300);
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Everything the app wrote to the scooter since the last call. */
    static List<String> sent() {
        List<String> out = new ArrayList<>(scooter.received());
        scooter.received().clear();
        return out;
    }

    static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        idle();
        return c;
    }

    static <T extends Activity> ActivityController<T> open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Opens the screen the activity started last, with the intent it started it with. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("did not start " + expected.getSimpleName() + ": " + next);
        }
        return open(expected, next);
    }

    /** Whether the view or one inside it is a TextView showing this text. */
    static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
