/*
 * Supplies ProfileFragment instances to Dagger's object graph and fills their injected fields.
 * attach must run first. It resolves a binding for each of the four dependencies, plus the
 * BaseFragment members binding. get and injectMembers then read from those bindings, so calling
 * them before linking dereferences null fields.
 */
package de.elrozo.ui.fragments;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.elrozo.data.AccountManager;
import de.elrozo.data.DataManager;
import de.elrozo.data.api.ElroZoApi;

import java.util.Set;

import javax.inject.Provider;

public final class ProfileFragment$$InjectAdapter extends Binding<ProfileFragment> implements Provider<ProfileFragment>, MembersInjector<ProfileFragment> {
  private Binding<AccountManager> mAccountManager;
  private Binding<com.squareup.otto.Bus> mBus;
  private Binding<de.elrozo.data.api.ElroZoApi> mElroZoApi;
  private Binding<de.elrozo.data.DataManager> mDataManager;
  private Binding<BaseFragment> supertype;

  public ProfileFragment$$InjectAdapter() {
    // The first key is used to provide the class and the members/ key to inject into an existing
    // instance. False marks it non-singleton, so each get builds a fresh fragment.
    super("de.elrozo.ui.fragments.ProfileFragment", "members/de.elrozo.ui.fragments.ProfileFragment", false, ProfileFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mAccountManager = (Binding<AccountManager>) linker.requestBinding("de.elrozo.data.AccountManager", ProfileFragment.class, getClass().getClassLoader());
    mElroZoApi = (Binding<de.elrozo.data.api.ElroZoApi>) linker.requestBinding("de.elrozo.data.api.ElroZoApi", ProfileFragment.class, getClass().getClassLoader());
    mDataManager = (Binding<de.elrozo.data.DataManager>) linker.requestBinding("de.elrozo.data.DataManager", ProfileFragment.class, getClass().getClassLoader());
    mBus = (Binding<com.squareup.otto.Bus>) linker.requestBinding("com.squareup.otto.Bus", ProfileFragment.class, getClass().getClassLoader());
    // The members/ key with the trailing flags asks only for BaseFragment's field injection, not
    // for a way to construct one.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/de.elrozo.ui.fragments.BaseFragment", ProfileFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for bindings/providers at run
   * time according to their dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five are listed as members-injection dependencies and none as get dependencies, since
    // the fragment is built with its no-argument constructor.
    injectMembersBindings.add(mAccountManager);
    injectMembersBindings.add(mElroZoApi);
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ProfileFragment get() {
    ProfileFragment result = new ProfileFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ProfileFragment object) {
    object.mAccountManager = mAccountManager.get();
    object.mElroZoApi = mElroZoApi.get();
    object.mDataManager = mDataManager.get();
    object.mBus = mBus.get();
    // Superclass fields are injected after this class's own four, by delegating to the
    // BaseFragment binding.
    supertype.injectMembers(object);
  }

}
