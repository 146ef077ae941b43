/*
 * Provides the device id string that ApiModule derives from a Context. get() calls the module
 * afresh on every use, and a null id is turned into a NullPointerException.
 */
package place.sticker.aivatar.api;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Both this and the version factory are Factory<String>, so where a Provider<String> is expected
 * the compiler cannot tell them apart, and passing the right one is up to the wiring.
 */
public final class ApiModule_ProvideDeviceIdFactory implements Factory<String> {
  private final ApiModule module;

  private final Provider<Context> ctxProvider;

  public ApiModule_ProvideDeviceIdFactory(ApiModule module, Provider<Context> ctxProvider) {
    this.module = module;
    this.ctxProvider = ctxProvider;
  }

  @Override
  public String get() {
    return provideDeviceId(module, ctxProvider.get());
  }

  public static ApiModule_ProvideDeviceIdFactory create(ApiModule module,
      Provider<Context> ctxProvider) {
    return new ApiModule_ProvideDeviceIdFactory(module, ctxProvider);
  }

  public static String provideDeviceId(ApiModule instance, Context ctx) {
    String proxyResult = instance.provideDeviceId(ctx);
    return Preconditions.checkNotNull(proxyResult, "Cannot return null from a non-@Nullable @Provides method");
  }
}
