/*
 * Maps a Lang to the langs table. a and b build objects naming that table, with b matching the row
 * on _id bound as an argument, and c puts all three columns into ContentValues.
 */
package ru.dradetor.contextualtranslator.b;

import a.c.a.b.c.n;

import android.content.ContentValues;

public class LangPutResolver extends a.c.a.b.b.c.a_2<Lang> {

    @Override
    protected a.c.a.b.c.e a(Lang object) {
        return a.c.a.b.c.e.c()
                .a("langs")
                .a();
    }

    @Override
    protected n b(Lang object) {
        return n.d()
                .a("langs")
                .a("_id = ?")
                .a(object.id)
                .a();
    }

    @Override
    public ContentValues c(Lang object) {
        final ContentValues contentValues = new ContentValues(3);

        contentValues.put("_id", object.id);
        contentValues.put("lang", object.lang);
        contentValues.put("display_lang", object.displayLang);

        return contentValues;
    }
}
