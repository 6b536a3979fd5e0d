/*
 * Binds the fragment's views after the LoaderFragment injector has run. It looks up the required
 * list and refresh views by id and stores them in mList and mRefresh, then wires the add-horse
 * button to onAddHorse through a debouncing click listener. reset first runs the superclass reset,
 * then clears the same two fields, so the fragment keeps no view references once its view is gone.
 */
package de.elrozo.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.elrozo.R;

public class MyHorsesListFragment$$ViewInjector<T extends MyHorsesListFragment> extends LoaderFragment$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = (View) finder.findRequiredView(source, R.id.list, "field 'mList'");
        target.mList = finder.castView(view, R.id.list, "field 'mList'");
        view = (View) finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
        target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
        view = (View) finder.findRequiredView(source, R.id.button_add_horse, "method 'onAddHorse'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onAddHorse();
            }
        });
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.mList = null;
        target.mRefresh = null;
    }
}
