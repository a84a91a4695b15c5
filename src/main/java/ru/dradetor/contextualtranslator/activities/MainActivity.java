/*
 * Main screen that finds or creates the language-list fragment, gives it a translation client
 * built from a stored base URL, then inflates the layout and sets the toolbar. Its options menu
 * either clears the history shown under the "history_fragment" tag or opens SettingsActivity.
 */
package ru.dradetor.contextualtranslator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.a.u;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import b.a.a.a.f;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.dradetor.contextualtranslator.R;
import ru.dradetor.contextualtranslator.fragments.HistoryFragment;
import ru.dradetor.contextualtranslator.fragments.LanguageListFragment;
import ru.dradetor.contextualtranslator.services.TranslationApi;

public class MainActivity extends u {

    /**
     * The one fragment that receives the API client; other code reaches it through
     * getLanguageListFragment.
     */
    private LanguageListFragment dataFragment;

    public LanguageListFragment getLanguageListFragment() {
        return dataFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        f.a(this, new a.a.a.a_2());
        dataFragment = (LanguageListFragment) f().a("data_fragment");

        // Headless fragment, added once and found again by its tag
        if(dataFragment == null) {
            dataFragment = new LanguageListFragment();
            f().a().a(dataFragment, "data_fragment").a();
        }

        // Only fields marked with @Expose are read from or written to JSON, so other model fields
        // stay unset.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        // The base URL comes from the "api_url" preference on each onCreate, so a changed setting
        // applies when the activity is next created.
        TranslationApi service = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(PreferenceManager.getDefaultSharedPreferences(this)
                        .getString("api_url", "https://translate.yandex.net/"))
                .build()
                .create(TranslationApi.class);
        // Runs even when the fragment was found by tag, so it always holds the client built from
        // the current URL.
        dataFragment.setTranslationApi(service);

        setContentView(R.layout.activity_main);
        a((Toolbar) findViewById(R.id.toolbar));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.clear_history:
                ((HistoryFragment) f().a("history_fragment")).clearHistory();
                return true;
            case R.id.settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
        }
        // Items not handled above get the default handling.
        return super.onOptionsItemSelected(item);
    }
}
