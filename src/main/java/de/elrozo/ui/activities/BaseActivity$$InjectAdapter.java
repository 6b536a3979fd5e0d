package de.elrozo.ui.activities;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.elrozo.data.AccountManager;

import java.util.Set;

/**
 * A {@code Binding<BaseActivity>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * - Injecting the annotated fields
 * - Linking dependencies, although provision/injection of these is left
 * to their separate bindings.  A class's own binding is responsible for
 * invoking the linkage of its supertypes.
 */
public final class BaseActivity$$InjectAdapter extends Binding<BaseActivity> implements MembersInjector<BaseActivity> {

    /**
     * Binding used to fill BaseActivity.mAccountManager.
     */
    private Binding<AccountManager> mAccountManager;

    /** Constructor which pre-initializes the {@code Binding<>}'s fields for storage */
    public BaseActivity$$InjectAdapter() {
        // The provide key is null, so this binding can only inject fields into an existing
        // instance, never create one. The members key is what subclass adapters request as their
        // supertype. false marks it as not a singleton.
        super(null, "members/de.elrozo.ui.activities.BaseActivity", false,
                BaseActivity.class);
    }

    /** Links dependency bindings using the provided linker */
    @Override public void attach(Linker linker) {
        // The key string must match the injected type's fully qualified name, or the linker cannot
        // resolve it.
        mAccountManager = (Binding<AccountManager>)
                linker.requestBinding("de.elrozo.data.AccountManager",
                        BaseActivity.class, getClass().getClassLoader());
    }

    /** Collect injection requirements of subtype or supertype fields which are injected up the class hierarchy */
    @Override public void getDependencies(
            Set<Binding<?>> getBindings,
            Set<Binding<?>> injectMembersBindings) {

        injectMembersBindings.add(mAccountManager);
    }

    /** Performs the actual injection of the annotated fields */
    @Override public void injectMembers(BaseActivity object) {

        // Valid only after attach has run, since mAccountManager is null until then.
        object.mAccountManager = mAccountManager.get();
    }
}
