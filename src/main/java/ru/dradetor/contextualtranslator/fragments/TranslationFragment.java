/*
 * Shows one translation taken entirely from the extras of b().getIntent(): detected language,
 * source text, target language and translation, each in its own text view. Nothing is read from
 * the database, and a missing extra gives null, which setText shows as empty text.
 */
package ru.dradetor.contextualtranslator.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.b.t;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.dradetor.contextualtranslator.R;
import ru.dradetor.contextualtranslator.views.GlobalSizeTextView;

public class TranslationFragment extends t {

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When use_custom_text_size is on, custom_text_size (14 if unset) is applied before
        // inflation, as in the other fragments.
        if (getPrefs().getBoolean("use_custom_text_size", false))
            GlobalSizeTextView.setGlobalSize(getPrefs().getInt("custom_text_size", 14));

        View rootView = inflater.inflate(R.layout.fragment_translation, container, false);

        TextView detectedLang = (TextView) rootView.findViewById(R.id.textView1);
        TextView sourceText = (TextView) rootView.findViewById(R.id.textView4);
        TextView toLang = (TextView) rootView.findViewById(R.id.textView5);
        TextView translation = (TextView) rootView.findViewById(R.id.textView6);

        detectedLang.setText(b().getIntent().getStringExtra("detectedLang"));
        sourceText.setText(b().getIntent().getStringExtra("text"));
        toLang.setText(b().getIntent().getStringExtra("toLang"));
        translation.setText(b().getIntent().getStringExtra("translation"));

        return rootView;
    }

    private SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(b());
    }
}
