package place.sticker.aivatar.dagger;

import dagger.android.AndroidInjector;

import place.sticker.aivatar.sticker.TempStickerActivity;

/**
 * Lets Dagger inject TempStickerActivity through a subcomponent made by the Factory below.
 */
public interface InjectorModule_BindTempStickerActivity$TempStickerActivitySubcomponent extends
    AndroidInjector<TempStickerActivity> {
  interface Factory extends AndroidInjector.Factory<TempStickerActivity> {
  }
}
