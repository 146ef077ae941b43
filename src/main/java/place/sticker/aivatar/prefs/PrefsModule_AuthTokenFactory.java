/*
 * Supplies an Observable<String> by passing the JsonPrefProvider from dataProvider to
 * PrefsModule.authToken. Every get() asks both the provider and the module again, so any sharing
 * between callers depends on how those providers are built.
 */
package place.sticker.aivatar.prefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class PrefsModule_AuthTokenFactory implements Factory<Observable<String>> {
  private final PrefsModule module;

  private final Provider<JsonPrefProvider> dataProvider;

  public PrefsModule_AuthTokenFactory(PrefsModule module, Provider<JsonPrefProvider> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  @Override
  public Observable<String> get() {
    return authToken(module, dataProvider.get());
  }

  public static PrefsModule_AuthTokenFactory create(PrefsModule module,
      Provider<JsonPrefProvider> dataProvider) {
    return new PrefsModule_AuthTokenFactory(module, dataProvider);
  }

  public static Observable<String> authToken(PrefsModule instance, JsonPrefProvider data) {
    // Rejects a null Observable from the module with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.authToken(data), "Cannot return null from a non-@Nullable @Provides method");
  }
}
