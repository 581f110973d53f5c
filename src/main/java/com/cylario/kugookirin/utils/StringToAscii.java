package com.cylario.kugookirin.utils;

/**
 * Text to the hex of its character codes.
 */
public class StringToAscii {

    /** Two hex digits a character: "123456" gives "313233343536". */
    public static String parseAscii(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            sb.append(String.format("%02X", (int) c));
        }
        return sb.toString();
    }
}
