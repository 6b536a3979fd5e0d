/*
 * Binds MainFragment's views from an inflated layout and wires up its click handlers. inject looks
 * up each view by resource id and casts the two display views into the fragment's fields. The
 * profile, tracking, horses, recents and help views are not stored; they only get listeners that
 * call the fragment method of the same name. reset clears only the two stored fields.
 */
package de.elrozo.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.elrozo.R;

public class MainFragment$$ViewInjector<T extends MainFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field or method, when the id is absent from
    // source, so every id used here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.view_user_name, "field 'mViewUserName'");
    target.mViewUserName = (TextView) finder.castView(view, R.id.view_user_name, "field 'mViewUserName'");
    view = finder.findRequiredView(source, R.id.avatar_image, "field 'mAvatarImage'");
    target.mAvatarImage = (ImageView) finder.castView(view, R.id.avatar_image, "field 'mAvatarImage'");
    view = finder.findRequiredView(source, R.id.profile, "method 'gotoProfile'");
    // The debouncing listener drops a rapid repeat tap, so one double tap does not open the same
    // screen twice; doClick only forwards to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.gotoProfile();
      }
    });
    view = finder.findRequiredView(source, R.id.button_activity, "method 'gotoTracking'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.gotoTracking();
      }
    });
    view = finder.findRequiredView(source, R.id.button_my_horses, "method 'gotoMyHorses'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.gotoMyHorses();
      }
    });
    view = finder.findRequiredView(source, R.id.button_recents, "method 'gotoRecents'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.gotoRecents();
      }
    });
    view = finder.findRequiredView(source, R.id.button_help, "method 'gotoHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.gotoHelp();
      }
    });
  }

  /**
   * Only the two stored view fields are nulled; the five click listeners are not removed here.
   */
  @Override public void reset(T target) {
    target.mViewUserName = null;
    target.mAvatarImage = null;
  }
}
