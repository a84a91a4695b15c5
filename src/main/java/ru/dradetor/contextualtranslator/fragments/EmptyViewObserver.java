/*
 * Observer passed to HistoryFragment's adapter. Each call to a runs updateEmptyView on the
 * fragment's current adapter, which shows or hides the empty-list text.
 */
package ru.dradetor.contextualtranslator.fragments;

import android.support.v7.widget.ej;
import android.widget.TextView;

class EmptyViewObserver extends ej {

    final HistoryFragment fragment;
    final TextView emptyView;

    EmptyViewObserver(HistoryFragment fragment, TextView emptyView) {
        this.fragment = fragment;
        this.emptyView = emptyView;
    }

    @Override
    public void a() {
        super.a();
        fragment.updateEmptyView(fragment.adapter, emptyView);
    }

}
