/*
 * Creates RecentsListFragment instances and fills their @Inject fields for Dagger's runtime graph.
 * attach asks the Linker for the DataManager, Bus and BaseFragment member bindings, and
 * getDependencies reports all three as member-injection dependencies. get builds a fragment with
 * the no-argument constructor and passes it to injectMembers. injectMembers sets the two fields
 * and then lets the BaseFragment binding inject the inherited members. attach must run before get
 * or injectMembers, otherwise the binding fields are still null.
 */
package de.elrozo.ui.fragments;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.elrozo.data.DataManager;

import java.util.Set;

import javax.inject.Provider;

public final class RecentsListFragment$$InjectAdapter extends Binding<RecentsListFragment> implements Provider<RecentsListFragment>, MembersInjector<RecentsListFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<Bus> mBus;
  private Binding<BaseFragment> baseFragmentBinding;

  public RecentsListFragment$$InjectAdapter() {
    super("de.elrozo.ui.fragments.RecentsListFragment", "members/de.elrozo.ui.fragments.RecentsListFragment", false, RecentsListFragment.class);
  }

  @Override public void attach(Linker linker) {
    // Bindings are requested by key string, with RecentsListFragment as the requiring class, using
    // this adapter's class loader.
    mDataManager = (Binding<DataManager>) linker.requestBinding("de.elrozo.data.DataManager", RecentsListFragment.class, getClass().getClassLoader());
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", RecentsListFragment.class, getClass().getClassLoader());
    baseFragmentBinding = (Binding<BaseFragment>) linker.requestBinding("members/de.elrozo.ui.fragments.BaseFragment", RecentsListFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(baseFragmentBinding);
  }

  /**
   * Builds with the plain constructor, then injects, so each call returns a new fully injected
   * fragment.
   */
  @Override public RecentsListFragment get() {
    RecentsListFragment result = new RecentsListFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(RecentsListFragment object) {
    object.mDataManager = mDataManager.get();
    object.mBus = mBus.get();
    // The superclass members are injected after this class's own two fields.
    baseFragmentBinding.injectMembers(object);
  }

}
