/*
 * Stores and reads Sticker rows in the Room table named sticker. The constructor builds three
 * reusable write statements: an INSERT OR IGNORE adapter, an UPDATE adapter matched on id, and a
 * shared delete-all statement. Each write runs in its own transaction on the same database. Reads
 * acquire a RoomSQLiteQuery, bind arguments and map cursor rows into Sticker objects, converting
 * the generated column through one shared GenerationStatusConverter. Blocking reads close the
 * cursor and release the query before returning; the Single, Maybe and Flowable variants bind at
 * call time, query on each subscription and release the query only on finalization.
 */
package place.sticker.aivatar.persist;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import place.sticker.aivatar.domain.GenerationStatus;
import place.sticker.aivatar.domain.Sticker;

public final class StickerDao_Impl extends StickerDao {
  /**
   * Every statement, query and transaction in this class runs against this one database object.
   */
  private final RoomDatabase __db;

  /**
   * Holds the insert SQL and the per-Sticker binding, so a batch insert reuses one statement and
   * rebinds the seven columns for each element.
   */
  private final EntityInsertionAdapter<Sticker> __insertionAdapterOfSticker;

  /**
   * Binds seven SET values and then the id a second time for the WHERE clause, eight parameters in
   * all.
   */
  private final EntityDeletionOrUpdateAdapter<Sticker> __updateAdapterOfSticker;

  /**
   * Pooled statement for deleteAll; it must be acquired and released around each use so the
   * compiled statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * A single converter serves both directions: fromEnum when binding a Sticker and fromString when
   * rebuilding one from a cursor row.
   */
  private final GenerationStatusConverter __generationStatusConverter = new GenerationStatusConverter();

