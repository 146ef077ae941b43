/*
 * Builds WhatsappService instances for Dagger dependency injection. Five providers are stored at
 * construction, and each call to get() resolves all of them and passes the results to the
 * WhatsappService constructor in a fixed order: context, external sticker pack service, pack DAO,
 * sticker DAO, user id stream.
 */
package place.sticker.aivatar.whatsapp;

import android.content.Context;

import dagger.internal.Factory;

import io.reactivex.Observable;

import javax.inject.Provider;

import place.sticker.aivatar.external.ExternalStickerPackService;
import place.sticker.aivatar.persist.WhatsappPackDao;
import place.sticker.aivatar.persist.WhatsappStickerDao;

public final class WhatsappService_Factory implements Factory<WhatsappService> {
  private final Provider<Context> ctxProvider;

  private final Provider<ExternalStickerPackService> externalStickerPackServiceProvider;

  private final Provider<WhatsappPackDao> whatsappPackDaoProvider;

  private final Provider<WhatsappStickerDao> whatsappStickerDaoProvider;

  /**
   * Provides the user id as an RxJava Observable stream rather than a plain string.
   */
  private final Provider<Observable<String>> userIdProvider;

  public WhatsappService_Factory(
      Provider<Context> ctxProvider, Provider<ExternalStickerPackService> externalStickerPackServiceProvider, Provider<WhatsappPackDao> whatsappPackDaoProvider, Provider<WhatsappStickerDao> whatsappStickerDaoProvider, Provider<Observable<String>> userIdProvider) {
    this.ctxProvider = ctxProvider;
    this.externalStickerPackServiceProvider = externalStickerPackServiceProvider;
    this.whatsappPackDaoProvider = whatsappPackDaoProvider;
    this.whatsappStickerDaoProvider = whatsappStickerDaoProvider;
    this.userIdProvider = userIdProvider;
  }

  @Override
  public WhatsappService get() {
    // Creates a new WhatsappService on every call, asking each provider for its value at that
    // moment.
    return new WhatsappService(ctxProvider.get(), externalStickerPackServiceProvider.get(), whatsappPackDaoProvider.get(), whatsappStickerDaoProvider.get(), userIdProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static WhatsappService_Factory create(
      Provider<Context> ctxProvider, Provider<ExternalStickerPackService> externalStickerPackServiceProvider, Provider<WhatsappPackDao> whatsappPackDaoProvider, Provider<WhatsappStickerDao> whatsappStickerDaoProvider, Provider<Observable<String>> userIdProvider) {
    return new WhatsappService_Factory(ctxProvider, externalStickerPackServiceProvider, whatsappPackDaoProvider, whatsappStickerDaoProvider, userIdProvider);
  }
}
