/*
 * Produces a LoginClient by handing a Context, the version string and the advertising info Single
 * to ApiModule. get() pulls each provider once, left to right, and passes the values through
 * provideLoginClient. A null client is turned into a NullPointerException there instead of being
 * injected. The inputs match those of the AivatarApiClient and TelegramBotClient factories, so all
 * three clients depend on the same version and advertising sources.
 */
package place.sticker.aivatar.api;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

import place.sticker.aivatar.prefs.AdvertisingInfo;

public final class ApiModule_ProvideLoginClientFactory implements Factory<LoginClient> {
  private final ApiModule module;

  private final Provider<Context> ctxProvider;

  private final Provider<String> versionProvider;

  /**
   * A Single rather than a resolved AdvertisingInfo, so building the login client does not wait
   * for advertising info to be available.
   */
  private final Provider<Single<AdvertisingInfo>> advertisingIdProvider;

  public ApiModule_ProvideLoginClientFactory(ApiModule module, Provider<Context> ctxProvider,
      Provider<String> versionProvider, Provider<Single<AdvertisingInfo>> advertisingIdProvider) {
    this.module = module;
    this.ctxProvider = ctxProvider;
    this.versionProvider = versionProvider;
    this.advertisingIdProvider = advertisingIdProvider;
  }

  @Override
  public LoginClient get() {
    return provideLoginClient(module, ctxProvider.get(), versionProvider.get(), advertisingIdProvider.get());
  }

  public static ApiModule_ProvideLoginClientFactory create(ApiModule module,
      Provider<Context> ctxProvider, Provider<String> versionProvider,
      Provider<Single<AdvertisingInfo>> advertisingIdProvider) {
    return new ApiModule_ProvideLoginClientFactory(module, ctxProvider, versionProvider, advertisingIdProvider);
  }

  public static LoginClient provideLoginClient(ApiModule instance, Context ctx, String version,
      Single<AdvertisingInfo> advertisingId) {
    // Order here is ctx, version, advertisingId, matching the module method; the two later
    // arguments have different types, so a swap would not compile.
    LoginClient proxyResult = instance.provideLoginClient(ctx, version, advertisingId);
    return Preconditions.checkNotNull(proxyResult, "Cannot return null from a non-@Nullable @Provides method");
  }
}
