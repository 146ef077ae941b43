/*
 * Supplies FBAnalyticsService instances to Dagger, constructing a new one from the provided
 * application on each get() call; create() is equivalent to calling the constructor.
 */
package place.sticker.aivatar.analytics;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FBAnalyticsService_Factory implements Factory<FBAnalyticsService> {
  private final Provider<Application> ctxProvider;

  public FBAnalyticsService_Factory(Provider<Application> ctxProvider) {
    this.ctxProvider = ctxProvider;
  }

  @Override
  public FBAnalyticsService get() {
    return new FBAnalyticsService(ctxProvider.get());
  }

  public static FBAnalyticsService_Factory create(Provider<Application> ctxProvider) {
    return new FBAnalyticsService_Factory(ctxProvider);
  }
}
