package de.elrozo;

import android.content.Context;

import com.google.gson.Gson;
import com.squareup.otto.Bus;

import dagger.Module;
import dagger.Provides;

import de.elrozo.data.AccountManager;
import de.elrozo.data.DataManager;
import de.elrozo.data.TrackingUploader;
import de.elrozo.data.api.DebugApi;
import de.elrozo.data.api.ElroZoApi;

import javax.inject.Singleton;

/**
 * This module is incomplete on its own. ElroZoApi, DebugApi and Gson must come from another
 * module in the same graph, such as ApiModule.
 */
@Module(
        complete = false,
        library = true
)
public final class ApplicationModule {

   public ApplicationModule() {
    }

    @Provides
    @Singleton
    Context provideAppContext() {
        // ElrozoApp's instance must be set before the graph first asks for a Context. The
        // application context outlives activities, so singletons can hold it.
        return ElrozoApp.getInstance().getApplicationContext();
    }

    @Provides
    @Singleton
    AccountManager provideAccountManager(Context context, Gson gson) {
        return new AccountManager(context, gson);
    }

    @Provides
    @Singleton
    DataManager provideDataService(Context context, AccountManager accountManager, ElroZoApi elroZoApi, Bus bus, DebugApi debugApi) {
        return new DataManager(context, accountManager, elroZoApi, bus, debugApi);
    }

    @Provides
    @Singleton
    TrackingUploader provideActivityUploader(Context context, AccountManager accountManager, ElroZoApi elroZoApi, Gson gson, Bus bus) {
        return new TrackingUploader(context, accountManager, elroZoApi, gson, bus);
    }


    /**
     * An application-wide event bus.
     */
    @Provides @Singleton Bus provideBus() {
        return new Bus();
    }

}
