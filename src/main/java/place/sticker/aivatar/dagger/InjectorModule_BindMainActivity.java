/*
 * Holds the subcomponent that injects MainActivity and the factory that creates one per activity;
 * the class cannot be instantiated.
 */
package place.sticker.aivatar.dagger;

import dagger.android.AndroidInjector;

import place.sticker.aivatar.MainActivity;

public abstract class InjectorModule_BindMainActivity {
  private InjectorModule_BindMainActivity() {
  }

  public interface MainActivitySubcomponent extends
      AndroidInjector<MainActivity> {
    interface Factory extends AndroidInjector.Factory<MainActivity> {
    }
  }
}
