/*
 * Room access to the whatsapp_pack table.
 */
package place.sticker.aivatar.persist

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import place.sticker.aivatar.domain.WhatsappPack

@Dao
public abstract class WhatsappPackDao {
    @Query("SELECT * FROM whatsapp_pack")
    public abstract fun getAll(): List<WhatsappPack>

    /**
     * The returned list is empty for an unknown id and holds at most one row, since id is the
     * primary key.
     */
    @Query("SELECT * FROM whatsapp_pack WHERE id = :id")
    public abstract fun getById(id: String): List<WhatsappPack>

    /**
     * IGNORE leaves an existing pack with the same id unchanged.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract fun insert(pack: WhatsappPack)
}
