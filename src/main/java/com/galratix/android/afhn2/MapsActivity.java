/*
 * Shows the activity_maps layout and adds no behaviour of its own beyond the base activity.
 */
package com.galratix.android.afhn2;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class MapsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
    }
}
