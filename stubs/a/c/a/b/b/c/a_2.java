package a.c.a.b.b.c;

import a.c.a.b.c.e;
import a.c.a.b.c.n;

import android.content.ContentValues;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

/** Stand-in for StorIO's DefaultPutResolver under its short name; hands on to the served StorIO. */
public abstract class a_2<T> extends DefaultPutResolver<T> {

    /** mapToInsertQuery */
    protected abstract e a(T object);

    /** mapToUpdateQuery */
    protected abstract n b(T object);

    /** mapToContentValues */
    public abstract ContentValues c(T object);

    @Override
    protected InsertQuery mapToInsertQuery(T object) {
        return a(object).query;
    }

    @Override
    protected UpdateQuery mapToUpdateQuery(T object) {
        return b(object).query;
    }

    @Override
    protected ContentValues mapToContentValues(T object) {
        return c(object);
    }
}
