package a.c.a.b;

import com.pushtorefresh.storio.operations.PreparedOperation;
import com.pushtorefresh.storio.sqlite.StorIOSQLite;
import com.pushtorefresh.storio.sqlite.queries.Query;

import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Stand-in for StorIOSQLite under its short name: a() = get, b() = put, c() = delete, each ending
 * in a() = prepare and a() = executeAsBlocking. Hands on to the served StorIO.
 */
public class d {
    private final StorIOSQLite storIOSQLite;

    public d(StorIOSQLite storIOSQLite) {
        this.storIOSQLite = storIOSQLite;
    }

    /** get */
    public Get a() {
        return new Get();
    }

    /** put */
    public Put b() {
        return new Put();
    }

    /** delete */
    public Delete c() {
        return new Delete();
    }

    /**
     * StorIO's get builder also offers cursor results; this stub reaches only object and
     * listOfObjects.
     */
    public class Get {
        /** object */
        public <T> WithQuery<T> b(Class<T> type) {
            return new WithQuery<>(query -> storIOSQLite.get().object(type).withQuery(query).prepare());
        }

        /** listOfObjects */
        public <T> WithQuery<List<T>> a(Class<T> type) {
            return new WithQuery<>(query -> storIOSQLite.get().listOfObjects(type).withQuery(query).prepare());
        }
    }

    public class Put {
        /** object */
        public <T> Prepare<?> a(T object) {
            return new Prepare<>(() -> storIOSQLite.put().object(object).prepare());
        }

        /** objects */
        public <T> Prepare<?> a(Collection<T> objects) {
            return new Prepare<>(() -> storIOSQLite.put().objects(objects).prepare());
        }
    }

    public class Delete {
        /** byQuery */
        public Prepare<?> a(a.c.a.b.c.a_2 query) {
            return new Prepare<>(() -> storIOSQLite.delete().byQuery(query.query).prepare());
        }
    }

    public static class WithQuery<R> {
        private final Function<Query, PreparedOperation<R>> operation;

        WithQuery(Function<Query, PreparedOperation<R>> operation) {
            this.operation = operation;
        }

        /** withQuery */
        public Prepare<R> a(a.c.a.b.c.i query) {
            return new Prepare<>(() -> operation.apply(query.query));
        }
    }

    public static class Prepare<R> {
        private final Supplier<? extends PreparedOperation<R>> operation;

        Prepare(Supplier<? extends PreparedOperation<R>> operation) {
            this.operation = operation;
        }

        /** prepare */
        public Prepared<R> a() {
            return new Prepared<>(operation.get());
        }
    }

    /**
     * Only blocking execution is reachable here, while StorIO's PreparedOperation also offers
     * RxJava-based execution.
     */
    public static class Prepared<R> {
        private final PreparedOperation<R> operation;

        Prepared(PreparedOperation<R> operation) {
            this.operation = operation;
        }

        /** executeAsBlocking */
        public R a() {
            return operation.executeAsBlocking();
        }
    }
}
