/*
 * Holds the subcomponent interface that injects WhatsappContentProvider, with the factory building
 * it for one provider instance; the holder cannot be instantiated.
 */
package place.sticker.aivatar.dagger;

import dagger.android.AndroidInjector;

import place.sticker.aivatar.content.WhatsappContentProvider;

public abstract class InjectorModule_BindWhatsappContentProvider {
  private InjectorModule_BindWhatsappContentProvider() {
  }

  public interface WhatsappContentProviderSubcomponent
      extends AndroidInjector<WhatsappContentProvider> {
    interface Factory extends AndroidInjector.Factory<WhatsappContentProvider> {
    }
  }
}
