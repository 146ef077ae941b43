/*
 * Sets the dao and logger fields of an already constructed GenerateService; each method assigns
 * exactly one field and can be called on its own.
 */
package place.sticker.aivatar.job;

import place.sticker.aivatar.api.ElkLogger;
import place.sticker.aivatar.persist.StickerDao;

public final class GenerateService_MembersInjector {
  public static void injectDao(GenerateService instance, StickerDao dao) {
    instance.dao = dao;
  }

  public static void injectLogger(GenerateService instance, ElkLogger logger) {
    instance.logger = logger;
  }
}
