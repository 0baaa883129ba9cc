/*
 * Stores and reads favorite-store rows in the FavoriteStores table, which has an `_id` column and
 * a `StoreId` column, through Room on top of SQLite. The constructor builds an insert adapter, a
 * delete-by-`_id` adapter and two reusable delete statements, all bound to the same database. Each
 * public method hands a Callable to CoroutinesRoom.execute and completes through the given
 * Continuation. Writes run between beginTransaction and endTransaction, so an exception rolls them
 * back. Reads copy cursor rows into FavoriteStoreEntity objects, then close the cursor and release
 * the pooled query in a finally block.
 */
package com.jalvator.database.room;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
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

/**
 * Every field is final and set once in the constructor, so the compiled statements are shared by
 * all calls on one instance.
 */
public final class FavoriteStoreDao_Impl implements FavoriteStoreDao {
    /**
     * Source of every compiled statement, and of the transaction calls wrapped around each write.
     */
    public final RoomDatabase database;
    public final EntityInsertionAdapter<FavoriteStoreEntity> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<FavoriteStoreEntity> deletionAdapter;
    /**
     * Reusable compiled statement: a caller acquires it, binds it, executes it and releases it in
     * a finally block so the next caller can use it again.
     */
    public final SharedSQLiteStatement deleteByStoreIdStatement;
    public final SharedSQLiteStatement deleteAllStatement;

    public FavoriteStoreDao_Impl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<FavoriteStoreEntity>(database) {

            @Override
            public String createQuery() {
                // OR REPLACE means that a row clashing with an existing one on a primary-key or
                // unique constraint replaces the old row instead of failing the insert.
                return "INSERT OR REPLACE INTO `FavoriteStores` (`_id`,`StoreId`) VALUES (?,?)";
            }

            // Placeholder indexes are 1-based and follow the column list above: 1 is `_id` and 2
            // is `StoreId`. A null boxed Long is bound as SQL NULL, because unboxing it for
            // bindLong would throw.
            @Override
            public void bind(SupportSQLiteStatement statement, FavoriteStoreEntity entity) {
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
            }
        };
        deletionAdapter = new EntityDeletionOrUpdateAdapter<FavoriteStoreEntity>(database) {

            @Override
            public String createQuery() {
                // A null id binds NULL, and `_id = NULL` is never true in SQL, so such an entity
                // deletes nothing.
                return "DELETE FROM `FavoriteStores` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FavoriteStoreEntity entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
            }
        };
        deleteByStoreIdStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                // Matches the StoreId column, not `_id`, so every row carrying that store id is
                // removed.
                return "DELETE FROM FavoriteStores WHERE StoreId = ?";
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                return "DELETE FROM FavoriteStores";
            }
        };
    }

    /**
     * The true argument marks the callable as transactional for CoroutinesRoom. The continuation
     * receives the row id that insertAndReturnId reports for the written row.
     */
    @Override
    public Object insert(final FavoriteStoreEntity store,
            Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                database.beginTransaction();
                try {
                    Long _result = insertionAdapter.insertAndReturnId(store);
                    // This line is reached only if the insert did not throw; otherwise
                    // endTransaction in the finally block rolls the insert back.
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteByStoreId(final long storeId, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // The shared statement is acquired and bound before the transaction opens, and the
                // outer finally returns it even when the delete or the commit throws.
                SupportSQLiteStatement _stmt = deleteByStoreIdStatement.acquire();
                _stmt.bindLong(1, storeId);
                try {
                    database.beginTransaction();
                    try {
                        // executeUpdateDelete returns the number of rows removed, and that count
                        // becomes the coroutine's result. For example, two favorites with storeId
                        // 5 give 2, and no match gives 0.
                        Integer _result = _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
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
                // There is nothing to bind; the count returned is the number of rows the table
                // held before the delete.
                SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
                try {
                    database.beginTransaction();
                    try {
                        Integer _result = _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteAllStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllFavoriteStores(
            Continuation<? super List<FavoriteStoreEntity>> continuation) {
        // This pooled query takes 0 bind arguments. It is acquired on the calling thread and
        // released in the callable's finally block after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM FavoriteStores", 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false argument marks this read as non-transactional for CoroutinesRoom; the
        // cancellation signal travels with it.
        return CoroutinesRoom.execute(database, false, _cancellationSignal,
                new Callable<List<FavoriteStoreEntity>>() {
                    @Override
                    public List<FavoriteStoreEntity> call() throws Exception {
                        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                        try {
                            // Column positions are resolved by name once, before the loop, so the
                            // column order of SELECT * does not matter. A missing column throws
                            // before any row is read.
                            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                            final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "StoreId");
                            // The list is presized to the row count; an empty table yields an
                            // empty list, not null.
                            final List<FavoriteStoreEntity> _result = new ArrayList<FavoriteStoreEntity>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final FavoriteStoreEntity _item;
                                final Long _tmpId;
                                // The isNull check keeps a NULL column null; getLong would
                                // otherwise read it as 0.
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
                                _item = new FavoriteStoreEntity(_tmpId,_tmpStoreId);
                                _result.add(_item);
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
    public Object getById(final long storeId, Continuation<? super FavoriteStoreEntity> continuation) {
        // Matches on the StoreId column, not `_id`. LIMIT 1 keeps at most one row, and when
        // several rows match, SQLite picks one without a defined order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM FavoriteStores WHERE StoreId = ? LIMIT 1", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, storeId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<FavoriteStoreEntity>() {
            @Override
            public FavoriteStoreEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "StoreId");
                    final FavoriteStoreEntity _result;
                    // moveToFirst is false when no row matched, and the coroutine then completes
                    // with null.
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
                        _result = new FavoriteStoreEntity(_tmpId,_tmpStoreId);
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

    /**
     * Returns an empty list because both columns map to Long and need no type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
