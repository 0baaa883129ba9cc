/*
 * Gives suspend-style access to the StorePromotion table on a Room database. Each method wraps its
 * SQL in a Callable and passes it to CoroutinesRoom.execute along with the caller's Continuation,
 * so the Object returned is the coroutine's result or its suspension marker. Writes pass the
 * transaction flag and open an explicit transaction. Reads pass no transaction flag and map cursor
 * rows back to StorePromotionEntity. The insertion adapter and the delete statement are built once
 * in the constructor and reused on every call, while each read acquires a pooled RoomSQLiteQuery
 * and releases it when its cursor closes.
 */
package com.jalvator.database.room;

import android.database.Cursor;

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

public final class StorePromotionDao_Impl implements StorePromotionDao {
    /**
     * Shared by every call, and the insertion adapter and delete statement below are bound to it.
     */
    public final RoomDatabase database;
    /**
     * Holds one compiled insert statement that is reused for each insert call.
     */
    public final EntityInsertionAdapter<StorePromotionEntity> insertionAdapter;
    public final SharedSQLiteStatement deleteAllStatement;

    public StorePromotionDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<StorePromotionEntity>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that breaks a uniqueness constraint get replaced instead
                // of the insert failing. The column order here fixes the bind indexes used in
                // bind(): 1 is _id, 2 is StoreId and 3 is PrimaryEssential.
                return "INSERT OR REPLACE INTO `StorePromotion` (`_id`,`StoreId`,`PrimaryEssential`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, StorePromotionEntity value) {
                // A null boxed value is bound as SQL NULL, because unboxing it would throw a
                // NullPointerException.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId().longValue());
                }
                if (value.getStoreId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getStoreId().longValue());
                }
                // The nullable Boolean is stored as an integer: true becomes 1, false becomes 0
                // and null stays NULL. This is the reverse of the mapping in the two read methods.
                Integer _tmp;
                if (value.isPrimaryEssential() == null) {
                    _tmp = null;
                } else {
                    _tmp = Integer.valueOf(value.isPrimaryEssential().booleanValue() ? 1 : 0);
                }
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, (long) _tmp.intValue());
                }
            }
        };
        // The shared statement is handed out by acquire() and must come back through release(), as
        // deleteAll does in its outer finally block.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM StorePromotion";
            }
        };
    }

    @Override
    public Object insert(final StorePromotionEntity value, Continuation<? super Long> continuation) {
        // With the flag set to true, the callable is dispatched for transactional work, and the
        // callable itself begins and ends the transaction around the insert.
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // The try/finally makes endTransaction() run even when the insert throws, so
                // setTransactionSuccessful() is reached only after a successful insert.
                StorePromotionDao_Impl.this.database.beginTransaction();
                try {
                    // insertAndReturnId gives the row id of the row written, boxed so the Callable
                    // can return it.
                    Long insertedId = Long.valueOf(StorePromotionDao_Impl.this.insertionAdapter.insertAndReturnId(value));
                    StorePromotionDao_Impl.this.database.setTransactionSuccessful();
                    return insertedId;
                } finally {
                    StorePromotionDao_Impl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired before the transaction and released in the outer
                // finally, so it is returned even if the delete or endTransaction() throws.
                SupportSQLiteStatement _stmt = StorePromotionDao_Impl.this.deleteAllStatement.acquire();
                try {
                    StorePromotionDao_Impl.this.database.beginTransaction();
                    try {
                        // executeUpdateDelete returns how many rows were removed, but that count
                        // is not passed on to the caller.
                        _stmt.executeUpdateDelete();
                        StorePromotionDao_Impl.this.database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        StorePromotionDao_Impl.this.database.endTransaction();
                    }
                } finally {
                    StorePromotionDao_Impl.this.deleteAllStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getByStoreId(long storeId, Continuation<? super StorePromotionEntity> continuation) {
        // The query is acquired and bound outside the callable, so the store id is fixed when the
        // method is called. The callable's finally block releases it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM StorePromotion WHERE StoreId = ? LIMIT 1", 1);
        _statement.bindLong(1, storeId);
        // Reads pass false for the transaction flag and attach a cancellation signal tied to the
        // coroutine.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<StorePromotionEntity>() {
            @Override
            public StorePromotionEntity call() throws Exception {
                Boolean _tmpIsPrimaryEssential;
                StorePromotionEntity _result;
                // Starts at 0 and becomes 1 only when the stored flag is non-zero. LIMIT 1 means
                // at most one row is read, so no value carries over from another row.
                int primaryEssentialFlag = 0;
                Cursor _cursor = DBUtil.query(StorePromotionDao_Impl.this.database, _statement, false, null);
                try {
                    // Indexes are looked up by name because SELECT * does not fix the column
                    // order. A missing column throws rather than reading the wrong one.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "StoreId");
                    int _cursorIndexOfIsPrimaryEssential = CursorUtil.getColumnIndexOrThrow(_cursor, "PrimaryEssential");
                    // When no row has this StoreId, moveToFirst() is false and the method returns
                    // null rather than throwing.
                    if (_cursor.moveToFirst()) {
                        Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = Long.valueOf(_cursor.getLong(_cursorIndexOfId));
                        }
                        Long _tmpStoreId;
                        if (_cursor.isNull(_cursorIndexOfStoreId)) {
                            _tmpStoreId = null;
                        } else {
                            _tmpStoreId = Long.valueOf(_cursor.getLong(_cursorIndexOfStoreId));
                        }
                        Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfIsPrimaryEssential)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = Integer.valueOf(_cursor.getInt(_cursorIndexOfIsPrimaryEssential));
                        }
                        // Any non-zero integer reads as true, so a stored 2 gives true, 0 gives
                        // false and NULL gives null.
                        if (_tmp_1 == null) {
                            _tmpIsPrimaryEssential = null;
                        } else {
                            if (_tmp_1.intValue() != 0) {
                                primaryEssentialFlag = 1;
                            }
                            _tmpIsPrimaryEssential = Boolean.valueOf(primaryEssentialFlag != 0);
                        }
                        _result = new StorePromotionEntity(_tmpId, _tmpStoreId, _tmpIsPrimaryEssential);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the pooled query released even when mapping throws,
                    // so both are returned on every call.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAll(Continuation<? super List<StorePromotionEntity>> continuation) {
        // No arguments are bound, which is why the count is 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM StorePromotion", 0);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<List<StorePromotionEntity>>() {
            @Override
            public List<StorePromotionEntity> call() throws Exception {
                Boolean _tmpIsPrimaryEssential;
                Cursor _cursor = DBUtil.query(StorePromotionDao_Impl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "StoreId");
                    int _cursorIndexOfIsPrimaryEssential = CursorUtil.getColumnIndexOrThrow(_cursor, "PrimaryEssential");
                    // The list is sized from the cursor's row count. An empty table gives an empty
                    // list, never null.
                    List<StorePromotionEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = Long.valueOf(_cursor.getLong(_cursorIndexOfId));
                        }
                        Long _tmpStoreId;
                        if (_cursor.isNull(_cursorIndexOfStoreId)) {
                            _tmpStoreId = null;
                        } else {
                            _tmpStoreId = Long.valueOf(_cursor.getLong(_cursorIndexOfStoreId));
                        }
                        Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfIsPrimaryEssential)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = Integer.valueOf(_cursor.getInt(_cursorIndexOfIsPrimaryEssential));
                        }
                        // Uses the same mapping as getByStoreId: non-zero is true, 0 is false and
                        // NULL is null.
                        if (_tmp_1 == null) {
                            _tmpIsPrimaryEssential = null;
                        } else {
                            boolean isPrimaryEssential;
                            if (_tmp_1.intValue() != 0) {
                                isPrimaryEssential = true;
                            } else {
                                isPrimaryEssential = false;
                            }
                            _tmpIsPrimaryEssential = Boolean.valueOf(isPrimaryEssential);
                        }
                        _result.add(new StorePromotionEntity(_tmpId, _tmpStoreId, _tmpIsPrimaryEssential));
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
     * Lists the type converters this DAO needs. The entity's columns bind to SQL types directly,
     * so the list is empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
