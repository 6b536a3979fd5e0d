/*
 * Binds Register3Fragment's four form widgets to its fields and routes clicks on the next button
 * to onNext; reset clears those field references again. findRequiredView fails, naming the field
 * or method it was looking for, when an id is absent from the inflated view. castView converts the
 * found view to the declared field type.
 */
package de.elrozo.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.elrozo.R;

public class Register3Fragment$$ViewInjector<T extends Register3Fragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_birthday, "field 'mEditBirthday'");
    target.mEditBirthday = finder.castView(view, R.id.edit_birthday, "field 'mEditBirthday'");
    view = finder.findRequiredView(source, R.id.edit_gender, "field 'mSpinnerGender'");
    target.mSpinnerGender = finder.castView(view, R.id.edit_gender, "field 'mSpinnerGender'");
    view = finder.findRequiredView(source, R.id.edit_height, "field 'mEditHeight'");
    target.mEditHeight = finder.castView(view, R.id.edit_height, "field 'mEditHeight'");
    view = finder.findRequiredView(source, R.id.edit_weight, "field 'mEditWeight'");
    target.mEditWeight = finder.castView(view, R.id.edit_weight, "field 'mEditWeight'");
    view = finder.findRequiredView(source, R.id.button_next, "method 'onNext'");
    // The debouncing listener ignores clicks that arrive before the previous one has finished
    // dispatching, so a quick double tap starts onNext only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onNext();
        }
      });
  }

  @Override
  public void reset(T target) {
    // Only the four widget fields are nulled; the click listener stays set on the button view.
    target.mEditBirthday = null;
    target.mSpinnerGender = null;
    target.mEditHeight = null;
    target.mEditWeight = null;
  }
}
