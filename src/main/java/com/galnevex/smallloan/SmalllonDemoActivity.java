/*
 * An activity whose only work is to show the activity_smalllon_demo layout, with no further logic.
 */
package com.galnevex.smallloan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SmalllonDemoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smalllon_demo);
    }
}
