/*
 * Builds the SQLite open helper for a Room database with one table, logo_fonts, and supplies its
 * invalidation tracker, a full clear and a lazily created font DAO. createOpenHelper wires a
 * RoomOpenHelper delegate whose callbacks create or drop the table, record the schema hash in
 * room_master_table, and check on open that the table on disk matches the expected columns. onOpen
 * stores the connection in mDatabase and starts change tracking before any registered callbacks
 * run. One DAO instance is created per database object and shared across threads.
 */
package com.o1.shop.data.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.font.LogoFontDao;
import app.font.LogoFontDao_Impl;


import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class Shop101Database_Impl extends Shop101Database {
    /**
     * Volatile so the double-checked locking in logoFontDao publishes a fully built instance to
     * other threads.
     */
    public volatile LogoFontDao _logoFontDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // Delegate(1) sets schema version 1; the first hash passed after the delegate must equal
        // the value written to room_master_table in createAllTables, otherwise opening treats the
        // stored schema as different.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `logo_fonts` (`id` INTEGER NOT NULL, `font_name` TEXT NOT NULL, `font_style` TEXT NOT NULL, `font_url` TEXT NOT NULL, `font_local_path` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // A fixed row id makes INSERT OR REPLACE overwrite the single master row instead
                // of adding another.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7d517dda0ffc9904e90b612eea96f26d')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `logo_fonts`");
                // Registered callbacks learn of a destructive migration only after the table has
                // been dropped.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                // Tracking is set up on this connection before callbacks receive it.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Column arguments are name, type, notNull, primary key position and default; id
                // is key position 1, and font_local_path is the only nullable column, matching the
                // CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsLogoFonts = new HashMap<String, TableInfo.Column>(5);
                _columnsLogoFonts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogoFonts.put("font_name", new TableInfo.Column("font_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogoFonts.put("font_style", new TableInfo.Column("font_style", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogoFonts.put("font_url", new TableInfo.Column("font_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogoFonts.put("font_local_path", new TableInfo.Column("font_local_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLogoFonts = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLogoFonts = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLogoFonts = new TableInfo("logo_fonts", _columnsLogoFonts, _foreignKeysLogoFonts, _indicesLogoFonts);
                final TableInfo _existingLogoFonts = TableInfo.read(_db, "logo_fonts");
                // Any difference in columns, types, nullability, keys or indices fails validation,
                // and the message carries both expected and found layouts.
                if (!_infoLogoFonts.equals(_existingLogoFonts)) {
                    return new RoomOpenHelper.ValidationResult(false, "logo_fonts(com.ixneto.tables.LogoFontTable).\n"
                            + " Expected:\n" + _infoLogoFonts + "\n"
                            + " Found:\n" + _existingLogoFonts);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "7d517dda0ffc9904e90b612eea96f26d", "fe8e6a9bcd4995845f8c393f935da4b0");
        // A null config.name gives an in-memory database instead of a file.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // With no shadow tables or views, logo_fonts is the only table observed for changes.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "logo_fonts");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `logo_fonts`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint runs after the transaction ends so WAL pages are written back; VACUUM
            // is skipped while an outer transaction is still open, because SQLite refuses VACUUM
            // inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public LogoFontDao logoFontDao() {
        // Fast path without locking once the DAO exists.
        if (_logoFontDao != null) {
            return _logoFontDao;
        } else {
            synchronized(this) {
                // Rechecked under the lock so two racing threads create only one DAO.
                if(_logoFontDao == null) {
                    _logoFontDao = new LogoFontDao_Impl(this);
                }
                return _logoFontDao;
            }
        }
    }
}
