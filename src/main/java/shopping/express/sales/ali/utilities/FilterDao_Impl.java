/*
 * Reads and writes FilterObject rows in a Room database, keyed by productCategory. The constructor
 * builds three adapters that bind a FilterObject's four fields to SQL placeholders. insertAll,
 * delete and updateAll each wrap one adapter call in its own transaction, while getAll and
 * loadById run a SELECT and rebuild FilterObject instances from the cursor. Every method first
 * asserts it is not inside a suspending transaction and then blocks the calling thread until the
 * database work finishes.
 */
package shopping.express.sales.ali.utilities;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import shopping.express.sales.ali.data.FilterObject;

public final class FilterDao_Impl implements FilterDao {
  /**
   * The database that every adapter and query here runs against.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FilterObject> __insertionAdapterOfFilterObject;

  private final EntityDeletionOrUpdateAdapter<FilterObject> __deletionAdapterOfFilterObject;

  private final EntityDeletionOrUpdateAdapter<FilterObject> __updateAdapterOfFilterObject;

  public FilterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholder order in the INSERT is highQualityObject, originalPriceFrom, originalPriceTo,
    // productCategory, and bind must fill indices 1 to 4 in that same order.
    this.__insertionAdapterOfFilterObject = new EntityInsertionAdapter<FilterObject>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `FilterObject` (`highQualityObject`,`originalPriceFrom`,`originalPriceTo`,`productCategory`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FilterObject value) {
        final int _tmp;
        // The boolean is stored as an INTEGER: true becomes 1 and false becomes 0, and the readers
        // below map it back.
        _tmp = value.getHighQualityObject() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        stmt.bindDouble(2, value.getOriginalPriceFrom());
        stmt.bindDouble(3, value.getOriginalPriceTo());
        stmt.bindLong(4, value.getProductCategory());
      }
    };
    // Deletion matches on productCategory alone, so the other three fields of the passed object
    // have no effect on which row goes.
    this.__deletionAdapterOfFilterObject = new EntityDeletionOrUpdateAdapter<FilterObject>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `FilterObject` WHERE `productCategory` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FilterObject value) {
        stmt.bindLong(1, value.getProductCategory());
      }
    };
    // The WHERE clause uses the object's own productCategory. An update can rewrite the price
    // range and quality flag of the row with that category, but an object whose category has no
    // row changes nothing.
    this.__updateAdapterOfFilterObject = new EntityDeletionOrUpdateAdapter<FilterObject>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `FilterObject` SET `highQualityObject` = ?,`originalPriceFrom` = ?,`originalPriceTo` = ?,`productCategory` = ? WHERE `productCategory` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FilterObject value) {
        final int _tmp;
        _tmp = value.getHighQualityObject() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        stmt.bindDouble(2, value.getOriginalPriceFrom());
        stmt.bindDouble(3, value.getOriginalPriceTo());
        stmt.bindLong(4, value.getProductCategory());
        // Index 5 fills the WHERE placeholder with the same value as index 4, so the key column is
        // rewritten to the value it already holds.
        stmt.bindLong(5, value.getProductCategory());
      }
    };
  }

  @Override
  public void insertAll(FilterObject... objects) {
    // Blocking calls are not allowed inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // productCategory is the primary key, so OR ABORT makes a duplicate category throw.
      // setTransactionSuccessful is then skipped, and endTransaction rolls back every row of the
      // batch, including ones inserted before the duplicate.
      __insertionAdapterOfFilterObject.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction always runs, committing only if setTransactionSuccessful was reached and
      // otherwise rolling back.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(FilterObject filterObject) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFilterObject.handle(filterObject);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(FilterObject... objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each object is bound and executed in turn within the one transaction, so an abort on any
      // object undoes the updates made for the others.
      __updateAdapterOfFilterObject.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FilterObject> getAll() {
    // SQLite table names are case-insensitive, so filterObject reaches the FilterObject table.
    final String _sql = "SELECT * FROM filterObject";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Here false means the cursor is not copied into memory, and null means no cancellation signal
    // is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name rather than position, and a missing column throws instead of
      // reading the wrong field.
      final int _cursorIndexOfHighQualityObject = CursorUtil.getColumnIndexOrThrow(_cursor, "highQualityObject");
      final int _cursorIndexOfOriginalPriceFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPriceFrom");
      final int _cursorIndexOfOriginalPriceTo = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPriceTo");
      final int _cursorIndexOfProductCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "productCategory");
      // The list is sized to the row count, and an empty table yields an empty list, never null.
      final List<FilterObject> _result = new ArrayList<FilterObject>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FilterObject _item;
        final boolean _tmpHighQualityObject;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHighQualityObject);
        // Any nonzero stored value reads as true, not just 1.
        _tmpHighQualityObject = _tmp != 0;
        final double _tmpOriginalPriceFrom;
        _tmpOriginalPriceFrom = _cursor.getDouble(_cursorIndexOfOriginalPriceFrom);
        final double _tmpOriginalPriceTo;
        _tmpOriginalPriceTo = _cursor.getDouble(_cursorIndexOfOriginalPriceTo);
        final int _tmpProductCategory;
        _tmpProductCategory = _cursor.getInt(_cursorIndexOfProductCategory);
        _item = new FilterObject(_tmpHighQualityObject,_tmpOriginalPriceFrom,_tmpOriginalPriceTo,_tmpProductCategory);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing returns the pooled statement; the finally block makes sure this and closing the
      // cursor happen even if row parsing throws.
      _statement.release();
    }
  }

  @Override
  public List<FilterObject> loadById(int productCategory) {
    final String _sql = "SELECT * FROM filterObject WHERE productCategory = ?";
    // The query takes one bound argument, filled at index 1 below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, productCategory);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfHighQualityObject = CursorUtil.getColumnIndexOrThrow(_cursor, "highQualityObject");
      final int _cursorIndexOfOriginalPriceFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPriceFrom");
      final int _cursorIndexOfOriginalPriceTo = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPriceTo");
      final int _cursorIndexOfProductCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "productCategory");
      // Because productCategory is the primary key, this list holds either zero or one
      // FilterObject.
      final List<FilterObject> _result = new ArrayList<FilterObject>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FilterObject _item;
        final boolean _tmpHighQualityObject;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHighQualityObject);
        _tmpHighQualityObject = _tmp != 0;
        final double _tmpOriginalPriceFrom;
        _tmpOriginalPriceFrom = _cursor.getDouble(_cursorIndexOfOriginalPriceFrom);
        final double _tmpOriginalPriceTo;
        _tmpOriginalPriceTo = _cursor.getDouble(_cursorIndexOfOriginalPriceTo);
        final int _tmpProductCategory;
        _tmpProductCategory = _cursor.getInt(_cursorIndexOfProductCategory);
        _item = new FilterObject(_tmpHighQualityObject,_tmpOriginalPriceFrom,_tmpOriginalPriceTo,_tmpProductCategory);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
