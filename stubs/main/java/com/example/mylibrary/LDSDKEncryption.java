package com.example.mylibrary;

/**
 * Stand-in for the maker's key library (not served by any registry): the key sent with the
 * server calls is the system property "kugoo.key" (none by default).
 */
public class LDSDKEncryption {

    public static String myKey() {
        return System.getProperty("kugoo.key", "");
    }
}
