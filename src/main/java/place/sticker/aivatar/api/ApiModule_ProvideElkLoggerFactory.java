/*
 * Supplies an ElkLogger built by ApiModule from a Context, the advertising info Single and the
 * version string. get() resolves the providers in that order and passes the results to
 * provideElkLogger. That method calls the module and rejects a null logger with a
 * NullPointerException. The logger gets the same kind of advertising Single as the API clients, so
 * all of them start from one source type.
 */
package place.sticker.aivatar.api;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

import place.sticker.aivatar.prefs.AdvertisingInfo;

public final class ApiModule_ProvideElkLoggerFactory implements Factory<ElkLogger> {
  private final ApiModule module;

  private final Provider<Context> ctxProvider;

  /**
   * The Single is passed through unresolved, so looking up advertising info is left to the logger.
   */
  private final Provider<Single<AdvertisingInfo>> advertisingIdProvider;

  private final Provider<String> versionProvider;

  public ApiModule_ProvideElkLoggerFactory(ApiModule module, Provider<Context> ctxProvider,
      Provider<Single<AdvertisingInfo>> advertisingIdProvider, Provider<String> versionProvider) {
    this.module = module;
    this.ctxProvider = ctxProvider;
    this.advertisingIdProvider = advertisingIdProvider;
    this.versionProvider = versionProvider;
  }

  @Override
  public ElkLogger get() {
    return provideElkLogger(module, ctxProvider.get(), advertisingIdProvider.get(), versionProvider.get());
  }

  public static ApiModule_ProvideElkLoggerFactory create(ApiModule module,
      Provider<Context> ctxProvider, Provider<Single<AdvertisingInfo>> advertisingIdProvider,
      Provider<String> versionProvider) {
    return new ApiModule_ProvideElkLoggerFactory(module, ctxProvider, advertisingIdProvider, versionProvider);
  }

  /**
   * Parameter order follows ApiModule.provideElkLogger, with advertisingId before version; this is
   * the reverse of the client factories, which put version second.
   */
  public static ElkLogger provideElkLogger(ApiModule instance, Context ctx,
      Single<AdvertisingInfo> advertisingId, String version) {
    ElkLogger proxyResult = instance.provideElkLogger(ctx, advertisingId, version);
    return Preconditions.checkNotNull(proxyResult, "Cannot return null from a non-@Nullable @Provides method");
  }
}