  public StickerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSticker = new EntityInsertionAdapter<Sticker>(__db) {
      @Override
      public String createQuery() {
        // With OR IGNORE, a row that would break a uniqueness or primary-key constraint is skipped
        // without error, so an existing stored row keeps its old values instead of being replaced.
        return "INSERT OR IGNORE INTO `sticker`(`id`,`order`,`frames`,`duration`,`tags`,`updateDate`,`generated`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Sticker value) {
        // Parameters 1 to 7 follow the column list order; the nullable string fields bind SQL NULL
        // rather than failing when the getter returns null.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        // The numeric fields are bound as longs; smaller integer values widen without loss.
        statement.bindLong(2, value.getOrder());
        statement.bindLong(3, value.getFrames());
        statement.bindLong(4, value.getDuration());
        if (value.getTags() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getTags());
        }
        statement.bindLong(6, value.getUpdateDate());
        // The status enum is stored as text; if the converter yields null, the column is stored as
        // NULL.
        final String _tmp = __generationStatusConverter.fromEnum(value.getGenerated());
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp);
        }
      }
    };
    this.__updateAdapterOfSticker = new EntityDeletionOrUpdateAdapter<Sticker>(__db) {
      @Override
      public String createQuery() {
        // The WHERE id uses the same id that is bound into SET, so a row's id never changes
        // through this statement. A sticker with no matching row updates nothing, and under OR
        // ABORT a constraint violation raises an error instead of being skipped.
        return "UPDATE OR ABORT `sticker` SET `id` = ?,`order` = ?,`frames` = ?,`duration` = ?,`tags` = ?,`updateDate` = ?,`generated` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Sticker value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        statement.bindLong(2, value.getOrder());
        statement.bindLong(3, value.getFrames());
        statement.bindLong(4, value.getDuration());
        if (value.getTags() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getTags());
        }
        statement.bindLong(6, value.getUpdateDate());
        final String _tmp = __generationStatusConverter.fromEnum(value.getGenerated());
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp);
        }
        // Parameter 8 feeds the WHERE clause. With a null id the comparison id = NULL is never
        // true in SQL, so no row is updated.
        if (value.getId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed.
        final String _query = "delete from sticker";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<Sticker> stickers) {
    // One transaction covers the whole batch. If any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of this call.
    __db.beginTransaction();
    try {
      // An empty list inserts nothing, and the empty transaction simply commits.
      __insertionAdapterOfSticker.insert(stickers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void updateInternal(final Sticker sticker) {
    __db.beginTransaction();
    try {
      // handle runs the update for this one sticker. When no row has its id, zero rows change and
      // no error is raised.
      __updateAdapterOfSticker.handle(sticker);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally, so it returns to
    // the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Cursor selectGenerated() {
    // Keeps only rows whose generated text is STILL or ANIMATED and sorts them by the order
    // column, which is backquoted because order is an SQL keyword. The open cursor with columns id
    // and generated goes to the caller, who must close it.
    final String _sql = "select id, generated from sticker where generated in ('STILL', 'ANIMATED') order by `order`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.query(_statement);
  }

  @Override
  public Cursor selectGeneratedByTags(final String tag) {
    // The tag is passed to LIKE unchanged, so the caller supplies any wildcards: for example,
    // "%cat%" matches a tags value of "cat,dog", while "cat" matches only a value equal to "cat"
    // (SQLite's LIKE ignores ASCII case). A null tag makes LIKE yield NULL, so no rows match.
    final String _sql = "select id, generated from sticker where generated in ('STILL', 'ANIMATED') and tags LIKE ? order by `order`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    return __db.query(_statement);
  }

  @Override
  public List<Sticker> getAll() {
    final String _sql = "select * from sticker";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if the table lacks any of these columns.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
      final int _cursorIndexOfFrames = _cursor.getColumnIndexOrThrow("frames");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final int _cursorIndexOfUpdateDate = _cursor.getColumnIndexOrThrow("updateDate");
      final int _cursorIndexOfGenerated = _cursor.getColumnIndexOrThrow("generated");
      // The list is presized to the row count; an empty table yields an empty list, never null.
      final List<Sticker> _result = new ArrayList<Sticker>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Sticker _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final int _tmpFrames;
        _tmpFrames = _cursor.getInt(_cursorIndexOfFrames);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        final long _tmpUpdateDate;
        _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
        final GenerationStatus _tmpGenerated;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfGenerated);
        // Rebuilds the enum from its stored text; how null or unrecognised text maps is decided by
        // the converter.
        _tmpGenerated = __generationStatusConverter.fromString(_tmp);
        // Constructor arguments follow the column order id, order, frames, duration, tags,
        // updateDate, generated, the same order the insert adapter binds.
        _item = new Sticker(_tmpId,_tmpOrder,_tmpFrames,_tmpDuration,_tmpTags,_tmpUpdateDate,_tmpGenerated);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<List<Sticker>> getAllRx() {
    final String _sql = "select * from sticker";
    // Only the query object is prepared here; the table is read on each subscription, on whichever
    // thread subscribes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<Sticker>>() {
      @Override
      public List<Sticker> call() throws Exception {
        // Each subscription re-runs the query, so subscribing again sees the table's current
        // contents.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
          final int _cursorIndexOfFrames = _cursor.getColumnIndexOrThrow("frames");
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
          final int _cursorIndexOfUpdateDate = _cursor.getColumnIndexOrThrow("updateDate");
          final int _cursorIndexOfGenerated = _cursor.getColumnIndexOrThrow("generated");
          final List<Sticker> _result = new ArrayList<Sticker>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Sticker _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final int _tmpFrames;
            _tmpFrames = _cursor.getInt(_cursorIndexOfFrames);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final String _tmpTags;
            _tmpTags = _cursor.getString(_cursorIndexOfTags);
            final long _tmpUpdateDate;
            _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
            final GenerationStatus _tmpGenerated;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfGenerated);
            _tmpGenerated = __generationStatusConverter.fromString(_tmp);
            _item = new Sticker(_tmpId,_tmpOrder,_tmpFrames,_tmpDuration,_tmpTags,_tmpUpdateDate,_tmpGenerated);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays alive because the same Single may
          // be subscribed again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is returned to its pool once this callable is garbage collected, not after a
        // run, so repeated subscriptions keep a valid statement.
        _statement.release();
      }
    });
  }

  @Override
  public Sticker get(final String stickerId) {
    // Looks up a single sticker by id; only the first matching row is mapped.
    final String _sql = "select * from sticker where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (stickerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stickerId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
      final int _cursorIndexOfFrames = _cursor.getColumnIndexOrThrow("frames");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final int _cursorIndexOfUpdateDate = _cursor.getColumnIndexOrThrow("updateDate");
      final int _cursorIndexOfGenerated = _cursor.getColumnIndexOrThrow("generated");
      final Sticker _result;
      // moveToFirst is false when no row has this id, which leaves the result null.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final int _tmpFrames;
        _tmpFrames = _cursor.getInt(_cursorIndexOfFrames);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        final long _tmpUpdateDate;
        _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
        final GenerationStatus _tmpGenerated;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfGenerated);
        _tmpGenerated = __generationStatusConverter.fromString(_tmp);
        _result = new Sticker(_tmpId,_tmpOrder,_tmpFrames,_tmpDuration,_tmpTags,_tmpUpdateDate,_tmpGenerated);
      } else {
        // For example, get with an id that is not stored returns null, so callers must check for
        // null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<Sticker> getSingleSticker(final String stickerId) {
    final String _sql = "select * from sticker where id = ?";
    // The id is bound now, at creation time, while the query itself runs later, when the Single is
    // subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (stickerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stickerId);
    }
    return Single.fromCallable(new Callable<Sticker>() {
      @Override
      public Sticker call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
          final int _cursorIndexOfFrames = _cursor.getColumnIndexOrThrow("frames");
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
          final int _cursorIndexOfUpdateDate = _cursor.getColumnIndexOrThrow("updateDate");
          final int _cursorIndexOfGenerated = _cursor.getColumnIndexOrThrow("generated");
          final Sticker _result;
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final int _tmpFrames;
            _tmpFrames = _cursor.getInt(_cursorIndexOfFrames);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final String _tmpTags;
            _tmpTags = _cursor.getString(_cursorIndexOfTags);
            final long _tmpUpdateDate;
            _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
            final GenerationStatus _tmpGenerated;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfGenerated);
            _tmpGenerated = __generationStatusConverter.fromString(_tmp);
            _result = new Sticker(_tmpId,_tmpOrder,_tmpFrames,_tmpDuration,_tmpTags,_tmpUpdateDate,_tmpGenerated);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so a missing id becomes an EmptyResultSetException error
          // that carries the SQL text.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<Sticker> getMaybeSticker(final String stickerId) {
    final String _sql = "select * from sticker where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (stickerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stickerId);
    }
    // Maybe.fromCallable treats a null return as completion without a value, so an unknown id
    // completes empty instead of erroring.
    return Maybe.fromCallable(new Callable<Sticker>() {
      @Override
      public Sticker call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
          final int _cursorIndexOfFrames = _cursor.getColumnIndexOrThrow("frames");
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
          final int _cursorIndexOfUpdateDate = _cursor.getColumnIndexOrThrow("updateDate");
          final int _cursorIndexOfGenerated = _cursor.getColumnIndexOrThrow("generated");
          final Sticker _result;
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final int _tmpFrames;
            _tmpFrames = _cursor.getInt(_cursorIndexOfFrames);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final String _tmpTags;
            _tmpTags = _cursor.getString(_cursorIndexOfTags);
            final long _tmpUpdateDate;
            _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
            final GenerationStatus _tmpGenerated;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfGenerated);
            _tmpGenerated = __generationStatusConverter.fromString(_tmp);
            _result = new Sticker(_tmpId,_tmpOrder,_tmpFrames,_tmpDuration,_tmpTags,_tmpUpdateDate,_tmpGenerated);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<Sticker> getRx(final String stickerId) {
    final String _sql = "select * from sticker where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (stickerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stickerId);
    }
    // RxRoom.createFlowable watches the sticker table: the callable runs on subscription and again
    // each time Room reports that table changed, so later edits to this row are emitted again.
    return RxRoom.createFlowable(__db, new String[]{"sticker"}, new Callable<Sticker>() {
      @Override
      public Sticker call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
          final int _cursorIndexOfFrames = _cursor.getColumnIndexOrThrow("frames");
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
          final int _cursorIndexOfUpdateDate = _cursor.getColumnIndexOrThrow("updateDate");
          final int _cursorIndexOfGenerated = _cursor.getColumnIndexOrThrow("generated");
          final Sticker _result;
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final int _tmpFrames;
            _tmpFrames = _cursor.getInt(_cursorIndexOfFrames);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final String _tmpTags;
            _tmpTags = _cursor.getString(_cursorIndexOfTags);
            final long _tmpUpdateDate;
            _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
            final GenerationStatus _tmpGenerated;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfGenerated);
            _tmpGenerated = __generationStatusConverter.fromString(_tmp);
            _result = new Sticker(_tmpId,_tmpOrder,_tmpFrames,_tmpDuration,_tmpTags,_tmpUpdateDate,_tmpGenerated);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the callable is finalized, because the Flowable re-runs this same
        // bound query after every table change.
        _statement.release();
      }
    });
  }

  @Override
  public List<Sticker> getNotIn(final List<String> ids) {
    // The SQL is built per call because the IN list length varies: appendPlaceholders writes one ?
    // per id. For ["a","b","c"], the SQL is "select * from sticker where id not in (?,?,?)", with
    // the three ids bound at positions 1 to 3.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from sticker where id not in (");
    // ids must not be null, since size() is called on it. With an empty list, SQLite treats NOT IN
    // () as true and returns every row.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size; the pooled query is acquired with room for exactly
    // that many bindings.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      // A null entry binds NULL. NOT IN against a list holding NULL is never true, so in that case
      // no rows are returned.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
      final int _cursorIndexOfFrames = _cursor.getColumnIndexOrThrow("frames");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final int _cursorIndexOfUpdateDate = _cursor.getColumnIndexOrThrow("updateDate");
      final int _cursorIndexOfGenerated = _cursor.getColumnIndexOrThrow("generated");
      final List<Sticker> _result = new ArrayList<Sticker>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Named _item_1 so it does not clash with the loop variable _item used for binding above.
        final Sticker _item_1;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final int _tmpFrames;
        _tmpFrames = _cursor.getInt(_cursorIndexOfFrames);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        final long _tmpUpdateDate;
        _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
        final GenerationStatus _tmpGenerated;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfGenerated);
        _tmpGenerated = __generationStatusConverter.fromString(_tmp);
        _item_1 = new Sticker(_tmpId,_tmpOrder,_tmpFrames,_tmpDuration,_tmpTags,_tmpUpdateDate,_tmpGenerated);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // As in the other blocking reads, the cursor is closed and the query released whether or not
      // mapping succeeds.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteNotIn(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Uses the same placeholder expansion as getNotIn: it deletes every row whose id is absent
    // from ids. An empty list deletes all rows, and a null entry makes the condition never true,
    // so nothing is deleted.
    _stringBuilder.append("delete from sticker where id not in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call instead of taken from a shared statement, since the SQL text
    // changes with the list length.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // All ids are bound before the transaction opens; the delete commits only if
    // executeUpdateDelete returns without throwing.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
