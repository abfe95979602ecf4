/*
 * Shows the preference screen inflated from R.xml.preferences. The values chosen there are kept in
 * the default shared preferences, where the caller reads them back.
 */
package com.meldatia.app.cash;

import android.os.Bundle;

import app.ui.DelegatingPreferenceActivity;

/**
 * Settings screen: sound, loud sound, keep screen on and taskbar. MainActivity reads the values
 * from the default preferences when this screen returns (request code 500).
 */
public class SettingsActivity extends DelegatingPreferenceActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        addPreferencesFromResource(R.xml.preferences);
    }
}
