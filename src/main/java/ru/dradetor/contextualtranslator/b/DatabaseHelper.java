/*
 * Creates the SQLite database "translatorDB" at version 1. The first time it is created, it runs
 * the CREATE TABLE statements for history and then for langs.
 */
package ru.dradetor.contextualtranslator.b;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "translatorDB", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(HistoryTable.createTableSql());
        db.execSQL(LangTable.createTableSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
