/*
 * Builds an AivatarApiClient through ApiModule, feeding it a Context, the version string and the
 * advertising info Single. get() resolves the three providers in that order and calls the module
 * through the static helper. A null client becomes a NullPointerException carrying the @Provides
 * message, rather than reaching whatever depends on the client.
 */
package place.sticker.aivatar.api;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

import place.sticker.aivatar.prefs.AdvertisingInfo;

public final class ApiModule_ProvideAivatarApiClientFactory implements Factory<AivatarApiClient> {
  private final ApiModule module;

  private final Provider<Context> ctxProvider;

  private final Provider<String> versionProvider;

  /**
   * Holds a provider of the Single rather than of AdvertisingInfo, so the client receives an
   * unresolved source and the lookup happens only when the client uses it.
   */
  private final Provider<Single<AdvertisingInfo>> advertisingIdProvider;

  public ApiModule_ProvideAivatarApiClientFactory(ApiModule module, Provider<Context> ctxProvider,
      Provider<String> versionProvider, Provider<Single<AdvertisingInfo>> advertisingIdProvider) {
    this.module = module;
    this.ctxProvider = ctxProvider;
    this.versionProvider = versionProvider;
    this.advertisingIdProvider = advertisingIdProvider;
  }

  @Override
  public AivatarApiClient get() {
    return provideAivatarApiClient(module, ctxProvider.get(), versionProvider.get(), advertisingIdProvider.get());
  }

  public static ApiModule_ProvideAivatarApiClientFactory create(ApiModule module,
      Provider<Context> ctxProvider, Provider<String> versionProvider,
      Provider<Single<AdvertisingInfo>> advertisingIdProvider) {
    return new ApiModule_ProvideAivatarApiClientFactory(module, ctxProvider, versionProvider, advertisingIdProvider);
  }

  public static AivatarApiClient provideAivatarApiClient(ApiModule instance, Context ctx,
      String version, Single<AdvertisingInfo> advertisingId) {
    // The argument order here is ctx, version, advertisingId; the ElkLogger factory takes version
    // last, so call sites cannot be copied between them unchanged.
    AivatarApiClient proxyResult = instance.provideAivatarApiClient(ctx, version, advertisingId);
    return Preconditions.checkNotNull(proxyResult, "Cannot return null from a non-@Nullable @Provides method");
  }
}
