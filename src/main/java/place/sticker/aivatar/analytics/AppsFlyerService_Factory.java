/*
 * Supplies AppsFlyerService instances to Dagger, building a new one from the application on every
 * get() call; create() is a static shortcut to the constructor.
 */
package place.sticker.aivatar.analytics;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppsFlyerService_Factory implements Factory<AppsFlyerService> {
  private final Provider<Application> ctxProvider;

  public AppsFlyerService_Factory(Provider<Application> ctxProvider) {
    this.ctxProvider = ctxProvider;
  }

  @Override
  public AppsFlyerService get() {
    return new AppsFlyerService(ctxProvider.get());
  }

  public static AppsFlyerService_Factory create(Provider<Application> ctxProvider) {
    return new AppsFlyerService_Factory(ctxProvider);
  }
}
