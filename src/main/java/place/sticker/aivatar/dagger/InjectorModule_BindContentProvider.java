/*
 * Holds the subcomponent interface that injects StickerContentProvider, plus the factory building
 * it for one provider instance; the holder cannot be instantiated.
 */
package place.sticker.aivatar.dagger;

import dagger.android.AndroidInjector;

import place.sticker.aivatar.content.StickerContentProvider;

public abstract class InjectorModule_BindContentProvider {
  private InjectorModule_BindContentProvider() {
  }

  public interface StickerContentProviderSubcomponent extends
      AndroidInjector<StickerContentProvider> {
    interface Factory extends AndroidInjector.Factory<StickerContentProvider> {
    }
  }
}
