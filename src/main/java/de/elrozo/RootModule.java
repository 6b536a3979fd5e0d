/*
 * Declares the root of the Dagger graph that ElrozoApp builds in onCreate through Modules.list.
 * The injects list names each activity, fragment and service whose fields ElrozoApp.inject fills,
 * and ApiModule and ApplicationModule supply the bindings. RootModule$$ModuleAdapter repeats both
 * lists in the same order, so a class added to or removed from injects must change there as well.
 * Since the module is left complete, every injected field of a listed class has to be bound by the
 * included modules.
 */
package de.elrozo;

import dagger.Module;

import de.elrozo.service.TrackingUploadIntentService;
import de.elrozo.tracking.TrackingService;
import de.elrozo.ui.activities.AboutActivity;
import de.elrozo.ui.activities.HelpActivity;
import de.elrozo.ui.activities.LoginActivity;
import de.elrozo.ui.activities.MainActivity;
import de.elrozo.ui.activities.MyHorsesActivity;
import de.elrozo.ui.activities.RecentsActivity;
import de.elrozo.ui.activities.TrackingActivity;
import de.elrozo.ui.fragments.AboutFragment;
import de.elrozo.ui.fragments.HelpFragment;
import de.elrozo.ui.fragments.LoginStartFragment;
import de.elrozo.ui.fragments.MainFragment;
import de.elrozo.ui.fragments.MyHorsesDetailFragment;
import de.elrozo.ui.fragments.MyHorsesListFragment;
import de.elrozo.ui.fragments.ProfileFragment;
import de.elrozo.ui.fragments.RecentsDetailFragment;
import de.elrozo.ui.fragments.RecentsListFragment;
import de.elrozo.ui.fragments.RecentsMapFragment;
import de.elrozo.ui.fragments.Register1Fragment;
import de.elrozo.ui.fragments.Register2Fragment;
import de.elrozo.ui.fragments.Register3Fragment;
import de.elrozo.ui.fragments.TrackingFragment;

/**
 * The one module of the graph (see Modules). It lists every class passed to ObjectGraph.inject,
 * since Dagger looks injections up by the runtime class, and includes the modules that provide
 * the bindings.
 */
@Module(
        injects = {
                AboutActivity.class,
                LoginActivity.class,
                RecentsActivity.class,
                TrackingActivity.class,
                MainActivity.class,
                MyHorsesActivity.class,
                HelpActivity.class,

                HelpFragment.class,
                LoginStartFragment.class,
                MainFragment.class,
                MyHorsesDetailFragment.class,
                MyHorsesListFragment.class,
                ProfileFragment.class,
                RecentsDetailFragment.class,
                RecentsListFragment.class,
                Register3Fragment.class,
                TrackingFragment.class,
                AboutFragment.class,
                RecentsMapFragment.class,
                Register1Fragment.class,
                Register2Fragment.class,

                TrackingService.class,
                TrackingUploadIntentService.class
        },
        includes = {
                ApiModule.class,
                ApplicationModule.class
        }
)
public final class RootModule {

    // Kept public and empty because RootModule$$ModuleAdapter.newModule creates the instance with
    // it, and the module has no @Provides methods or state to set up.
    public RootModule() {
    }

}
