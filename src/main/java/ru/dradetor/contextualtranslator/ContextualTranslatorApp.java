/*
 * Builds the app's single storage object when the process starts and keeps it in a static field
 * that screens, services and tests fetch through getDatabase. The DefaultStorIOSQLite underneath
 * gets its connection from DatabaseHelper. It learns how to put, read and delete TranslationCard
 * and Lang objects through the history and lang resolvers.
 */
package ru.dradetor.contextualtranslator;

import a.c.a.b.d;

import android.app.Application;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;
import com.pushtorefresh.storio.sqlite.impl.DefaultStorIOSQLite;

import ru.dradetor.contextualtranslator.b.DatabaseHelper;
import ru.dradetor.contextualtranslator.b.HistoryCursorMapper;
import ru.dradetor.contextualtranslator.b.HistoryDeleteResolver;
import ru.dradetor.contextualtranslator.b.HistoryPutResolver;
import ru.dradetor.contextualtranslator.b.Lang;
import ru.dradetor.contextualtranslator.b.LangCursorMapper;
import ru.dradetor.contextualtranslator.b.LangDeleteResolver;
import ru.dradetor.contextualtranslator.b.LangPutResolver;
import ru.dradetor.contextualtranslator.b.TranslationCard;

/**
 * Builds the database over DatabaseHelper with the mappings of the history and langs tables.
 */
public class ContextualTranslatorApp extends Application {

    /**
     * Null until onCreate runs; one instance is shared by the whole process.
     */
    private static d database;

    /**
     * Callers reach the database only through this getter, so they must run after
     * Application.onCreate.
     */
    public static d getDatabase() {
        return database;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate() {
        super.onCreate();
        // Each stored class needs its own addTypeMapping; these two cover TranslationCard and Lang
        // only.
        database = new d(DefaultStorIOSQLite.builder()
                .sqliteOpenHelper(new DatabaseHelper(this))
                .addTypeMapping(TranslationCard.class, SQLiteTypeMapping.<TranslationCard>builder()
                        .putResolver(new HistoryPutResolver())
                        .getResolver(new HistoryCursorMapper())
                        .deleteResolver(new HistoryDeleteResolver())
                        .build())
                .addTypeMapping(Lang.class, SQLiteTypeMapping.<Lang>builder()
                        .putResolver(new LangPutResolver())
                        .getResolver(new LangCursorMapper())
                        .deleteResolver(new LangDeleteResolver())
                        .build())
                .build());
    }
}
