package a.c.a.b.c;

import com.pushtorefresh.storio.sqlite.queries.Query;

/** Stand-in for StorIO's Query under its short name; hands on to the served StorIO. */
public final class i {
    public final Query query;

    private i(Query query) {
        this.query = query;
    }

    /** builder */
    public static Builder j() {
        return new Builder();
    }

    public static class Builder {
        /** table */
        public CompleteBuilder a(String table) {
            return new CompleteBuilder(Query.builder().table(table));
        }
    }

    public static class CompleteBuilder {
        private final Query.CompleteBuilder builder;

        CompleteBuilder(Query.CompleteBuilder builder) {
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

        /** orderBy */
        public CompleteBuilder b(String orderBy) {
            builder.orderBy(orderBy);
            return this;
        }

        /** build */
        public i a() {
            return new i(builder.build());
        }
    }
}
