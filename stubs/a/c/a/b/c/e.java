package a.c.a.b.c;

import com.pushtorefresh.storio.sqlite.queries.InsertQuery;

/** Stand-in for StorIO's InsertQuery under its short name; hands on to the served StorIO. */
public final class e {
    public final InsertQuery query;

    private e(InsertQuery query) {
        this.query = query;
    }

    /** builder */
    public static Builder c() {
        return new Builder();
    }

    public static class Builder {
        /** table */
        public CompleteBuilder a(String table) {
            return new CompleteBuilder(InsertQuery.builder().table(table));
        }
    }

    public static class CompleteBuilder {
        private final InsertQuery.CompleteBuilder builder;

        CompleteBuilder(InsertQuery.CompleteBuilder builder) {
            this.builder = builder;
        }

        /** build */
        public e a() {
            return new e(builder.build());
        }
    }
}
