/*
 * Holds the CREATE TABLE statement for history, which DatabaseHelper runs, and two prebuilt
 * objects that HistoryFragment passes to the database.
 */
package ru.dradetor.contextualtranslator.b;

public class HistoryTable {

    public static String createTableSql() {
        return "CREATE TABLE history(" +
                "_id INTEGER NOT NULL PRIMARY KEY, " +
                "text TEXT NOT NULL, " +
                "translation TEXT NOT NULL, " +
                "detected_lang TEXT NOT NULL, " +
                "source_lang TEXT NOT NULL" +
                ");";
    }

    /**
     * Built once and shared: it names the history table with order _id DESC, so loadHistory
     * returns the highest ids first.
     */
    public static final a.c.a.b.c.i historyQuery = a.c.a.b.c.i.j()
            .a("history")
            .b("_id DESC")
            .a();

    /**
     * Carries no where clause; HistoryFragment.clearHistory uses it to empty the table.
     */
    public static final a.c.a.b.c.a_2 clearHistory = a.c.a.b.c.a_2.d()
            .a("history")
            .a();

}
