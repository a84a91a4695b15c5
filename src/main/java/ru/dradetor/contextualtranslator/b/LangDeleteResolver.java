/*
 * Delete resolver for Lang objects, matching the object's id against _id in the langs table.
 */
package ru.dradetor.contextualtranslator.b;

public class LangDeleteResolver extends a.c.a.b.b.a.a_2<Lang> {

    @Override
    protected a.c.a.b.c.a_2 a(Lang object) {
        // Targets the single langs row whose _id matches, so it needs a stored id.
        return a.c.a.b.c.a_2.d()
                .a("langs")
                .a("_id = ?")
                .a(object.id)
                .a();
    }

}
