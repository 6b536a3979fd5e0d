/*
 * Binds the progress bar and data container of LoaderFragment's layout to its fields, failing if
 * either id is missing, and nulls both on reset so the fragment drops references to destroyed
 * views.
 */
package de.elrozo.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import de.elrozo.R;

public class LoaderFragment$$ViewInjector<T extends de.elrozo.ui.fragments.LoaderFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.data, "field 'mViewGroupData'");
    target.mViewGroupData = finder.castView(view, R.id.data, "field 'mViewGroupData'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.pb_loading, "field 'mProgressBar'");
  }

  @Override public void reset(T target) {
    target.mViewGroupData = null;
    target.mProgressBar = null;
  }
}
