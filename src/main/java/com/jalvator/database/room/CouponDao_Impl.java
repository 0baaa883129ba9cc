/*
 * Stores coupons in a RoomDatabase. Every operation is submitted to CoroutinesRoom.execute, and
 * the result or failure reaches the caller's Continuation. Inserts and both deletes run inside
 * explicit transactions. Inserts go through one reusable insertion adapter, and the two deletes
 * through shared compiled statements that are acquired and released around each call. Reads take a
 * pooled query, check each of the nine columns for NULL before reading it, and build a
 * CouponEntity per row. They close the cursor and release the query in a finally block. The
 * database, adapter and both delete statements are created once in the constructor and shared by
 * all calls.
 */
package com.jalvator.database.room;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class CouponDao_Impl implements CouponDao {
  public final RoomDatabase database;
  /**
   * Holds one compiled nine-column insert and rebinds it from each CouponEntity passed to insert.
   */
  public final EntityInsertionAdapter<CouponEntity> insertionAdapter;
  /**
   * Shared statement for clearing the table, reused across calls through acquire and release.
   */
  public final SharedSQLiteStatement deleteAllStatement;
  /**
   * Shared statement with one placeholder for the store id; it is rebound on each call before it
   * runs.
   */
  public final SharedSQLiteStatement deleteByStoreIdStatement;
  public CouponDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<CouponEntity>(database) {
      @Override
      public String createQuery() {
        // Several column names differ from the entity getters: CouponStoreId is getStoreId,
        // CouponDescription is getDescription and CouponType is getType. The placeholder order
        // must match the bind indexes below.
        return "INSERT OR REPLACE INTO `Coupons` (`_id`,`Score`,`CouponId`,`Expires`,`CouponStoreId`,`Code`,`CouponDescription`,`CouponType`,`Scope`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CouponEntity entity) {
        // Each nullable field is bound as SQL NULL when absent, since unboxing a null would throw.
        // For example, an entity with only CouponId 42 binds NULL at every index except 3, which
        // gets 42.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getScore() == null) {
          statement.bindNull(2);
        } else {
          // Score is bound with bindLong like the Long fields; it is read back with getInt into an
          // Integer.
          statement.bindLong(2, entity.getScore());
        }
        if (entity.getCouponId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getCouponId());
        }
        if (entity.getExpires() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getExpires());
        }
        if (entity.getStoreId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getStoreId());
        }
        if (entity.getCode() == null) {
          statement.bindNull(6);
        } else {
          // The four text fields (Code, CouponDescription, CouponType, Scope) use bindString; the
          // other five use bindLong.
          statement.bindString(6, entity.getCode());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDescription());
        }
        if (entity.getType() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getType());
        }
        if (entity.getScope() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getScope());
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM Coupons";
      }
    };
    this.deleteByStoreIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Deletes every coupon whose CouponStoreId equals the bound value; rows with a NULL store
        // id never match.
        return "DELETE FROM Coupons WHERE CouponStoreId = ?";
      }
    };
  }

  @Override
  public Object insert(final CouponEntity coupon, Continuation<? super Long> continuation) {
    // The true flag marks the call as a write. The result is the row id returned by
    // insertAndReturnId.
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // Any exception before setTransactionSuccessful leaves the transaction unmarked, so
        // endTransaction rolls the insert back.
        database.beginTransaction();
        try {
          Long _result = insertionAdapter.insertAndReturnId(coupon);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAllCoupons(Continuation<? super List<CouponEntity>> continuation) {
    // Ascending _id gives a repeatable order; ids 8, 3, 5 come back as 3, 5, 8.
    final String _sql = "SELECT * FROM Coupons ORDER BY _id ASC";
    // Pooled query with no arguments; the finally block returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancellation of the calling coroutine be passed on to the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<CouponEntity>>() {
      @Override
      public List<CouponEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Indexes are resolved once by column name. Any of the nine columns missing from the
          // result throws before the first row is mapped.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "Score");
          final int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "CouponId");
          final int _cursorIndexOfExpires = CursorUtil.getColumnIndexOrThrow(_cursor, "Expires");
          final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "CouponStoreId");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "CouponDescription");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "CouponType");
          final int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "Scope");
          // Sized from the row count; an empty table gives an empty list rather than null.
          final List<CouponEntity> _result = new ArrayList<CouponEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CouponEntity _item;
            final Long _tmpId;
            // Each column is tested with isNull first because the typed getters return primitives
            // and cannot represent NULL.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Integer _tmpScore;
            if (_cursor.isNull(_cursorIndexOfScore)) {
              _tmpScore = null;
            } else {
              // Score is the only column read as an int; the rest of the numeric columns are read
              // as longs.
              _tmpScore = _cursor.getInt(_cursorIndexOfScore);
            }
            final Long _tmpCouponId;
            if (_cursor.isNull(_cursorIndexOfCouponId)) {
              _tmpCouponId = null;
            } else {
              _tmpCouponId = _cursor.getLong(_cursorIndexOfCouponId);
            }
            final Long _tmpExpires;
            if (_cursor.isNull(_cursorIndexOfExpires)) {
              _tmpExpires = null;
            } else {
              _tmpExpires = _cursor.getLong(_cursorIndexOfExpires);
            }
            final Long _tmpStoreId;
            if (_cursor.isNull(_cursorIndexOfStoreId)) {
              _tmpStoreId = null;
            } else {
              _tmpStoreId = _cursor.getLong(_cursorIndexOfStoreId);
            }
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpScope;
            if (_cursor.isNull(_cursorIndexOfScope)) {
              _tmpScope = null;
            } else {
              _tmpScope = _cursor.getString(_cursorIndexOfScope);
            }
            // Arguments follow the CouponEntity constructor order: id, score, couponId, expires,
            // storeId, code, description, type, scope.
            _item = new CouponEntity(_tmpId,_tmpScore,_tmpCouponId,_tmpExpires,_tmpStoreId,_tmpCode,_tmpDescription,_tmpType,_tmpScope);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs even when a lookup or mapping step throws, so the cursor is closed and the pooled
          // query is returned in all cases.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getByCouponId(final long couponId, Continuation<? super CouponEntity> continuation) {
    // At most one row comes back; without an ORDER BY, the row returned among duplicates of a
    // CouponId is not fixed.
    final String _sql = "SELECT * FROM Coupons WHERE CouponId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The coupon id fills the only placeholder and is bound before the callable is submitted.
    _statement.bindLong(_argIndex, couponId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<CouponEntity>() {
      @Override
      public CouponEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "Score");
          final int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "CouponId");
          final int _cursorIndexOfExpires = CursorUtil.getColumnIndexOrThrow(_cursor, "Expires");
          final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "CouponStoreId");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "CouponDescription");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "CouponType");
          final int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "Scope");
          final CouponEntity _result;
          // moveToFirst returns false for an empty result, which makes the lookup resolve to null.
          if(_cursor.moveToFirst()) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Integer _tmpScore;
            if (_cursor.isNull(_cursorIndexOfScore)) {
              _tmpScore = null;
            } else {
              _tmpScore = _cursor.getInt(_cursorIndexOfScore);
            }
            final Long _tmpCouponId;
            if (_cursor.isNull(_cursorIndexOfCouponId)) {
              _tmpCouponId = null;
            } else {
              _tmpCouponId = _cursor.getLong(_cursorIndexOfCouponId);
            }
            final Long _tmpExpires;
            if (_cursor.isNull(_cursorIndexOfExpires)) {
              _tmpExpires = null;
            } else {
              _tmpExpires = _cursor.getLong(_cursorIndexOfExpires);
            }
            final Long _tmpStoreId;
            if (_cursor.isNull(_cursorIndexOfStoreId)) {
              _tmpStoreId = null;
            } else {
              _tmpStoreId = _cursor.getLong(_cursorIndexOfStoreId);
            }
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpScope;
            if (_cursor.isNull(_cursorIndexOfScope)) {
              _tmpScope = null;
            } else {
              _tmpScope = _cursor.getString(_cursorIndexOfScope);
            }
            // Built the same way as in getAllCoupons, with the same column-to-argument order.
            _result = new CouponEntity(_tmpId,_tmpScore,_tmpCouponId,_tmpExpires,_tmpStoreId,_tmpCode,_tmpDescription,_tmpType,_tmpScope);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteByStoreId(final long storeId, Continuation<? super Integer> continuation) {
    // Runs as a write; the Integer result is the number of rows removed.
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteByStoreIdStatement.acquire();
        int _argIndex = 1;
        // Binding index 1 fills the single ? in the DELETE … WHERE CouponStoreId = ? statement.
        _stmt.bindLong(_argIndex, storeId);
        try {
          database.beginTransaction();
          try {
            // executeUpdateDelete returns the count of affected rows. For example, three coupons
            // for store 7 give 3, and a store with no coupons gives 0.
            final Integer _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
          } finally {
            database.endTransaction();
          }
        } finally {
          // Returns the shared statement whether the delete succeeds, fails or is rolled back.
          deleteByStoreIdStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        try {
          database.beginTransaction();
          try {
            // Resolves to how many rows were cleared; an already empty table yields 0.
            final Integer _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
          } finally {
            database.endTransaction();
          }
        } finally {
          // Released in the outer finally so the next deleteAll can reuse the compiled statement.
          deleteAllStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * All columns map to Long, Integer or String, so no type converters are needed and the list is
   * empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
