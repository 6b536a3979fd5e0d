/*
 * Wires the six buttons of the help layout to HelpFragment's click methods. For each id it finds
 * the view in source, failing with the quoted method description if the view is absent. It then
 * sets a DebouncingOnClickListener that forwards to the target, so a second tap that arrives
 * almost at once is dropped instead of starting the same action twice.
 */
package de.elrozo.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.elrozo.R;

public class HelpFragment$$ViewInjector<T extends de.elrozo.ui.fragments.HelpFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view variable is reused for each lookup, and only the listeners keep a reference to
    // target.
    view = finder.findRequiredView(source, R.id.button_about, "method 'onClickAboutActivity'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickAboutActivity();
        }
      });
    view = finder.findRequiredView(source, R.id.button_impressum, "method 'onClickImpressum'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickImpressum();
        }
      });
    view = finder.findRequiredView(source, R.id.button_terms, "method 'onClickTerms'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickTerms();
        }
      });
    view = finder.findRequiredView(source, R.id.button_privacy, "method 'onClickPrivacy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickPrivacy();
        }
      });
    view = finder.findRequiredView(source, R.id.button_logout, "method 'onClickLogout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickLogout();
        }
      });
    view = finder.findRequiredView(source, R.id.button_delete_profile, "method 'onClickDeleteProfile'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickDeleteProfile();
        }
      });
  }

  /**
   * Nothing is cleared because no fields of target are assigned here; the listeners stay on the
   * views and still point at the fragment.
   */
  @Override public void reset(T target) {
  }
}
