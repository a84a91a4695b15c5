package a.c.a.b.c;

import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

/** Stand-in for StorIO's UpdateQuery under its short name; hands on to the served StorIO. */
public final class n {
    public final UpdateQuery query;

    private n(UpdateQuery query) {
        this.query = query;
    }

    /** builder */
    public static Builder d() {
        return new Builder();
    }

    public static class Builder {
        /** table */
        public CompleteBuilder a(String table) {
            return new CompleteBuilder(UpdateQuery.builder().table(table));
        }
    }

    public static class CompleteBuilder {
        private final UpdateQuery.CompleteBuilder builder;

        CompleteBuilder(UpdateQuery.CompleteBuilder builder) {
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
        public n a() {
            return new n(builder.build());
        }
    }
}
