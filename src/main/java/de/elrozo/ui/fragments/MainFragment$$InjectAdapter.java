package de.elrozo.ui.fragments;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.elrozo.data.AccountManager;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that injects the {@code @Inject} fields of {@link de.elrozo.ui.fragments.MainFragment}.
 */
public final class MainFragment$$InjectAdapter extends Binding<MainFragment>
    implements Provider<MainFragment>, MembersInjector<MainFragment> {
  private Binding<AccountManager> mAccountManager;
  private Binding<BaseFragment> supertype;

  public MainFragment$$InjectAdapter() {
    super("de.elrozo.ui.fragments.MainFragment", "members/de.elrozo.ui.fragments.MainFragment", false,
        de.elrozo.ui.fragments.MainFragment.class);
  }

  /**
   * Requests the bindings for the injectable members of {@code MainFragment} and its supertype.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The key must match the type of the injected field; the requesting class is passed for error
    // reporting.
    mAccountManager = (Binding<AccountManager>) linker.requestBinding("de.elrozo.data.AccountManager", de.elrozo.ui.fragments.MainFragment.class, getClass().getClassLoader());
    // Requested as a members-only binding so BaseFragment's own injected fields are filled on the
    // same object.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/de.elrozo.ui.fragments.BaseFragment", de.elrozo.ui.fragments.MainFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the injectable fields of {@code MainFragment} and its supertype to
   * {@code injectMembersBindings}.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are members dependencies; get() has no constructor arguments.
    injectMembersBindings.add(mAccountManager);
    injectMembersBindings.add(supertype);
  }

  /** Return an instance of {@code MainFragment}. */
  @Override public de.elrozo.ui.fragments.MainFragment get() {
    de.elrozo.ui.fragments.MainFragment result = new de.elrozo.ui.fragments.MainFragment();
    // The fragment is created with its no-argument constructor and then field-injected, the same
    // path used for an existing instance.
    injectMembers(result);
    return result;
  }

  /** Inject members on {@code mainFragment}. */
  @Override public void injectMembers(de.elrozo.ui.fragments.MainFragment object) {
    // This class's field is set before the supertype's members are injected.
    object.mAccountManager = mAccountManager.get();
    supertype.injectMembers(object);
  }
}
