/*
 * Builds a new ShareFeature on each get() call from three Dagger providers, a StickerDao, a
 * DisposingActivity and an AnalyticsService, passed to the constructor in that order.
 */
package place.sticker.aivatar.handlers;

import dagger.internal.Factory;

import javax.inject.Provider;

import place.sticker.aivatar.analytics.AnalyticsService;
import place.sticker.aivatar.persist.StickerDao;
import place.sticker.aivatar.rx.DisposingActivity;

public final class ShareFeature_Factory implements Factory<ShareFeature> {
  private final Provider<StickerDao> daoProvider;

  private final Provider<DisposingActivity> activityProvider;

  private final Provider<AnalyticsService> analyticsProvider;

  public ShareFeature_Factory(Provider<StickerDao> daoProvider,
      Provider<DisposingActivity> activityProvider, Provider<AnalyticsService> analyticsProvider) {
    this.daoProvider = daoProvider;
    this.activityProvider = activityProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ShareFeature get() {
    // Every call asks all three providers again, so whether ShareFeature instances share a dao,
    // activity or analytics object depends on how those providers are scoped.
    return new ShareFeature(daoProvider.get(), activityProvider.get(), analyticsProvider.get());
  }

  public static ShareFeature_Factory create(Provider<StickerDao> daoProvider,
      Provider<DisposingActivity> activityProvider, Provider<AnalyticsService> analyticsProvider) {
    return new ShareFeature_Factory(daoProvider, activityProvider, analyticsProvider);
  }
}
