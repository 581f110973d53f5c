package com.cylario.kugookirin.bluetooth;

/**
 * Hex helpers for the scooter's frames.
 */
public class BytesUtils {

    /** Upper-case hex, two digits a byte, no separators. */
    public static String BytesToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /** One byte as two hex digits to eight binary digits, most significant first. */
    public static String hexString2binaryString(String hex2) {
        String bits = Integer.toBinaryString(Integer.parseInt(hex2, 16));
        return "00000000".substring(bits.length()) + bits;
    }

    /** XOR of bytes given as two hex digits each, as two upper-case hex digits. */
    public static String xor(String... hexBytes) {
        int x = 0;
        for (String b : hexBytes) {
            x ^= Integer.parseInt(b, 16);
        }
        return String.format("%02X", x);
    }
}
