/*
 * Binds the views of TrackingFragment's layout to its fields and wires its click handlers once the
 * layout exists. inject looks up each id through the Finder in source and stores the view in the
 * target, cast to the field's type where that is a Button, TextView or ImageView. It also sets
 * listeners that call the target's handler methods. reset nulls the same fields, and
 * TrackingFragment reaches it through ButterKnife.reset in onDestroyView.
 */
package de.elrozo.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.elrozo.R;

public class TrackingFragment$$ViewInjector<T extends TrackingFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required. If an id is absent from the inflated layout, findRequiredView fails
   * with a message naming the field and method given in the description string, so the layout and
   * these fields must change together.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view variable is reused for every id. Each listener captures target, not view, so
    // reassigning view afterwards does not change which handler a listener calls.
    view = (View) finder.findRequiredView(source, R.id.button_start, "field 'mButtonStart' and method 'onClickStart'");
    target.mButtonStart = finder.castView(view, R.id.button_start, "field 'mButtonStart'");
    // DebouncingOnClickListener ignores further clicks that arrive right after one it has handled,
    // so a quick double tap on a button calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickStart();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.button_pause, "field 'mButtonPause' and method 'onClickPause'");
    target.mButtonPause = finder.castView(view, R.id.button_pause, "field 'mButtonPause'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickPause();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.button_stop, "field 'mButtonStop' and method 'onClickStop'");
    target.mButtonStop = finder.castView(view, R.id.button_stop, "field 'mButtonStop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickStop();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.button_continue, "field 'mButtonContinue' and method 'onClickContinue'");
    target.mButtonContinue = finder.castView(view, R.id.button_continue, "field 'mButtonContinue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickContinue();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.button_save, "field 'mButtonSave' and method 'onClickSave'");
    target.mButtonSave = finder.castView(view, R.id.button_save, "field 'mButtonSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSave();
      }
    });
    // Each button id is looked up once and used twice: castView stores the typed Button, and the
    // listener is set on that same view.
    view = (View) finder.findRequiredView(source, R.id.button_facebook_share, "field 'mButtonFacebookShare' and method 'onClickFacebookShare'");
    target.mButtonFacebookShare = finder.castView(view, R.id.button_facebook_share, "field 'mButtonFacebookShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickFacebookShare();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.button_finished, "field 'mButtonFinished' and method 'onClickFinished'");
    target.mButtonFinished = finder.castView(view, R.id.button_finished, "field 'mButtonFinished'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickFinished();
      }
    });
    // Handlers run on the target at click time, so they see whatever selections and state the
    // fragment holds at that moment.
    view = (View) finder.findRequiredView(source, R.id.button_select_horse, "field 'mButtonSelectHorse' and method 'onClickSelectHorse'");
    target.mButtonSelectHorse = finder.castView(view, R.id.button_select_horse, "field 'mButtonSelectHorse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSelectHorse();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.button_select_activity_type, "field 'mButtonSelectActivityType' and method 'onClickSelectActivityType'");
    target.mButtonSelectActivityType = finder.castView(view, R.id.button_select_activity_type, "field 'mButtonSelectActivityType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSelectActivityType();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.button_select_discipline, "field 'mButtonSelectDiscipline' and method 'onClickSelectDiscipline'");
    target.mButtonSelectDiscipline = finder.castView(view, R.id.button_select_discipline, "field 'mButtonSelectDiscipline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSelectDiscipline();
      }
    });
    // The two layouts are stored as plain Views, so no cast is needed.
    view = (View) finder.findRequiredView(source, R.id.layout_tracking_pause, "field 'mLayoutTrackingPause'");
    target.mLayoutTrackingPause = view;
    view = (View) finder.findRequiredView(source, R.id.layout_tracking_overlay, "field 'mLayoutTrackingOverlay'");
    target.mLayoutTrackingOverlay = view;
    // castView checks the view against the field's declared type and fails with the field name in
    // its message on a mismatch.
    view = (View) finder.findRequiredView(source, R.id.view_timer, "field 'mViewTimer'");
    target.mViewTimer = finder.castView(view, R.id.view_timer, "field 'mViewTimer'");
    view = (View) finder.findRequiredView(source, R.id.view_countdown, "field 'mViewCountdown'");
    target.mViewCountdown = finder.castView(view, R.id.view_countdown, "field 'mViewCountdown'");
    view = (View) finder.findRequiredView(source, R.id.view_distance, "field 'mViewDistance'");
    target.mViewDistance = finder.castView(view, R.id.view_distance, "field 'mViewDistance'");
    view = (View) finder.findRequiredView(source, R.id.view_calories, "field 'mViewCalories'");
    target.mViewCalories = finder.castView(view, R.id.view_calories, "field 'mViewCalories'");
    view = (View) finder.findRequiredView(source, R.id.view_calories_horse, "field 'mViewHorseCalories'");
    target.mViewHorseCalories = finder.castView(view, R.id.view_calories_horse, "field 'mViewHorseCalories'");
    view = (View) finder.findRequiredView(source, R.id.view_speed, "field 'mViewSpeed'");
    target.mViewSpeed = finder.castView(view, R.id.view_speed, "field 'mViewSpeed'");
    view = (View) finder.findRequiredView(source, R.id.banner, "field 'mViewBanner'");
    target.mViewBanner = finder.castView(view, R.id.banner, "field 'mViewBanner'");
    // The overlay start button gets only a click handler and no field, so reset has nothing to
    // clear for it.
    view = (View) finder.findRequiredView(source, R.id.button_overlay_start, "method 'onClickStartImmediately'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickStartImmediately();
      }
    });
  }

  /**
   * Only the nineteen fields assigned in inject are nulled; the click listeners stay set on the
   * views themselves.
   */
  @Override public void reset(T target) {
    target.mButtonStart = null;
    target.mButtonPause = null;
    target.mButtonStop = null;
    target.mButtonContinue = null;
    target.mButtonSave = null;
    target.mButtonFacebookShare = null;
    target.mButtonFinished = null;
    target.mButtonSelectHorse = null;
    target.mButtonSelectActivityType = null;
    target.mButtonSelectDiscipline = null;
    target.mLayoutTrackingPause = null;
    target.mLayoutTrackingOverlay = null;
    target.mViewTimer = null;
    target.mViewCountdown = null;
    target.mViewDistance = null;
    target.mViewCalories = null;
    target.mViewHorseCalories = null;
    target.mViewSpeed = null;
    target.mViewBanner = null;
  }
}
