/*
 * Hosts a single TrackingFragment under a tag and routes back presses to it. onCreate adds the
 * fragment whenever the FragmentManager holds none with that tag. onSaveInstanceState is
 * overridden to save nothing. onBackPressed lets the fragment consume back before the default
 * handling.
 */
package de.elrozo.ui.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;

import de.elrozo.R;
import de.elrozo.data.TrackingUploader;
import de.elrozo.ui.fragments.TrackingFragment;

import javax.inject.Inject;

public class TrackingActivity extends BaseActivity {

    /**
     * The same tag both adds the fragment in onCreate and finds it again in onBackPressed.
     */
    private static final String TAG_FRAGMENT_TRACKING = "TAG_FRAGMENT_TRACKING";

    @Inject TrackingUploader mTrackingUploader;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_toolbar_one_fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No fragment state is saved (see onSaveInstanceState), so the fragment is added whenever
        // the FragmentManager holds none, also when the activity is recreated from a bundle.
        if (getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT_TRACKING) == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            supportFragmentManager.
                    beginTransaction().
                    add(R.id.container, new TrackingFragment(), TAG_FRAGMENT_TRACKING).
                    commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so this activity adds no menu items of its own.
        return true;
    }

    /**
     * Unlike BaseActivity, any item other than home returns false here instead of going to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    /**
     * super is not called, so neither the fragment state nor the Facebook session that
     * BaseActivity.onSaveInstanceState writes is saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Prevent saving of instance state
    }

    @Override
    public void onBackPressed() {
        TrackingFragment tf = (TrackingFragment) getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT_TRACKING);
        // When no fragment with the tag is found, the activity closes.
        if (tf != null) {
            // The fragment returns true when it has consumed the back press; false falls through
            // to the default back handling.
            boolean handled = tf.onBackPressed();
            if (!handled) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
