/*
 * Creates a TelegramBotClient via ApiModule from a Context, the version string and the advertising
 * info Single. get() resolves those providers left to right and passes them to
 * provideTelegramBotClient, which calls the module and throws a NullPointerException if it returns
 * null. Its dependencies and their order are the same as for the login and AivatarApiClient
 * factories, so a change to the shared version or advertising inputs reaches all three.
 */
package place.sticker.aivatar.api;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

import place.sticker.aivatar.prefs.AdvertisingInfo;

public final class ApiModule_ProvideTelegramBotClientFactory implements Factory<TelegramBotClient> {
  private final ApiModule module;

  private final Provider<Context> ctxProvider;

  private final Provider<String> versionProvider;

  /**
   * Provides the Single itself; the client decides when to subscribe, so a failing advertising
   * lookup surfaces there, not while this factory runs.
   */
  private final Provider<Single<AdvertisingInfo>> advertisingIdProvider;

  public ApiModule_ProvideTelegramBotClientFactory(ApiModule module,
      Provider<Context> ctxProvider, Provider<String> versionProvider,
      Provider<Single<AdvertisingInfo>> advertisingIdProvider) {
    this.module = module;
    this.ctxProvider = ctxProvider;
    this.versionProvider = versionProvider;
    this.advertisingIdProvider = advertisingIdProvider;
  }

  @Override
  public TelegramBotClient get() {
    return provideTelegramBotClient(module, ctxProvider.get(), versionProvider.get(), advertisingIdProvider.get());
  }

  public static ApiModule_ProvideTelegramBotClientFactory create(ApiModule module,
      Provider<Context> ctxProvider, Provider<String> versionProvider,
      Provider<Single<AdvertisingInfo>> advertisingIdProvider) {
    return new ApiModule_ProvideTelegramBotClientFactory(module, ctxProvider, versionProvider, advertisingIdProvider);
  }

  public static TelegramBotClient provideTelegramBotClient(ApiModule instance, Context ctx,
      String version, Single<AdvertisingInfo> advertisingId) {
    // Arguments go in as ctx, version, advertisingId, which must stay in step with the module
    // method's signature.
    TelegramBotClient proxyResult = instance.provideTelegramBotClient(ctx, version, advertisingId);
    return Preconditions.checkNotNull(proxyResult, "Cannot return null from a non-@Nullable @Provides method");
  }
}
