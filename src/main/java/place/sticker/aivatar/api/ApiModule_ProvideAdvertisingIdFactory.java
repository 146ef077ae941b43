/*
 * Exposes ApiModule's advertising info source as a Dagger factory. get() takes a Context from its
 * provider and hands it to provideAdvertisingId, which calls the module and turns a null result
 * into a NullPointerException. The value is a Single, so the result is a deferred source, and the
 * client and logger factories in this package take that Single as a dependency.
 */
package place.sticker.aivatar.api;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

import place.sticker.aivatar.prefs.AdvertisingInfo;

public final class ApiModule_ProvideAdvertisingIdFactory implements Factory<Single<AdvertisingInfo>> {
  private final ApiModule module;

  private final Provider<Context> ctxProvider;

  public ApiModule_ProvideAdvertisingIdFactory(ApiModule module, Provider<Context> ctxProvider) {
    this.module = module;
    this.ctxProvider = ctxProvider;
  }

  @Override
  public Single<AdvertisingInfo> get() {
    return provideAdvertisingId(module, ctxProvider.get());
  }

  public static ApiModule_ProvideAdvertisingIdFactory create(ApiModule module,
      Provider<Context> ctxProvider) {
    return new ApiModule_ProvideAdvertisingIdFactory(module, ctxProvider);
  }

  /**
   * Static so that a caller holding a module and a Context gets the same null-checked result
   * without building a factory.
   */
  public static Single<AdvertisingInfo> provideAdvertisingId(ApiModule instance, Context ctx) {
    Single<AdvertisingInfo> proxyResult = instance.provideAdvertisingId(ctx);
    return Preconditions.checkNotNull(proxyResult, "Cannot return null from a non-@Nullable @Provides method");
  }
}
