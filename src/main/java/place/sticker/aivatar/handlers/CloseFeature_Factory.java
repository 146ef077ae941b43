/*
 * Creates a new CloseFeature on each get() call and gives it the DisposingActivity resolved from
 * the stored provider at that time.
 */
package place.sticker.aivatar.handlers;

import dagger.internal.Factory;

import javax.inject.Provider;

import place.sticker.aivatar.rx.DisposingActivity;

public final class CloseFeature_Factory implements Factory<CloseFeature> {
  private final Provider<DisposingActivity> activityProvider;

  public CloseFeature_Factory(Provider<DisposingActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public CloseFeature get() {
    return new CloseFeature(activityProvider.get());
  }

  /**
   * Only wraps the provider; the activity is not resolved until get() is called.
   */
  public static CloseFeature_Factory create(Provider<DisposingActivity> activityProvider) {
    return new CloseFeature_Factory(activityProvider);
  }
}
