package android.support.v7.widget.a;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.fi;
import android.support.v7.widget.helper.ItemTouchHelper;

/** Stand-in for ItemTouchHelper.SimpleCallback under its short name; hands on to the served support library. */
public abstract class m extends ItemTouchHelper.SimpleCallback {

    public m(int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
    }

    /** onMove */
    public abstract boolean b(RecyclerView recyclerView, fi viewHolder, fi target);

    /** onSwiped */
    public abstract void a(fi viewHolder, int direction);

    /**
     * SimpleCallback passes any ViewHolder here, but this stub casts to fi, so any other holder
     * throws ClassCastException.
     */
    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                RecyclerView.ViewHolder target) {
        return b(recyclerView, (fi) viewHolder, (fi) target);
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        a((fi) viewHolder, direction);
    }
}
