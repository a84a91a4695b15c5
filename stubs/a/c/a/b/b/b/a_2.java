package a.c.a.b.b.b;

import android.database.Cursor;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

/** Stand-in for StorIO's DefaultGetResolver under its short name; hands on to the served StorIO. */
public abstract class a_2<T> extends DefaultGetResolver<T> {

    /** mapFromCursor */
    public abstract T a(Cursor cursor);

    @Override
    public T mapFromCursor(Cursor cursor) {
        return a(cursor);
    }
}
