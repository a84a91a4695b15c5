/*
 * Holds the language list and the TranslationApi that MainFragment reaches through MainActivity.
 * MainFragment reuses the list, requests a new one when it is null or empty, and stores fetched
 * lists back here. c calls b(true) and resets languages to a new empty list, which drops any list
 * set before it.
 */
package ru.dradetor.contextualtranslator.fragments;

import android.os.Bundle;
import android.support.v4.b.t;

import java.util.ArrayList;
import java.util.List;

import ru.dradetor.contextualtranslator.services.TranslationApi;

public class LanguageListFragment extends t {

    private TranslationApi translationApi;
    private List<String[]> languages;

    public void setLanguages(List<String[]> languages) {
        this.languages = languages;
    }

    public List<String[]> getLanguages() {
        return languages;
    }

    public void setTranslationApi(TranslationApi translationApi) {
        this.translationApi = translationApi;
    }

    public TranslationApi getTranslationApi() {
        return translationApi;
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        b(true);
        languages = new ArrayList<>();
    }

}
