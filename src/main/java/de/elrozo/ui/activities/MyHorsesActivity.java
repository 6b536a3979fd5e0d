package de.elrozo.ui.activities;

import android.os.Bundle;

import de.elrozo.R;
import de.elrozo.ui.fragments.MyHorsesDetailFragment;
import de.elrozo.ui.fragments.MyHorsesListFragment;

/**
 * Hosts the list of the user's horses; the list opens the detail of a horse, or of a new one,
 * in the same container.
 */
public class MyHorsesActivity extends BaseActivity implements MyHorsesListFragment.Callbacks {

    @Override
    public void gotoMyHorsesDetail(Long currentItemId) {
        // currentItemId is passed on unchanged, null included.
        gotoFragment(MyHorsesDetailFragment.newInstance(currentItemId));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_toolbar_one_fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is restored by the fragment manager after recreation, so it is added only on
        // first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new MyHorsesListFragment()).commit();
        }
    }
}
