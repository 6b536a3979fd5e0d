/*
 * Binds ProfileFragment's view fields and click handlers to the views of an inflated layout.
 * inject finds each view by resource id, casts it to the field's declared type and assigns it,
 * then hooks the save and add-image buttons to the fragment's methods. reset undoes the field
 * assignments. The fragment must call inject before touching any of these fields, and reset when
 * its view is destroyed.
 */
package de.elrozo.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.elrozo.R;

public class ProfileFragment$$ViewInjector<T extends de.elrozo.ui.fragments.ProfileFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted string names the
    // field or method in that error. A layout missing edit_firstname therefore fails at inject
    // time rather than with a null later.
    view = finder.findRequiredView(source, R.id.edit_firstname, "field 'mEditFirstname'");
    // castView converts to the target field's type, such as EditText here or Spinner for
    // edit_gender, and reports the same description if the view is of another class.
    target.mEditFirstname = finder.castView(view, R.id.edit_firstname, "field 'mEditFirstname'");
    view = finder.findRequiredView(source, R.id.edit_lastname, "field 'mEditLastname'");
    target.mEditLastname = finder.castView(view, R.id.edit_lastname, "field 'mEditLastname'");
    view = finder.findRequiredView(source, R.id.edit_birthday, "field 'mEditBirthday'");
    target.mEditBirthday = finder.castView(view, R.id.edit_birthday, "field 'mEditBirthday'");
    view = finder.findRequiredView(source, R.id.edit_height, "field 'mEditHeight'");
    target.mEditHeight = finder.castView(view, R.id.edit_height, "field 'mEditHeight'");
    view = finder.findRequiredView(source, R.id.edit_weight, "field 'mEditWeight'");
    target.mEditWeight = finder.castView(view, R.id.edit_weight, "field 'mEditWeight'");
    view = finder.findRequiredView(source, R.id.edit_gender, "field 'mSpinnerGender'");
    target.mSpinnerGender = finder.castView(view, R.id.edit_gender, "field 'mSpinnerGender'");
    view = finder.findRequiredView(source, R.id.avatar_image, "field 'mAvatarImage'");
    target.mAvatarImage = finder.castView(view, R.id.avatar_image, "field 'mAvatarImage'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.pb_loading, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.data, "field 'mViewData'");
    target.mViewData = finder.castView(view, R.id.data, "field 'mViewData'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.button_save, "method 'onClickSave'");
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap on save calls onClickSave once. The view parameter is unused.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickSave();
        }
      });
    view = finder.findRequiredView(source, R.id.button_add_image, "method 'onClickAddImage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickAddImage();
        }
      });
  }

  /**
   * Only fields are cleared, and the two buttons have no field. Afterwards, fragment code that
   * checks a view field for null can tell its view is gone.
   */
  @Override public void reset(T target) {
    target.mEditFirstname = null;
    target.mEditLastname = null;
    target.mEditBirthday = null;
    target.mEditHeight = null;
    target.mEditWeight = null;
    target.mSpinnerGender = null;
    target.mAvatarImage = null;
    target.mProgressBar = null;
    target.mViewData = null;
    target.mRefresh = null;
  }
}
