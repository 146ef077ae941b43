/*
 * Adapts MainModule's activity binding into a factory that exposes the injected MainActivity as a
 * DisposingActivity.
 */
package place.sticker.aivatar.handlers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import place.sticker.aivatar.MainActivity;
import place.sticker.aivatar.rx.DisposingActivity;

public final class MainModule_ProvideActivityFactory implements Factory<DisposingActivity> {
  private final MainModule module;

  private final Provider<MainActivity> activityProvider;

  public MainModule_ProvideActivityFactory(
      MainModule module, Provider<MainActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public DisposingActivity get() {
    return provideActivity(module, activityProvider.get());
  }

  public static MainModule_ProvideActivityFactory create(
      MainModule module, Provider<MainActivity> activityProvider) {
    return new MainModule_ProvideActivityFactory(module, activityProvider);
  }

  /**
   * Calls the module method but discards its result, then returns the MainActivity it was given.
   * The null check throws with the given message if the provider yielded null. The return type
   * compiles only because MainActivity is a DisposingActivity.
   */
  public static DisposingActivity provideActivity(MainModule instance, MainActivity activity) {
    instance.provideActivity(activity);
    return Preconditions.checkNotNull(activity, "Cannot return null from a non-@Nullable @Provides method");
  }
}
