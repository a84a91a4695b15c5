/*
 * Reads one row of the langs table into a Lang, setting _id, lang and display_lang straight into
 * its package-private fields. a only forwards to readLang.
 */
package ru.dradetor.contextualtranslator.b;

import android.database.Cursor;

public class LangCursorMapper extends a.c.a.b.b.b.a_2 {

    @Override
    public Object a(Cursor cursor) {
        return readLang(cursor);
    }

    public Lang readLang(Cursor cursor) {
        Lang lang = new Lang();

        lang.id = cursor.getLong(cursor.getColumnIndex("_id"));
        lang.lang = cursor.getString(cursor.getColumnIndex("lang"));
        lang.displayLang = cursor.getString(cursor.getColumnIndex("display_lang"));

        return lang;
    }
}
