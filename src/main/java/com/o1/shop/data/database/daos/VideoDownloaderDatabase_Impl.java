/*
 * Opens, creates and checks the SQLite file behind VideoDownloaderDatabase. RoomOpenHelper calls
 * the delegate to create the tables on first open, and to compare the stored identity hash and the
 * live table shape with what is expected. The invalidation tracker watches the single table so
 * observers see changes. The DAO is built lazily once and shared by all callers.
 */
package com.o1.shop.data.database.daos;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.AppDao;
import app.data.dao.VideoDownloaderDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The Room database of video downloads, as Room makes it for VideoDownloaderDatabase (the build runs no annotation
 * processor): one table, VideoDownloaderData, at schema version 1, read and written through VideoDownloaderDao.
 */
public final class VideoDownloaderDatabase_Impl extends VideoDownloaderDatabase {
    /**
     * Column names, types and NOT NULL flags here must match the TableInfo built in
     * onValidateSchema, or opening fails validation.
     */
    private static final String CREATE = "CREATE TABLE IF NOT EXISTS `VideoDownloaderData` (`id` INTEGER NOT NULL, `url` TEXT, "
            + "`filename` TEXT, `status` INTEGER NOT NULL, `percent` INTEGER NOT NULL, `size` INTEGER NOT NULL, "
            + "`totalSize` INTEGER NOT NULL, PRIMARY KEY(`id`))";
    /**
     * Stored in room_master_table at creation and compared with the stored value on every open; a
     * mismatch stops Room from opening the file.
     */
    private static final String HASH = "47fb4f4cb43a422a1816da3715251154";
    /**
     * volatile so the double-checked creation in videoDownloadDao publishes a fully built DAO to
     * other threads.
     */
    private volatile AppDao dao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate(1) is the schema version; raising it without a migration sends Room to its
        // migration or destructive-recreate path.
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL(CREATE);
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the identity hash the open helper checks on later opens; INSERT OR
                // REPLACE keeps a single row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `VideoDownloaderData`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Room's base class runs its queries through mDatabase, so the field is set before
                // anything else uses the open database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> columns = new HashMap<>();
                // id is the only NOT NULL TEXT-free key: primary-key position 1, while every other
                // column has position 0.
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                for (String text : new String[] {"url", "filename"}) {
                    columns.put(text, new TableInfo.Column(text, "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                }
                for (String number : new String[] {"status", "percent", "size", "totalSize"}) {
                    // The numeric columns are NOT NULL, so a row missing one cannot be stored; url
                    // and filename above may be null.
                    columns.put(number, new TableInfo.Column(number, "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                }
                TableInfo expected = new TableInfo("VideoDownloaderData", columns, new HashSet<>(), new HashSet<>());
                TableInfo found = TableInfo.read(db, "VideoDownloaderData");
                // Any difference in columns, types, nullability or keys makes validation fail, and
                // the message carries both layouts for the log.
                return new RoomOpenHelper.ValidationResult(expected.equals(found),
                        "VideoDownloaderData expected:\n" + expected + "\n found:\n" + found);
            }
        }, HASH, HASH);
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views: only VideoDownloaderData is watched.
        return new InvalidationTracker(this, new HashMap<String, String>(), new HashMap<String, Set<String>>(), "VideoDownloaderData");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, because the delete blocks on disk.
        assertNotMainThread();
        beginTransaction();
        try {
            // Inside the transaction, so either every row goes or, on failure, none does.
            getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `VideoDownloaderData`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public AppDao videoDownloadDao() {
        // Checked again inside the lock so two threads that both saw null build only one DAO.
        if (dao == null) {
            synchronized (this) {
                if (dao == null) {
                    dao = new VideoDownloaderDao(this);
                }
            }
        }
        return dao;
    }
}
