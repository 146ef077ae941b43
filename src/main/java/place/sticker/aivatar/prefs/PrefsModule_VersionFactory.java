/*
 * Makes a StringPrefProvider by passing the SharedPreferences from spProvider to
 * PrefsModule.version. Its only state is its two final references. get() delegates to the static
 * version method, so both paths share the same null check.
 */
package place.sticker.aivatar.prefs;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_VersionFactory implements Factory<StringPrefProvider> {
  private final PrefsModule module;

  private final Provider<SharedPreferences> spProvider;

  public PrefsModule_VersionFactory(PrefsModule module, Provider<SharedPreferences> spProvider) {
    this.module = module;
    this.spProvider = spProvider;
  }

  @Override
  public StringPrefProvider get() {
    return version(module, spProvider.get());
  }

  public static PrefsModule_VersionFactory create(PrefsModule module,
      Provider<SharedPreferences> spProvider) {
    return new PrefsModule_VersionFactory(module, spProvider);
  }

  public static StringPrefProvider version(PrefsModule instance, SharedPreferences sp) {
    // Fails with a NullPointerException when the module returns null.
    return Preconditions.checkNotNull(instance.version(sp), "Cannot return null from a non-@Nullable @Provides method");
  }
}
