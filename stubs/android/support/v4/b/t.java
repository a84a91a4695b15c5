package android.support.v4.b;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the support Fragment under its short name; hands on to the served support library. */
public class t extends Fragment {

    /** onCreateView */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** onCreate */
    public void c(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        c(savedInstanceState);
    }

    /** onDestroy */
    public void m() {
        super.onDestroy();
    }

    @Override
    public final void onDestroy() {
        m();
    }

    /** getActivity */
    public final FragmentActivity b() {
        return getActivity();
    }

    /** setRetainInstance */
    public final void b(boolean retain) {
        setRetainInstance(retain);
    }

    /** getString */
    public final String a(int resId) {
        return getString(resId);
    }

    /** isAdded */
    public final boolean e() {
        return isAdded();
    }
}
