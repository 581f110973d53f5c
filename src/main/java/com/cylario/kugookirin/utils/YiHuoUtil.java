package com.cylario.kugookirin.utils;

/**
 * Check bytes (XOR) of the scooter's frames.
 */
public class YiHuoUtil {

    /** XOR of all bytes but the check byte and the tail byte (the last two). */
    public static int getXor_0_2(byte[] frame) {
        int x = 0;
        for (int i = 0; i < frame.length - 2; i++) {
            x ^= frame[i];
        }
        return x & 0xff;
    }

    /** XOR of all bytes but the last one. */
    public static int getXor_0_1(byte[] frame) {
        int x = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            x ^= frame[i];
        }
        return x & 0xff;
    }

    /** XOR of all bytes of a hex string, as two hex digits. */
    public static String xor(String hex) {
        int x = 0;
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            x ^= Integer.parseInt(hex.substring(i, i + 2), 16);
        }
        return String.format("%02X", x);
    }
}
