/*
 * Saves, lists and clears scheduled campaign rows through Room for suspending Kotlin callers. The
 * constructor builds one insertion adapter and one shared DELETE statement, and every later call
 * reuses them. insert and deleteAll wrap their one statement in a write transaction, while getAll
 * runs a cancellable read and maps each row to a ScheduledCampaignEntity. Each method hands a
 * Callable to CoroutinesRoom.execute and returns what that returns: the value or the
 * coroutine-suspended marker, with the real value delivered through the continuation.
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

/**
 * Room DAO for the ScheduledCampaign table; title, campaignName and the two dates are stored as
 * ScheduledCampaignTitle, ScheduledCampaignName, ScheduledStartDate and ScheduledEndDate.
 */
public final class ScheduledCampaignDao_Impl implements ScheduledCampaignDao {
  /**
   * Every statement below is compiled against this database, and every transaction runs in it.
   */
  public final RoomDatabase database;

  /**
   * Built once, it binds an entity's seven fields to the seven placeholders in column order.
   */
  public final EntityInsertionAdapter<ScheduledCampaignEntity> insertionAdapter;

  /**
   * One DELETE reused across calls; each acquire must be paired with a release so the statement
   * can be handed out again.
   */
  public final SharedSQLiteStatement deleteAllStatement;

  public ScheduledCampaignDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ScheduledCampaignEntity>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an entity whose _id matches an existing row overwrite that row instead
        // of failing; the placeholder order here must match the indexes bound below.
        return "INSERT OR REPLACE INTO `ScheduledCampaign` (`_id`,`ScheduledCampaignTitle`,`ScheduledCampaignName`,`ScheduledStartDate`,`ScheduledEndDate`,`CampaignId`,`CampaignType`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ScheduledCampaignEntity entity) {
        // Each nullable field is bound as SQL NULL when absent, because bindLong takes a primitive
        // and unboxing a null Long would throw.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        if (entity.getCampaignName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCampaignName());
        }
        if (entity.getStartDateSec() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getStartDateSec());
        }
        if (entity.getEndDateSec() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getEndDateSec());
        }
        if (entity.getCampaignId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getCampaignId());
        }
        if (entity.getCampaignType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCampaignType());
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM ScheduledCampaign";
      }
    };
  }

  @Override
  public Object insert(final ScheduledCampaignEntity campaign,
      Continuation<? super Long> $completion) {
    // The value true runs the callable as a transaction on Room's transaction executor rather than
    // on the caller's thread.
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The insert is rolled back if it throws, because endTransaction then runs in finally
        // without setTransactionSuccessful having been reached.
        database.beginTransaction();
        try {
          // The row id of the written row, which the suspend call resumes with.
          Long _result = insertionAdapter.insertAndReturnId(campaign);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(Continuation<? super List<ScheduledCampaignEntity>> $completion) {
    // There is no ORDER BY, so rows come back in whatever order SQLite scans them; callers that
    // need an order must sort.
    final String _sql = "SELECT * FROM ScheduledCampaign";
    // Nothing to bind; the pooled query is released in the finally below once the read has run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Cancelling the calling coroutine can abort the running query through this signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal,
        new Callable<List<ScheduledCampaignEntity>>() {
      @Override
      public List<ScheduledCampaignEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indexes are looked up once by name before the loop; a missing column throws
          // instead of reading the wrong one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "ScheduledCampaignTitle");
          final int _cursorIndexOfCampaignName = CursorUtil.getColumnIndexOrThrow(_cursor, "ScheduledCampaignName");
          final int _cursorIndexOfStartDateSec = CursorUtil.getColumnIndexOrThrow(_cursor, "ScheduledStartDate");
          final int _cursorIndexOfEndDateSec = CursorUtil.getColumnIndexOrThrow(_cursor, "ScheduledEndDate");
          final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "CampaignId");
          final int _cursorIndexOfCampaignType = CursorUtil.getColumnIndexOrThrow(_cursor, "CampaignType");
          // Sized from the row count; an empty table gives an empty list, never null.
          final List<ScheduledCampaignEntity> _result = new ArrayList<ScheduledCampaignEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ScheduledCampaignEntity _item;
            final Long _tmpId;
            // isNull is checked first because getLong's result for a NULL column is not defined,
            // so a missing id or date could otherwise become 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpCampaignName;
            if (_cursor.isNull(_cursorIndexOfCampaignName)) {
              _tmpCampaignName = null;
            } else {
              _tmpCampaignName = _cursor.getString(_cursorIndexOfCampaignName);
            }
            final Long _tmpStartDateSec;
            if (_cursor.isNull(_cursorIndexOfStartDateSec)) {
              _tmpStartDateSec = null;
            } else {
              _tmpStartDateSec = _cursor.getLong(_cursorIndexOfStartDateSec);
            }
            final Long _tmpEndDateSec;
            if (_cursor.isNull(_cursorIndexOfEndDateSec)) {
              _tmpEndDateSec = null;
            } else {
              _tmpEndDateSec = _cursor.getLong(_cursorIndexOfEndDateSec);
            }
            final Long _tmpCampaignId;
            if (_cursor.isNull(_cursorIndexOfCampaignId)) {
              _tmpCampaignId = null;
            } else {
              _tmpCampaignId = _cursor.getLong(_cursorIndexOfCampaignId);
            }
            final String _tmpCampaignType;
            if (_cursor.isNull(_cursorIndexOfCampaignType)) {
              _tmpCampaignType = null;
            } else {
              _tmpCampaignType = _cursor.getString(_cursorIndexOfCampaignType);
            }
            // The argument order is id, title, name, start, end, campaign id, type, matching the
            // INSERT's columns.
            _item = new ScheduledCampaignEntity(_tmpId,_tmpTitle,_tmpCampaignName,_tmpStartDateSec,_tmpEndDateSec,_tmpCampaignId,_tmpCampaignType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even if mapping a row throws.
          _cursor.close();
          _statement.release();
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
            // Removes every row; the count of deleted rows is dropped, and Unit becomes the
            // suspend function's result.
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
   * No type converters are needed, since every column maps to a Long or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
