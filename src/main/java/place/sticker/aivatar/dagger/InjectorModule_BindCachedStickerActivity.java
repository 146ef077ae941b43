/*
 * Holds the subcomponent that injects CachedStickerActivity and its factory, which builds one
 * injector per instance; the holder itself cannot be created.
 */
package place.sticker.aivatar.dagger;

import dagger.android.AndroidInjector;

import place.sticker.aivatar.sticker.CachedStickerActivity;

public abstract class InjectorModule_BindCachedStickerActivity {
  private InjectorModule_BindCachedStickerActivity() {
  }

  public interface CachedStickerActivitySubcomponent extends
      AndroidInjector<CachedStickerActivity> {
    interface Factory extends AndroidInjector.Factory<CachedStickerActivity> {
    }
  }
}
