package android.support.v7.widget;

import android.view.View;

/** Stand-in for RecyclerView.ViewHolder under its short name; hands on to the served support library. */
public class fi extends RecyclerView.ViewHolder {

    public fi(View itemView) {
        super(itemView);
    }

    /** getItemId */
    public final long g() {
        return getItemId();
    }
}
