package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/**
 * Stand-in for Matisse's media types (see Matisse): the video types the app asks for.
 */
public enum MimeType {
    MPEG, MP4, QUICKTIME, THREEGPP, MKV, WEBM, AVI;

    public static Set<MimeType> ofVideo() {
        return EnumSet.allOf(MimeType.class);
    }
}
