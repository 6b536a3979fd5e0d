package de.elrozo.ui.fragments;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.elrozo.data.DataManager;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that injects the {@code @Inject} fields of {@link de.elrozo.ui.fragments.MyHorsesDetailFragment}.
 */
public final class MyHorsesDetailFragment$$InjectAdapter extends Binding<MyHorsesDetailFragment>
    implements Provider<MyHorsesDetailFragment>, MembersInjector<MyHorsesDetailFragment> {
  /**
   * Each field binding matches one injected field in the fragment; the supertype binding covers
   * BaseFragment's fields.
   */
  private Binding<DataManager> mDataManager;
  private Binding<Bus> mBus;
  private Binding<BaseFragment> supertype;

  public MyHorsesDetailFragment$$InjectAdapter() {
    super("de.elrozo.ui.fragments.MyHorsesDetailFragment", "members/de.elrozo.ui.fragments.MyHorsesDetailFragment", false,
        de.elrozo.ui.fragments.MyHorsesDetailFragment.class);
  }

  /**
   * Requests the bindings for the injectable members of {@code MyHorsesDetailFragment} and its supertype.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Keys are the fully qualified type names; the fragment class is named as the requester for
    // error reporting.
    mDataManager = (Binding<DataManager>) linker.requestBinding("de.elrozo.data.DataManager", de.elrozo.ui.fragments.MyHorsesDetailFragment.class, getClass().getClassLoader());
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", de.elrozo.ui.fragments.MyHorsesDetailFragment.class, getClass().getClassLoader());
    // Requested as a members-only binding so BaseFragment's injected fields are set on this same
    // instance.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/de.elrozo.ui.fragments.BaseFragment", de.elrozo.ui.fragments.MyHorsesDetailFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the injectable fields of {@code MyHorsesDetailFragment} and its supertype to
   * {@code injectMembersBindings}.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are members dependencies; the no-argument constructor needs no get bindings.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(supertype);
  }

  /** Return an instance of {@code MyHorsesDetailFragment}. */
  @Override public de.elrozo.ui.fragments.MyHorsesDetailFragment get() {
    de.elrozo.ui.fragments.MyHorsesDetailFragment result = new de.elrozo.ui.fragments.MyHorsesDetailFragment();
    // New instances go through the same field injection used for existing fragments.
    injectMembers(result);
    return result;
  }

  /** Inject members on {@code MyHorsesDetailFragment}. */
  @Override public void injectMembers(de.elrozo.ui.fragments.MyHorsesDetailFragment object) {
    // The Bus and DataManager come from their bindings, which decide whether instances are shared.
    object.mDataManager = mDataManager.get();
    object.mBus = mBus.get();
    // Supertype fields are injected last, after this class's own fields.
    supertype.injectMembers(object);
  }
}
