package com.example.mylibrary;

/**
 * Stand-in for the maker's key library, which can't be had: the key every request sends as "key"
 * is read from the system property "kugoo.key" (empty when unset). No real key is made here.
 */
public class LDSDKEncryption {
    public static String myKey() {
        return System.getProperty("kugoo.key", "");
    }
}
