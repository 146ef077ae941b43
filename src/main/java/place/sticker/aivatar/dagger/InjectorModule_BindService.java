/*
 * Wraps the subcomponent and factory that dagger.android uses to inject a GenerateService
 * instance; the private constructor blocks instances.
 */
package place.sticker.aivatar.dagger;

import dagger.android.AndroidInjector;

import place.sticker.aivatar.job.GenerateService;

public abstract class InjectorModule_BindService {
  private InjectorModule_BindService() {
  }

  public interface GenerateServiceSubcomponent extends
      AndroidInjector<GenerateService> {
    interface Factory extends AndroidInjector.Factory<GenerateService> {
    }
  }
}
