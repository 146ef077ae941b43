/*
 * Obtains a StickerDao from the module, given a StickerDatabase from the database provider. Each
 * get call resolves the database first and then asks the module for the DAO, caching neither.
 */
package place.sticker.aivatar.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import place.sticker.aivatar.persist.StickerDao;
import place.sticker.aivatar.persist.StickerDatabase;

public final class AppModule_ProvideStickerDaoFactory implements Factory<StickerDao> {
  private final AppModule module;

  private final Provider<StickerDatabase> databaseProvider;

  public AppModule_ProvideStickerDaoFactory(AppModule module,
      Provider<StickerDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public StickerDao get() {
    return provideStickerDao(module, databaseProvider.get());
  }

  public static AppModule_ProvideStickerDaoFactory create(AppModule module,
      Provider<StickerDatabase> databaseProvider) {
    return new AppModule_ProvideStickerDaoFactory(module, databaseProvider);
  }

  public static StickerDao provideStickerDao(AppModule instance, StickerDatabase database) {
    // The module's provideStickerDao must not return null. If it does, checkNotNull throws with
    // this message before the DAO reaches any injected field.
    return Preconditions.checkNotNull(instance.provideStickerDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
