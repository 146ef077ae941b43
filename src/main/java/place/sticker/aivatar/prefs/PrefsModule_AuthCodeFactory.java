/*
 * Supplies a JsonPrefProvider by passing the SharedPreferences from spProvider to
 * PrefsModule.authCode. Each get() fetches the preferences again and calls the module again, so
 * nothing is cached here. create and the constructor only store the two references.
 */
package place.sticker.aivatar.prefs;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_AuthCodeFactory implements Factory<JsonPrefProvider> {
  private final PrefsModule module;

  private final Provider<SharedPreferences> spProvider;

  public PrefsModule_AuthCodeFactory(PrefsModule module,
      Provider<SharedPreferences> spProvider) {
    this.module = module;
    this.spProvider = spProvider;
  }

  @Override
  public JsonPrefProvider get() {
    return authCode(module, spProvider.get());
  }

  public static PrefsModule_AuthCodeFactory create(PrefsModule module,
      Provider<SharedPreferences> spProvider) {
    return new PrefsModule_AuthCodeFactory(module, spProvider);
  }

  public static JsonPrefProvider authCode(PrefsModule instance, SharedPreferences sp) {
    // A null from the module fails right here with a NullPointerException carrying this message,
    // so it never reaches the code that consumes the provider.
    return Preconditions.checkNotNull(instance.authCode(sp), "Cannot return null from a non-@Nullable @Provides method");
  }
}
