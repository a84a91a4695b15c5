package a.c.a.b.c;

import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

/** Stand-in for StorIO's DeleteQuery under its short name; hands on to the served StorIO. */
public final class a_2 {
    public final DeleteQuery query;

    private a_2(DeleteQuery query) {
        this.query = query;
    }

    /** builder */
    public static Builder d() {
        return new Builder();
    }

    public static class Builder {
        /** table */
        public CompleteBuilder a(String table) {
            return new CompleteBuilder(DeleteQuery.builder().table(table));
        }
    }

    public static class CompleteBuilder {
        private final DeleteQuery.CompleteBuilder builder;

        CompleteBuilder(DeleteQuery.CompleteBuilder builder) {
            this.builder = builder;
        }

        /** where */
        public CompleteBuilder a(String where) {
            builder.where(where);
            return this;
        }

        /** whereArgs */
        public CompleteBuilder a(Object... whereArgs) {
            // A lone String argument binds to the where overload above rather than this one,
            // unlike StorIO's separate whereArgs; pass an Object[] instead.
            builder.whereArgs(whereArgs);
            return this;
        }

        /** build */
        public a_2 a() {
            return new a_2(builder.build());
        }
    }
}
