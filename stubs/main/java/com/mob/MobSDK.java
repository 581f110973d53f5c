package com.mob;

/**
 * Stand-in for the SMS-code SDK's core (not served by any registry here): keeps the user's answer
 * to the SDK's privacy policy.
 */
public class MobSDK {
    private static volatile boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }
}
