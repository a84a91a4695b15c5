/*
 * Feeds a spinner from {code, name} pairs, drawing each row as a GlobalSizeTextView holding the
 * name. getCount, getItem and getView all read through getRows, which swaps in a single
 * placeholder row when the list is empty. getLangPosition searches only the real list.
 */
package ru.dradetor.contextualtranslator.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import ru.dradetor.contextualtranslator.R;
import ru.dradetor.contextualtranslator.views.GlobalSizeTextView;

/**
 * Spinner rows of {code, name}. While there are no languages it shows one row whose code is
 * emptyList.
 */
public class LanguageAdapter extends BaseAdapter {

    private final Context context;
    private List<String[]> languages;

    public LanguageAdapter(List<String[]> languages, Context context) {
        this.languages = languages;
        this.context = context;
    }

    public void setLanguages(List<String[]> languages) {
        this.languages = languages;
        notifyDataSetChanged();
    }

    public int getLangPosition(String lang) {
        for (int i = 0; i < languages.size(); i++) {
            // Scans only the real list, so the placeholder code never matches; returns -1 for an
            // absent code, e.g. "ja" in {en, ru, de}.
            if (languages.get(i)[0].equals(lang)) return i;
        }
        return -1;
    }

    private List<String[]> getRows() {
        if (languages.isEmpty())
            return Collections.singletonList(new String[]{"emptyList", context.getString(R.string.empty_list)});
        return languages;
    }

    @Override
    public int getCount() {
        return getRows().size();
    }

    @Override
    public Object getItem(int position) {
        return getRows().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids change whenever setLanguages reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new GlobalSizeTextView(context);
            // Padding is set only on fresh views; 16 is in pixels, as setPadding takes pixels.
            textView.setPadding(16, 16, 16, 16);
        }
        textView.setText(getRows().get(position)[1]);
        return textView;
    }
}
