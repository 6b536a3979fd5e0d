/*
 * Binds SelectHorseDialogFragment's views after its layout is inflated. inject stores the list
 * view in mList and wires the no-selection view so that a click calls onClickNoSelection. reset
 * drops the list reference again.
 */
package de.elrozo.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.elrozo.R;

/**
 * ButterKnife injector for SelectHorseDialogFragment: binds the list and the "no selection"
 * button.
 */
public class SelectHorseDialogFragment$$ViewInjector<T extends SelectHorseDialogFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the layout lacks the id, so a missing
    // list fails at inject time.
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.no_selection, "method 'onClickNoSelection'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap reports "no selection" once.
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
