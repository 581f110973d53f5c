package cn.smssdk;

/**
 * Stand-in for the SMS-code SDK's event listener (the SDK is not served by any registry here):
 * {@link SMSSDK} calls {@link #afterEvent} when a code was sent or checked.
 */
public class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
