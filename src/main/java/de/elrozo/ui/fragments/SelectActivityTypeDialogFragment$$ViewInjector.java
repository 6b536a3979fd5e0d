/*
 * Binds the dialog's list to mList and sends clicks on the no_selection view to
 * onClickNoSelection; reset nulls mList only. Either lookup fails with the quoted description if
 * the inflated dialog layout lacks that id.
 */
package de.elrozo.ui.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.elrozo.R;

public class SelectActivityTypeDialogFragment$$ViewInjector<T extends SelectActivityTypeDialogFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.no_selection, "method 'onClickNoSelection'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickNoSelection();
        }
      });
  }

  @Override
  public void reset(T target) {
    target.mList = null;
  }
}
