/*
 * Binds BaseActivity's toolbar for ButterKnife: inject looks up the optional R.id.toolbar view and
 * casts it into mToolbar, which stays null when the view is absent, and reset clears it.
 */
package de.elrozo.ui.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import de.elrozo.R;

public class BaseActivity$$ViewInjector<T extends BaseActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findOptionalView(source, R.id.toolbar, null);
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    }

    @Override public void reset(T target) {
        target.mToolbar = null;
    }
}
