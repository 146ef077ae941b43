/*
 * Builds a StringPrefProvider by calling PrefsModule.hash with the SharedPreferences obtained from
 * spProvider. The static hash method lets callers skip the factory object and pass the module and
 * preferences directly, and it applies the same null check.
 */
package place.sticker.aivatar.prefs;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_HashFactory implements Factory<StringPrefProvider> {
  private final PrefsModule module;

  private final Provider<SharedPreferences> spProvider;

  public PrefsModule_HashFactory(PrefsModule module, Provider<SharedPreferences> spProvider) {
    this.module = module;
    this.spProvider = spProvider;
  }

  @Override
  public StringPrefProvider get() {
    // The preferences are resolved when get() is called, not in the constructor.
    return hash(module, spProvider.get());
  }

  public static PrefsModule_HashFactory create(PrefsModule module,
      Provider<SharedPreferences> spProvider) {
    return new PrefsModule_HashFactory(module, spProvider);
  }

  public static StringPrefProvider hash(PrefsModule instance, SharedPreferences sp) {
    return Preconditions.checkNotNull(instance.hash(sp), "Cannot return null from a non-@Nullable @Provides method");
  }
}
