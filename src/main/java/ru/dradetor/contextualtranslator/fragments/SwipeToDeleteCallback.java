/*
 * Swipe handler for the history list: swiping a row left or right deletes it from the history
 * table through HistoryFragment and then reloads every row into the adapter.
 */
package ru.dradetor.contextualtranslator.fragments;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.a.m;
import android.support.v7.widget.fi;
import android.support.v7.widget.helper.ItemTouchHelper;

class SwipeToDeleteCallback extends m {

    final HistoryFragment fragment;

    public SwipeToDeleteCallback(HistoryFragment fragment) {
        // No drag; swipe to the left or right
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.fragment = fragment;
    }

    @Override
    public boolean b(RecyclerView recyclerView, fi viewHolder, fi target) {
        // Returning false rejects every move; no drag directions are given to the constructor
        // anyway.
        return false;
    }

    @Override
    public void a(fi viewHolder, int direction) {
        // viewHolder.g() is passed as the _id to delete, and the whole list is then queried again.
        fragment.deleteHistoryItem(viewHolder.g());
        fragment.adapter.setItems(fragment.loadHistory());
    }

}
