package a.c.a.b.b.a;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

/** Stand-in for StorIO's DefaultDeleteResolver under its short name; hands on to the served StorIO. */
public abstract class a_2<T> extends DefaultDeleteResolver<T> {

    /** mapToDeleteQuery */
    protected abstract a.c.a.b.c.a_2 a(T object);

    @Override
    protected DeleteQuery mapToDeleteQuery(T object) {
        return a(object).query;
    }
}
