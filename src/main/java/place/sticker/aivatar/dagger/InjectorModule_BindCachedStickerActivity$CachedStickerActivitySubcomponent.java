package place.sticker.aivatar.dagger;

import dagger.android.AndroidInjector;

import place.sticker.aivatar.sticker.CachedStickerActivity;

/**
 * Lets Dagger inject CachedStickerActivity through a subcomponent made by the Factory below.
 */
public interface InjectorModule_BindCachedStickerActivity$CachedStickerActivitySubcomponent extends
    AndroidInjector<CachedStickerActivity> {
  interface Factory extends AndroidInjector.Factory<CachedStickerActivity> {
  }
}
