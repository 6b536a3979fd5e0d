/*
 * Supplies `DataManager` instances to a Dagger 1 object graph. `attach` asks the linker for the
 * bindings of the five constructor dependencies by their class-name keys. `getDependencies`
 * reports those bindings to the graph, and `get` builds a `DataManager` from their current values.
 * `attach` must run before `get`, since the binding fields stay null until then.
 */
package de.elrozo.data;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.elrozo.data.api.DebugApi;
import de.elrozo.data.api.ElroZoApi;

import java.util.Set;

import javax.inject.Provider;

public final class DataManager$$InjectAdapter extends Binding<DataManager> implements Provider<DataManager> {
  private Binding<Context> context;
  private Binding<AccountManager> accountManager;
  private Binding<ElroZoApi> elroZoApi;
  private Binding<Bus> bus;
  private Binding<DebugApi> debugApi;

  /**
   * The third argument marks this binding as not singleton, so every `get` call builds a new
   * `DataManager` unless scoping happens elsewhere in the graph.
   */
  public DataManager$$InjectAdapter() {
    super("de.elrozo.data.DataManager", "members/de.elrozo.data.DataManager", false, DataManager.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is the fully qualified type name. `DataManager.class` is passed as the object that
    // requires the binding.
    context = (Binding<Context>) linker.requestBinding("android.content.Context", DataManager.class, getClass().getClassLoader());
    accountManager = (Binding<AccountManager>) linker.requestBinding("de.elrozo.data.AccountManager", DataManager.class, getClass().getClassLoader());
    elroZoApi = (Binding<ElroZoApi>) linker.requestBinding("de.elrozo.data.api.ElroZoApi", DataManager.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", DataManager.class, getClass().getClassLoader());
    debugApi = (Binding<DebugApi>) linker.requestBinding("de.elrozo.data.api.DebugApi", DataManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // `DataManager` receives everything through its constructor, so only `getBindings` is filled
    // and `injectMembersBindings` stays empty.
    getBindings.add(context);
    getBindings.add(accountManager);
    getBindings.add(elroZoApi);
    getBindings.add(bus);
    getBindings.add(debugApi);
  }

  @Override
  public DataManager get() {
    // The argument order must match the `DataManager` constructor exactly.
    DataManager result = new DataManager(context.get(), accountManager.get(), elroZoApi.get(), bus.get(), debugApi.get());
    return result;
  }
}
