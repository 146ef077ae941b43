/*
 * Holds the subcomponent interface that injects TempStickerActivity and its factory, which builds
 * one injector per instance; the holder itself cannot be created.
 */
package place.sticker.aivatar.dagger;

import dagger.android.AndroidInjector;

import place.sticker.aivatar.sticker.TempStickerActivity;

public abstract class InjectorModule_BindTempStickerActivity {
  private InjectorModule_BindTempStickerActivity() {
  }

  public interface TempStickerActivitySubcomponent extends
      AndroidInjector<TempStickerActivity> {
    interface Factory extends AndroidInjector.Factory<TempStickerActivity> {
    }
  }
}
