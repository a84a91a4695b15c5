package android.support.v7.widget;

/** Stand-in for RecyclerView.AdapterDataObserver under its short name; hands on to the served support library. */
public class ej extends RecyclerView.AdapterDataObserver {

    /** onChanged */
    public void a() {
        super.onChanged();
    }

    @Override
    public final void onChanged() {
        a();
    }
}
