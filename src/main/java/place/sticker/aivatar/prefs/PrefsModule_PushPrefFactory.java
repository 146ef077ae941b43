/*
 * Supplies a BooleanPrefProvider by passing the current SharedPreferences from spProvider to
 * PrefsModule.pushPref. The constructor only stores both references without calling them. The work
 * happens only inside get() or the static pushPref.
 */
package place.sticker.aivatar.prefs;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_PushPrefFactory implements Factory<BooleanPrefProvider> {
  private final PrefsModule module;

  private final Provider<SharedPreferences> spProvider;

  public PrefsModule_PushPrefFactory(PrefsModule module, Provider<SharedPreferences> spProvider) {
    this.module = module;
    this.spProvider = spProvider;
  }

  @Override
  public BooleanPrefProvider get() {
    return pushPref(module, spProvider.get());
  }

  public static PrefsModule_PushPrefFactory create(PrefsModule module,
      Provider<SharedPreferences> spProvider) {
    return new PrefsModule_PushPrefFactory(module, spProvider);
  }

  public static BooleanPrefProvider pushPref(PrefsModule instance, SharedPreferences sp) {
    // A null result becomes a NullPointerException here, so consumers never receive null.
    return Preconditions.checkNotNull(instance.pushPref(sp), "Cannot return null from a non-@Nullable @Provides method");
  }
}
