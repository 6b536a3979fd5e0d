/*
 * Binds AboutFragment's WebView field from the fragment's view when ButterKnife injects it.
 */
package de.elrozo.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import de.elrozo.R;

/**
 * ButterKnife injector for AboutFragment: binds the web view.
 */
public class AboutFragment$$ViewInjector<T extends AboutFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
  }

  @Override
  public void reset(T target) {
    // Drops the reference so the fragment holds no stale WebView after reset.
    target.mWebView = null;
  }
}
