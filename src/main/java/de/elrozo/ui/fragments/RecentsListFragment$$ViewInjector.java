/*
 * Binds the list fragment's five view fields from its layout and clears them on reset. Each view
 * is found by id through the Finder and cast to the field's declared type. The empty-state view is
 * the one exception, stored as a plain View without a cast. RecentsListFragment calls inject from
 * onCreateView and reset from onDestroyView.
 */
package de.elrozo.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import de.elrozo.R;

public class RecentsListFragment$$ViewInjector<T extends RecentsListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mViewEmpty'");
    target.mViewEmpty = view;
    view = finder.findRequiredView(source, R.id.data, "field 'mViewGroupData'");
    target.mViewGroupData = finder.castView(view, R.id.data, "field 'mViewGroupData'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.pb_loading, "field 'mProgressBar'");
  }

  /**
   * Nulls every field set in inject so that no views are referenced after the fragment's view is
   * gone.
   */
  @Override public void reset(T target) {
    target.mList = null;
    target.mRefresh = null;
    target.mViewEmpty = null;
    target.mViewGroupData = null;
    target.mProgressBar = null;
  }
}
