package place.sticker.aivatar.dagger;

import dagger.android.AndroidInjector;

import place.sticker.aivatar.content.StickerContentProvider;

/**
 * Lets Dagger inject StickerContentProvider, which receives the DAO and database fields.
 */
public interface InjectorModule_BindContentProvider$StickerContentProviderSubcomponent extends
    AndroidInjector<StickerContentProvider> {
  interface Factory extends AndroidInjector.Factory<StickerContentProvider> {
  }
}
