/*
 * Records, looks up and deletes saved search keywords through Room for suspending Kotlin callers.
 * The constructor builds an INSERT OR REPLACE adapter and a shared delete-all statement for reuse.
 * getAll and getByKeyword both use readEntity to turn a cursor row into an entity. The two bulk
 * deletes build an IN list at call time, with one placeholder per set element. Writes run as
 * transactions through CoroutinesRoom.execute and reads run with a cancellation signal, each
 * resuming the continuation with its result.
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

/**
 * Room DAO for SearchKeywordHistory rows of Keyword and Timestamp.
 */
public final class SearchKeywordHistoryDao_Impl implements SearchKeywordHistoryDao {
  public final RoomDatabase database;

  /**
   * Built once, it binds id, keyword and timestamp to the three placeholders in that order.
   */
  public final EntityInsertionAdapter<SearchKeywordHistoryEntity> insertionAdapter;

  /**
   * Reused by deleteAll; each acquire is paired with a release in finally.
   */
  public final SharedSQLiteStatement deleteAllStatement;

  public SearchKeywordHistoryDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<SearchKeywordHistoryEntity>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an entity whose _id matches an existing row overwrite it instead of
        // failing.
        return "INSERT OR REPLACE INTO `SearchKeywordHistory` (`_id`,`Keyword`,`Timestamp`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SearchKeywordHistoryEntity entity) {
        // Null fields go in as SQL NULL, since bindLong takes a primitive and unboxing a null Long
        // would throw.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getKeyword() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getKeyword());
        }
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
        return "DELETE FROM SearchKeywordHistory";
      }
    };
  }

  @Override
  public Object insert(final SearchKeywordHistoryEntity entity,
      Continuation<? super Long> $completion) {
    // The value true runs the insert as a transaction on Room's transaction executor.
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls it back.
        database.beginTransaction();
        try {
          // The row id of the written row, which the continuation resumes with.
          Long _result = insertionAdapter.insertAndReturnId(entity);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(Continuation<? super List<SearchKeywordHistoryEntity>> $completion) {
    // SQLite ranks NULL below every value, so rows with a NULL Timestamp come last in this
    // descending order.
    final String _sql = "SELECT * FROM SearchKeywordHistory ORDER BY Timestamp DESC";
    // No arguments; the pooled query is released in finally after the read has run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Cancelling the calling coroutine can abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal,
        new Callable<List<SearchKeywordHistoryEntity>>() {
      @Override
      public List<SearchKeywordHistoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Indexes are looked up once by name and passed to readEntity for every row; a missing
          // column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "Keyword");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "Timestamp");
          // An empty table gives an empty list, never null.
          final List<SearchKeywordHistoryEntity> _result = new ArrayList<SearchKeywordHistoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(readEntity(_cursor, _cursorIndexOfId, _cursorIndexOfKeyword, _cursorIndexOfTimestamp));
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
  public Object getByKeyword(String keyword,
      Continuation<? super SearchKeywordHistoryEntity> $completion) {
    // LIMIT 1 returns a single row even if several share the keyword; with no ORDER BY, which one
    // is not fixed.
    final String _sql = "SELECT * FROM SearchKeywordHistory WHERE Keyword = ? LIMIT 1";
    // The one argument is bound here, on the caller's thread, before the callable runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null keyword binds NULL, and Keyword = NULL is never true in SQL, so the lookup finds no
    // row and resumes with null.
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal,
        new Callable<SearchKeywordHistoryEntity>() {
      @Override
      public SearchKeywordHistoryEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "Keyword");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "Timestamp");
          // moveToFirst is false on an empty result, which yields null rather than an exception.
          if (_cursor.moveToFirst()) {
            return readEntity(_cursor, _cursorIndexOfId, _cursorIndexOfKeyword, _cursorIndexOfTimestamp);
          }
          return null;
        } finally {
          // The cursor is closed and the pooled query released whether the lookup found a row or
          // threw.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByKeywords(final Set<String> keywords, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // For a set of 3 keywords this builds "DELETE FROM SearchKeywordHistory WHERE Keyword IN
        // (?,?,?)", and the loop below binds them to indexes 1 to 3 in the set's iteration order.
        _stringBuilder.append("DELETE FROM SearchKeywordHistory WHERE Keyword IN (");
        StringUtil.appendPlaceholders(_stringBuilder, keywords.size());
        _stringBuilder.append(")");
        // Compiled anew on each call, because the placeholder count depends on the set size.
        final SupportSQLiteStatement _stmt = database.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (String _item : keywords) {
          // A null keyword is bound as NULL, which matches no row in an IN list.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        // Only the delete runs inside the transaction; compiling and binding happen before it.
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
  public Object deleteByIds(final Set<Long> ids, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Built the same way as deleteByKeywords, with one placeholder per id.
        _stringBuilder.append("DELETE FROM SearchKeywordHistory WHERE _id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        final SupportSQLiteStatement _stmt = database.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (Long _item : ids) {
          // Each Long is unboxed, so a null element throws NullPointerException here, before
          // anything is deleted.
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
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
        // Acquired before the transaction and released in the outer finally, after the transaction
        // has ended either way.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        try {
          database.beginTransaction();
          try {
            // Removes every row; the deleted-row count is dropped.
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
   * Reads one row using column indexes the caller looked up once; a NULL column becomes a null
   * field rather than getLong's undefined result for NULL.
   */
  private static SearchKeywordHistoryEntity readEntity(Cursor cursor, int idIndex, int keywordIndex,
      int timestampIndex) {
    final Long _tmpId = cursor.isNull(idIndex) ? null : cursor.getLong(idIndex);
    final String _tmpKeyword = cursor.isNull(keywordIndex) ? null : cursor.getString(keywordIndex);
    final Long _tmpTimestamp = cursor.isNull(timestampIndex) ? null : cursor.getLong(timestampIndex);
    return new SearchKeywordHistoryEntity(_tmpId, _tmpKeyword, _tmpTimestamp);
  }

  /**
   * No type converters are needed, since every column maps to a Long or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
