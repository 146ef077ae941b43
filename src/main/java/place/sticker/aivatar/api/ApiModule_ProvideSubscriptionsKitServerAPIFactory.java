/*
 * Supplies a SubscriptionsKitServerAPI created by ApiModule from a Context. Each get() resolves
 * the Context provider and calls the module through provideSubscriptionsKitServerAPI, so whether
 * callers share one API object depends on the module method or on scoping applied where this
 * factory is used. A null return is rejected with a NullPointerException.
 */
package place.sticker.aivatar.api;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import place.sticker.aivatar.subscriptionskit.SubscriptionsKitServerAPI;

public final class ApiModule_ProvideSubscriptionsKitServerAPIFactory implements Factory<SubscriptionsKitServerAPI> {
  private final ApiModule module;

  private final Provider<Context> ctxProvider;

  public ApiModule_ProvideSubscriptionsKitServerAPIFactory(ApiModule module,
      Provider<Context> ctxProvider) {
    this.module = module;
    this.ctxProvider = ctxProvider;
  }

  @Override
  public SubscriptionsKitServerAPI get() {
    return provideSubscriptionsKitServerAPI(module, ctxProvider.get());
  }

  public static ApiModule_ProvideSubscriptionsKitServerAPIFactory create(ApiModule module,
      Provider<Context> ctxProvider) {
    return new ApiModule_ProvideSubscriptionsKitServerAPIFactory(module, ctxProvider);
  }

  /**
   * Static entry point that performs the module call and the null check without needing a factory
   * instance.
   */
  public static SubscriptionsKitServerAPI provideSubscriptionsKitServerAPI(ApiModule instance,
      Context ctx) {
    SubscriptionsKitServerAPI proxyResult = instance.provideSubscriptionsKitServerAPI(ctx);
    return Preconditions.checkNotNull(proxyResult, "Cannot return null from a non-@Nullable @Provides method");
  }
}
