package ru.dradetor.contextualtranslator;

import a.b.a.k;
import a.b.a.t;

import android.os.Bundle;
import android.support.v7.a.u;
import android.support.v7.widget.Toolbar;

import b.a.a.a.f;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.dradetor.contextualtranslator.fragments.DataFragment;

public class MainActivity extends u {

    private DataFragment dataFragment;

    public DataFragment getDataFragment() {
        return dataFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        f.a(this, new a.a.a.a_2());
        dataFragment = (DataFragment) f().a("data_fragment");

        // Headless fragment, added once and found again by its tag
        if(dataFragment == null) {
            dataFragment = new DataFragment();
            f().a().a(dataFragment, "data_fragment").a();
        }

        k gson = new t().a().b();
        // Retrofit rejects a base URL without its trailing slash, and endpoint paths resolve
        // against it.
        TranslateApi service = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl("https://translate.yandex.net/")
                .build()
                .create(TranslateApi.class);
        // Set on every creation, whether the fragment was found by tag or just made, so either one
        // holds the API.
        dataFragment.setTranslateApi(service);

        // Must precede the toolbar lookup, or findViewById returns null.
        setContentView(R.layout.activity_main);
        a((Toolbar) findViewById(R.id.toolbar));
    }
}
