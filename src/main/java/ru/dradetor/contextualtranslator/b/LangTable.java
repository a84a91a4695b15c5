/*
 * Holds the SQL for the langs table, a query ordered by display_lang that HistoryFragment uses to
 * build its name map, and clearLangs, which MainFragment runs before saving a new list.
 */
package ru.dradetor.contextualtranslator.b;

public class LangTable {

    public static String createTableSql() {
        return "CREATE TABLE langs(" +
                "_id INTEGER NOT NULL PRIMARY KEY, " +
                "lang TEXT NOT NULL, " +
                "display_lang TEXT NOT NULL" +
                ");";
    }

    public static final a.c.a.b.c.i langQuery = a.c.a.b.c.i.j()
            .a("langs")
            .b("display_lang")
            .a();

    public static final a.c.a.b.c.a_2 clearLangs = a.c.a.b.c.a_2.d()
            .a("langs")
            .a();

}
