/*
 * Assigns a StickerDao and an AnalyticsService directly into the dao and analytics fields of a
 * CachedStickerActivity. The two setters are independent of each other.
 */
package place.sticker.aivatar.sticker;

import place.sticker.aivatar.analytics.AnalyticsService;
import place.sticker.aivatar.persist.StickerDao;

public final class CachedStickerActivity_MembersInjector {
  public static void injectDao(CachedStickerActivity instance, StickerDao dao) {
    instance.dao = dao;
  }

  public static void injectAnalytics(CachedStickerActivity instance, AnalyticsService analytics) {
    instance.analytics = analytics;
  }
}
