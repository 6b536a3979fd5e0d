/*
 * Dagger binding that creates HelpFragment and fills its injected fields. attach must run first:
 * it asks the linker for the bindings of the three dependencies and of BaseFragment's members, and
 * every field here stays null until then. getDependencies reports all four as members-injection
 * dependencies so the graph can check them. injectMembers reads each binding's value into the
 * fragment, then lets the BaseFragment binding inject the inherited members.
 */
package de.elrozo.ui.fragments;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.elrozo.data.AccountManager;
import de.elrozo.data.DataManager;
import de.elrozo.data.api.ElroZoApi;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binder} for {@code de.elrozo.ui.fragments.HelpFragment}.
 */
public final class HelpFragment$$InjectAdapter extends Binding<HelpFragment> implements MembersInjector<HelpFragment>, Provider<HelpFragment> {
  private Binding<AccountManager> mAccountManager;
  private Binding<DataManager> mDataManager;
  private Binding<ElroZoApi> mElroZoApi;
  private Binding<BaseFragment> supertype;

  public HelpFragment$$InjectAdapter() {
    // The first key is for providing instances, and the "members/" key names member injection of
    // this class.
    super("de.elrozo.ui.fragments.HelpFragment", "members/de.elrozo.ui.fragments.HelpFragment", false, HelpFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mAccountManager = (Binding<AccountManager>) linker.requestBinding("de.elrozo.data.AccountManager", HelpFragment.class, getClass().getClassLoader());
    mDataManager = (Binding<DataManager>) linker.requestBinding("de.elrozo.data.DataManager", HelpFragment.class, getClass().getClassLoader());
    mElroZoApi = (Binding<ElroZoApi>) linker.requestBinding("de.elrozo.data.api.ElroZoApi", HelpFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/de.elrozo.ui.fragments.BaseFragment", HelpFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependencies of a class.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mAccountManager);
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mElroZoApi);
    injectMembersBindings.add(supertype);
  }

  @Override
  public HelpFragment get() {
    // Uses the no-argument constructor and then takes the same path as injecting an existing
    // instance.
    HelpFragment result = new HelpFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HelpFragment object) {
    // Assigns the fields directly, which works because HelpFragment declares them package-private.
    object.mAccountManager = mAccountManager.get();
    object.mDataManager = mDataManager.get();
    object.mElroZoApi = mElroZoApi.get();
    supertype.injectMembers(object);
  }

}
