/*
 * Base for the app's activities. onCreate injects dependencies through the application object,
 * inflates the subclass layout, binds views, and installs the optional toolbar as the action bar
 * with an up button. onResume sends the user to LoginActivity when no user is stored, unless a
 * subclass overrides loginRequired to return false. It also wraps the context for Calligraphy,
 * saves the active Facebook session into the instance state, maps the home button to back, and
 * offers gotoFragment for back-stack navigation in R.id.container.
 */
package de.elrozo.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.facebook.Session;

import de.elrozo.ElrozoApp;
import de.elrozo.R;
import de.elrozo.data.AccountManager;
import de.elrozo.data.model.User;
import de.elrozo.ui.fragments.FragmentCallbacks;
import de.elrozo.util.Ln;

import javax.inject.Inject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends ActionBarActivity implements FragmentCallbacks {

    /**
     * The layout must contain R.id.container for gotoFragment, and R.id.toolbar if a toolbar is
     * wanted.
     */
    protected abstract int getLayoutResource();

    @Optional
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;

    @Inject
    protected AccountManager mAccountManager;

    @Override
    public void setTitle(String fragmentTitle) {
        getSupportActionBar().setTitle(fragmentTitle);

        // Only the exact profile title string shows the up arrow; every other title hides it. A
        // null title would throw here, because equals is called on it.
        if (fragmentTitle.equals(getString(R.string.title_fragment_profile))) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ElrozoApp app = ElrozoApp.get(this);
        // Injection runs before setContentView and before the subclass's own onCreate code, so
        // mAccountManager and the subclass fields are set by then.
        app.inject(this);

        setContentView(getLayoutResource());
        // Runs after setContentView because ButterKnife finds its views in the inflated layout.
        ButterKnife.inject(this);

        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            Ln.d("INVOKE: setSupportActionBar");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume, not only at creation, so a user who was removed while
        // the activity was paused is sent to login on return.
        User user = mAccountManager.getUser();
        if (loginRequired() && user == null) {
            startActivity(new Intent(this, LoginActivity.class));
            // Finishing keeps back from returning to a screen that needs a login.
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Session session = Session.getActiveSession();
        Session.saveSession(session, outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    protected boolean loginRequired() {
        return true;
    }

    protected void gotoFragment(Fragment fragment) {
        // Replaces the container content and records the change on the back stack, so back
        // restores the previous fragment.
        getSupportFragmentManager().
                beginTransaction().
                replace(R.id.container, fragment).
                addToBackStack(null).
                commit();
    }
}
