/*
 * Shows a tickable list of image paths: the passed paths first, with "paizhao" dropped and the
 * rest pre-ticked, then, unless previewing, the device's other images, newest first. OK returns
 * the ticked paths in list order, at most the max count (9 by default), under a key set by preview
 * mode.
 */
package com.lidong.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Stand-in for the photo picker library (com.lidong.photopicker), which no registry serves: a
 * list of the device's photos (or, to preview, of the chosen ones) to tick, answering the ticked
 * paths as "select_result" (or "preview_result"). Only what the app calls.
 */
public class PhotoPickerActivity extends Activity {
    public static final String EXTRA_MAX = "max_select_count";
    public static final String EXTRA_PATHS = "default_list";
    public static final String EXTRA_PREVIEW = "preview";

    private ListView listView;
    private final ArrayList<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean preview = getIntent().getBooleanExtra(EXTRA_PREVIEW, false);
        ArrayList<String> chosen = getIntent().getStringArrayListExtra(EXTRA_PATHS);
        if (chosen == null) chosen = new ArrayList<>();
        chosen.remove("paizhao");
        paths.addAll(chosen);
        if (!preview) {
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    if (!paths.contains(cursor.getString(0))) paths.add(cursor.getString(0));
                }
                cursor.close();
            }
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> finishWith(preview ? "preview_result" : "select_result"));
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        for (String path : chosen) listView.setItemChecked(paths.indexOf(path), true);
        root.addView(done);
        root.addView(listView);
        setContentView(root);
    }

    private void finishWith(String extra) {
        int max = getIntent().getIntExtra(EXTRA_MAX, 9);
        ArrayList<String> result = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < paths.size() && result.size() < max; i++) {
            if (checked.get(i)) result.add(paths.get(i));
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(extra, result));
        finish();
    }
}
