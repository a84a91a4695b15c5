/*
 * Binds a list of TranslationCard rows to history item views, each showing the source text, its
 * translation and a language line. Language codes become display names through the map passed in,
 * falling back to the code itself when the map has no entry. setItems swaps the whole list and
 * redraws everything, and stable ids come from each card's id.
 */
package ru.dradetor.contextualtranslator.a;

import android.support.v7.widget.eh;
import android.support.v7.widget.fi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import ru.dradetor.contextualtranslator.R;
import ru.dradetor.contextualtranslator.b.TranslationCard;

/**
 * Saved translations in the order given. Item ids are the rows' _id.
 */
public class HistoryAdapter extends eh<HistoryAdapter.ViewHolder> {

    private final Map<String, String> languageNames;
    private List<TranslationCard> items;

    public HistoryAdapter(List<TranslationCard> items, Map<String, String> languageNames) {
        this.items = items;
        this.languageNames = languageNames;
        // Stable ids are only correct while every card in the list has a distinct getId.
        setHasStableIds(true);
    }

    public void setItems(List<TranslationCard> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int a() {
        // Returns the number of cards; the list must not be null.
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TranslationCard card = items.get(position);
        holder.text.setText(card.getText());
        holder.translation.setText(card.getTranslation());
        // Example: with names {en: English}, a card from en to ja reads "English → ja".
        holder.langs.setText(getName(card.getDetectedLang()) + " → " + getName(card.getTargetLang()));
    }

    private String getName(String lang) {
        String name = languageNames.get(lang);
        return name != null ? name : lang;
    }

    public static class ViewHolder extends fi {
        final TextView text, translation, langs;

        ViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
            translation = (TextView) itemView.findViewById(R.id.translation);
            langs = (TextView) itemView.findViewById(R.id.langs);
        }
    }
}
