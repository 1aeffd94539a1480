/*
 * Reads and writes the logo_fonts table, whose rows hold an id, a font name, a style, a URL and a
 * local path. Writes go through the insertion adapter built in the constructor and run at once
 * inside a transaction. Each read acquires a bound RoomSQLiteQuery when the method is called and
 * wraps the cursor work in RxRoom.createSingle, so the SQL runs on every subscription against the
 * data present then. The statement is released only in the callable's finalize, and rows are
 * mapped to LogoFontTable by column name.
 */
package app.font;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixneto.tables.LogoFontTable;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data access for logo_fonts, with reads returned as RxJava Singles that query when
 * subscribed.
 */
public final class LogoFontDao_Impl implements LogoFontDao {
    /**
     * Every adapter and query in this class runs against this database.
     */
    public final RoomDatabase __db;
    /**
     * The only write path used here; insertLogoFonts is its single caller.
     */
    public final EntityInsertionAdapter<LogoFontTable> __insertionAdapterOfLogoFontTable;
    public LogoFontDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The adapter keeps one compiled statement and rebinds it for each entity it inserts.
        this.__insertionAdapterOfLogoFontTable = new EntityInsertionAdapter<LogoFontTable>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means an existing id is overwritten, not rejected: inserting id 7
                // twice leaves one row holding the second font's values.
                return "INSERT OR REPLACE INTO `logo_fonts` (`id`,`font_name`,`font_style`,`font_url`,`font_local_path`) VALUES (?,?,?,?,?)";
            }
            @Override
            public void bind(SupportSQLiteStatement stmt, LogoFontTable value) {
                // Bind indexes are 1-based and follow the column list: 1 id, 2 name, 3 style, 4
                // URL, 5 local path.
                stmt.bindLong(1, value.getId());
                // bindString rejects null, so each text field is checked, and a null field is
                // stored as SQL NULL.
                if (value.getFontName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFontName());
                }
                if (value.getFontStyle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFontStyle());
                }
                if (value.getFontUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getFontUrl());
                }
                if (value.getFontLocalPath() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getFontLocalPath());
                }
            }
        };
        // These delete and update adapters are built but not stored, so nothing in this class
        // calls them.
        new EntityDeletionOrUpdateAdapter<LogoFontTable>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `logo_fonts` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LogoFontTable value) {
                // Only the primary key is bound, so a row is matched by id alone, whatever its
                // other fields hold.
                stmt.bindLong(1, value.getId());
            }
        };
        new EntityDeletionOrUpdateAdapter<LogoFontTable>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint clash fail the statement instead of replacing rows.
                return "UPDATE OR ABORT `logo_fonts` SET `id` = ?,`font_name` = ?,`font_style` = ?,`font_url` = ?,`font_local_path` = ? WHERE `id` = ?";
            }
            @Override
            public void bind(SupportSQLiteStatement stmt, LogoFontTable value) {
                // Columns one to five use the same order and null handling as the insert.
                stmt.bindLong(1, value.getId());
                if (value.getFontName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFontName());
                }
                if (value.getFontStyle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFontStyle());
                }
                if (value.getFontUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getFontUrl());
                }
                if (value.getFontLocalPath() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getFontLocalPath());
                }
                // The sixth argument is the WHERE id, so a row is updated in place under its own
                // id.
                stmt.bindLong(6, value.getId());
            }
        };
    }

    @Override
    public void insertLogoFonts(LogoFontTable... logoFontTableList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // One transaction for the whole batch; a failure rolls back every font in it.
            __insertionAdapterOfLogoFontTable.insert(logoFontTableList);
            // Reached only when every insert succeeded; without this mark, endTransaction rolls
            // the batch back.
            __db.setTransactionSuccessful();
        } finally {
            // In finally, so the transaction is closed even when an insert throws, which then
            // rolls it back.
            __db.endTransaction();
        }
    }

    /**
     * Emits all ids as one list; with no arguments to bind, each subscription reruns the same
     * query on current data.
     */
    @Override
    public Single<List<Long>> getAllLogoFontIds() {
        final String _sql = "select id from logo_fonts";
        // The statement is acquired at call time but read only when the Single is subscribed, so
        // it is released in finalize rather than after the query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                // The cursor is not copied into memory first (false) and takes no cancellation
                // signal (null).
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // An empty table gives an empty list, and the Single still succeeds.
                    final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Long _item;
                        // A null id becomes a null list entry instead of 0.
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getLong(0);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally, so a failure while reading still frees the cursor.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // finalize runs only when the callable is collected, so a Single subscribed
                // several times reuses this one statement for every run.
                _statement.release();
            }
        });
    }

    /**
     * Emits the font with this id or fails; a row that is found is read in full into a
     * LogoFontTable.
     */
    @Override
    public Single<LogoFontTable> getLogoFontById(long logoFontId) {
        // limit 1 means at most one row is read even if ids repeated.
        final String _sql = "select id, font_name, font_style, font_url, font_local_path from logo_fonts where id=? limit 1;";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Bound when the method is called, so every subscription to the returned Single queries
        // this same id.
        _statement.bindLong(_argIndex, logoFontId);
        return RxRoom.createSingle(new Callable<LogoFontTable>() {
            @Override
            public LogoFontTable call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Indexes are looked up by name once per run; a missing column throws before
                    // any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
                    final int _cursorIndexOfFontStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "font_style");
                    final int _cursorIndexOfFontUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "font_url");
                    final int _cursorIndexOfFontLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "font_local_path");
                    final LogoFontTable _result;
                    // moveToFirst is false on zero rows, which leaves _result null for the check
                    // below.
                    if(_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpFontName;
                        _tmpFontName = _cursor.getString(_cursorIndexOfFontName);
                        final String _tmpFontStyle;
                        _tmpFontStyle = _cursor.getString(_cursorIndexOfFontStyle);
                        final String _tmpFontUrl;
                        _tmpFontUrl = _cursor.getString(_cursorIndexOfFontUrl);
                        final String _tmpFontLocalPath;
                        _tmpFontLocalPath = _cursor.getString(_cursorIndexOfFontLocalPath);
                        // Constructor arguments follow column order: id, name, style, URL, local
                        // path.
                        _result = new LogoFontTable(_tmpId,_tmpFontName,_tmpFontStyle,_tmpFontUrl,_tmpFontLocalPath);
                    } else {
                        _result = null;
                    }
                    // A missing font makes the Single fail with EmptyResultSetException instead of
                    // emitting null, which a Single cannot carry.
                    if(_result == null) {
                        // The message includes the SQL text of the failed lookup.
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
            @Override
            public void finalize() {
                // Released on collection, like the id query, so repeated subscriptions share the
                // bound statement.
                _statement.release();
            }
        });
    }

    /**
     * Reads the same five columns as getLogoFontById, but for many rows.
     */
    @Override
    public Single<List<LogoFontTable>> getOtherLogoFonts(long id) {
        // Returns every font except the given id; an empty table yields an empty list, not an
        // error.
        final String _sql = "select id, font_name, font_style, font_url, font_local_path from logo_fonts where id <> ?;";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // For example, with ids 1, 2 and 3 and id 2 given, the list holds 1 and 3; an id not in
        // the table returns every row.
        _statement.bindLong(_argIndex, id);
        return RxRoom.createSingle(new Callable<List<LogoFontTable>>() {
            @Override
            public List<LogoFontTable> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
                    final int _cursorIndexOfFontStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "font_style");
                    final int _cursorIndexOfFontUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "font_url");
                    final int _cursorIndexOfFontLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "font_local_path");
                    // Sized from the cursor count so the list does not regrow while filling.
                    final List<LogoFontTable> _result = new ArrayList<LogoFontTable>(_cursor.getCount());
                    // Rows are added in cursor order; the query has no ORDER BY, so that order is
                    // whatever SQLite returns.
                    while(_cursor.moveToNext()) {
                        final LogoFontTable _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpFontName;
                        _tmpFontName = _cursor.getString(_cursorIndexOfFontName);
                        final String _tmpFontStyle;
                        _tmpFontStyle = _cursor.getString(_cursorIndexOfFontStyle);
                        final String _tmpFontUrl;
                        _tmpFontUrl = _cursor.getString(_cursorIndexOfFontUrl);
                        final String _tmpFontLocalPath;
                        _tmpFontLocalPath = _cursor.getString(_cursorIndexOfFontLocalPath);
                        _item = new LogoFontTable(_tmpId,_tmpFontName,_tmpFontStyle,_tmpFontUrl,_tmpFontLocalPath);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Released only when the callable is collected, like the other reads.
                _statement.release();
            }
        });
    }

}
