package com.peltero.treecollage.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.peltero.treecollage.R;

/**
 * The app's start screen; a push notification opens it to launch the app.
 */
public class BackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
    }
}
