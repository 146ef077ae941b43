/*
 * Assembles an AnalyticsService from three analytics back ends, each reached through its own
 * provider. get() resolves the AmplitudeService, AppsFlyerService and FBAnalyticsService providers
 * and passes the results to a new AnalyticsService. The other factories in this package build
 * exactly those three types, so they can serve as these providers.
 */
package place.sticker.aivatar.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsService_Factory implements Factory<AnalyticsService> {
  private final Provider<AmplitudeService> amplitudeServiceProvider;

  private final Provider<AppsFlyerService> appsFlyerServiceProvider;

  private final Provider<FBAnalyticsService> fbAnalyticsServiceProvider;

  public AnalyticsService_Factory(Provider<AmplitudeService> amplitudeServiceProvider,
      Provider<AppsFlyerService> appsFlyerServiceProvider,
      Provider<FBAnalyticsService> fbAnalyticsServiceProvider) {
    this.amplitudeServiceProvider = amplitudeServiceProvider;
    this.appsFlyerServiceProvider = appsFlyerServiceProvider;
    this.fbAnalyticsServiceProvider = fbAnalyticsServiceProvider;
  }

  @Override
  public AnalyticsService get() {
    // Java evaluates arguments left to right, so the back ends are obtained in this order, and an
    // exception from one stops the later ones from being built.
    return new AnalyticsService(amplitudeServiceProvider.get(), appsFlyerServiceProvider.get(), fbAnalyticsServiceProvider.get());
  }

  public static AnalyticsService_Factory create(
      Provider<AmplitudeService> amplitudeServiceProvider,
      Provider<AppsFlyerService> appsFlyerServiceProvider,
      Provider<FBAnalyticsService> fbAnalyticsServiceProvider) {
    return new AnalyticsService_Factory(amplitudeServiceProvider, appsFlyerServiceProvider, fbAnalyticsServiceProvider);
  }
}
