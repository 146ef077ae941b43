/*
 * Opens the app's SQLite store through Room at schema version 3, with three tables: `sticker`,
 * `whatsapp_pack`, and `whatsapp_sticker`, whose rows belong to a pack by `pack_id`.
 * `createOpenHelper` wires a `RoomOpenHelper` delegate that creates, drops, opens and checks the
 * schema, and Room calls the right one depending on whether the file is new, old or current. The
 * invalidation tracker watches the same three tables so observers learn of writes. Each DAO is
 * built lazily once per database instance and shares this database's connection and transactions.
 */
package place.sticker.aivatar.persist;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class StickerDatabase_Impl extends StickerDatabase {
  private volatile StickerDao _stickerDao;

  private volatile WhatsappPackDao _whatsappPackDao;

  private volatile WhatsappStickerDao _whatsappStickerDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 3 is the schema version this code expects. The first hash passed after the delegate
    // is compared with the one stored in `room_master_table` to detect a schema that changed
    // without a version bump. The second is an alternative accepted for older files.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The `order` index speeds up queries that sort or filter stickers by position, and it
        // does not enforce uniqueness.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sticker` (`id` TEXT NOT NULL, `order` INTEGER NOT NULL, `frames` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `tags` TEXT NOT NULL, `updateDate` INTEGER NOT NULL, `generated` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE  INDEX `index_sticker_order` ON `sticker` (`order`)");
        // `whatsapp_sticker` can reference `whatsapp_pack` before that table exists, because
        // SQLite only resolves foreign keys when rows are written. The composite key lets the same
        // sticker id appear in different packs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `whatsapp_sticker` (`id` TEXT NOT NULL, `pack_id` TEXT NOT NULL, `order` INTEGER NOT NULL, `emoji` TEXT, PRIMARY KEY(`pack_id`, `id`), FOREIGN KEY(`pack_id`) REFERENCES `whatsapp_pack`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique per pack: two stickers in one pack cannot share a position, while different packs
        // can reuse the same `order` values.
        _db.execSQL("CREATE UNIQUE INDEX `index_whatsapp_sticker_pack_id_order` ON `whatsapp_sticker` (`pack_id`, `order`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `whatsapp_pack` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity under the fixed row id 42 so that later opens can compare it
        // with the expected hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"899a48eb817ff5ef5bb57301e1f0ab21\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when a destructive migration or fallback replaces the schema. The tables are then
        // rebuilt by `createAllTables`.
        _db.execSQL("DROP TABLE IF EXISTS `sticker`");
        _db.execSQL("DROP TABLE IF EXISTS `whatsapp_sticker`");
        _db.execSQL("DROP TABLE IF EXISTS `whatsapp_pack`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // `mDatabase` must be set before the tracker is initialised and before user callbacks run,
        // since both use the open connection.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what the migrated file
        // actually contains. Any difference throws, so opening fails instead of running on a
        // mismatched schema. In `TableInfo.Column`, the last argument is the column's 1-based
        // position in the primary key, and 0 means it is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsSticker = new HashMap<String, TableInfo.Column>(7);
        _columnsSticker.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsSticker.put("order", new TableInfo.Column("order", "INTEGER", true, 0));
        _columnsSticker.put("frames", new TableInfo.Column("frames", "INTEGER", true, 0));
        _columnsSticker.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsSticker.put("tags", new TableInfo.Column("tags", "TEXT", true, 0));
        _columnsSticker.put("updateDate", new TableInfo.Column("updateDate", "INTEGER", true, 0));
        _columnsSticker.put("generated", new TableInfo.Column("generated", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSticker = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSticker = new HashSet<TableInfo.Index>(1);
        _indicesSticker.add(new TableInfo.Index("index_sticker_order", false, Arrays.asList("order")));
        final TableInfo _infoSticker = new TableInfo("sticker", _columnsSticker, _foreignKeysSticker, _indicesSticker);
        final TableInfo _existingSticker = TableInfo.read(_db, "sticker");
        if (! _infoSticker.equals(_existingSticker)) {
          throw new IllegalStateException("Migration didn't properly handle sticker(place.sticker.aivatar.domain.Sticker).\n"
                  + " Expected:\n" + _infoSticker + "\n"
                  + " Found:\n" + _existingSticker);
        }
        final HashMap<String, TableInfo.Column> _columnsWhatsappSticker = new HashMap<String, TableInfo.Column>(4);
        // `pack_id` is 1 and `id` is 2 because the key is declared as `PRIMARY KEY(pack_id, id)`.
        _columnsWhatsappSticker.put("id", new TableInfo.Column("id", "TEXT", true, 2));
        _columnsWhatsappSticker.put("pack_id", new TableInfo.Column("pack_id", "TEXT", true, 1));
        _columnsWhatsappSticker.put("order", new TableInfo.Column("order", "INTEGER", true, 0));
        _columnsWhatsappSticker.put("emoji", new TableInfo.Column("emoji", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWhatsappSticker = new HashSet<TableInfo.ForeignKey>(1);
        // Argument order is referenced table, on-delete action, then on-update action, matching
        // the `ON DELETE CASCADE` clause in the create statement.
        _foreignKeysWhatsappSticker.add(new TableInfo.ForeignKey("whatsapp_pack", "CASCADE", "NO ACTION", Arrays.asList("pack_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesWhatsappSticker = new HashSet<TableInfo.Index>(1);
        _indicesWhatsappSticker.add(new TableInfo.Index("index_whatsapp_sticker_pack_id_order", true, Arrays.asList("pack_id", "order")));
        final TableInfo _infoWhatsappSticker = new TableInfo("whatsapp_sticker", _columnsWhatsappSticker, _foreignKeysWhatsappSticker, _indicesWhatsappSticker);
        final TableInfo _existingWhatsappSticker = TableInfo.read(_db, "whatsapp_sticker");
        if (! _infoWhatsappSticker.equals(_existingWhatsappSticker)) {
          throw new IllegalStateException("Migration didn't properly handle whatsapp_sticker(place.sticker.aivatar.domain.WhatsappSticker).\n"
                  + " Expected:\n" + _infoWhatsappSticker + "\n"
                  + " Found:\n" + _existingWhatsappSticker);
        }
        final HashMap<String, TableInfo.Column> _columnsWhatsappPack = new HashMap<String, TableInfo.Column>(2);
        _columnsWhatsappPack.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsWhatsappPack.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWhatsappPack = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWhatsappPack = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWhatsappPack = new TableInfo("whatsapp_pack", _columnsWhatsappPack, _foreignKeysWhatsappPack, _indicesWhatsappPack);
        final TableInfo _existingWhatsappPack = TableInfo.read(_db, "whatsapp_pack");
        if (! _infoWhatsappPack.equals(_existingWhatsappPack)) {
          throw new IllegalStateException("Migration didn't properly handle whatsapp_pack(place.sticker.aivatar.domain.WhatsappPack).\n"
                  + " Expected:\n" + _infoWhatsappPack + "\n"
                  + " Found:\n" + _existingWhatsappPack);
        }
      }
    }, "899a48eb817ff5ef5bb57301e1f0ab21", "b01a8f264821178bee04abb0ede2891e");
    // The file name and the open helper factory come from the builder's configuration. This
    // callback decides whether to create, migrate or validate when the file is opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "sticker", "whatsapp_sticker", "whatsapp_pack");
  }

  @Override
  public void clearAllTables() {
    // Writes block, so calling this on the main thread fails early.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Stickers are deleted before packs. With cascade enabled, deleting packs alone would also
      // remove their stickers.
      _db.execSQL("DELETE FROM `sticker`");
      _db.execSQL("DELETE FROM `whatsapp_sticker`");
      _db.execSQL("DELETE FROM `whatsapp_pack`");
      super.setTransactionSuccessful();
    } finally {
      // The checkpoint and vacuum also run if a delete throws, because they sit in `finally`. A
      // full checkpoint flushes the write-ahead log into the main file so that the vacuum can
      // shrink it.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If this call was nested in an outer
      // transaction, the file is left unshrunk.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public StickerDao stickerDao() {
    // Double-checked locking: the `volatile` field makes the unlocked read see a fully built DAO,
    // and the lock ensures only one instance is created. The other two getters follow the same
    // pattern.
    if (_stickerDao != null) {
      return _stickerDao;
    } else {
      synchronized(this) {
        if(_stickerDao == null) {
          _stickerDao = new StickerDao_Impl(this);
        }
        return _stickerDao;
      }
    }
  }

  @Override
  public WhatsappPackDao whatsappPackDao() {
    if (_whatsappPackDao != null) {
      return _whatsappPackDao;
    } else {
      synchronized(this) {
        if(_whatsappPackDao == null) {
          _whatsappPackDao = new WhatsappPackDao_Impl(this);
        }
        return _whatsappPackDao;
      }
    }
  }

  @Override
  public WhatsappStickerDao whatsappStickerDao() {
    if (_whatsappStickerDao != null) {
      return _whatsappStickerDao;
    } else {
      synchronized(this) {
        if(_whatsappStickerDao == null) {
          _whatsappStickerDao = new WhatsappStickerDao_Impl(this);
        }
        return _whatsappStickerDao;
      }
    }
  }
}
