/*
 * Room access to the stickers stored for each WhatsApp pack.
 */
package place.sticker.aivatar.persist

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import place.sticker.aivatar.domain.WhatsappSticker

@Dao
public abstract class WhatsappStickerDao {
    @Query("SELECT * FROM whatsapp_sticker WHERE pack_id = :packId")
    public abstract fun getByPack(packId: String): List<WhatsappSticker>

    /**
     * IGNORE skips any sticker whose (pack_id, id) key or (pack_id, order) pair already exists.
     * Replacing a pack's stickers therefore means calling deleteByPackId first.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract fun insertAll(list: List<WhatsappSticker>)

    @Query("DELETE FROM whatsapp_sticker WHERE pack_id = :packId")
    public abstract fun deleteByPackId(packId: String)
}
