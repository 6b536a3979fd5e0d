/*
 * Binds the login fragment's views from its inflated layout. inject looks up each id on source,
 * casts the view into the matching target field, and attaches click listeners that forward to the
 * fragment's four click handlers. reset nulls the stored view fields so the fragment drops them
 * once its view is torn down. Every lookup is required, so inject fails if the layout lacks any of
 * these ids.
 */
package de.elrozo.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import de.elrozo.R;

public class LoginStartFragment$$ViewInjector<T extends de.elrozo.ui.fragments.LoginStartFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the field in the failure message when the view is missing
        // or has the wrong type.
        target.mButtonFacebookLogin = finder.castView((View) finder.findRequiredView(source, R.id.button_facebook_login, "field 'mButtonFacebookLogin'"), R.id.button_facebook_login, "field 'mButtonFacebookLogin'");
        target.mEditEmail = finder.castView((View) finder.findRequiredView(source, R.id.edit_email, "field 'mEditEmail'"), R.id.edit_email, "field 'mEditEmail'");
        target.mEditPassword = finder.castView((View) finder.findRequiredView(source, R.id.edit_password, "field 'mEditPassword'"), R.id.edit_password, "field 'mEditPassword'");
        target.mViewLogo = finder.castView((View) finder.findRequiredView(source, R.id.view_logo, "field 'mViewLogo'"), R.id.view_logo, "field 'mViewLogo'");
        target.mCheckAgb = finder.castView((View) finder.findRequiredView(source, R.id.check_agb, "field 'mCheckAgb'"), R.id.check_agb, "field 'mCheckAgb'");
        // Button views that only get a listener are not stored; the local variable is reused for
        // each of them.
        view = (View) finder.findRequiredView(source, R.id.button_login, "method 'onClickLogin'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                View view) {
                target.onClickLogin();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.button_register, "method 'onClickRegister'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                View view) {
                target.onClickRegister();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.button_password_reset, "method 'onClickPasswordReset'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                View view) {
                target.onClickPasswordReset();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.button_open_terms, "method 'onClickOpenTerms'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                View view) {
                target.onClickOpenTerms();
            }
        });
    }

    /**
     * Only the five stored view fields are cleared; the click listeners are left on their views.
     */
    @Override public void reset(T target) {
        target.mButtonFacebookLogin = null;
        target.mEditEmail = null;
        target.mEditPassword = null;
        target.mViewLogo = null;
        target.mCheckAgb = null;
    }
}
