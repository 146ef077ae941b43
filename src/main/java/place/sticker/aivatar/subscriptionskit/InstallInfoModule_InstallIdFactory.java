/*
 * Provides a StringPrefProvider from InstallInfoModule.installId, using the SharedPreferences that
 * spProvider returns. The factory stores the module and the provider without using them. Each
 * get() resolves the preferences and calls the module, so every call produces a new result unless
 * the module itself reuses one.
 */
package place.sticker.aivatar.subscriptionskit;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import place.sticker.aivatar.prefs.StringPrefProvider;

public final class InstallInfoModule_InstallIdFactory implements Factory<StringPrefProvider> {
  private final InstallInfoModule module;

  private final Provider<SharedPreferences> spProvider;

  public InstallInfoModule_InstallIdFactory(InstallInfoModule module,
      Provider<SharedPreferences> spProvider) {
    this.module = module;
    this.spProvider = spProvider;
  }

  @Override
  public StringPrefProvider get() {
    return installId(module, spProvider.get());
  }

  public static InstallInfoModule_InstallIdFactory create(InstallInfoModule module,
      Provider<SharedPreferences> spProvider) {
    return new InstallInfoModule_InstallIdFactory(module, spProvider);
  }

  public static StringPrefProvider installId(InstallInfoModule instance, SharedPreferences sp) {
    // A null from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.installId(sp), "Cannot return null from a non-@Nullable @Provides method");
  }
}
