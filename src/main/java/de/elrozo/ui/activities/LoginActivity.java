/*
 * Decides at start-up between the login flow and the main screen. onCreate checks the account
 * state in order. A Facebook login restores or opens a Facebook session and jumps to MainActivity.
 * Any other login shows Register2Fragment while registration is incomplete, or else goes to
 * MainActivity. With no login it shows LoginStartFragment and logs the launch intent's data.
 */
package de.elrozo.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.facebook.Session;

import de.elrozo.R;
import de.elrozo.data.AccountManager;
import de.elrozo.ui.fragments.LoginStartFragment;
import de.elrozo.ui.fragments.Register2Fragment;
import de.elrozo.util.Ln;

import hugo.weaving.DebugLog;

import java.util.List;

import javax.inject.Inject;

public class LoginActivity extends BaseActivity {

    /**
     * Without this, BaseActivity.onResume would start another LoginActivity and finish this one
     * whenever no user is stored.
     */
    @Override
    protected boolean loginRequired() {
        return false;
    }

    @Inject
    AccountManager mAccountManager;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_login;
    }

    @DebugLog
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Facebook login is checked before the general isLoggedIn, so a Facebook user always takes
        // this branch.
        if (mAccountManager.isLoggedInWithFacebook()) {

            // Restore the Facebook session, or open a new one if none was saved
            Session session = Session.restoreSession(this, null, null, savedInstanceState);
            if (session == null) {
                session = Session.openActiveSession(this, true, null);
            }
            // Made active so that BaseActivity.onSaveInstanceState saves this session into the
            // bundle.
            Session.setActiveSession(session);

            gotoMainActivity();
        } else if (mAccountManager.isLoggedIn()) {

            if (!mAccountManager.isRegistrationComplete()) {
                // Not guarded by savedInstanceState, but replace swaps out any restored fragment
                // instead of stacking a second one.
                getSupportFragmentManager().beginTransaction().replace(R.id.container, new Register2Fragment()).commit();
            } else {
                gotoMainActivity();
            }
        } else {
            // Guarded because after recreation the restored start fragment is already in the
            // container.
            if (savedInstanceState == null) {
                Fragment startFragment = getStartFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.container, startFragment).commit();
            }

            Ln.d(getIntent().toUri(Intent.URI_INTENT_SCHEME));

            Uri data = getIntent().getData();
            // Only the first path segment is read, and it is only logged; a data path "/abc/def"
            // logs "abc".
            if (data != null && !data.getPathSegments().isEmpty()) {
                List<String> pathSegments = data.getPathSegments();
                String name = pathSegments.get(0);
                Ln.d(name);
            }
        }
    }

    private Fragment getStartFragment() {
        return new LoginStartFragment();
    }

    private void gotoMainActivity() {
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        // Finishing removes the login screen from the back stack.
        finish();
    }
}
