/*
 * Wires Register1Fragment's continue button to onClickContinue when ButterKnife injects the
 * fragment's view.
 */
package de.elrozo.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.elrozo.R;

/**
 * ButterKnife injector for Register1Fragment: binds the continue button.
 */
public class Register1Fragment$$ViewInjector<T extends Register1Fragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_continue, "method 'onClickContinue'");
    // The debouncing listener ignores a click that follows too closely on the last one, so a quick
    // double tap does not start two login tasks.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickContinue();
        }
      });
  }

  /**
   * Empty because no field was bound, only a listener.
   */
  @Override
  public void reset(T target) {
  }
}
