package de.elrozo.ui.activities;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.elrozo.data.AccountManager;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<LoginActivity>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * - Injecting the annotated fields
 * - Linking dependencies, although provision/injection of these is left
 * to their separate bindings.  A class's own binding is responsible for
 * invoking the linkage of its supertypes.
 */
public final class LoginActivity$$InjectAdapter extends Binding<LoginActivity> implements Provider<LoginActivity>, MembersInjector<LoginActivity> {

    private Binding<AccountManager> mAccountManager;
    private Binding<BaseActivity> supertype;

    /** Constructor which pre-initializes the {@code Binding<>}'s fields for storage */
    public LoginActivity$$InjectAdapter() {
        // Unlike the BaseActivity adapter, this one has a provide key, so get() can construct an
        // instance.
        super("de.elrozo.ui.activities.LoginActivity", "members/de.elrozo.ui.activities.LoginActivity", false,
                LoginActivity.class);
    }

    /** Links dependency bindings using the provided linker */
    @Override public void attach(Linker linker) {
        // Fills the field LoginActivity declares itself, which hides the one in BaseActivity.
        mAccountManager = (Binding<AccountManager>)
                linker.requestBinding("de.elrozo.data.AccountManager",
                        LoginActivity.class, getClass().getClassLoader());

        // BaseActivity is requested by its members key only. Its fields get injected, but it is
        // never constructed.
        supertype = (Binding<BaseActivity>)
                linker.requestBinding("members/de.elrozo.ui.activities.BaseActivity",
                        LoginActivity.class, getClass().getClassLoader(), false, true);
    }

    /** Collect injection requirements of subtype or supertype fields which are injected up the class hierarchy */
    @Override public void getDependencies(
            Set<Binding<?>> getBindings,
            Set<Binding<?>> injectMembersBindings) {

        injectMembersBindings.add(mAccountManager);
        // Listing the supertype binding makes the linker resolve BaseActivity's dependencies
        // before this binding is used.
        injectMembersBindings.add(supertype);
    }

    /** Performs the complete injection of the fields and their supertypes */
    @Override public LoginActivity get() {
        // The Android framework creates activities itself; those instances reach injectMembers,
        // not this method.
        LoginActivity result = new LoginActivity();
        injectMembers(result);
        return result;
    }

    /** Performs the actual injection of the annotated fields an their supertypes */
    @Override public void injectMembers(LoginActivity object) {

        object.mAccountManager = mAccountManager.get();
        // The supertype fills BaseActivity.mAccountManager after this class's own field, so both
        // fields hold an AccountManager.
        supertype.injectMembers(object);
    }
}
