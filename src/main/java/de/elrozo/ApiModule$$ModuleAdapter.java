/*
 * Connects ApiModule's nine @Provides methods to a Dagger object graph. getBindings registers one
 * nested adapter per method under a string key. When the graph links, each adapter's attach looks
 * up the keys it depends on, getDependencies reports them, and get calls the matching module
 * method with their values. Two chains share the Gson and Client bindings: Config feeds Endpoint,
 * which with Gson and Client builds the RestAdapter behind ElroZoApi, while a parallel set keyed
 * with @Named("debug") builds the RestAdapter behind DebugApi. attach must run before get, because
 * the dependency fields stay null until then.
 */
package de.elrozo;

import com.google.gson.Gson;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import de.elrozo.data.api.DebugApi;
import de.elrozo.data.api.ElroZoApi;

import java.util.Set;

import javax.inject.Provider;

import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.client.Client;

/**
 * A manifest of {@code @Provides} methods for ApiModule.
 */
public final class ApiModule$$ModuleAdapter extends ModuleAdapter<ApiModule> {
  /**
   * No entry points, static injections or included modules are declared, so this adapter only
   * contributes bindings and relies on the graph that loads it for everything else.
   */
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {
  };

  public ApiModule$$ModuleAdapter() {
    // complete is false, so the module is not checked as self-sufficient, and library is true, so
    // bindings that nothing requests are not reported as errors.
    super(ApiModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  /**
   * Used when the graph must create the module itself; the no-argument constructor is enough
   * because ApiModule has no fields.
   */
  @Override public ApiModule newModule() {
    return new ApiModule();
  }

  @Override public void getBindings(BindingsGroup bindings, ApiModule module) {
    // Each key is the fully qualified type name, optionally prefixed by a qualifier, and must
    // match character for character the keys other adapters pass to requestBinding, or linking
    // fails for that dependency.
    bindings.contributeProvidesBinding("de.elrozo.Config", new ProvideConfigProvidesAdapter(module));
    bindings.contributeProvidesBinding("retrofit.Endpoint", new ProvideEndpointProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.google.gson.Gson", new ProvideGsonProvidesAdapter(module));
    bindings.contributeProvidesBinding("retrofit.client.Client", new ProvideClientProvidesAdapter(module));
    bindings.contributeProvidesBinding("retrofit.RestAdapter", new ProvideRestAdapterProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.elrozo.data.api.ElroZoApi", new ProvideElroZoApiProvidesAdapter(module));
    // A qualified key has the form "@annotation(values)/type", so this Endpoint and the debug
    // RestAdapter below stay separate from the unqualified "retrofit.Endpoint" and
    // "retrofit.RestAdapter" keys of the production chain.
    bindings.contributeProvidesBinding("@javax.inject.Named(value=debug)/retrofit.Endpoint", new ProvideDebugEndpointProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=debug)/retrofit.RestAdapter", new ProvideDebugRestAdapterProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.elrozo.data.api.DebugApi", new ProvideDebugApiProvidesAdapter(module));
  }

  /**
   * A binding to {@link ApiModule#provideDebugApi(retrofit.RestAdapter)}.
   */
  public static final class ProvideDebugApiProvidesAdapter extends ProvidesBinding<DebugApi> implements Provider<DebugApi> {
    /**
     * Assigned in attach; null until the linker has run, so get must not be called before linking.
     */
    private Binding<RestAdapter> restAdapter;
    private final ApiModule module;

    public ProvideDebugApiProvidesAdapter(ApiModule module) {
      // Arguments are the provided key, the singleton flag matching @Singleton on the module
      // method, and the module class and method names that identify the binding.
      super("de.elrozo.data.api.DebugApi", true, "de.elrozo.ApiModule", "provideDebugApi");
      this.module = module;
      // Marks the binding as library so it may go unused without failing graph validation.
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Requests the debug-qualified RestAdapter, so DebugApi calls go through the adapter with
      // full logging rather than the production one.
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("@javax.inject.Named(value=debug)/retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the dependency lets the graph validate and link it before this binding is used.
      getBindings.add(restAdapter);
    }

    @Override public DebugApi get() {
      return module.provideDebugApi(restAdapter.get());
    }
  }

  /**
   * A binding to {@link ApiModule#provideDebugRestAdapter(retrofit.Endpoint, com.google.gson.Gson, retrofit.client.Client)}.
   */
  public static final class ProvideDebugRestAdapterProvidesAdapter extends ProvidesBinding<RestAdapter> implements Provider<RestAdapter> {
    private Binding<Endpoint> endpoint;
    private Binding<Gson> gson;
    private Binding<Client> client;
    private final ApiModule module;

    public ProvideDebugRestAdapterProvidesAdapter(ApiModule module) {
      super("@javax.inject.Named(value=debug)/retrofit.RestAdapter", true, "de.elrozo.ApiModule", "provideDebugRestAdapter");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Only the Endpoint is debug-qualified; Gson and Client are the same unqualified bindings
      // the production RestAdapter uses.
      endpoint = (Binding<Endpoint>) linker.requestBinding("@javax.inject.Named(value=debug)/retrofit.Endpoint", ApiModule.class, getClass().getClassLoader());
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", ApiModule.class, getClass().getClassLoader());
      client = (Binding<Client>) linker.requestBinding("retrofit.client.Client", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(endpoint);
      getBindings.add(gson);
      getBindings.add(client);
    }

    @Override public RestAdapter get() {
      // Argument order must match provideDebugRestAdapter's parameters: endpoint, gson, client.
      return module.provideDebugRestAdapter(endpoint.get(), gson.get(), client.get());
    }
  }

  /**
   * A binding to {@link ApiModule#provideDebugEndpoint()}.
   */
  public static final class ProvideDebugEndpointProvidesAdapter extends ProvidesBinding<Endpoint> implements Provider<Endpoint> {
    private final ApiModule module;

    public ProvideDebugEndpointProvidesAdapter(ApiModule module) {
      super("@javax.inject.Named(value=debug)/retrofit.Endpoint", true, "de.elrozo.ApiModule", "provideDebugEndpoint");
      this.module = module;
      setLibrary(true);
    }

    /**
     * This binding has no dependencies, so it overrides neither attach nor getDependencies.
     */
    @Override public Endpoint get() {
      return module.provideDebugEndpoint();
    }
  }

  /**
   * A binding to {@link ApiModule#provideElroZoApi(retrofit.RestAdapter)}.
   */
  public static final class ProvideElroZoApiProvidesAdapter extends ProvidesBinding<ElroZoApi> implements Provider<ElroZoApi> {
    private Binding<RestAdapter> restAdapter;
    private final ApiModule module;

    public ProvideElroZoApiProvidesAdapter(ApiModule module) {
      super("de.elrozo.data.api.ElroZoApi", true, "de.elrozo.ApiModule", "provideElroZoApi");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Requests the unqualified key, so ElroZoApi is built on the production RestAdapter, which
      // has logging off.
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public ElroZoApi get() {
      return module.provideElroZoApi(restAdapter.get());
    }
  }

  /**
   * A binding to {@link ApiModule#provideRestAdapter(retrofit.Endpoint, com.google.gson.Gson, retrofit.client.Client)}.
   */
  public static final class ProvideRestAdapterProvidesAdapter extends ProvidesBinding<RestAdapter> implements Provider<RestAdapter> {
    private Binding<Endpoint> endpoint;
    private Binding<Gson> gson;
    private Binding<Client> client;
    private final ApiModule module;

    public ProvideRestAdapterProvidesAdapter(ApiModule module) {
      super("retrofit.RestAdapter", true, "de.elrozo.ApiModule", "provideRestAdapter");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // The unqualified Endpoint comes from ProvideEndpointProvidesAdapter, which in turn depends
      // on the Config binding.
      endpoint = (Binding<Endpoint>) linker.requestBinding("retrofit.Endpoint", ApiModule.class, getClass().getClassLoader());
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", ApiModule.class, getClass().getClassLoader());
      client = (Binding<Client>) linker.requestBinding("retrofit.client.Client", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(endpoint);
      getBindings.add(gson);
      getBindings.add(client);
    }

    @Override public RestAdapter get() {
      // Same argument order as the module method: endpoint, gson, client.
      return module.provideRestAdapter(endpoint.get(), gson.get(), client.get());
    }
  }

  /**
   * A binding to {@link ApiModule#provideClient()}.
   */
  public static final class ProvideClientProvidesAdapter extends ProvidesBinding<Client> implements Provider<Client> {
    private final ApiModule module;

    public ProvideClientProvidesAdapter(ApiModule module) {
      super("retrofit.client.Client", true, "de.elrozo.ApiModule", "provideClient");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Both the production and the debug RestAdapter bindings request this key, so they share one
     * Client.
     */
    @Override public Client get() {
      return module.provideClient();
    }
  }

  /**
   * A binding to {@link ApiModule#provideGson()}.
   */
  public static final class ProvideGsonProvidesAdapter extends ProvidesBinding<Gson> implements Provider<Gson> {
    private final ApiModule module;

    public ProvideGsonProvidesAdapter(ApiModule module) {
      super("com.google.gson.Gson", true, "de.elrozo.ApiModule", "provideGson");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Both RestAdapter bindings depend on this key, so the production and debug APIs convert JSON
     * with the same type adapters.
     */
    @Override public Gson get() {
      return module.provideGson();
    }
  }

  /**
   * A binding to {@link ApiModule#provideEndpoint(de.elrozo.Config)}.
   */
  public static final class ProvideEndpointProvidesAdapter extends ProvidesBinding<Endpoint> implements Provider<Endpoint> {
    private Binding<Config> config;
    private final ApiModule module;

    public ProvideEndpointProvidesAdapter(ApiModule module) {
      super("retrofit.Endpoint", true, "de.elrozo.ApiModule", "provideEndpoint");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Config is the Endpoint's only dependency and is resolved through
      // ProvideConfigProvidesAdapter's key.
      config = (Binding<Config>) linker.requestBinding("de.elrozo.Config", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(config);
    }

    @Override public Endpoint get() {
      return module.provideEndpoint(config.get());
    }
  }

  /**
   * A binding to {@link ApiModule#provideConfig()}.
   */
  public static final class ProvideConfigProvidesAdapter extends ProvidesBinding<Config> implements Provider<Config> {
    private final ApiModule module;

    public ProvideConfigProvidesAdapter(ApiModule module) {
      super("de.elrozo.Config", true, "de.elrozo.ApiModule", "provideConfig");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Head of the production chain: Config feeds Endpoint, then RestAdapter, then ElroZoApi.
     */
    @Override public Config get() {
      return module.provideConfig();
    }
  }
}
