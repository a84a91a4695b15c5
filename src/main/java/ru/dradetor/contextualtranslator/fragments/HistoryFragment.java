/*
 * Shows saved translations from the history table in a RecyclerView, with a text view that appears
 * only when the list is empty. c builds a HistoryAdapter from loadHistory and from a map of lang
 * values to display names. a then attaches that adapter, the swipe handler and EmptyViewObserver.
 * Deleting one row or clearing all of them writes to the database first and then reloads the full
 * list into the adapter with setItems.
 */
package ru.dradetor.contextualtranslator.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.b.t;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.eh;
import android.support.v7.widget.ej;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.dradetor.contextualtranslator.ContextualTranslatorApp;
import ru.dradetor.contextualtranslator.R;
import ru.dradetor.contextualtranslator.a.HistoryAdapter;
import ru.dradetor.contextualtranslator.b.HistoryTable;
import ru.dradetor.contextualtranslator.b.Lang;
import ru.dradetor.contextualtranslator.b.LangTable;
import ru.dradetor.contextualtranslator.b.TranslationCard;
import ru.dradetor.contextualtranslator.views.GlobalSizeTextView;

public class HistoryFragment extends t {

    HistoryAdapter adapter;
    private ej itemObserver;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When use_custom_text_size is on, custom_text_size (14 if unset) is set globally before
        // the layout is inflated.
        if (getPrefs().getBoolean("use_custom_text_size", false))
            GlobalSizeTextView.setGlobalSize(getPrefs().getInt("custom_text_size", 14));

        View rootView = inflater.inflate(R.layout.fragment_history, container, false);

        final RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // adapter must already have been built by c; if it were still null, the setAdapter call
        // and adapter.a below would fail.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(b()));

        // Swipes go to SwipeToDeleteCallback, which deletes the row through deleteHistoryItem and
        // then reloads the list.
        new android.support.v7.widget.a.a_2(new SwipeToDeleteCallback(this))
                .a(recyclerView);

        final TextView emptyView = (TextView) rootView.findViewById(R.id.textView);
        // The observer is kept in a field so that m can pass this same instance to adapter.b.
        itemObserver = new EmptyViewObserver(this, emptyView);
        adapter.a(itemObserver);
        // Called once directly so the empty text is correct before the observer has run.
        updateEmptyView(adapter, emptyView);

        return rootView;
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        // Language names are loaded only here, so names saved to langs later reach this adapter
        // only when c runs again.
        adapter = new HistoryAdapter(loadHistory(), loadLanguageNames());
    }

    @Override
    public void m() {
        adapter.b(itemObserver);
        super.m();
    }

    void deleteHistoryItem(long itemId) {
        // Deletes the history row whose _id equals itemId. The adapter is not refreshed here, so
        // callers reload it afterwards.
        ContextualTranslatorApp.getDatabase().c().a(a.c.a.b.c.a_2.d()
                .a("history")
                .a("_id = " + itemId)
                .a())
                .a()
                .a();
    }

    void updateEmptyView(eh adapter, TextView textView) {
        // GONE rather than INVISIBLE, so the hidden text takes no space in the layout.
        if (adapter.a() == 0) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    // Deletes all history entries and reloads the list
    public void clearHistory() {
        ContextualTranslatorApp.getDatabase().c().a(HistoryTable.clearHistory)
                .a()
                .a();

        // Reloads the list after the table is emptied, so the adapter holds the result of a fresh
        // query.
        adapter.setItems(loadHistory());
    }

    final List<TranslationCard> loadHistory() {
        // Returns every history row as a TranslationCard, in historyQuery order with the highest
        // _id first.
        return ContextualTranslatorApp.getDatabase().a().a(TranslationCard.class)
                .a(HistoryTable.historyQuery)
                .a()
                .a();
    }

    private Map<String, String> loadLanguageNames() {
        final List<Lang> languages = ContextualTranslatorApp.getDatabase().a().a(Lang.class)
                .a(LangTable.langQuery)
                .a()
                .a();

        // If a lang value appears twice, the later row's display name overwrites the earlier one.
        Map<String, String> map = new HashMap<>();

        for (Lang language : languages) {
            map.put(language.getLang(), language.getDisplayLang());
        }

        return map;
    }

    private SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(b());
    }
}
