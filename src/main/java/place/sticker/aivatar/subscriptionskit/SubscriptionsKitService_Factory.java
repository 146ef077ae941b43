/*
 * Assembles a SubscriptionsKitService from six dependencies: the install-id and install-sent
 * preference wrappers, device info, a Single of AdvertisingInfo, a device id string and the server
 * API. Each dependency arrives as a Provider and is resolved only when get() runs, so building the
 * factory itself does no work. Each get() builds a new service.
 */
package place.sticker.aivatar.subscriptionskit;

import dagger.internal.Factory;

import io.reactivex.Single;

import javax.inject.Provider;

import place.sticker.aivatar.prefs.AdvertisingInfo;
import place.sticker.aivatar.prefs.BooleanPrefProvider;
import place.sticker.aivatar.prefs.StringPrefProvider;

public final class SubscriptionsKitService_Factory implements Factory<SubscriptionsKitService> {
  private final Provider<StringPrefProvider> installIdPrefProvider;

  private final Provider<BooleanPrefProvider> installSentPrefProvider;

  private final Provider<DeviceInfo> deviceProvider;

  /**
   * The service receives the Single itself, not an AdvertisingInfo value.
   */
  private final Provider<Single<AdvertisingInfo>> iadProvider;

  private final Provider<String> deviceIdProvider;

  private final Provider<SubscriptionsKitServerAPI> serverAPIProvider;

  public SubscriptionsKitService_Factory(
      Provider<StringPrefProvider> installIdPrefProvider,
      Provider<BooleanPrefProvider> installSentPrefProvider,
      Provider<DeviceInfo> deviceProvider,
      Provider<Single<AdvertisingInfo>> iadProvider,
      Provider<String> deviceIdProvider,
      Provider<SubscriptionsKitServerAPI> serverAPIProvider) {
    this.installIdPrefProvider = installIdPrefProvider;
    this.installSentPrefProvider = installSentPrefProvider;
    this.deviceProvider = deviceProvider;
    this.iadProvider = iadProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.serverAPIProvider = serverAPIProvider;
  }

  @Override
  public SubscriptionsKitService get() {
    // The arguments are resolved left to right and must keep the order of the constructor's
    // parameters.
    return new SubscriptionsKitService(installIdPrefProvider.get(), installSentPrefProvider.get(), deviceProvider.get(), iadProvider.get(), deviceIdProvider.get(), serverAPIProvider.get());
  }

  public static SubscriptionsKitService_Factory create(
      Provider<StringPrefProvider> installIdPrefProvider,
      Provider<BooleanPrefProvider> installSentPrefProvider,
      Provider<DeviceInfo> deviceProvider,
      Provider<Single<AdvertisingInfo>> iadProvider,
      Provider<String> deviceIdProvider,
      Provider<SubscriptionsKitServerAPI> serverAPIProvider) {
    // A static shortcut that only forwards the six providers to the constructor, in the same
    // order.
    return new SubscriptionsKitService_Factory(installIdPrefProvider, installSentPrefProvider, deviceProvider, iadProvider, deviceIdProvider, serverAPIProvider);
  }
}
