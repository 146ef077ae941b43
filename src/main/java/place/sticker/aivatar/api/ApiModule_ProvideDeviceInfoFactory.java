/*
 * Wraps ApiModule.provideDeviceInfo so Dagger can supply a DeviceInfo. get() resolves the Context,
 * calls the module through provideDeviceInfo, and turns a null result into a NullPointerException.
 */
package place.sticker.aivatar.api;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import place.sticker.aivatar.subscriptionskit.DeviceInfo;

public final class ApiModule_ProvideDeviceInfoFactory implements Factory<DeviceInfo> {
  private final ApiModule module;

  private final Provider<Context> ctxProvider;

  public ApiModule_ProvideDeviceInfoFactory(ApiModule module, Provider<Context> ctxProvider) {
    this.module = module;
    this.ctxProvider = ctxProvider;
  }

  @Override
  public DeviceInfo get() {
    return provideDeviceInfo(module, ctxProvider.get());
  }

  public static ApiModule_ProvideDeviceInfoFactory create(ApiModule module,
      Provider<Context> ctxProvider) {
    return new ApiModule_ProvideDeviceInfoFactory(module, ctxProvider);
  }

  /**
   * Can be called without a factory instance; the null check still applies, so a module that
   * returns null fails here instead of later at a DeviceInfo consumer.
   */
  public static DeviceInfo provideDeviceInfo(ApiModule instance, Context ctx) {
    DeviceInfo proxyResult = instance.provideDeviceInfo(ctx);
    return Preconditions.checkNotNull(proxyResult, "Cannot return null from a non-@Nullable @Provides method");
  }
}
