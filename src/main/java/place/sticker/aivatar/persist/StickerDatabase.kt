/*
 * Room database at schema version 3 holding stickers, WhatsApp packs and WhatsApp stickers, with
 * one DAO accessor per table. It registers StringListConverter and GenerationStatusConverter for
 * entity fields that Room cannot store directly.
 */
package place.sticker.aivatar.persist

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import place.sticker.aivatar.domain.Sticker
import place.sticker.aivatar.domain.WhatsappPack
import place.sticker.aivatar.domain.WhatsappSticker

@Database(entities = [Sticker::class,
                     WhatsappPack::class,
                     WhatsappSticker::class
                     ],
          version = 3)
@TypeConverters(StringListConverter::class, GenerationStatusConverter::class)
public abstract class StickerDatabase : RoomDatabase() {
    public abstract fun stickerDao(): StickerDao
    public abstract fun whatsappPackDao(): WhatsappPackDao
    public abstract fun whatsappStickerDao(): WhatsappStickerDao
}
