package de.elrozo.ui.activities;

import android.os.Bundle;

import de.elrozo.R;
import de.elrozo.ui.fragments.HelpFragment;

/**
 * Hosts the help fragment with its links to the about pages, logout and profile deletion.
 */
public class HelpActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_toolbar_one_fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; after recreation the fragment manager restores HelpFragment, and
        // adding it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new HelpFragment()).commit();
        }
    }
}
