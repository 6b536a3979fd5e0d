/*
 * Binds Register2Fragment's first-name and last-name fields and wires its next button to
 * onClickNext when ButterKnife injects the view.
 */
package de.elrozo.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.elrozo.R;

/**
 * ButterKnife injector for Register2Fragment: binds the two name fields and the next button.
 */
public class Register2Fragment$$ViewInjector<T extends Register2Fragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails, naming the field or method in its message, when the view
    // has no such id.
    view = finder.findRequiredView(source, R.id.edit_firstname, "field 'mEditFirstname'");
    target.mEditFirstname = finder.castView(view, R.id.edit_firstname, "field 'mEditFirstname'");
    view = finder.findRequiredView(source, R.id.edit_lastname, "field 'mEditLastname'");
    target.mEditLastname = finder.castView(view, R.id.edit_lastname, "field 'mEditLastname'");
    view = finder.findRequiredView(source, R.id.button_next, "method 'onClickNext'");
    // Debounced, so a double tap sends only one update.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickNext();
        }
      });
  }

  @Override
  public void reset(T target) {
    // The button is not kept as a field, so reset has only the two text fields to clear.
    target.mEditFirstname = null;
    target.mEditLastname = null;
  }
}
