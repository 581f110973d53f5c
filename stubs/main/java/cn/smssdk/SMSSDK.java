package cn.smssdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SMS-code SDK (not served by any registry here; no text message can be sent
 * from here): getVerificationCode makes a code for the phone and keeps it in {@link #SENT} (the
 * phone's inbox, where a test reads it), submitVerificationCode checks a code against it. Each
 * outcome goes to the registered {@link EventHandler}s.
 */
public class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    /** The last code sent to each phone, by "country phone" (e.g. "86 13800138000"). */
    public static final Map<String, String> SENT = new ConcurrentHashMap<>();
    private static final List<EventHandler> handlers = new ArrayList<>();
    private static final Random random = new Random();

    public static synchronized void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static synchronized void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    /** Sends a new code to the phone; the template names the text it is sent in. */
    public static void getVerificationCode(String template, String country, String phone) {
        SENT.put(country + " " + phone, String.format("%04d", random.nextInt(10000)));
        notifyHandlers(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, true);
    }

    /** Checks the code against the last one sent to the phone; a right code is used up. */
    public static void submitVerificationCode(String country, String phone, String code) {
        String sent = SENT.get(country + " " + phone);
        if (sent != null && sent.equals(code)) {
            SENT.remove(country + " " + phone);
            notifyHandlers(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, phone);
        } else {
            notifyHandlers(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("wrong verification code"));
        }
    }

    private static void notifyHandlers(int event, int result, Object data) {
        List<EventHandler> copy;
        synchronized (SMSSDK.class) {
            copy = new ArrayList<>(handlers);
        }
        for (EventHandler handler : copy) {
            handler.afterEvent(event, result, data);
        }
    }
}
