package place.sticker.aivatar.dagger;

import dagger.android.AndroidInjector;

import place.sticker.aivatar.MainActivity;

/**
 * Lets Dagger inject MainActivity through the Factory below.
 */
public interface InjectorModule_BindMainActivity$MainActivitySubcomponent extends
    AndroidInjector<MainActivity> {
  interface Factory extends AndroidInjector.Factory<MainActivity> {
  }
}
