/*
 * Sets the analytics field of a TempStickerActivity to the given AnalyticsService.
 */
package place.sticker.aivatar.sticker;

import place.sticker.aivatar.analytics.AnalyticsService;

public final class TempStickerActivity_MembersInjector {
  public static void injectAnalytics(TempStickerActivity instance, AnalyticsService analytics) {
    instance.analytics = analytics;
  }
}
