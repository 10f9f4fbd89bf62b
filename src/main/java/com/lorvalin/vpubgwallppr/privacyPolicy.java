/*
 * Shows the privacy policy layout under an action bar titled "Privacy Policy" with the up button
 * enabled.
 */
package com.lorvalin.vpubgwallppr;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.Objects;

public class privacyPolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        // requireNonNull throws if the activity's theme provides no support action bar.
        Objects.requireNonNull(getSupportActionBar()).setTitle("Privacy Policy");
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

    }
}
