package com.peltero.treecollage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.peltero.treecollage.R;

/**
 * The app's start screen; a push notification opens it to launch the app. Start opens the picker.
 */
public class BackActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        findViewById(R.id.start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start:
                // Started without a result, so this screen stays under the picker and Back returns
                // to it.
                startActivity(new Intent(this, Pip_listActivity.class));
                break;
        }
    }
}
