/*
 * Binds the horse editor's six input and image views into MyHorsesDetailFragment by resource id.
 * It also hooks the save and add-image buttons to onClickSave and onClickAddImage through
 * debouncing listeners. reset nulls those six fields again, and the fragment calls it from
 * onDestroyView, so the fields hold views only between view injection and view destruction.
 */
package de.elrozo.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.RoundedImageView;

import de.elrozo.R;

public class MyHorsesDetailFragment$$ViewInjector<T extends MyHorsesDetailFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_horsename, "field 'mEditHorsename'");
    target.mEditHorsename = (EditText) finder.castView(view, R.id.edit_horsename, "field 'mEditHorsename'");
    view = finder.findRequiredView(source, R.id.edit_height, "field 'mEditHeight'");
    target.mEditHeight = (EditText) finder.castView(view, R.id.edit_height, "field 'mEditHeight'");
    view = finder.findRequiredView(source, R.id.edit_weight, "field 'mEditWeight'");
    target.mEditWeight = (EditText) finder.castView(view, R.id.edit_weight, "field 'mEditWeight'");
    view = finder.findRequiredView(source, R.id.edit_breed, "field 'mEditBreed'");
    target.mEditBreed = (EditText) finder.castView(view, R.id.edit_breed, "field 'mEditBreed'");
    // The view behind the id edit_gender must be a Spinner, or the cast fails.
    view = finder.findRequiredView(source, R.id.edit_gender, "field 'mSpinnerGender'");
    target.mSpinnerGender = (Spinner) finder.castView(view, R.id.edit_gender, "field 'mSpinnerGender'");
    view = finder.findRequiredView(source, R.id.image_horse, "field 'mImageHorse'");
    target.mImageHorse = (RoundedImageView) finder.castView(view, R.id.image_horse, "field 'mImageHorse'");
    view = finder.findRequiredView(source, R.id.button_save, "method 'onClickSave'");
    // A repeated tap that arrives before the listener re-enables itself is dropped, so one double
    // tap runs validation and saving once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClickSave();
      }
    });
    view = finder.findRequiredView(source, R.id.button_add_image, "method 'onClickAddImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClickAddImage();
      }
    });
  }

  @Override public void reset(T target) {
    target.mEditHorsename = null;
    target.mEditHeight = null;
    target.mEditWeight = null;
    target.mEditBreed = null;
    target.mSpinnerGender = null;
    target.mImageHorse = null;
  }
}
