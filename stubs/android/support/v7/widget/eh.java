package android.support.v7.widget;

/** Stand-in for RecyclerView.Adapter under its short name; hands on to the served support library. */
public abstract class eh<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** getItemCount */
    public abstract int a();

    @Override
    public final int getItemCount() {
        return a();
    }

    /** registerAdapterDataObserver */
    public void a(ej observer) {
        registerAdapterDataObserver(observer);
    }

    /** unregisterAdapterDataObserver */
    public void b(ej observer) {
        unregisterAdapterDataObserver(observer);
    }
}
