/*
 * Builds an AmplitudeService for Dagger from three providers: the application, a device id string
 * and an Observable of user ids. Each get() resolves all three in constructor order and constructs
 * a new service, so any sharing of one instance has to come from how this factory is wired.
 */
package place.sticker.aivatar.analytics;

import android.app.Application;

import dagger.internal.Factory;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class AmplitudeService_Factory implements Factory<AmplitudeService> {
  private final Provider<Application> ctxProvider;

  private final Provider<String> deviceIdProvider;

  /**
   * Supplies the Observable itself rather than one user id, so when and how ids are read is left
   * to the service.
   */
  private final Provider<Observable<String>> userIdProvider;

  public AmplitudeService_Factory(Provider<Application> ctxProvider,
      Provider<String> deviceIdProvider, Provider<Observable<String>> userIdProvider) {
    this.ctxProvider = ctxProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.userIdProvider = userIdProvider;
  }

  @Override
  public AmplitudeService get() {
    return new AmplitudeService(ctxProvider.get(), deviceIdProvider.get(), userIdProvider.get());
  }

  public static AmplitudeService_Factory create(Provider<Application> ctxProvider,
      Provider<String> deviceIdProvider, Provider<Observable<String>> userIdProvider) {
    return new AmplitudeService_Factory(ctxProvider, deviceIdProvider, userIdProvider);
  }
}
