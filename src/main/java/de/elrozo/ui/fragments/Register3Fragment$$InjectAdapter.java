/*
 * Creates and fills Register3Fragment instances for the Dagger object graph. The linker first
 * calls attach to resolve three bindings by key. getDependencies then reports them so the graph
 * can check and link them. Only after that may get or injectMembers run, since both read those
 * bindings directly.
 */
package de.elrozo.ui.fragments;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.elrozo.data.AccountManager;
import de.elrozo.data.api.ElroZoApi;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for Register3Fragment: supplies the AccountManager and ElroZoApi fields and
 * then runs LoginBaseFragment's own member injection.
 */
public final class Register3Fragment$$InjectAdapter extends Binding<Register3Fragment> implements Provider<Register3Fragment>, MembersInjector<Register3Fragment> {
  private Binding<AccountManager> mAccountManager;
  private Binding<ElroZoApi> mElroZoApi;
  private Binding<LoginBaseFragment> supertype;

  public Register3Fragment$$InjectAdapter() {
    // The first key is the one the fragment is provided under and the second is its
    // members-injection key; false marks the binding as not a singleton, so each get builds a new
    // fragment.
    super("de.elrozo.ui.fragments.Register3Fragment", "members/de.elrozo.ui.fragments.Register3Fragment", false, Register3Fragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mAccountManager = (Binding<AccountManager>) linker.requestBinding("de.elrozo.data.AccountManager", Register3Fragment.class, getClass().getClassLoader());
    mElroZoApi = (Binding<ElroZoApi>) linker.requestBinding("de.elrozo.data.api.ElroZoApi", Register3Fragment.class, getClass().getClassLoader());
    // The members key pulls in LoginBaseFragment's own field injection; the trailing false, true
    // relax the lookup, so the superclass does not need injectable members of its own.
    supertype = (Binding<LoginBaseFragment>) linker.requestBinding("members/de.elrozo.ui.fragments.LoginBaseFragment", Register3Fragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members set and none into the get set, because the fragment is built
    // with its no-argument constructor and only its fields receive injected values.
    injectMembersBindings.add(mAccountManager);
    injectMembersBindings.add(mElroZoApi);
    injectMembersBindings.add(supertype);
  }

  @Override
  public Register3Fragment get() {
    Register3Fragment result = new Register3Fragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(Register3Fragment object) {
    object.mAccountManager = mAccountManager.get();
    object.mElroZoApi = mElroZoApi.get();
    // Subclass fields are assigned first, then the superclass binding fills the fields declared in
    // LoginBaseFragment on the same object.
    supertype.injectMembers(object);
  }

}
