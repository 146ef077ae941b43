package place.sticker.aivatar.dagger;

import dagger.android.AndroidInjector;

import place.sticker.aivatar.content.WhatsappContentProvider;

/**
 * Lets Dagger inject WhatsappContentProvider, giving it both DAOs and the service.
 */
public interface InjectorModule_BindWhatsappContentProvider$WhatsappContentProviderSubcomponent
    extends AndroidInjector<WhatsappContentProvider> {
  interface Factory extends AndroidInjector.Factory<WhatsappContentProvider> {
  }
}
