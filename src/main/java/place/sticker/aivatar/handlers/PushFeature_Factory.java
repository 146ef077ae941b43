/*
 * Builds a new PushFeature on each get() from the PushService and a boolean preference holder,
 * resolving both providers at call time.
 */
package place.sticker.aivatar.handlers;

import dagger.internal.Factory;

import javax.inject.Provider;

import place.sticker.aivatar.firebase.PushService;
import place.sticker.aivatar.prefs.BooleanPrefProvider;

public final class PushFeature_Factory implements Factory<PushFeature> {
  private final Provider<PushService> pushServiceProvider;

  private final Provider<BooleanPrefProvider> prefProvider;

  public PushFeature_Factory(
      Provider<PushService> pushServiceProvider, Provider<BooleanPrefProvider> prefProvider) {
    this.pushServiceProvider = pushServiceProvider;
    this.prefProvider = prefProvider;
  }

  @Override
  public PushFeature get() {
    // Following argument order, the push service provider is resolved before the preference
    // provider.
    return new PushFeature(pushServiceProvider.get(), prefProvider.get());
  }

  public static PushFeature_Factory create(
      Provider<PushService> pushServiceProvider, Provider<BooleanPrefProvider> prefProvider) {
    return new PushFeature_Factory(pushServiceProvider, prefProvider);
  }
}
