package de.elrozo.ui.activities;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.elrozo.data.TrackingUploader;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<TrackingActivity>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * - Injecting the annotated fields
 * - Linking dependencies, although provision/injection of these is left
 * to their separate bindings.  A class's own binding is responsible for
 * invoking the linkage of its supertypes.
 */
public final class TrackingActivity$$InjectAdapter extends Binding<TrackingActivity> implements Provider<TrackingActivity>, MembersInjector<TrackingActivity> {

    private Binding<TrackingUploader> mTrackingUploader;
    /**
     * Carries the injection of the inherited BaseActivity fields.
     */
    private Binding<BaseActivity> supertype;

    /** Constructor which pre-initializes the {@code Binding<>}'s fields for storage */
    public TrackingActivity$$InjectAdapter() {
        // A non-null provide key lets Dagger construct a TrackingActivity through get(). false
        // marks the binding as not a singleton.
        super("de.elrozo.ui.activities.TrackingActivity", "members/de.elrozo.ui.activities.TrackingActivity", false,
                TrackingActivity.class);
    }

    /** Links dependency bindings using the provided linker */
    @Override public void attach(Linker linker) {
        // The key string must equal the fully qualified name of the injected type.
        mTrackingUploader = (Binding<TrackingUploader>)
                linker.requestBinding("de.elrozo.data.TrackingUploader",
                        TrackingActivity.class, getClass().getClassLoader());

        // BaseActivity is requested by its members key because only its fields are injected, never
        // an instance.
        supertype = (Binding<BaseActivity>)
                linker.requestBinding("members/de.elrozo.ui.activities.BaseActivity",
                        TrackingActivity.class, getClass().getClassLoader(), false, true);
    }

    /** Collect injection requirements of subtype or supertype fields which are injected up the class hierarchy */
    @Override public void getDependencies(
            Set<Binding<?>> getBindings,
            Set<Binding<?>> injectMembersBindings) {

        injectMembersBindings.add(mTrackingUploader);
        // Listing the supertype makes the linker also resolve BaseActivity's dependencies.
        injectMembersBindings.add(supertype);
    }

    /** Performs the complete injection of the fields and their supertypes */
    @Override public TrackingActivity get() {
        // The Android framework instantiates activities itself, so those instances reach only
        // injectMembers.
        TrackingActivity result = new TrackingActivity();
        injectMembers(result);
        return result;
    }

    /** Performs the actual injection of the annotated fields an their supertypes */
    @Override public void injectMembers(TrackingActivity object) {

        object.mTrackingUploader = mTrackingUploader.get();
        // Runs after the subclass field is set, so the inherited mAccountManager is filled last.
        supertype.injectMembers(object);
    }
}
