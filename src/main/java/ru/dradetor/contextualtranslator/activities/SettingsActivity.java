/*
 * Shows the preference screen declared in R.xml.preferences; values edited there land in the
 * default shared preferences that other screens read.
 */
package ru.dradetor.contextualtranslator.activities;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import ru.dradetor.contextualtranslator.R;

public class SettingsActivity extends PreferenceActivity {

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
