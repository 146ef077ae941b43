/*
 * Manages the stickers that belong to WhatsApp packs: batch insert, delete by pack, and a pack's
 * stickers read back in position order. Each write runs inside a transaction on the shared
 * database. The delete reuses one compiled statement that is borrowed for each call and returned
 * afterwards. Reads bind the pack id, map each row by column name, and then release the cursor and
 * pooled query.
 */
package place.sticker.aivatar.persist;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import place.sticker.aivatar.domain.WhatsappSticker;

public final class WhatsappStickerDao_Impl extends WhatsappStickerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfWhatsappSticker;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPackId;

  public WhatsappStickerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWhatsappSticker = new EntityInsertionAdapter<WhatsappSticker>(__db) {
      @Override
      public String createQuery() {
        // IGNORE: a row with a duplicate (pack_id, id) key or a duplicate (pack_id, order)
        // position is skipped, and the rest of the batch is inserted.
        return "INSERT OR IGNORE INTO `whatsapp_sticker`(`id`,`pack_id`,`order`,`emoji`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WhatsappSticker value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getPackId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPackId());
        }
        // `order` is always bound as a number, so it is never null. Together with `pack_id`, it
        // must be unique under the table's unique index.
        stmt.bindLong(3, value.getOrder());
        if (value.getEmoji() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEmoji());
        }
      }
    };
    // The statement is compiled once and reused. `acquire` and `release` must be paired so that
    // later calls can borrow it again.
    this.__preparedStmtOfDeleteByPackId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from whatsapp_sticker where pack_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<WhatsappSticker> stickers) {
    // The whole list is written in one transaction. `OR IGNORE` does not cover foreign keys, so
    // with enforcement on, a sticker whose `pack_id` has no pack throws and rolls back every row
    // of the batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWhatsappSticker.insert(stickers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByPackId(String packId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPackId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null `packId` matches no rows, because `pack_id = NULL` is never true, so nothing is
      // deleted.
      if (packId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, packId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends, so it is not handed to another
      // caller while this one still uses it.
      __preparedStmtOfDeleteByPackId.release(_stmt);
    }
  }

  @Override
  public List<WhatsappSticker> getByPack(String packId) {
    // Sorting by `order` returns stickers in their position within the pack. Each position is
    // unique per pack, so ties cannot occur.
    final String _sql = "select * from whatsapp_sticker where pack_id = ? order by `order`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (packId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPackId = _cursor.getColumnIndexOrThrow("pack_id");
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
      final int _cursorIndexOfEmoji = _cursor.getColumnIndexOrThrow("emoji");
      final List<WhatsappSticker> _result = new ArrayList<WhatsappSticker>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WhatsappSticker _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpPackId;
        _tmpPackId = _cursor.getString(_cursorIndexOfPackId);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final String _tmpEmoji;
        // `emoji` is nullable, and a NULL column comes back as a null string.
        _tmpEmoji = _cursor.getString(_cursorIndexOfEmoji);
        _item = new WhatsappSticker(_tmpId,_tmpPackId,_tmpOrder,_tmpEmoji);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
