/*
 * Provides the version string that ApiModule derives from a Context. get() calls the module
 * through provideVersion each time, and a null version becomes a NullPointerException.
 */
package place.sticker.aivatar.api;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Shares the Factory<String> type with the device id factory, so the compiler cannot catch one
 * being passed where the other belongs.
 */
public final class ApiModule_ProvideVersionFactory implements Factory<String> {
  private final ApiModule module;

  private final Provider<Context> ctxProvider;

  public ApiModule_ProvideVersionFactory(ApiModule module, Provider<Context> ctxProvider) {
    this.module = module;
    this.ctxProvider = ctxProvider;
  }

  @Override
  public String get() {
    return provideVersion(module, ctxProvider.get());
  }

  public static ApiModule_ProvideVersionFactory create(ApiModule module,
      Provider<Context> ctxProvider) {
    return new ApiModule_ProvideVersionFactory(module, ctxProvider);
  }

  public static String provideVersion(ApiModule instance, Context ctx) {
    String proxyResult = instance.provideVersion(ctx);
    return Preconditions.checkNotNull(proxyResult, "Cannot return null from a non-@Nullable @Provides method");
  }
}
