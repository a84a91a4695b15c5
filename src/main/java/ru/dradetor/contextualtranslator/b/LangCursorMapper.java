package ru.dradetor.contextualtranslator.b;

import android.database.Cursor;

public class LangCursorMapper extends a.c.a.b.b.b.a_2 {

    @Override
    public Object a(Cursor cursor) {
        return readLang(cursor);
    }

    /**
     * Columns are looked up by name, so their order in the query does not matter. A missing column
     * gives index -1.
     */
    public Lang readLang(Cursor cursor) {
        Lang lang = new Lang();

        int columnIndex;

        columnIndex = cursor.getColumnIndex("_id");
        lang.id = cursor.getLong(columnIndex);

        columnIndex = cursor.getColumnIndex("lang");
        lang.lang = cursor.getString(columnIndex);

        columnIndex = cursor.getColumnIndex("display_lang");
        lang.displayLang = cursor.getString(columnIndex);

        return lang;
    }
}
