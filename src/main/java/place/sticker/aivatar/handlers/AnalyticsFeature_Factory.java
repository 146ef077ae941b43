/*
 * Builds a new AnalyticsFeature on each get() call and passes it the AnalyticsService obtained
 * from the held provider.
 */
package place.sticker.aivatar.handlers;

import dagger.internal.Factory;

import javax.inject.Provider;

import place.sticker.aivatar.analytics.AnalyticsService;

public final class AnalyticsFeature_Factory implements Factory<AnalyticsFeature> {
  private final Provider<AnalyticsService> analyticsProvider;

  public AnalyticsFeature_Factory(Provider<AnalyticsService> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AnalyticsFeature get() {
    // The provider is resolved here rather than in the constructor, so the service is not created
    // until a feature is actually requested.
    return new AnalyticsFeature(analyticsProvider.get());
  }

  public static AnalyticsFeature_Factory create(Provider<AnalyticsService> analyticsProvider) {
    return new AnalyticsFeature_Factory(analyticsProvider);
  }
}
