/*
 * Holds no logic of its own: it only sets activity_translation as its content, so everything it
 * shows comes from that layout's views.
 */
package ru.dradetor.contextualtranslator.activities;

import android.os.Bundle;
import android.support.v7.a.u;

import ru.dradetor.contextualtranslator.R;

/**
 * Shows the translation that a tapped notification carries, in TranslationFragment.
 */
public class TranslationActivity extends u {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translation);
    }
}
