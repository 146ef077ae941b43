/*
 * Static helpers that each copy one supplied dependency into the matching field of a
 * StickersApplication, so those fields must be visible within this package and the caller chooses
 * the order.
 */
package place.sticker.aivatar;

import place.sticker.aivatar.api.ElkLogger;
import place.sticker.aivatar.persist.StickerDao;
import place.sticker.aivatar.subscriptionskit.SubscriptionsKitService;
import place.sticker.common.notification.NotificationService;

public final class StickersApplication_MembersInjector {
  public static void injectNotificationService(StickersApplication instance,
      NotificationService notificationService) {
    // Plain assignment with no null check: a null argument is stored and replaces any earlier
    // value.
    instance.notificationService = notificationService;
  }

  public static void injectDao(StickersApplication instance, StickerDao dao) {
    instance.dao = dao;
  }

  public static void injectLogger(StickersApplication instance, ElkLogger logger) {
    instance.logger = logger;
  }

  public static void injectSubscriptionsKit(StickersApplication instance,
      SubscriptionsKitService subscriptionsKit) {
    instance.subscriptionsKit = subscriptionsKit;
  }
}
