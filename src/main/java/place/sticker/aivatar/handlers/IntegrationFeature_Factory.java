/*
 * Assembles IntegrationFeature instances from five providers: the activity, the Telegram, WhatsApp
 * and integration services, and the logger. Unlike several sibling factories, it takes no
 * messaging web view. The constructor and create() only store the providers; get() resolves them
 * at call time and constructs a new feature.
 */
package place.sticker.aivatar.handlers;

import dagger.internal.Factory;

import javax.inject.Provider;

import place.sticker.aivatar.api.ElkLogger;
import place.sticker.aivatar.integration.IntegrationService;
import place.sticker.aivatar.rx.DisposingActivity;
import place.sticker.aivatar.telegram.TelegramService;
import place.sticker.aivatar.whatsapp.WhatsappService;

public final class IntegrationFeature_Factory implements Factory<IntegrationFeature> {
  private final Provider<DisposingActivity> activityProvider;

  private final Provider<TelegramService> telegramServiceProvider;

  private final Provider<WhatsappService> whatsappServiceProvider;

  private final Provider<IntegrationService> integrationServiceProvider;

  private final Provider<ElkLogger> loggerProvider;

  public IntegrationFeature_Factory(
      Provider<DisposingActivity> activityProvider,
      Provider<TelegramService> telegramServiceProvider,
      Provider<WhatsappService> whatsappServiceProvider,
      Provider<IntegrationService> integrationServiceProvider,
      Provider<ElkLogger> loggerProvider) {
    this.activityProvider = activityProvider;
    this.telegramServiceProvider = telegramServiceProvider;
    this.whatsappServiceProvider = whatsappServiceProvider;
    this.integrationServiceProvider = integrationServiceProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public IntegrationFeature get() {
    // Resolution follows argument order, activity first and logger last. An exception from one
    // provider prevents the later providers from being resolved and the feature from being
    // created.
    return new IntegrationFeature(
        activityProvider.get(),
        telegramServiceProvider.get(),
        whatsappServiceProvider.get(),
        integrationServiceProvider.get(),
        loggerProvider.get());
  }

  /**
   * Passes the providers to the constructor by position. Every provider type differs, so a
   * reordering fails to compile.
   */
  public static IntegrationFeature_Factory create(
      Provider<DisposingActivity> activityProvider,
      Provider<TelegramService> telegramServiceProvider,
      Provider<WhatsappService> whatsappServiceProvider,
      Provider<IntegrationService> integrationServiceProvider,
      Provider<ElkLogger> loggerProvider) {
    return new IntegrationFeature_Factory(
        activityProvider,
        telegramServiceProvider,
        whatsappServiceProvider,
        integrationServiceProvider,
        loggerProvider);
  }
}
