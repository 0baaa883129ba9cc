/*
 * Implements StoreCategoryDao on a Room database for rows that pair a store id with a category id.
 * Writes go through CoroutinesRoom.execute with the transaction flag set, and each wraps its one
 * statement in an explicit begin, mark-successful and end transaction. Reads run a pooled
 * RoomSQLiteQuery and map each cursor row into a StoreCategoryEntity. The insertion adapter and
 * the per-store delete statement are built once in the constructor and reused by later calls, and
 * every column travels as a nullable Long.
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
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class StoreCategoryDao_Impl implements StoreCategoryDao {
  public final RoomDatabase database;

  /**
   * Built once in the constructor; insertAndReturnId binds an entity into the INSERT OR REPLACE
   * statement, runs it and returns the row id SQLite reports.
   */
  public final EntityInsertionAdapter<StoreCategoryEntity> insertionAdapter;

  public final SharedSQLiteStatement deleteAllStatement;

  /**
   * Shared compiled statement for the per-store delete; each use must be released afterwards so a
   * later call can take the cached copy again.
   */
  public final SharedSQLiteStatement deleteByStoreStatement;

  public StoreCategoryDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<StoreCategoryEntity>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes on a unique key get deleted and replaced by this
        // one, instead of failing the insert.
        return "INSERT OR REPLACE INTO `StoreCategories` (`_id`,`StoreId`,`CategoryId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, StoreCategoryEntity entity) {
        // Parameters are 1-based in the column order of the query. A null field binds SQL NULL,
        // because passing a null Long to bindLong would throw when unboxed.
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
        if (entity.getCategoryId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getCategoryId());
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM StoreCategories";
      }
    };
    this.deleteByStoreStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM StoreCategories WHERE StoreId = ?";
      }
    };
  }

  @Override
  public Object insert(final StoreCategoryEntity entity,
      Continuation<? super Long> $completion) {
    // The true flag makes Room dispatch this callable onto its transaction executor; the value
    // returned is the row id of the inserted or replacing row.
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          Long _result = insertionAdapter.insertAndReturnId(entity);
          // This line runs only when the insert returned normally. The endTransaction() call in
          // finally runs on both paths.
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(Continuation<? super List<StoreCategoryEntity>> $completion) {
    final String _sql = "SELECT * FROM StoreCategories";
    // No bind arguments. The pooled query object goes back to Room's pool in the finally block
    // after the cursor closes, and must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal,
        new Callable<List<StoreCategoryEntity>>() {
      @Override
      public List<StoreCategoryEntity> call() throws Exception {
        // Runs on Room's query executor because execute was given false; with no ORDER BY, rows
        // come back in whatever order SQLite yields.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop, and a missing column
          // throws here instead of reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "StoreId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "CategoryId");
          // An empty table gives an empty list, not null; the cursor's row count only sizes the
          // list.
          final List<StoreCategoryEntity> _result = new ArrayList<StoreCategoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final StoreCategoryEntity _item;
            final Long _tmpId;
            // Cursor.getLong yields no null for a NULL column, so isNull is checked first to keep
            // a missing value as a null Long rather than a number.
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
            final Long _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            }
            _item = new StoreCategoryEntity(_tmpId,_tmpStoreId,_tmpCategoryId);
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
  public Object getByStoreId(long storeId,
      Continuation<? super List<StoreCategoryEntity>> $completion) {
    final String _sql = "SELECT * FROM StoreCategories WHERE StoreId = ?";
    // One bind argument; the store id is bound here before the callable is dispatched, so the
    // pooled query already carries it when the cursor opens.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, storeId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal,
        new Callable<List<StoreCategoryEntity>>() {
      @Override
      public List<StoreCategoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "StoreId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "CategoryId");
          final List<StoreCategoryEntity> _result = new ArrayList<StoreCategoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final StoreCategoryEntity _item;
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
            final Long _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            }
            _item = new StoreCategoryEntity(_tmpId,_tmpStoreId,_tmpCategoryId);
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
  public Object updateCategoryIds(final long storeId, final List<Long> categoryIds,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Removes the given store's rows whose CategoryId is in the list. The SQL is rebuilt per
        // call because the placeholder count follows the list size. Example: storeId 5 with
        // categoryIds [3, 8] gives "DELETE FROM StoreCategories WHERE StoreId = ? AND CategoryId
        // IN (?,?)", binding 5 at index 1, 3 at index 2 and 8 at index 3.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM StoreCategories WHERE StoreId = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND CategoryId IN (");
        final int _inputSize = categoryIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled on each call rather than shared, since its text changes with the list length; a
        // list longer than SQLite's host-parameter cap fails here.
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, storeId);
        _argIndex = 2;
        // Category ids start at index 2 because index 1 holds the store id; a null element throws
        // when unboxed for bindLong.
        for (Long _item : categoryIds) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
        // The SQL is built and bound before this block, so a failure there runs neither
        // setTransactionSuccessful() nor endTransaction().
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
  public Object deleteByStoreId(final long storeId, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands out the shared compiled statement when it is free, or compiles a new one
        // while another call still holds it.
        final SupportSQLiteStatement _stmt = deleteByStoreStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, storeId);
        // The outer finally releases the statement even if beginTransaction or the delete throws;
        // the inner finally ends the transaction before that.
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

  /**
   * Empty because every column here is bound and read as a Long, so Room needs no type converters
   * for this DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
