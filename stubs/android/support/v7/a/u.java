package android.support.v7.a;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/** Stand-in for AppCompatActivity under its short name; hands on to the served support library. */
public class u extends AppCompatActivity {

    /** getSupportFragmentManager */
    public FragmentManager f() {
        return new FragmentManager(getSupportFragmentManager());
    }

    /** setSupportActionBar */
    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /** The support FragmentManager under its short names. */
    public static class FragmentManager {
        private final android.support.v4.app.FragmentManager manager;

        FragmentManager(android.support.v4.app.FragmentManager manager) {
            this.manager = manager;
        }

        /** findFragmentByTag */
        public Fragment a(String tag) {
            return manager.findFragmentByTag(tag);
        }

        /** beginTransaction */
        public Transaction a() {
            return new Transaction(manager.beginTransaction());
        }
    }

    /** The support FragmentTransaction under its short names. */
    public static class Transaction {
        private final FragmentTransaction transaction;

        Transaction(FragmentTransaction transaction) {
            this.transaction = transaction;
        }

        /** add */
        public Transaction a(Fragment fragment, String tag) {
            transaction.add(fragment, tag);
            return this;
        }

        /** commit */
        public int a() {
            return transaction.commit();
        }
    }
}
