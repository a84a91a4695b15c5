/*
 * Tells the storage layer how to delete a TranslationCard: by matching its id against the history
 * table's _id column.
 */
package ru.dradetor.contextualtranslator.b;

public class HistoryDeleteResolver extends a.c.a.b.b.a.a_2<TranslationCard> {

    @Override
    protected a.c.a.b.c.a_2 a(TranslationCard object) {
        // Removes the one history row with this card's _id, so it needs a stored id.
        return a.c.a.b.c.a_2.d()
                .a("history")
                .a("_id = ?")
                .a(object.id)
                .a();
    }
}
