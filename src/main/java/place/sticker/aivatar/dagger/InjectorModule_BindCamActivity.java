/*
 * Wraps the subcomponent and factory that dagger.android uses to inject a CamActivity instance;
 * the private constructor blocks instances.
 */
package place.sticker.aivatar.dagger;

import dagger.android.AndroidInjector;

import place.sticker.aivatar.camera.CamActivity;

public abstract class InjectorModule_BindCamActivity {
  private InjectorModule_BindCamActivity() {
  }

  public interface CamActivitySubcomponent extends
      AndroidInjector<CamActivity> {
    interface Factory extends AndroidInjector.Factory<CamActivity> {
    }
  }
}
