/*
 * Binds the detail fragment's view fields to views in its inflated layout and clears them again.
 * inject looks up each id through the Finder and casts the view to the field's declared type.
 * reset sets every one of those fields back to null. RecentsDetailFragment calls inject from
 * onCreateView and reset from onDestroyView, so the fields are only filled while the fragment has
 * a view.
 */
package de.elrozo.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.elrozo.R;

public class RecentsDetailFragment$$ViewInjector<T extends RecentsDetailFragment> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call is given a description naming the target field, and castView gets
   * the same text. The order of lookups does not matter, because each field is assigned from its
   * own id.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_date, "field 'mViewDate'");
    target.mViewDate = finder.castView(view, R.id.view_date, "field 'mViewDate'");
    view = finder.findRequiredView(source, R.id.view_start_time, "field 'mViewStartTime'");
    target.mViewStartTime = finder.castView(view, R.id.view_start_time, "field 'mViewStartTime'");
    view = finder.findRequiredView(source, R.id.view_distance, "field 'mViewDistance'");
    target.mViewDistance = finder.castView(view, R.id.view_distance, "field 'mViewDistance'");
    view = finder.findRequiredView(source, R.id.view_duration, "field 'mViewDuration'");
    target.mViewDuration = finder.castView(view, R.id.view_duration, "field 'mViewDuration'");
    view = finder.findRequiredView(source, R.id.view_calories, "field 'mViewCalories'");
    target.mViewCalories = finder.castView(view, R.id.view_calories, "field 'mViewCalories'");
    view = finder.findRequiredView(source, R.id.view_calories_horse, "field 'mViewCaloriesHorse'");
    target.mViewCaloriesHorse = finder.castView(view, R.id.view_calories_horse, "field 'mViewCaloriesHorse'");
    view = finder.findRequiredView(source, R.id.view_speed, "field 'mViewSpeed'");
    target.mViewSpeed = finder.castView(view, R.id.view_speed, "field 'mViewSpeed'");
    view = finder.findRequiredView(source, R.id.view_horse_name, "field 'mViewHorseName'");
    target.mViewHorseName = finder.castView(view, R.id.view_horse_name, "field 'mViewHorseName'");
    view = finder.findRequiredView(source, R.id.view_activity_type, "field 'mViewActivityType'");
    target.mViewActivityType = finder.castView(view, R.id.view_activity_type, "field 'mViewActivityType'");
    view = finder.findRequiredView(source, R.id.view_discipline, "field 'mViewDiscipline'");
    target.mViewDiscipline = finder.castView(view, R.id.view_discipline, "field 'mViewDiscipline'");
    // The loading indicator and the map container are declared as plain View in the fragment, so
    // they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'mViewLoading'");
    target.mViewLoading = view;
    view = finder.findRequiredView(source, R.id.view_map, "field 'mViewMap'");
    target.mViewMap = view;
  }

  /**
   * Nulls all twelve view fields assigned in inject, so the fragment keeps no references to views
   * after its view is destroyed.
   */
  @Override public void reset(T target) {
    target.mViewDate = null;
    target.mViewStartTime = null;
    target.mViewDistance = null;
    target.mViewDuration = null;
    target.mViewCalories = null;
    target.mViewCaloriesHorse = null;
    target.mViewSpeed = null;
    target.mViewHorseName = null;
    target.mViewActivityType = null;
    target.mViewDiscipline = null;
    target.mViewLoading = null;
    target.mViewMap = null;
  }
}
