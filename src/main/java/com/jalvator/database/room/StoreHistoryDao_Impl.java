/*
 * Implements StoreHistoryDao on a Room database for rows holding a store id and a Long timestamp.
 * Writes run through CoroutinesRoom.execute with the transaction flag set, and each wraps one
 * statement in an explicit begin, mark-successful and end transaction. Reads run a pooled
 * RoomSQLiteQuery and map cursor rows into StoreHistoryEntity objects. The insert adapter and the
 * two fixed delete statements are created once and shared across calls, while the delete by ids
 * builds and compiles its SQL on each call.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class StoreHistoryDao_Impl implements StoreHistoryDao {
  public final RoomDatabase database;

  /**
   * Reused by insert; it binds the three entity fields in column order and returns the row id
   * SQLite reports.
   */
  public final EntityInsertionAdapter<StoreHistoryEntity> insertionAdapter;

  /**
   * Shared compiled statement behind deleteAll, acquired and released on each call.
   */
  public final SharedSQLiteStatement deleteAllStatement;

  public final SharedSQLiteStatement deleteByStoreStatement;

  public StoreHistoryDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<StoreHistoryEntity>(database) {
      @Override
      public String createQuery() {
        // With OR REPLACE, inserting a row whose unique key already exists swaps out the old row
        // instead of raising a constraint error.
        return "INSERT OR REPLACE INTO `StoreHistory` (`_id`,`StoreId`,`Timestamp`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, StoreHistoryEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getStoreId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getStoreId());
        }
        // Timestamp follows the same rule as the two ids: null binds SQL NULL instead of being
        // unboxed.
        if (entity.getTimestamp() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getTimestamp());
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM StoreHistory";
      }
    };
    this.deleteByStoreStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM StoreHistory WHERE StoreId = ?";
      }
    };
  }

  @Override
  public Object insert(final StoreHistoryEntity entity,
      Continuation<? super Long> $completion) {
    // Dispatched onto Room's transaction executor because of the true flag; completes with the
    // inserted row id.
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          Long _result = insertionAdapter.insertAndReturnId(entity);
          // This line runs only when the insert returned normally. The endTransaction() call in
          // finally runs either way.
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(Continuation<? super List<StoreHistoryEntity>> $completion) {
    // Newest first: timestamps 100, 300 and 200 come back as 300, 200, 100. SQLite sorts NULL
    // below every value, so rows with a NULL Timestamp come last.
    final String _sql = "SELECT * FROM StoreHistory ORDER BY Timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<StoreHistoryEntity>>() {
      @Override
      public List<StoreHistoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "StoreId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "Timestamp");
          // Empty history yields an empty list, never null.
          final List<StoreHistoryEntity> _result = new ArrayList<StoreHistoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final StoreHistoryEntity _item;
            final Long _tmpId;
            // NULL stays a null Long instead of reading as a number; the same check repeats for
            // each column.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Long _tmpStoreId;
            if (_cursor.isNull(_cursorIndexOfStoreId)) {
              _tmpStoreId = null;
            } else {
              _tmpStoreId = _cursor.getLong(_cursorIndexOfStoreId);
            }
            final Long _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            _item = new StoreHistoryEntity(_tmpId,_tmpStoreId,_tmpTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getByStoreId(long storeId, Continuation<? super StoreHistoryEntity> $completion) {
    // LIMIT 1 with no ORDER BY: when a store has several history rows, the query does not fix
    // which one comes back.
    final String _sql = "SELECT * FROM StoreHistory WHERE StoreId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, storeId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<StoreHistoryEntity>() {
      @Override
      public StoreHistoryEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "StoreId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "Timestamp");
          final StoreHistoryEntity _result;
          // moveToFirst is false when no row matched, and the method then completes with null
          // instead of throwing.
          if (_cursor.moveToFirst()) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Long _tmpStoreId;
            if (_cursor.isNull(_cursorIndexOfStoreId)) {
              _tmpStoreId = null;
            } else {
              _tmpStoreId = _cursor.getLong(_cursorIndexOfStoreId);
            }
            final Long _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            _result = new StoreHistoryEntity(_tmpId,_tmpStoreId,_tmpTimestamp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByStoreId(final long storeId, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Takes the shared per-store delete statement, or a fresh one if another call holds it;
        // the outer finally hands it back even when the transaction fails.
        final SupportSQLiteStatement _stmt = deleteByStoreStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, storeId);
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
          deleteByStoreStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByIds(final Set<Long> ids, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The placeholder list is sized to the set: ids {7, 9, 12} give "DELETE FROM StoreHistory
        // WHERE _id IN (?,?,?)", with the ids bound at indexes 1 to 3 in the set's iteration
        // order, which does not matter for IN.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM StoreHistory WHERE _id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled per call since the text depends on the set size; a set larger than SQLite's
        // host-parameter cap fails here.
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        // A null element throws when unboxed for bindLong.
        for (Long _item : ids) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
        // The transaction begins only after the SQL is built and bound, so an error before this
        // point leaves no transaction open.
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Clears every history row; the outer finally releases the shared statement, and the inner
        // one ends the transaction on both paths.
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
    }, $completion);
  }

  /**
   * Empty because all three columns are Longs, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
