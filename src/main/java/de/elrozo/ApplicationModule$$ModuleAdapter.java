/*
 * Connects ApplicationModule's five @Provides methods to a Dagger graph, keyed by type name.
 * Context and Bus have no dependencies, AccountManager needs Context and Gson, and DataManager and
 * TrackingUploader each combine Context, AccountManager, ElroZoApi and Bus with DebugApi or Gson
 * respectively. Gson, ElroZoApi and DebugApi are only requested here, never contributed, so
 * linking succeeds only when ApiModule's bindings share the graph. Each adapter fills its fields
 * in attach and reads them in get.
 */
package de.elrozo;

import android.content.Context;

import com.google.gson.Gson;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import de.elrozo.data.AccountManager;
import de.elrozo.data.DataManager;
import de.elrozo.data.TrackingUploader;
import de.elrozo.data.api.DebugApi;
import de.elrozo.data.api.ElroZoApi;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for ApplicationModule.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {
  };

  public ApplicationModule$$ModuleAdapter() {
    // complete is false because three requested keys come from another module, and library lets
    // bindings go unused.
    super(ApplicationModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override public ApplicationModule newModule() {
    return new ApplicationModule();
  }

  @Override public void getBindings(BindingsGroup bindings, ApplicationModule module) {
    bindings.contributeProvidesBinding("android.content.Context", new ProvideAppContextProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.elrozo.data.AccountManager", new ProvideAccountManagerProvidesAdapter(module));
    // The DataManager key is served by provideDataService and the TrackingUploader key by
    // provideActivityUploader; the method names differ from the types they return.
    bindings.contributeProvidesBinding("de.elrozo.data.DataManager", new ProvideDataServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.elrozo.data.TrackingUploader", new ProvideActivityUploaderProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.squareup.otto.Bus", new ProvideBusProvidesAdapter(module));
  }

  /**
   * A binding to {@link ApplicationModule#provideBus()}.
   */
  public static final class ProvideBusProvidesAdapter extends ProvidesBinding<Bus> implements Provider<Bus> {
    private final ApplicationModule module;

    public ProvideBusProvidesAdapter(ApplicationModule module) {
      // Marked singleton, so DataManager and TrackingUploader receive the same Bus instance.
      super("com.squareup.otto.Bus", true, "de.elrozo.ApplicationModule", "provideBus");
      this.module = module;
      setLibrary(true);
    }

    @Override public Bus get() {
      return module.provideBus();
    }
  }

  /**
   * A binding to {@link ApplicationModule#provideActivityUploader(android.content.Context, de.elrozo.data.AccountManager, de.elrozo.data.api.ElroZoApi, com.google.gson.Gson, com.squareup.otto.Bus)}.
   */
  public static final class ProvideActivityUploaderProvidesAdapter extends ProvidesBinding<TrackingUploader> implements Provider<TrackingUploader> {
    private Binding<Context> context;
    private Binding<AccountManager> accountManager;
    private Binding<ElroZoApi> elroZoApi;
    private Binding<Gson> gson;
    private Binding<Bus> bus;
    private final ApplicationModule module;

    public ProvideActivityUploaderProvidesAdapter(ApplicationModule module) {
      super("de.elrozo.data.TrackingUploader", true, "de.elrozo.ApplicationModule", "provideActivityUploader");
      this.module = module;
      setLibrary(true);
    }

    /**
     * ElroZoApi and Gson are not provided by this module. Linking fails unless ApiModule's
     * bindings are in the same graph.
     */
    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationModule.class, getClass().getClassLoader());
      accountManager = (Binding<AccountManager>) linker.requestBinding("de.elrozo.data.AccountManager", ApplicationModule.class, getClass().getClassLoader());
      elroZoApi = (Binding<ElroZoApi>) linker.requestBinding("de.elrozo.data.api.ElroZoApi", ApplicationModule.class, getClass().getClassLoader());
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", ApplicationModule.class, getClass().getClassLoader());
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(accountManager);
      getBindings.add(elroZoApi);
      getBindings.add(gson);
      getBindings.add(bus);
    }

    @Override public TrackingUploader get() {
      // Arguments follow the module method's parameter order: context, accountManager, elroZoApi,
      // gson, bus.
      return module.provideActivityUploader(context.get(), accountManager.get(), elroZoApi.get(), gson.get(), bus.get());
    }
  }

  /**
   * A binding to {@link ApplicationModule#provideDataService(android.content.Context, de.elrozo.data.AccountManager, de.elrozo.data.api.ElroZoApi, com.squareup.otto.Bus, de.elrozo.data.api.DebugApi)}.
   */
  public static final class ProvideDataServiceProvidesAdapter extends ProvidesBinding<DataManager> implements Provider<DataManager> {
    private Binding<Context> context;
    private Binding<AccountManager> accountManager;
    private Binding<ElroZoApi> elroZoApi;
    private Binding<Bus> bus;
    private Binding<DebugApi> debugApi;
    private final ApplicationModule module;

    public ProvideDataServiceProvidesAdapter(ApplicationModule module) {
      super("de.elrozo.data.DataManager", true, "de.elrozo.ApplicationModule", "provideDataService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationModule.class, getClass().getClassLoader());
      accountManager = (Binding<AccountManager>) linker.requestBinding("de.elrozo.data.AccountManager", ApplicationModule.class, getClass().getClassLoader());
      elroZoApi = (Binding<ElroZoApi>) linker.requestBinding("de.elrozo.data.api.ElroZoApi", ApplicationModule.class, getClass().getClassLoader());
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ApplicationModule.class, getClass().getClassLoader());
      // DebugApi is built on ApiModule's debug-qualified RestAdapter, so DataManager holds both
      // the production and the debug API.
      debugApi = (Binding<DebugApi>) linker.requestBinding("de.elrozo.data.api.DebugApi", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(accountManager);
      getBindings.add(elroZoApi);
      getBindings.add(bus);
      getBindings.add(debugApi);
    }

    @Override public DataManager get() {
      // All five dependencies are resolved before construction; AccountManager in turn needs
      // Context and Gson.
      return module.provideDataService(context.get(), accountManager.get(), elroZoApi.get(), bus.get(), debugApi.get());
    }
  }

  /**
   * A binding to {@link ApplicationModule#provideAccountManager(android.content.Context, com.google.gson.Gson)}.
   */
  public static final class ProvideAccountManagerProvidesAdapter extends ProvidesBinding<AccountManager> implements Provider<AccountManager> {
    private Binding<Context> context;
    private Binding<Gson> gson;
    private final ApplicationModule module;

    public ProvideAccountManagerProvidesAdapter(ApplicationModule module) {
      super("de.elrozo.data.AccountManager", true, "de.elrozo.ApplicationModule", "provideAccountManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationModule.class, getClass().getClassLoader());
      // This is ApiModule's Gson, with its @Expose-only rule and custom type adapters.
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(gson);
    }

    @Override public AccountManager get() {
      return module.provideAccountManager(context.get(), gson.get());
    }
  }

  /**
   * A binding to {@link ApplicationModule#provideAppContext()}.
   */
  public static final class ProvideAppContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final ApplicationModule module;

    public ProvideAppContextProvidesAdapter(ApplicationModule module) {
      super("android.content.Context", true, "de.elrozo.ApplicationModule", "provideAppContext");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      // Depends on ElrozoApp's static instance, so this binding can only be used once that
      // instance exists.
      return module.provideAppContext();
    }
  }
}
