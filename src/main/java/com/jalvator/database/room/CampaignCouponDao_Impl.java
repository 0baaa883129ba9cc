/*
 * Stores campaign coupons in a RoomDatabase and runs each operation through
 * CoroutinesRoom.execute, which hands the result to the caller's Continuation. Writes use a
 * reusable insertion adapter or a shared DELETE statement inside an explicit transaction that ends
 * in a finally block. Reads take a pooled query, turn each cursor row into a CampaignCouponEntity,
 * then close the cursor and release the query. The database, adapter and delete statement are
 * built once in the constructor and shared by every call.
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

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class CampaignCouponDao_Impl implements CampaignCouponDao {
  public final RoomDatabase database;
  /**
   * Binds an entity's two nullable Long fields to one compiled insert and reuses it on every
   * insert.
   */
  public final EntityInsertionAdapter<CampaignCouponEntity> insertionAdapter;
  /**
   * Compiled once; each acquire must be matched by a release so the shared statement goes back for
   * the next caller.
   */
  public final SharedSQLiteStatement deleteAllStatement;
  public CampaignCouponDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<CampaignCouponEntity>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that breaks a uniqueness constraint is replaced instead of
        // aborting the insert.
        return "INSERT OR REPLACE INTO `CampaignCoupons` (`_id`,`CouponId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CampaignCouponEntity entity) {
        // Placeholders are 1-based and follow the query's column list: 1 is _id and 2 is CouponId.
        // A null field is bound as SQL NULL rather than unboxed, which would throw.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getCouponId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getCouponId());
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM CampaignCoupons";
      }
    };
  }

  @Override
  public Object insert(final CampaignCouponEntity campaignCoupon,
      Continuation<? super Long> continuation) {
    // The true flag marks the callable as a write for Room. The Long it returns is the row id from
    // insertAndReturnId.
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction in
        // the finally rolls the insert back.
        database.beginTransaction();
        try {
          Long _result = insertionAdapter.insertAndReturnId(campaignCoupon);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAllCampaignCoupons(Continuation<? super List<CampaignCouponEntity>> continuation) {
    // Ordering by _id gives a stable order. For example, rows with ids 5, 2, 9 come back as 2, 5,
    // 9.
    final String _sql = "SELECT * FROM CampaignCoupons ORDER BY _id ASC";
    // Taken from Room's query pool with zero arguments; the finally block below returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passed to execute so that cancelling the calling coroutine can cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<CampaignCouponEntity>>() {
      @Override
      public List<CampaignCouponEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indexes are looked up by name once per query, not per row; a missing column
          // throws before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "CouponId");
          // Presized to the cursor's row count. An empty table yields an empty list, never null.
          final List<CampaignCouponEntity> _result = new ArrayList<CampaignCouponEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CampaignCouponEntity _item;
            final Long _tmpId;
            // getLong returns a primitive and cannot express NULL, so the check keeps a NULL
            // column as a null Long.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Long _tmpCouponId;
            if (_cursor.isNull(_cursorIndexOfCouponId)) {
              _tmpCouponId = null;
            } else {
              _tmpCouponId = _cursor.getLong(_cursorIndexOfCouponId);
            }
            _item = new CampaignCouponEntity(_tmpId,_tmpCouponId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query both run even when a lookup or
          // mapping step throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getByCouponId(final long couponId,
      Continuation<? super CampaignCouponEntity> continuation) {
    // LIMIT 1 returns at most one row; with no ORDER BY, which row wins when several share a
    // CouponId is not fixed.
    final String _sql = "SELECT * FROM CampaignCoupons WHERE CouponId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound on the calling thread before execute; index 1 is the single ? in the WHERE clause.
    _statement.bindLong(_argIndex, couponId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<CampaignCouponEntity>() {
      @Override
      public CampaignCouponEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "CouponId");
          final CampaignCouponEntity _result;
          // moveToFirst is false on an empty cursor, so an unknown coupon id resolves to null
          // rather than throwing.
          if(_cursor.moveToFirst()) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Long _tmpCouponId;
            if (_cursor.isNull(_cursorIndexOfCouponId)) {
              _tmpCouponId = null;
            } else {
              _tmpCouponId = _cursor.getLong(_cursorIndexOfCouponId);
            }
            _result = new CampaignCouponEntity(_tmpId,_tmpCouponId);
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
  public Object deleteAll(Continuation<? super Unit> continuation) {
    // Runs as a write; the Unit result carries no count of deleted rows.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction and released in the outer finally, so the shared
        // statement comes back even if the delete fails.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        try {
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          deleteAllStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Every column maps to a Long, so no type converters are needed and the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
