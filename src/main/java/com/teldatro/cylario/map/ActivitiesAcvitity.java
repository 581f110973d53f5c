package com.teldatro.cylario.map;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The exercise-record screen the settings' map-record row opens.
 */
public class ActivitiesAcvitity extends AppCompatActivity {
}
