/*
 * Room database holding the single FilterObject table, schema version 1. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops and validates that table and forwards lifecycle
 * events to registered callbacks. createInvalidationTracker watches only FilterObject. filterDao
 * hands out one lazily created FilterDao_Impl bound to this database.
 */
package shopping.express.sales.ali.utilities;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class FilterDatabase_Impl extends FilterDatabase {
  /**
   * volatile lets the unsynchronized null check in filterDao see a fully constructed DAO published
   * by another thread.
   */
  private volatile FilterDao _filterDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version this delegate creates and validates
    // against.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // productCategory is the primary key, which is why the DAO's delete and update match rows
        // on it alone.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FilterObject` (`highQualityObject` INTEGER NOT NULL, `originalPriceFrom` REAL NOT NULL, `originalPriceTo` REAL NOT NULL, `productCategory` INTEGER NOT NULL, PRIMARY KEY(`productCategory`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored string is the same identity string passed to RoomOpenHelper below, so later
        // opens can tell whether the on-disk schema matches this code.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b39f5c62b4b2cf9f42dc18095533419')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only FilterObject is dropped. Callbacks then hear of the destructive migration so they
        // can react to the lost data.
        _db.execSQL("DROP TABLE IF EXISTS `FilterObject`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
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
        // mDatabase is set before the invalidation tracker is initialised and before callbacks
        // run, so both see the opened database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // No FTS tables are declared here.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected layout mirrors the CREATE statement above: all four columns are NOT NULL,
        // and productCategory alone has primary key position 1.
        final HashMap<String, TableInfo.Column> _columnsFilterObject = new HashMap<String, TableInfo.Column>(4);
        _columnsFilterObject.put("highQualityObject", new TableInfo.Column("highQualityObject", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterObject.put("originalPriceFrom", new TableInfo.Column("originalPriceFrom", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterObject.put("originalPriceTo", new TableInfo.Column("originalPriceTo", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterObject.put("productCategory", new TableInfo.Column("productCategory", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFilterObject = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFilterObject = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFilterObject = new TableInfo("FilterObject", _columnsFilterObject, _foreignKeysFilterObject, _indicesFilterObject);
        final TableInfo _existingFilterObject = TableInfo.read(_db, "FilterObject");
        // Any difference in columns, types, nullability, keys or indices fails validation, and the
        // message shows both layouts side by side.
        if (! _infoFilterObject.equals(_existingFilterObject)) {
          return new RoomOpenHelper.ValidationResult(false, "FilterObject(shopping.express.sales.ali.data.FilterObject).\n"
                  + " Expected:\n" + _infoFilterObject + "\n"
                  + " Found:\n" + _existingFilterObject);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5b39f5c62b4b2cf9f42dc18095533419", "6f4d9b0c9b7d5fba4d21f8e077f02293");
    // The helper uses the database name and open helper factory from the configuration Room was
    // built with, plus the callback defined above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // With no shadow tables or views, only changes to FilterObject notify observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "FilterObject");
  }

  @Override
  public void clearAllTables() {
    // Clearing rows and vacuuming are blocking disk work, so calling from the main thread is
    // rejected.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // All rows are removed inside a transaction; the table itself is kept.
      _db.execSQL("DELETE FROM `FilterObject`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint runs before VACUUM so the deletions reach the main database file.
      // VACUUM is skipped while a transaction is still open, since SQLite refuses to run it inside
      // one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FilterDao filterDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the check is
    // repeated under the lock so two threads never build two instances.
    if (_filterDao != null) {
      return _filterDao;
    } else {
      synchronized(this) {
        if(_filterDao == null) {
          _filterDao = new FilterDao_Impl(this);
        }
        return _filterDao;
      }
    }
  }
}
