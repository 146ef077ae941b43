/*
 * Dependency-injection factory that builds a new FirebaseConfigService on each get(), passing in
 * the ElkLogger taken from its provider at that moment.
 */
package place.sticker.aivatar.firebase;

import dagger.internal.Factory;

import javax.inject.Provider;

import place.sticker.aivatar.api.ElkLogger;

public final class FirebaseConfigService_Factory implements Factory<FirebaseConfigService> {
  private final Provider<ElkLogger> loggerProvider;

  public FirebaseConfigService_Factory(Provider<ElkLogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public FirebaseConfigService get() {
    return new FirebaseConfigService(loggerProvider.get());
  }

  /**
   * Static entry point that only wraps the provider; nothing is resolved until get() is called.
   */
  public static FirebaseConfigService_Factory create(Provider<ElkLogger> loggerProvider) {
    return new FirebaseConfigService_Factory(loggerProvider);
  }
}
