/*
 * Produces a WhatsappPackDao from a StickerDatabase in the same way as the sticker DAO factory.
 * get resolves the database provider, then the static method asks the module for the DAO. The
 * static method can also be called directly with a ready database, skipping the provider.
 */
package place.sticker.aivatar.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import place.sticker.aivatar.persist.StickerDatabase;
import place.sticker.aivatar.persist.WhatsappPackDao;

public final class AppModule_ProvideWhatsappPackDaoFactory implements Factory<WhatsappPackDao> {
  private final AppModule module;

  private final Provider<StickerDatabase> databaseProvider;

  public AppModule_ProvideWhatsappPackDaoFactory(AppModule module,
      Provider<StickerDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public WhatsappPackDao get() {
    return provideWhatsappPackDao(module, databaseProvider.get());
  }

  public static AppModule_ProvideWhatsappPackDaoFactory create(AppModule module,
      Provider<StickerDatabase> databaseProvider) {
    return new AppModule_ProvideWhatsappPackDaoFactory(module, databaseProvider);
  }

  public static WhatsappPackDao provideWhatsappPackDao(AppModule instance, StickerDatabase database) {
    // A null DAO from the module is rejected here with a NullPointerException and this message.
    return Preconditions.checkNotNull(instance.provideWhatsappPackDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
