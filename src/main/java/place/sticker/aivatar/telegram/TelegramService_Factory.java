/*
 * Supplies TelegramService instances to Dagger by calling the constructor with the bot client,
 * integration service and string preference taken from three providers. Neither the constructor
 * nor create builds anything. A service is only made when get is called.
 */
package place.sticker.aivatar.telegram;

import dagger.internal.Factory;

import javax.inject.Provider;

import place.sticker.aivatar.api.TelegramBotClient;
import place.sticker.aivatar.integration.IntegrationService;
import place.sticker.aivatar.prefs.StringPrefProvider;

public final class TelegramService_Factory implements Factory<TelegramService> {
  private final Provider<TelegramBotClient> clientProvider;

  private final Provider<IntegrationService> integrationServiceProvider;

  private final Provider<StringPrefProvider> hashProvider;

  public TelegramService_Factory(
      Provider<TelegramBotClient> clientProvider,
      Provider<IntegrationService> integrationServiceProvider,
      Provider<StringPrefProvider> hashProvider) {
    this.clientProvider = clientProvider;
    this.integrationServiceProvider = integrationServiceProvider;
    this.hashProvider = hashProvider;
  }

  @Override
  public TelegramService get() {
    // Each call asks every provider again and returns a new service. Whether those dependencies
    // are shared depends on how the providers are scoped.
    return new TelegramService(clientProvider.get(), integrationServiceProvider.get(), hashProvider.get());
  }

  public static TelegramService_Factory create(Provider<TelegramBotClient> clientProvider,
      Provider<IntegrationService> integrationServiceProvider,
      Provider<StringPrefProvider> hashProvider) {
    return new TelegramService_Factory(clientProvider, integrationServiceProvider, hashProvider);
  }
}
