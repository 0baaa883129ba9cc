/*
 * Persists product rows in the ProductHistory table, eleven columns per row, through Room on
 * SQLite. The constructor compiles one INSERT OR REPLACE adapter and two reusable delete
 * statements against the shared database. deleteByIds instead builds its SQL on each call, because
 * its placeholder count depends on the size of the set. Each method wraps its work in a Callable
 * for CoroutinesRoom.execute and finishes through the Continuation. Writes run between
 * beginTransaction and endTransaction so an exception rolls them back, and reads turn cursor rows
 * into ProductHistoryEntity objects before closing the cursor and releasing the pooled query.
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
 * The three statement fields are created once in the constructor and reused by every call on this
 * instance.
 */
public final class ProductHistoryDao_Impl implements ProductHistoryDao {
    /**
     * Source of the compiled statements, and of the transaction calls wrapped around each write.
     */
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ProductHistoryEntity> insertionAdapter;
    /**
     * Shared compiled statements: each method acquires one, binds it, executes it and releases it
     * in a finally block so later calls can reuse it.
     */
    public final SharedSQLiteStatement deleteAllStatement;
    public final SharedSQLiteStatement deleteByMerchantIdStatement;

    public ProductHistoryDao_Impl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<ProductHistoryEntity>(database) {

            @Override
            public String createQuery() {
                // Placeholder i binds the i-th column in this list. The bind method below and the
                // entity constructor used by both reads follow this same order. OR REPLACE makes a
                // row that clashes on a primary-key or unique constraint replace the old one
                // instead of being rejected.
                return "INSERT OR REPLACE INTO `ProductHistory` (`ProductId`,`SkuNumber`,`Price`,`ImageUrl`,`ShoppingUrl`,`MerchantId`,`_id`,`Timestamp`,`Description`,`ProductName`,`Availability`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ProductHistoryEntity entity) {
                if (entity.getProductId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getProductId());
                }

                if (entity.getSkuNumber() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getSkuNumber());
                }

