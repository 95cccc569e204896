package com.renrovo.integrity;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import routing.AppNavigator;

/**
 * Stands where the injection base of MainActivity stood: it hands MainActivity its navigator before
 * MainActivity's onCreate composes.
 */
public abstract class BaseMainActivity extends ComponentActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        ((MainActivity) this).navigator = new AppNavigator();
        super.onCreate(bundle);
    }
}
