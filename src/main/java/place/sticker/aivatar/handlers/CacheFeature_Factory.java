/*
 * Dependency-injection factory for CacheFeature, which receives the context, the sticker DAO and
 * three preference holders. These are a string preference for a hash, the JSON auth data and a
 * long preference for the last update date. get() resolves every provider at call time and
 * constructs a new feature.
 */
package place.sticker.aivatar.handlers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import place.sticker.aivatar.persist.StickerDao;
import place.sticker.aivatar.prefs.JsonPrefProvider;
import place.sticker.aivatar.prefs.LongPrefProvider;
import place.sticker.aivatar.prefs.StringPrefProvider;

public final class CacheFeature_Factory implements Factory<CacheFeature> {
  private final Provider<Context> ctxProvider;

  private final Provider<StickerDao> daoProvider;

  private final Provider<StringPrefProvider> hashPrefProvider;

  private final Provider<JsonPrefProvider> authDataProvider;

  /**
   * Supplies the long-valued preference that CacheFeature receives as its last-update-date store.
   */
  private final Provider<LongPrefProvider> lastUpdateDatePrefProvider;

  public CacheFeature_Factory(
      Provider<Context> ctxProvider,
      Provider<StickerDao> daoProvider,
      Provider<StringPrefProvider> hashPrefProvider,
      Provider<JsonPrefProvider> authDataProvider,
      Provider<LongPrefProvider> lastUpdateDatePrefProvider) {
    this.ctxProvider = ctxProvider;
    this.daoProvider = daoProvider;
    this.hashPrefProvider = hashPrefProvider;
    this.authDataProvider = authDataProvider;
    this.lastUpdateDatePrefProvider = lastUpdateDatePrefProvider;
  }

  @Override
  public CacheFeature get() {
    return new CacheFeature(
        ctxProvider.get(),
        daoProvider.get(),
        hashPrefProvider.get(),
        authDataProvider.get(),
        lastUpdateDatePrefProvider.get());
  }

  public static CacheFeature_Factory create(
      Provider<Context> ctxProvider,
      Provider<StickerDao> daoProvider,
      Provider<StringPrefProvider> hashPrefProvider,
      Provider<JsonPrefProvider> authDataProvider,
      Provider<LongPrefProvider> lastUpdateDatePrefProvider) {
    // Arguments are passed by position. The five provider types differ, so a wrong order fails to
    // compile.
    return new CacheFeature_Factory(ctxProvider, daoProvider, hashPrefProvider, authDataProvider, lastUpdateDatePrefProvider);
  }
}
