package de.elrozo.ui.activities;

import android.os.Bundle;

import de.elrozo.R;
import de.elrozo.data.DataManager;
import de.elrozo.ui.fragments.MainFragment;
import de.elrozo.ui.fragments.ProfileFragment;

import javax.inject.Inject;

/**
 * Home screen: hosts the main fragment, shows the profile in the same container, and loads the
 * configuration data (activity types, disciplines, horses) from the server.
 */
public class MainActivity extends BaseActivity implements MainFragment.Callbacks {

    @Inject
    DataManager mDataManager;

    @Override
    public void gotoProfile() {
        gotoFragment(new ProfileFragment());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_toolbar_one_fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragments, so nothing is added again.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new MainFragment()).commit();
            // Inside the same branch, so the data is loaded once per fresh start and not again
            // after rotation.
            mDataManager.updateConfigurationDataAsync();
        }
    }
}
