package android.support.v7.widget.a;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/** Stand-in for ItemTouchHelper under its short name; hands on to the served support library. */
public class a_2 extends ItemTouchHelper {

    public a_2(m callback) {
        super(callback);
    }

    /** attachToRecyclerView */
    public void a(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }
}
