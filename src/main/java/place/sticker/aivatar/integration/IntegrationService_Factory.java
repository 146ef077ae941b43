/*
 * Builds an IntegrationService from an Android Context and an ExternalStickerPackService, each
 * fetched from its Dagger provider when get() runs rather than when the factory is created.
 */
package place.sticker.aivatar.integration;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import place.sticker.aivatar.external.ExternalStickerPackService;

public final class IntegrationService_Factory implements Factory<IntegrationService> {
  private final Provider<Context> ctxProvider;

  private final Provider<ExternalStickerPackService> externalStickerPackServiceProvider;

  public IntegrationService_Factory(Provider<Context> ctxProvider,
      Provider<ExternalStickerPackService> externalStickerPackServiceProvider) {
    this.ctxProvider = ctxProvider;
    this.externalStickerPackServiceProvider = externalStickerPackServiceProvider;
  }

  @Override
  public IntegrationService get() {
    // Provider order matches the constructor, context first and then the external sticker pack
    // service, and every call yields a separate IntegrationService.
    return new IntegrationService(ctxProvider.get(), externalStickerPackServiceProvider.get());
  }

  public static IntegrationService_Factory create(Provider<Context> ctxProvider,
      Provider<ExternalStickerPackService> externalStickerPackServiceProvider) {
    return new IntegrationService_Factory(ctxProvider, externalStickerPackServiceProvider);
  }
}
