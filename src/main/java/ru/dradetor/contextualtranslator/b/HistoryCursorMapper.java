/*
 * Turns the current row of a history cursor into a TranslationCard. a only forwards to
 * readTranslationCard, which reads each column by name.
 */
package ru.dradetor.contextualtranslator.b;

import android.database.Cursor;

public class HistoryCursorMapper extends a.c.a.b.b.b.a_2 {

    @Override
    public Object a(Cursor cursor) {
        return readTranslationCard(cursor);
    }

    public TranslationCard readTranslationCard(Cursor cursor) {
        TranslationCard translationCard = new TranslationCard();

        translationCard.text = cursor.getString(cursor.getColumnIndex("text"));
        // The source_lang column is read into targetLang, the same pairing HistoryPutResolver uses
        // when it writes the card.
        translationCard.targetLang = cursor.getString(cursor.getColumnIndex("source_lang"));
        translationCard.translation = cursor.getString(cursor.getColumnIndex("translation"));
        translationCard.id = cursor.getLong(cursor.getColumnIndex("_id"));
        translationCard.detectedLang = cursor.getString(cursor.getColumnIndex("detected_lang"));

        return translationCard;
    }
}
