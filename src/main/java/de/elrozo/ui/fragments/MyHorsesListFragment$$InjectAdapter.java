/*
 * Supplies MyHorsesListFragment instances to Dagger and fills in their injected fields. attach
 * resolves the DataManager binding and the LoaderFragment members binding, and getDependencies
 * reports both as member-injection dependencies. get builds a fragment with the no-arg
 * constructor, then runs injectMembers, which sets mDataManager before handing the same object to
 * the superclass binding. attach must run before get or injectMembers, because both bindings are
 * null until then.
 */
package de.elrozo.ui.fragments;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.elrozo.data.DataManager;

import java.util.Set;

import javax.inject.Provider;

public final class MyHorsesListFragment$$InjectAdapter extends Binding<MyHorsesListFragment> implements Provider<MyHorsesListFragment>, MembersInjector<MyHorsesListFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<LoaderFragment> supertype;

  public MyHorsesListFragment$$InjectAdapter() {
    // Registered under both the plain key and the members/ key, and NOT_SINGLETON, so each get
    // call builds a new fragment.
    super("de.elrozo.ui.fragments.MyHorsesListFragment", "members/de.elrozo.ui.fragments.MyHorsesListFragment", NOT_SINGLETON, MyHorsesListFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("de.elrozo.data.DataManager", MyHorsesListFragment.class, getClass().getClassLoader());
    supertype = (Binding<LoaderFragment>) linker.requestBinding("members/de.elrozo.ui.fragments.LoaderFragment", MyHorsesListFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MyHorsesListFragment get() {
    MyHorsesListFragment result = new MyHorsesListFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MyHorsesListFragment object) {
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
