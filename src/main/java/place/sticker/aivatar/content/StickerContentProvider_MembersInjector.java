/*
 * Sets the sticker DAO and database fields on a StickerContentProvider instance, one field per
 * static method, with no checks on the passed values.
 */
package place.sticker.aivatar.content;

import place.sticker.aivatar.persist.StickerDao;
import place.sticker.aivatar.persist.StickerDatabase;

public final class StickerContentProvider_MembersInjector {
  public static void injectDao(StickerContentProvider instance, StickerDao dao) {
    instance.dao = dao;
  }

  public static void injectDb(StickerContentProvider instance, StickerDatabase db) {
    instance.db = db;
  }
}
