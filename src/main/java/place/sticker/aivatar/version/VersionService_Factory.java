/*
 * Supplies VersionService instances to Dagger, building each from a Context, the API client, the
 * Firebase config service and a string preference taken from four providers. The constructor and
 * create only keep the providers. Construction happens in get.
 */
package place.sticker.aivatar.version;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import place.sticker.aivatar.api.AivatarApiClient;
import place.sticker.aivatar.firebase.FirebaseConfigService;
import place.sticker.aivatar.prefs.StringPrefProvider;

public final class VersionService_Factory implements Factory<VersionService> {
  private final Provider<Context> ctxProvider;

  private final Provider<AivatarApiClient> apiClientProvider;

  private final Provider<FirebaseConfigService> firebaseConfigServiceProvider;

  private final Provider<StringPrefProvider> versionProvider;

  public VersionService_Factory(
      Provider<Context> ctxProvider,
      Provider<AivatarApiClient> apiClientProvider,
      Provider<FirebaseConfigService> firebaseConfigServiceProvider,
      Provider<StringPrefProvider> versionProvider) {
    this.ctxProvider = ctxProvider;
    this.apiClientProvider = apiClientProvider;
    this.firebaseConfigServiceProvider = firebaseConfigServiceProvider;
    this.versionProvider = versionProvider;
  }

  @Override
  public VersionService get() {
    // Builds a new VersionService on every call, asking each of the four providers again. The
    // argument order follows the VersionService constructor.
    return new VersionService(ctxProvider.get(), apiClientProvider.get(), firebaseConfigServiceProvider.get(), versionProvider.get());
  }

  /**
   * Static entry point with the same arguments as the constructor. It does nothing beyond storing
   * them in a new factory.
   */
  public static VersionService_Factory create(Provider<Context> ctxProvider,
      Provider<AivatarApiClient> apiClientProvider,
      Provider<FirebaseConfigService> firebaseConfigServiceProvider,
      Provider<StringPrefProvider> versionProvider) {
    return new VersionService_Factory(ctxProvider, apiClientProvider, firebaseConfigServiceProvider, versionProvider);
  }
}
