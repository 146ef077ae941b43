/*
 * Builds a new FirebaseConfigFeature on each get() and passes it the FirebaseConfigService from
 * the held provider.
 */
package place.sticker.aivatar.handlers;

import dagger.internal.Factory;

import javax.inject.Provider;

import place.sticker.aivatar.firebase.FirebaseConfigService;

public final class FirebaseConfigFeature_Factory implements Factory<FirebaseConfigFeature> {
  private final Provider<FirebaseConfigService> firebaseConfigServiceProvider;

  public FirebaseConfigFeature_Factory(
      Provider<FirebaseConfigService> firebaseConfigServiceProvider) {
    this.firebaseConfigServiceProvider = firebaseConfigServiceProvider;
  }

  @Override
  public FirebaseConfigFeature get() {
    // A new feature is made on every call, so the provider's scope decides whether features share
    // one config service.
    return new FirebaseConfigFeature(firebaseConfigServiceProvider.get());
  }

  public static FirebaseConfigFeature_Factory create(
      Provider<FirebaseConfigService> firebaseConfigServiceProvider) {
    return new FirebaseConfigFeature_Factory(firebaseConfigServiceProvider);
  }
}
