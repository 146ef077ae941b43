/*
 * Reads and inserts WhatsApp pack rows through the shared database connection. An insert runs the
 * reusable insertion adapter inside its own transaction. The two queries map each cursor row into
 * a `WhatsappPack` by column name and always close the cursor and release the pooled query.
 */
package place.sticker.aivatar.persist;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import place.sticker.aivatar.domain.WhatsappPack;

public final class WhatsappPackDao_Impl extends WhatsappPackDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfWhatsappPack;

  public WhatsappPackDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Each bound null fails the table's NOT NULL constraint. Under `OR IGNORE`, that row is
    // skipped without an exception.
    this.__insertionAdapterOfWhatsappPack = new EntityInsertionAdapter<WhatsappPack>(__db) {
      @Override
      public String createQuery() {
        // IGNORE keeps an existing pack with the same id, and with it that pack's stickers.
        return "INSERT OR IGNORE INTO `whatsapp_pack`(`id`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WhatsappPack value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
      }
    };
  }

  @Override
  public void insert(final WhatsappPack sticker) {
    // If this call is nested in a caller's transaction, the nested transaction joins it, and
    // nothing is committed until the outermost one succeeds.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWhatsappPack.insert(sticker);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<WhatsappPack> getAll() {
    // There is no ORDER BY, so callers must not rely on the order of the packs.
    final String _sql = "select * from whatsapp_pack";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      // The list is sized to the row count, and an empty table yields an empty list, not null.
      final List<WhatsappPack> _result = new ArrayList<WhatsappPack>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WhatsappPack _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item = new WhatsappPack(_tmpId,_tmpName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in `finally` returns the pooled query
      // object even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WhatsappPack> getById(String id) {
    final String _sql = "select * from whatsapp_pack where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      // `id = NULL` is never true in SQL, so a null id always returns an empty list.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final List<WhatsappPack> _result = new ArrayList<WhatsappPack>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WhatsappPack _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item = new WhatsappPack(_tmpId,_tmpName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
