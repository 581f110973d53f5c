package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/**
 * Stand-in for Matisse's media types (see Matisse): the video types the app asks for.
 */
public enum MimeType {
    MPEG("video/mpeg"),
    MP4("video/mp4"),
    QUICKTIME("video/quicktime"),
    THREEGPP("video/3gpp"),
    MKV("video/x-matroska"),
    WEBM("video/webm"),
    AVI("video/avi");

    final String type;

    MimeType(String type) {
        this.type = type;
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.allOf(MimeType.class);
    }
}
