/*
 * Fills the three dependency fields of a WhatsappContentProvider: the sticker DAO, the pack DAO
 * and the WhatsappService. Each static method writes exactly one field directly and checks
 * nothing, so a field stays unset until its method is called.
 */
package place.sticker.aivatar.content;

import place.sticker.aivatar.persist.WhatsappPackDao;
import place.sticker.aivatar.persist.WhatsappStickerDao;
import place.sticker.aivatar.whatsapp.WhatsappService;

public final class WhatsappContentProvider_MembersInjector {
  public static void injectWhatsappStickerDao(WhatsappContentProvider instance,
      WhatsappStickerDao whatsappStickerDao) {
    instance.whatsappStickerDao = whatsappStickerDao;
  }

  public static void injectWhatsappPackDao(WhatsappContentProvider instance,
      WhatsappPackDao whatsappPackDao) {
    instance.whatsappPackDao = whatsappPackDao;
  }

  public static void injectWhatsappService(WhatsappContentProvider instance,
      WhatsappService whatsappService) {
    instance.whatsappService = whatsappService;
  }
}
