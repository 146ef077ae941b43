package place.sticker.aivatar.dagger;

import dagger.android.AndroidInjector;

import place.sticker.aivatar.camera.CamActivity;

/**
 * Lets Dagger inject CamActivity, including its logger and container fields.
 */
public interface InjectorModule_BindCamActivity$CamActivitySubcomponent extends
    AndroidInjector<CamActivity> {
  interface Factory extends AndroidInjector.Factory<CamActivity> {
  }
}
