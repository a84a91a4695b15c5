/*
 * Gives the history table's objects for a TranslationCard: a and b build objects that name the
 * history table, and c fills ContentValues with all five columns.
 */
package ru.dradetor.contextualtranslator.b;

import a.c.a.b.c.n;

import android.content.ContentValues;

public class HistoryPutResolver extends a.c.a.b.b.c.a_2<TranslationCard> {

    @Override
    protected a.c.a.b.c.e a(TranslationCard object) {
        return a.c.a.b.c.e.c()
                .a("history")
                .a();
    }

    @Override
    protected n b(TranslationCard object) {
        // The where clause matches the row whose _id equals this card's id, passed as a bound
        // argument rather than written into the string.
        return n.d()
                .a("history")
                .a("_id = ?")
                .a(object.id)
                .a();
    }

    @Override
    public ContentValues c(TranslationCard object) {
        // The capacity of 5 matches the five columns put below; targetLang is stored under
        // source_lang.
        final ContentValues contentValues = new ContentValues(5);

        contentValues.put("text", object.text);
        contentValues.put("source_lang", object.targetLang);
        contentValues.put("translation", object.translation);
        contentValues.put("_id", object.id);
        contentValues.put("detected_lang", object.detectedLang);

        return contentValues;
    }
}
