package de.elrozo;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of RootModule: its injection entry points and included modules. It has no
 * {@code @Provides} methods of its own, so it contributes no bindings.
 */
public final class RootModule$$ModuleAdapter extends ModuleAdapter<RootModule> {
  /**
   * One "members/" key per class in RootModule's injects, in the same order. A class missing
   * here makes ObjectGraph.inject fail for it.
   */
  private static final String[] INJECTS = {
    "members/de.elrozo.ui.activities.AboutActivity",
    "members/de.elrozo.ui.activities.LoginActivity",
    "members/de.elrozo.ui.activities.RecentsActivity",
    "members/de.elrozo.ui.activities.TrackingActivity",
    "members/de.elrozo.ui.activities.MainActivity",
    "members/de.elrozo.ui.activities.MyHorsesActivity",
    "members/de.elrozo.ui.activities.HelpActivity",
    "members/de.elrozo.ui.fragments.HelpFragment",
    "members/de.elrozo.ui.fragments.LoginStartFragment",
    "members/de.elrozo.ui.fragments.MainFragment",
    "members/de.elrozo.ui.fragments.MyHorsesDetailFragment",
    "members/de.elrozo.ui.fragments.MyHorsesListFragment",
    "members/de.elrozo.ui.fragments.ProfileFragment",
    "members/de.elrozo.ui.fragments.RecentsDetailFragment",
    "members/de.elrozo.ui.fragments.RecentsListFragment",
    "members/de.elrozo.ui.fragments.Register3Fragment",
    "members/de.elrozo.ui.fragments.TrackingFragment",
    "members/de.elrozo.ui.fragments.AboutFragment",
    "members/de.elrozo.ui.fragments.RecentsMapFragment",
    "members/de.elrozo.ui.fragments.Register1Fragment",
    "members/de.elrozo.ui.fragments.Register2Fragment",
    "members/de.elrozo.tracking.TrackingService",
    "members/de.elrozo.service.TrackingUploadIntentService",
  };
  /**
   * No static injections are declared, so this stays empty.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * All bindings come from these included modules; they must match RootModule's includes.
   */
  private static final Class<?>[] INCLUDES = {
    ApiModule.class,
    ApplicationModule.class,
  };

  /**
   * With complete set, every dependency of the listed classes must be bound by this module and its
   * includes.
   */
  public RootModule$$ModuleAdapter() {
    // These flags mirror the @Module annotation on RootModule (defaults: not overrides,
    // complete, not library).
    super(RootModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, false /*library*/);
  }

  /**
   * Dagger creates the module through this; RootModule keeps a public no-argument constructor for
   * it.
   */
  @Override public RootModule newModule() {
    return new RootModule();
  }
}
