package place.sticker.aivatar.dagger;

import dagger.android.AndroidInjector;

import place.sticker.aivatar.job.GenerateService;

/**
 * Lets Dagger inject GenerateService through the Factory below.
 */
public interface InjectorModule_BindService$GenerateServiceSubcomponent extends
    AndroidInjector<GenerateService> {
  interface Factory extends AndroidInjector.Factory<GenerateService> {
  }
}
