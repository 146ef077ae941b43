/*
 * Provides a BooleanPrefProvider from InstallInfoModule.installSent over the SharedPreferences
 * supplied by spProvider. Nothing is computed at construction. get() and the static installSent
 * both end in the same module call and null check.
 */
package place.sticker.aivatar.subscriptionskit;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import place.sticker.aivatar.prefs.BooleanPrefProvider;

public final class InstallInfoModule_InstallSentFactory implements Factory<BooleanPrefProvider> {
  private final InstallInfoModule module;

  private final Provider<SharedPreferences> spProvider;

  public InstallInfoModule_InstallSentFactory(InstallInfoModule module,
      Provider<SharedPreferences> spProvider) {
    this.module = module;
    this.spProvider = spProvider;
  }

  @Override
  public BooleanPrefProvider get() {
    return installSent(module, spProvider.get());
  }

  public static InstallInfoModule_InstallSentFactory create(InstallInfoModule module,
      Provider<SharedPreferences> spProvider) {
    return new InstallInfoModule_InstallSentFactory(module, spProvider);
  }

  public static BooleanPrefProvider installSent(InstallInfoModule instance, SharedPreferences sp) {
    // A null from the module is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.installSent(sp), "Cannot return null from a non-@Nullable @Provides method");
  }
}
