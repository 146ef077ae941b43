/*
 * Builds ExternalStickerPackService instances for dependency injection: it holds a StickerDao
 * provider and creates a new service on each get() call.
 */
package place.sticker.aivatar.external;

import dagger.internal.Factory;

import javax.inject.Provider;

import place.sticker.aivatar.persist.StickerDao;

public final class ExternalStickerPackService_Factory implements Factory<ExternalStickerPackService> {
  private final Provider<StickerDao> daoProvider;

  public ExternalStickerPackService_Factory(Provider<StickerDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public ExternalStickerPackService get() {
    // The DAO is fetched from its provider at each call, so the provider's scope decides whether
    // services share one DAO.
    return new ExternalStickerPackService(daoProvider.get());
  }

  public static ExternalStickerPackService_Factory create(Provider<StickerDao> daoProvider) {
    return new ExternalStickerPackService_Factory(daoProvider);
  }
}
