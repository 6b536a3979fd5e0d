/*
 * Hosts the recent-trackings screens in one container. On first creation it adds
 * RecentsListFragment and starts loading trackings asynchronously through DataManager. The list
 * and detail fragments call back with a tracking id, and the matching fragment then replaces the
 * container content on the back stack.
 */
package de.elrozo.ui.activities;

import android.os.Bundle;

import de.elrozo.R;
import de.elrozo.data.DataManager;
import de.elrozo.data.TrackingUploader;
import de.elrozo.ui.fragments.RecentsDetailFragment;
import de.elrozo.ui.fragments.RecentsListFragment;
import de.elrozo.ui.fragments.RecentsMapFragment;

import hugo.weaving.DebugLog;

import javax.inject.Inject;

public class RecentsActivity extends BaseActivity
        implements
        RecentsListFragment.RecentsListFragmentCallbacks,
        RecentsDetailFragment.RecentsDetailFragmentCallbacks {

    @Inject
    DataManager mDataManager;

    @Inject
    TrackingUploader mTrackingUploader;


    /**
     * Back returns from the map to the fragment that was showing before.
     */
    @Override
    public void gotoRecentMap(long trackingId) {
        RecentsMapFragment fragment = RecentsMapFragment.newInstance(trackingId);
        gotoFragment(fragment);
    }

    @DebugLog
    @Override
    public void gotoRecentDetail(long trackingId) {
        RecentsDetailFragment fragment = RecentsDetailFragment.newInstance(trackingId);
        gotoFragment(fragment);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_toolbar_one_fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after recreation the restored fragments are reused and the
        // trackings are not reloaded here.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new RecentsListFragment()).commit();
            mDataManager.loadTrackingsAsync();
        }
    }
}