                if (entity.getPrice() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getPrice());
                }

                if (entity.getProductImageUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getProductImageUrl());
                }

                if (entity.getProductShoppingUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getProductShoppingUrl());
                }

                // getStoreId fills the MerchantId column, and both reads fill the entity's store
                // id back from MerchantId.
                if (entity.getStoreId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.getStoreId());
                }

                // `_id` is bound at position 7, not first, because it is the seventh column in the
                // insert list.
                if (entity.getId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.getId());
                }

                if (entity.getTimestamp() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getTimestamp());
                }

                if (entity.getProductDescription() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getProductDescription());
                }

                if (entity.getProductName() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getProductName());
                }

                // Availability is bound as a long here, but both reads fetch it with getInt into
                // an Integer.
                if (entity.getAvailability() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.getAvailability());
                }
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                return "DELETE FROM ProductHistory";
            }
        };
        deleteByMerchantIdStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                // The bound value is compared with MerchantId, the column the insert fills from
                // getStoreId.
                return "DELETE FROM ProductHistory WHERE MerchantId = ?";
            }
        };
    }

    /**
     * The true argument marks the callable as transactional for CoroutinesRoom. The continuation
     * receives the row id that insertAndReturnId reports.
     */
    @Override
    public Object insert(final ProductHistoryEntity product,
            Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                database.beginTransaction();
                try {
                    Long _result = insertionAdapter.insertAndReturnId(product);
                    // This line is reached only if the insert did not throw; otherwise
                    // endTransaction in the finally block rolls it back.
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Empties ProductHistory. The affected-row count from executeUpdateDelete is dropped and Unit
     * is returned, so callers cannot tell how many rows were removed.
     */
    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired before the outer try, so its finally block always has
                // a statement to release.
                SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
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
     * The SQL is built on each call because the IN list needs exactly as many placeholders as
     * there are ids.
     */
    @Override
    public Object deleteByIds(final Set<Long> localIds, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // One "?" placeholder per id in the IN clause
                StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM ProductHistory WHERE _id IN (");
                // For example, localIds {3, 7, 9} yields "DELETE FROM ProductHistory WHERE _id IN
                // (?,?,?)", with positions 1, 2 and 3 bound in the set's iteration order, which
                // does not matter for IN.
                StringUtil.appendPlaceholders(_stringBuilder, localIds.size());
                _stringBuilder.append(")");
                String _sql = _stringBuilder.toString();
                // Compiled fresh from this call's SQL, not taken from a shared statement.
                SupportSQLiteStatement _stmt = database.compileStatement(_sql);
                int _argIndex = 1;
                // Each element is unboxed to a long for bindLong, so a null entry in the set
                // throws NullPointerException before the transaction starts.
                for (Long _item : localIds) {
                    _stmt.bindLong(_argIndex, _item);
                    _argIndex++;
                }
                // Binding happens outside the transaction; only the delete and the commit sit
                // inside it, so a failed delete rolls back.
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Deletes every row whose MerchantId equals merchantId. Zero matches is not an error and still
     * completes with Unit.
     */
    @Override
    public Object deleteByMerchantId(final long merchantId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Acquired and bound before the transaction; the outer finally releases the
                // statement whatever happens inside.
                SupportSQLiteStatement _stmt = deleteByMerchantIdStatement.acquire();
                _stmt.bindLong(1, merchantId);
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
                    deleteByMerchantIdStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getAll(Continuation<? super List<ProductHistoryEntity>> continuation) {
        // Rows come back newest first by Timestamp. SQLite treats NULL as smaller than any value,
        // so rows with a null Timestamp sort last.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM ProductHistory ORDER BY Timestamp DESC", 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false argument marks this read as non-transactional for CoroutinesRoom; the
        // cancellation signal travels with it.
        return CoroutinesRoom.execute(database, false, _cancellationSignal,
                new Callable<List<ProductHistoryEntity>>() {
                    @Override
                    public List<ProductHistoryEntity> call() throws Exception {
                        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                        try {
                            // Column positions are resolved by name once, before the loop, so the
                            // column order of SELECT * does not matter. A missing column throws
                            // before any row is read.
                            final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "ProductId");
                            final int _cursorIndexOfSkuNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "SkuNumber");
                            final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Price");
                            final int _cursorIndexOfProductImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageUrl");
                            final int _cursorIndexOfProductShoppingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ShoppingUrl");
                            // The MerchantId column supplies the entity's store id.
                            final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "MerchantId");
                            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "Timestamp");
                            final int _cursorIndexOfProductDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
                            final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "ProductName");
                            final int _cursorIndexOfAvailability = CursorUtil.getColumnIndexOrThrow(_cursor, "Availability");
                            // The list is presized to the row count; an empty table returns an
                            // empty list, not null.
                            final List<ProductHistoryEntity> _result = new ArrayList<ProductHistoryEntity>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final ProductHistoryEntity _item;
                                final String _tmpProductId;
                                // Each column is checked with isNull first, so SQL NULL stays null
                                // instead of reading as 0 through getLong or getInt.
                                if (_cursor.isNull(_cursorIndexOfProductId)) {
                                    _tmpProductId = null;
                                } else {
                                    _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                                }
                                final String _tmpSkuNumber;
                                if (_cursor.isNull(_cursorIndexOfSkuNumber)) {
                                    _tmpSkuNumber = null;
                                } else {
                                    _tmpSkuNumber = _cursor.getString(_cursorIndexOfSkuNumber);
                                }
                                final Long _tmpPrice;
                                if (_cursor.isNull(_cursorIndexOfPrice)) {
                                    _tmpPrice = null;
                                } else {
                                    _tmpPrice = _cursor.getLong(_cursorIndexOfPrice);
                                }
                                final String _tmpProductImageUrl;
                                if (_cursor.isNull(_cursorIndexOfProductImageUrl)) {
                                    _tmpProductImageUrl = null;
                                } else {
                                    _tmpProductImageUrl = _cursor.getString(_cursorIndexOfProductImageUrl);
                                }
                                final String _tmpProductShoppingUrl;
                                if (_cursor.isNull(_cursorIndexOfProductShoppingUrl)) {
                                    _tmpProductShoppingUrl = null;
                                } else {
                                    _tmpProductShoppingUrl = _cursor.getString(_cursorIndexOfProductShoppingUrl);
                                }
                                final Long _tmpStoreId;
                                if (_cursor.isNull(_cursorIndexOfStoreId)) {
                                    _tmpStoreId = null;
                                } else {
                                    _tmpStoreId = _cursor.getLong(_cursorIndexOfStoreId);
                                }
                                final Long _tmpId;
                                if (_cursor.isNull(_cursorIndexOfId)) {
                                    _tmpId = null;
                                } else {
                                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                                }
                                final Long _tmpTimestamp;
                                if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                                    _tmpTimestamp = null;
                                } else {
                                    _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                                }
                                final String _tmpProductDescription;
                                if (_cursor.isNull(_cursorIndexOfProductDescription)) {
                                    _tmpProductDescription = null;
                                } else {
                                    _tmpProductDescription = _cursor.getString(_cursorIndexOfProductDescription);
                                }
                                final String _tmpProductName;
                                if (_cursor.isNull(_cursorIndexOfProductName)) {
                                    _tmpProductName = null;
                                } else {
                                    _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
                                }
                                final Integer _tmpAvailability;
                                if (_cursor.isNull(_cursorIndexOfAvailability)) {
                                    _tmpAvailability = null;
                                } else {
                                    // Read as an int, although the insert binds this column as a
                                    // long.
                                    _tmpAvailability = _cursor.getInt(_cursorIndexOfAvailability);
                                }
                                // Constructor arguments follow the insert column list, ProductId
                                // through Availability, with `_id` in seventh place.
                                _item = new ProductHistoryEntity(_tmpProductId,_tmpSkuNumber,_tmpPrice,_tmpProductImageUrl,_tmpProductShoppingUrl,_tmpStoreId,_tmpId,_tmpTimestamp,_tmpProductDescription,_tmpProductName,_tmpAvailability);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            // The cursor is closed before the pooled query is released, so the
                            // query goes back to the pool only after nothing reads from it.
                            _cursor.close();
                            _statement.release();
                        }
                    }
                }, continuation);
    }

    /**
     * Completes with the row whose ProductId equals productId, or with null when none matches. If
     * several rows match, LIMIT 1 without ORDER BY leaves the choice of row to SQLite.
     */
    @Override
    public Object getByProductId(final String productId,
            Continuation<? super ProductHistoryEntity> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM ProductHistory WHERE ProductId = ? LIMIT 1", 1);
        int _argIndex = 1;
        // Bound on the calling thread before the callable is queued; the query keeps the value
        // until it runs.
        _statement.bindString(_argIndex, productId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<ProductHistoryEntity>() {
            @Override
            public ProductHistoryEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "ProductId");
                    final int _cursorIndexOfSkuNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "SkuNumber");
                    final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Price");
                    final int _cursorIndexOfProductImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageUrl");
                    final int _cursorIndexOfProductShoppingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ShoppingUrl");
                    final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "MerchantId");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "Timestamp");
                    final int _cursorIndexOfProductDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
                    final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "ProductName");
                    final int _cursorIndexOfAvailability = CursorUtil.getColumnIndexOrThrow(_cursor, "Availability");
                    final ProductHistoryEntity _result;
                    // moveToFirst is false when no row matched, which gives a null result.
                    if (_cursor.moveToFirst()) {
                        final String _tmpProductId;
                        if (_cursor.isNull(_cursorIndexOfProductId)) {
                            _tmpProductId = null;
                        } else {
                            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                        }
                        final String _tmpSkuNumber;
                        if (_cursor.isNull(_cursorIndexOfSkuNumber)) {
                            _tmpSkuNumber = null;
                        } else {
                            _tmpSkuNumber = _cursor.getString(_cursorIndexOfSkuNumber);
                        }
                        final Long _tmpPrice;
                        if (_cursor.isNull(_cursorIndexOfPrice)) {
                            _tmpPrice = null;
                        } else {
                            _tmpPrice = _cursor.getLong(_cursorIndexOfPrice);
                        }
                        final String _tmpProductImageUrl;
                        if (_cursor.isNull(_cursorIndexOfProductImageUrl)) {
                            _tmpProductImageUrl = null;
                        } else {
                            _tmpProductImageUrl = _cursor.getString(_cursorIndexOfProductImageUrl);
                        }
                        final String _tmpProductShoppingUrl;
                        if (_cursor.isNull(_cursorIndexOfProductShoppingUrl)) {
                            _tmpProductShoppingUrl = null;
                        } else {
                            _tmpProductShoppingUrl = _cursor.getString(_cursorIndexOfProductShoppingUrl);
                        }
                        final Long _tmpStoreId;
                        if (_cursor.isNull(_cursorIndexOfStoreId)) {
                            _tmpStoreId = null;
                        } else {
                            _tmpStoreId = _cursor.getLong(_cursorIndexOfStoreId);
                        }
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        final Long _tmpTimestamp;
                        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                            _tmpTimestamp = null;
                        } else {
                            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        }
                        final String _tmpProductDescription;
                        if (_cursor.isNull(_cursorIndexOfProductDescription)) {
                            _tmpProductDescription = null;
                        } else {
                            _tmpProductDescription = _cursor.getString(_cursorIndexOfProductDescription);
                        }
                        final String _tmpProductName;
                        if (_cursor.isNull(_cursorIndexOfProductName)) {
                            _tmpProductName = null;
                        } else {
                            _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
                        }
                        final Integer _tmpAvailability;
                        if (_cursor.isNull(_cursorIndexOfAvailability)) {
                            _tmpAvailability = null;
                        } else {
                            _tmpAvailability = _cursor.getInt(_cursorIndexOfAvailability);
                        }
                        // Uses the same argument order as the insert column list, with `_id` in
                        // seventh place.
                        _result = new ProductHistoryEntity(_tmpProductId,_tmpSkuNumber,_tmpPrice,_tmpProductImageUrl,_tmpProductShoppingUrl,_tmpStoreId,_tmpId,_tmpTimestamp,_tmpProductDescription,_tmpProductName,_tmpAvailability);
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
     * Returns an empty list because every column maps to a String, Long or Integer, none of which
     * needs a type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
