/*
 * Supplies TrackingFragment instances and fills their injected fields for the Dagger object graph.
 * attach must run first. It asks the Linker for a binding for each of the five field types and for
 * BaseFragment's members, and getDependencies reports all six as member dependencies.
 * injectMembers copies each binding's value into the matching package-visible field and then hands
 * the object to the superclass binding. get builds a fragment with the no-argument constructor and
 * injects it the same way.
 */
package de.elrozo.ui.fragments;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.elrozo.Config;
import de.elrozo.data.AccountManager;
import de.elrozo.data.DataManager;

import java.util.Set;

import javax.inject.Provider;

public final class TrackingFragment$$InjectAdapter extends Binding<TrackingFragment> implements Provider<TrackingFragment>, MembersInjector<TrackingFragment> {
  private Binding<Bus> mBus;
  private Binding<AccountManager> mAccountManager;
  private Binding<Context> mApplicationContext;
  private Binding<Config> mConfig;
  private Binding<DataManager> mDataManager;
  private Binding<BaseFragment> supertype;

  public TrackingFragment$$InjectAdapter() {
    // The first key serves provider lookups of TrackingFragment, and the members/ key serves field
    // injection into an instance that already exists.
    super("de.elrozo.ui.fragments.TrackingFragment", "members/de.elrozo.ui.fragments.TrackingFragment", false, TrackingFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", TrackingFragment.class, getClass().getClassLoader());
    mAccountManager = (Binding<AccountManager>) linker.requestBinding("de.elrozo.data.AccountManager", TrackingFragment.class, getClass().getClassLoader());
    mApplicationContext = (Binding<Context>) linker.requestBinding("android.content.Context", TrackingFragment.class, getClass().getClassLoader());
    mConfig = (Binding<Config>) linker.requestBinding("de.elrozo.Config", TrackingFragment.class, getClass().getClassLoader());
    mDataManager = (Binding<DataManager>) linker.requestBinding("de.elrozo.data.DataManager", TrackingFragment.class, getClass().getClassLoader());
    // Keyed with members/, so this binding fills BaseFragment's own injected fields on the same
    // instance instead of creating a BaseFragment.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/de.elrozo.ui.fragments.BaseFragment", TrackingFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(mAccountManager);
    injectMembersBindings.add(mApplicationContext);
    injectMembersBindings.add(mConfig);
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TrackingFragment get() {
    TrackingFragment result = new TrackingFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TrackingFragment object) {
    object.mBus = mBus.get();
    object.mAccountManager = mAccountManager.get();
    object.mApplicationContext = mApplicationContext.get();
    object.mConfig = mConfig.get();
    object.mDataManager = mDataManager.get();
    // Runs after the five fields of this class are set, so BaseFragment's fields are filled last.
    supertype.injectMembers(object);
  }

}
