/*
 * Loads the entries of R.xml.preferences into this screen when it is created, and
 * PreferenceActivity saves each choice to the default shared preferences.
 */
package com.jalvitia.juicesharbat;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen for the recipe text. AppSettings reads what is chosen here.
 */
public class PrefernceActivity extends PreferenceActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
