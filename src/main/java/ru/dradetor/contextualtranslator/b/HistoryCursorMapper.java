package ru.dradetor.contextualtranslator.b;

import android.database.Cursor;

public class HistoryCursorMapper extends a.c.a.b.b.b.a_2 {

    @Override
    public Object a(Cursor cursor) {
        return readTranslationCard(cursor);
    }

    /**
     * Columns are read by name, so their order in the cursor does not matter. All five must be
     * present, or getColumnIndex returns -1.
     */
    public TranslationCard readTranslationCard(Cursor cursor) {
        TranslationCard translationCard = new TranslationCard();

        int columnIndex;

        columnIndex = cursor.getColumnIndex("text");
        translationCard.text = cursor.getString(columnIndex);

        columnIndex = cursor.getColumnIndex("source_lang");
        translationCard.targetLang = cursor.getString(columnIndex);

        columnIndex = cursor.getColumnIndex("translation");
        translationCard.translation = cursor.getString(columnIndex);

        columnIndex = cursor.getColumnIndex("_id");
        // getLong returns a primitive, so id is never null after reading.
        translationCard.id = cursor.getLong(columnIndex);

        columnIndex = cursor.getColumnIndex("detected_lang");
        translationCard.detectedLang = cursor.getString(columnIndex);

        return translationCard;
    }
}
