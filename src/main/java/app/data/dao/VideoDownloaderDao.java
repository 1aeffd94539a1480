/*
 * A Room data-access object for the VideoDownloaderData table, offering bulk insert, a progress
 * update keyed by url, and lookup by url. It holds a prepared insertion adapter and a shared
 * update statement, both bound to the database given at construction. Each write runs inside its
 * own transaction, and every statement or cursor it acquires is released in a finally block.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.entity.VideoDownloaderData;

public final class VideoDownloaderDao implements AppDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<VideoDownloaderData> __insertionAdapterOfVideoDownloaderData;

  public final SharedSQLiteStatement __updateStatement;

  public VideoDownloaderDao(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfVideoDownloaderData = new EntityInsertionAdapter<VideoDownloaderData>(database) {
      @Override
      public String createQuery() {
        // With OR REPLACE, an incoming row that conflicts with an existing key or unique value
        // replaces the old row instead of failing.
        return "INSERT OR REPLACE INTO `VideoDownloaderData` (`id`,`url`,`filename`,`status`,`percent`,`size`,`totalSize`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoDownloaderData value) {
        // The bind indexes must follow the column order in the INSERT text; url and filename may
        // be null, and the other fields are bound as longs.
        stmt.bindLong(1, value.id);
        if (value.url == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.url);
        }
        if (value.filename == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.filename);
        }
        stmt.bindLong(4, value.status);
        stmt.bindLong(5, value.percent);
        stmt.bindLong(6, value.size);
        stmt.bindLong(7, value.totalSize);
      }
    };
    this.__updateStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The clause "url IS ?" rather than "=" lets a null url match rows whose url is NULL.
        final String _query = "UPDATE VideoDownloaderData SET status= ?, percent=?, size=?, totalSize=? WHERE url IS ?";
        return _query;
      }
    };
  }

  public void insertAll(VideoDownloaderData... videodownloaderdatalist) {
    // Room checks here that the call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction: if any insert throws, setTransactionSuccessful is skipped
      // and endTransaction rolls the whole batch back.
      __insertionAdapterOfVideoDownloaderData.insert(videodownloaderdatalist);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public void updateStatus(String url, int status, int percent, int size, int totalSize) {
    __db.assertNotSuspendingTransaction();
    // The statement is shared and reused, so it must be released after use, which the finally
    // block does.
    final SupportSQLiteStatement _stmt = __updateStatement.acquire();
    int _argIndex = 1;
    // The bind order must match the placeholders: status, percent, size and totalSize take slots 1
    // to 4 and url takes slot 5.
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, percent);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, size);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, totalSize);
    _argIndex = 5;
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends, even when the update throws.
      __updateStatement.release(_stmt);
    }
  }

  public VideoDownloaderData findByUrl(String url) {
    final String _sql = "SELECT * FROM VideoDownloaderData WHERE url IS ?";
    // The second argument, 1, is the number of bind arguments in the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so SELECT * works whatever the column order; a missing column
      // throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final VideoDownloaderData _result;
      // Only the first matching row is read. With no match the method returns null, and with
      // several matches the rest are ignored.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpFilename;
        _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpPercent;
        _tmpPercent = _cursor.getInt(_cursorIndexOfPercent);
        final int _tmpSize;
        _tmpSize = _cursor.getInt(_cursorIndexOfSize);
        final int _tmpTotalSize;
        _tmpTotalSize = _cursor.getInt(_cursorIndexOfTotalSize);
        _result = new VideoDownloaderData(_tmpId,_tmpUrl,_tmpFilename,_tmpStatus,_tmpPercent,_tmpSize,_tmpTotalSize);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even if reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }
}
