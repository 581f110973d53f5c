package com.cylario.kugookirin.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a ride's screenshot to the app's cache and hands it to the system share sheet.
 */
public class ScreenShot {

    /** Writes the bitmap as a PNG in the cache directory; null when it cannot be written. */
    public static File SaveBitmapToCache(Bitmap bitmap, Activity activity) {
        File file = new File(activity.getCacheDir(), "share_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    public static void shareImge02(Activity activity, File file) {
        if (file == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        // a content URI from the manifest's FileProvider: other apps can't open a file URI to the cache
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
