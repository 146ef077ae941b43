/*
 * Supplies StickerDatabase by passing a Context from its provider to the module's provideDatabase
 * method. Whether repeated get calls yield one database or several depends on the module method,
 * since this factory caches nothing.
 */
package place.sticker.aivatar.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import place.sticker.aivatar.persist.StickerDatabase;

public final class AppModule_ProvideDatabaseFactory implements Factory<StickerDatabase> {
  private final AppModule module;

  private final Provider<Context> ctxProvider;

  public AppModule_ProvideDatabaseFactory(AppModule module, Provider<Context> ctxProvider) {
    this.module = module;
    this.ctxProvider = ctxProvider;
  }

  @Override
  public StickerDatabase get() {
    return provideDatabase(module, ctxProvider.get());
  }

  public static AppModule_ProvideDatabaseFactory create(AppModule module,
      Provider<Context> ctxProvider) {
    return new AppModule_ProvideDatabaseFactory(module, ctxProvider);
  }

  public static StickerDatabase provideDatabase(AppModule instance, Context ctx) {
    // A null result from the module throws immediately with this message, rather than reaching the
    // DAO factories that take this database.
    return Preconditions.checkNotNull(instance.provideDatabase(ctx), "Cannot return null from a non-@Nullable @Provides method");
  }
}
