/*
 * Room schema migrations; MIGRATION_2_3 creates the WhatsApp sticker and pack tables when a
 * version 2 database is opened at version 3.
 */
package place.sticker.aivatar.persist

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

public object Migrations {
    
    public val MIGRATION_2_3: Migration = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `whatsapp_sticker` (`id` TEXT NOT NULL, `pack_id` TEXT NOT NULL, `order` INTEGER NOT NULL, `emoji` TEXT, PRIMARY KEY(`pack_id`, `id`), FOREIGN KEY(`pack_id`) REFERENCES `whatsapp_pack`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            // The unique index lets each order value appear only once per pack, so two stickers in
            // one pack cannot share a position.
            database.execSQL("CREATE UNIQUE INDEX `index_whatsapp_sticker_pack_id_order` ON `whatsapp_sticker` (`pack_id`, `order`)")
            database.execSQL("CREATE TABLE IF NOT EXISTS `whatsapp_pack` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))")
        }
    }

}
