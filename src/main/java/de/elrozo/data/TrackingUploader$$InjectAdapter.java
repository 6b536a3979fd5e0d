/*
 * Dagger binding that builds TrackingUploader objects. attach looks up, through the Linker, one
 * binding for each of the five constructor arguments, getDependencies reports those bindings to
 * the graph, and get reads each one in constructor order. attach has to run before get, or the
 * binding fields are still null.
 */
package de.elrozo.data;

import android.content.Context;

import com.google.gson.Gson;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.elrozo.data.api.ElroZoApi;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger inject adapter for de.elrozo.data.TrackingUploader.
 */
public final class TrackingUploader$$InjectAdapter extends Binding<TrackingUploader> implements Provider<TrackingUploader> {
  private Binding<Context> context;
  private Binding<AccountManager> accountManager;
  private Binding<ElroZoApi> elroZoApi;
  private Binding<Gson> gson;
  private Binding<Bus> bus;

  public TrackingUploader$$InjectAdapter() {
    // In Dagger's Binding constructor the false flag means not a singleton, so each get call
    // constructs a new TrackingUploader.
    super("de.elrozo.data.TrackingUploader", "members/de.elrozo.data.TrackingUploader", false, TrackingUploader.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are fully qualified type names, and TrackingUploader.class is recorded as the type that
    // requires the binding.
    context = (Binding<Context>) linker.requestBinding("android.content.Context", TrackingUploader.class, getClass().getClassLoader());
    accountManager = (Binding<AccountManager>) linker.requestBinding("de.elrozo.data.AccountManager", TrackingUploader.class, getClass().getClassLoader());
    elroZoApi = (Binding<ElroZoApi>) linker.requestBinding("de.elrozo.data.api.ElroZoApi", TrackingUploader.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", TrackingUploader.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", TrackingUploader.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the constructor bindings are added; injectMembersBindings stays empty because the class
    // has no injected fields.
    getBindings.add(context);
    getBindings.add(accountManager);
    getBindings.add(elroZoApi);
    getBindings.add(gson);
    getBindings.add(bus);
  }

  @Override
  public TrackingUploader get() {
    TrackingUploader result = new TrackingUploader(context.get(), accountManager.get(), elroZoApi.get(), gson.get(), bus.get());
    return result;
  }
}
