/*
 * Builds the HTTP stack behind two REST interfaces. One Config, Gson and OkClient feed a
 * production RestAdapter with logging off for ElroZoApi, and a debug-qualified RestAdapter with
 * full logging for DebugApi.
 */
package de.elrozo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Module;
import dagger.Provides;

import de.elrozo.data.api.DataBoolean;
import de.elrozo.data.api.DataBooleanAdapter;
import de.elrozo.data.api.DebugApi;
import de.elrozo.data.api.DurationAdapter;
import de.elrozo.data.api.ElroZoApi;
import de.elrozo.data.api.TimeStampDateAdapter;
import de.elrozo.data.api.TimeStampMsDateAdapter;
import de.elrozo.data.model.Timestamp;

import java.util.Date;

import javax.inject.Named;
import javax.inject.Singleton;

import org.joda.time.Duration;

import retrofit.Endpoint;
import retrofit.Endpoints;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

/**
 * Not validated as complete on its own, and its bindings may go unused without error.
 */
@Module(
        complete = false,
        library = true
)
public final class ApiModule {

    public ApiModule() {
    }

    @Provides
    @Singleton
    Config provideConfig() {
        return new Config();
    }

    @Provides
    @Singleton
    Endpoint provideEndpoint(Config config) {
        return Endpoints.newFixedEndpoint(config.getBaseUrl() + "/api/v1");
    }

    @Provides
    @Singleton
    Gson provideGson() {
        // Only fields marked @Expose are read or written. Each registered adapter replaces Gson's
        // default handling of its type, so Date and Timestamp values are converted by separate
        // adapters.
        return new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapter(DataBoolean.class, new DataBooleanAdapter())
                .registerTypeAdapter(Date.class, new TimeStampDateAdapter())
                .registerTypeAdapter(Timestamp.class, new TimeStampMsDateAdapter())
                .registerTypeAdapter(Duration.class, new DurationAdapter())
                .create();
    }

    @Provides
    @Singleton
    Client provideClient() {
        return new OkClient();
    }

    @Provides
    @Singleton
    RestAdapter provideRestAdapter(Endpoint endpoint, Gson gson, Client client) {
        return new RestAdapter.Builder()
                .setClient(client)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setEndpoint(endpoint)
                .setConverter(new GsonConverter(gson))
                .build();
    }

    @Provides
    @Singleton
    ElroZoApi provideElroZoApi(RestAdapter restAdapter) {
        return restAdapter.create(ElroZoApi.class);
    }

    // DEBUG MODULE

    // The system property elrozo.debugUrl overrides the default debug server.
    @Provides @Named("debug") @Singleton
    Endpoint provideDebugEndpoint() {
        // Read once per graph because of @Singleton, so the property must be set before DebugApi
        // is first requested.
        return Endpoints.newFixedEndpoint(System.getProperty("elrozo.debugUrl", "http://172.31.252.193:5000"));
    }

    @Provides @Named("debug") @Singleton
    RestAdapter provideDebugRestAdapter(@Named("debug") Endpoint endpoint, Gson gson, Client client) {
        // Uses the same Client and Gson as the production adapter; only the endpoint and the log
        // level differ.
        return new RestAdapter.Builder()
                .setClient(client)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint(endpoint)
                .setConverter(new GsonConverter(gson))
                .build();
    }

    @Provides
    @Singleton
    DebugApi provideDebugApi(@Named("debug") RestAdapter restAdapter) {
        return restAdapter.create(DebugApi.class);
    }

}
