package com.teldatro.cylario.map;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The riding-track screen the dashboard's track button opens.
 */
public class MapActivity extends AppCompatActivity {
}
