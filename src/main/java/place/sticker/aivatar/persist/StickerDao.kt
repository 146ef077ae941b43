/*
 * Room data access for the sticker table, offering the same lookups as blocking calls and as
 * Single, Maybe and Flowable streams. The cursor queries return rows with id renamed to _id and a
 * computed generated column. Inserts replace rows with a clashing key. getNotIn and deleteNotIn
 * take the list of ids to leave out, so passing the current ids selects or removes everything
 * else.
 */
package place.sticker.aivatar.persist

import android.database.Cursor
import android.util.Log

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

import place.sticker.aivatar.domain.Sticker

@Dao
public abstract class StickerDao {
    
    @Query("SELECT * FROM sticker ORDER BY id")
    public abstract fun getAll(): List<Sticker>
    
    @Query("SELECT * FROM sticker ORDER BY id")
    public abstract fun getAllRx(): Single<List<Sticker>>
    
    @Query("SELECT * FROM sticker WHERE id = :id")
    public abstract fun get(id: String): Sticker?
    
    @Query("SELECT * FROM sticker WHERE id = :id")
    public abstract fun getSingleSticker(id: String): Single<Sticker>
    
    @Query("SELECT * FROM sticker WHERE id = :id")
    public abstract fun getMaybeSticker(id: String): Maybe<Sticker>
    
    @Query("SELECT * FROM sticker WHERE id = :id")
    public abstract fun getRx(id: String): Flowable<Sticker>
    
    @Query("SELECT * FROM sticker WHERE id NOT IN (:ids)")
    public abstract fun getNotIn(ids: List<String>): List<Sticker>
    
    /**
     * Room's Flowable re-runs the query whenever the sticker table changes, even when other rows
     * change, so distinctUntilChanged drops repeats of an equal sticker.
     */
    public fun getDistinct(id: String): Flowable<Sticker> {
        return getRx(id).distinctUntilChanged()
    }
    
    @Query("SELECT id as _id, emoji, urls IS NOT NULL as generated, hash, tags FROM sticker")
    public abstract fun selectGenerated(): Cursor
    
    /**
     * The tags argument is used as a LIKE pattern, so callers add any % wildcards themselves;
     * generated is 1 when urls is not null and 0 otherwise.
     */
    @Query("SELECT id as _id, emoji, urls IS NOT NULL as generated, hash, tags FROM sticker where tags LIKE :tags")
    public abstract fun selectGeneratedByTags(tags: String): Cursor
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract fun insertAll(stickers: List<Sticker>)
    
    @Update(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun updateInternal(sticker: Sticker)
    
    public fun update(sticker: Sticker) {
        Log.d("StickerDao", "update $sticker")
        updateInternal(sticker)
    }
    
    @Query("DELETE FROM sticker WHERE id NOT IN (:ids)")
    public abstract fun deleteNotIn(ids: List<String>)
    
    @Query("DELETE FROM sticker")
    public abstract fun deleteAll()
    
}
