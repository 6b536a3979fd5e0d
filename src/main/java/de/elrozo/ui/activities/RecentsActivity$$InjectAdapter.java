package de.elrozo.ui.activities;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.elrozo.data.DataManager;
import de.elrozo.data.TrackingUploader;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<RecentsActivity>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * - Injecting the annotated fields
 * - Linking dependencies, although provision/injection of these is left
 * to their separate bindings.  A class's own binding is responsible for
 * invoking the linkage of its supertypes.
 */
public final class RecentsActivity$$InjectAdapter extends Binding<RecentsActivity> implements Provider<RecentsActivity>, MembersInjector<RecentsActivity> {

    private Binding<DataManager> mDataManager;
    private Binding<TrackingUploader> mTrackingUploader;
    /**
     * Carries the injection of BaseActivity's fields.
     */
    private Binding<BaseActivity> supertype;

    /** Constructor which pre-initializes the {@code Binding<>}'s fields for storage */
    public RecentsActivity$$InjectAdapter() {
        // Both keys are set, so this binding can construct a RecentsActivity and also inject an
        // existing one. false marks it as not a singleton.
        super("de.elrozo.ui.activities.RecentsActivity", "members/de.elrozo.ui.activities.RecentsActivity", false,
                RecentsActivity.class);
    }

    /** Links dependency bindings using the provided linker */
    @Override public void attach(Linker linker) {
        // Key strings must equal the fully qualified type names of the injected fields.
        mDataManager = (Binding<DataManager>)
                linker.requestBinding("de.elrozo.data.DataManager",
                        RecentsActivity.class, getClass().getClassLoader());

        mTrackingUploader = (Binding<TrackingUploader>)
                linker.requestBinding("de.elrozo.data.TrackingUploader",
                        RecentsActivity.class, getClass().getClassLoader());

        // BaseActivity is requested under its members key because only its fields are injected.
        supertype = (Binding<BaseActivity>)
                linker.requestBinding("members/de.elrozo.ui.activities.BaseActivity",
                        RecentsActivity.class, getClass().getClassLoader(), false, true);
    }

    /** Collect injection requirements of subtype or supertype fields which are injected up the class hierarchy */
    @Override public void getDependencies(
            Set<Binding<?>> getBindings,
            Set<Binding<?>> injectMembersBindings) {

        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(mTrackingUploader);
        // Including the supertype makes the linker resolve BaseActivity's own bindings as well.
        injectMembersBindings.add(supertype);
    }

    /** Performs the complete injection of the fields and their supertypes */
    @Override public RecentsActivity get() {
        // Activities the system creates skip this and go straight to injectMembers.
        RecentsActivity result = new RecentsActivity();
        injectMembers(result);
        return result;
    }

    /** Performs the actual injection of the annotated fields an their supertypes */
    @Override public void injectMembers(RecentsActivity object) {

        object.mDataManager = mDataManager.get();
        object.mTrackingUploader = mTrackingUploader.get();
        // Fields are injected subclass-first, then BaseActivity's.
        supertype.injectMembers(object);
    }
}
