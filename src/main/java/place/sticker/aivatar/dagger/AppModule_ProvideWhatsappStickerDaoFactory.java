/*
 * Produces a WhatsappStickerDao for injection, for example into the WhatsappContentProvider field.
 * get takes a database from its provider on every call and hands it to the module. The factory
 * keeps no state besides the module and the provider.
 */
package place.sticker.aivatar.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import place.sticker.aivatar.persist.StickerDatabase;
import place.sticker.aivatar.persist.WhatsappStickerDao;

public final class AppModule_ProvideWhatsappStickerDaoFactory implements Factory<WhatsappStickerDao> {
  private final AppModule module;

  private final Provider<StickerDatabase> databaseProvider;

  public AppModule_ProvideWhatsappStickerDaoFactory(AppModule module,
      Provider<StickerDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public WhatsappStickerDao get() {
    return provideWhatsappStickerDao(module, databaseProvider.get());
  }

  public static AppModule_ProvideWhatsappStickerDaoFactory create(AppModule module,
      Provider<StickerDatabase> databaseProvider) {
    return new AppModule_ProvideWhatsappStickerDaoFactory(module, databaseProvider);
  }

  public static WhatsappStickerDao provideWhatsappStickerDao(AppModule instance,
      StickerDatabase database) {
    // A null from the module's provideWhatsappStickerDao throws at once with this message, so a
    // missing DAO surfaces when it is provided rather than later, when the field is used.
    return Preconditions.checkNotNull(instance.provideWhatsappStickerDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
