/*
 * Produces a LongPrefProvider from PrefsModule.lastUpdateDate, reading SharedPreferences through
 * spProvider each time get() runs. The factory keeps no result between calls, so a second get()
 * calls the module a second time.
 */
package place.sticker.aivatar.prefs;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_LastUpdateDateFactory implements Factory<LongPrefProvider> {
  private final PrefsModule module;

  private final Provider<SharedPreferences> spProvider;

  public PrefsModule_LastUpdateDateFactory(PrefsModule module,
      Provider<SharedPreferences> spProvider) {
    this.module = module;
    this.spProvider = spProvider;
  }

  @Override
  public LongPrefProvider get() {
    return lastUpdateDate(module, spProvider.get());
  }

  public static PrefsModule_LastUpdateDateFactory create(PrefsModule module,
      Provider<SharedPreferences> spProvider) {
    return new PrefsModule_LastUpdateDateFactory(module, spProvider);
  }

  public static LongPrefProvider lastUpdateDate(PrefsModule instance, SharedPreferences sp) {
    // Throws a NullPointerException with this message when the module returns null, because the
    // provided type is not marked nullable.
    return Preconditions.checkNotNull(instance.lastUpdateDate(sp), "Cannot return null from a non-@Nullable @Provides method");
  }
}
