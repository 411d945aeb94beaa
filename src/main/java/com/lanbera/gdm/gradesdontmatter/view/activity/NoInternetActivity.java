/*
 * Shows the offline layout, and its retry button closes the activity only when NetworkUtil reports
 * a connection. While the device is still offline a tap does nothing, and the screen stays for
 * another try.
 */
package com.lanbera.gdm.gradesdontmatter.view.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanbera.gdm.gradesdontmatter.R;
import com.lanbera.gdm.gradesdontmatter.view.NetworkUtil;

/**
 * The offline screen. Retry closes it once the device is connected again.
 */
public class NoInternetActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);
        findViewById(R.id.bt_retry).setOnClickListener(v -> {
            if (NetworkUtil.isConnected(this)) {
                finish();
            }
        });
    }
}
