/*
 * Builds LoginStartFragment instances and fills their injected fields for Dagger. attach looks up
 * bindings by key for the API client and the account manager, plus a members-only binding for
 * LoginBaseFragment. get constructs a fragment and passes it to injectMembers, which sets the two
 * fields and then hands the object to the base-class binding. attach must run before get or
 * injectMembers, since all three bindings are null until then.
 */
package de.elrozo.ui.fragments;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.elrozo.data.AccountManager;
import de.elrozo.data.api.ElroZoApi;

import java.util.Set;

import javax.inject.Provider;

public final class LoginStartFragment$$InjectAdapter extends Binding<LoginStartFragment>
    implements Provider<LoginStartFragment>, MembersInjector<LoginStartFragment> {
  private Binding<ElroZoApi> mElroZoApi;
  private Binding<AccountManager> mAccountManager;
  private Binding<LoginBaseFragment> supertype;

  public LoginStartFragment$$InjectAdapter() {
    // The first key is the provide key and the second is the members key; false marks the binding
    // as not a singleton.
    super("de.elrozo.ui.fragments.LoginStartFragment", "members/de.elrozo.ui.fragments.LoginStartFragment", false, LoginStartFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mElroZoApi = (Binding<ElroZoApi>) linker.requestBinding("de.elrozo.data.api.ElroZoApi", LoginStartFragment.class, getClass().getClassLoader());
    mAccountManager = (Binding<AccountManager>) linker.requestBinding("de.elrozo.data.AccountManager", LoginStartFragment.class, getClass().getClassLoader());
    // The members/ key requests only field injection of the base class, not construction of a
    // LoginBaseFragment.
    supertype = (Binding<LoginBaseFragment>) linker.requestBinding("members/de.elrozo.ui.fragments.LoginBaseFragment", LoginStartFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three bindings are used only by injectMembers, so getBindings stays empty; the
    // constructor takes no arguments.
    injectMembersBindings.add(mElroZoApi);
    injectMembersBindings.add(mAccountManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LoginStartFragment get() {
    LoginStartFragment result = new LoginStartFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LoginStartFragment object) {
    object.mElroZoApi = mElroZoApi.get();
    object.mAccountManager = mAccountManager.get();
    // The base-class binding runs after this class's own fields are set.
    supertype.injectMembers(object);
  }

}
