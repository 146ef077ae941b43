/*
 * Provides an Observable<String> from PrefsModule.userId, built on the JsonPrefProvider that
 * dataProvider yields. It has the same shape as the authToken factory: both take a
 * JsonPrefProvider as input, and each get() calls the module again.
 */
package place.sticker.aivatar.prefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class PrefsModule_UserIdFactory implements Factory<Observable<String>> {
  private final PrefsModule module;

  private final Provider<JsonPrefProvider> dataProvider;

  public PrefsModule_UserIdFactory(PrefsModule module, Provider<JsonPrefProvider> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  @Override
  public Observable<String> get() {
    return userId(module, dataProvider.get());
  }

  public static PrefsModule_UserIdFactory create(PrefsModule module,
      Provider<JsonPrefProvider> dataProvider) {
    return new PrefsModule_UserIdFactory(module, dataProvider);
  }

  public static Observable<String> userId(PrefsModule instance, JsonPrefProvider data) {
    // A null from the module ends in a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.userId(data), "Cannot return null from a non-@Nullable @Provides method");
  }
}
